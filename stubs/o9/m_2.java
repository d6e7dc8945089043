// Stand-in for GPUImage's GPUImageFilter (needs OpenGL ES, which does not run here); it changes no
// pixel.
package o9;

public class m_2 {
}
