// Stand-in for CrystalRangeSeekbar's OnRangeSeekbarChangeListener (not served from Maven Central):
// a(min, max) = valueChanged(minValue, maxValue).
package o4;

public interface a_2 {
    void a(Number min, Number max);
}
