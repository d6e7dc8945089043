// Stand-in for the task GPUImage's GPUImageRenderer posts to set a filter (needs OpenGL ES, which does
// not run here): there is no filter to set up.
package n9;

public class c_2 implements Runnable {
    public c_2(e_2 renderer, o9.m_2 filter) {
    }

    @Override
    public void run() {
    }
}
