// Stand-in for MagicProgressWidget's ISmoothTarget (com.liulishuo.magicprogresswidget, not served by
// Maven Central; the app names it percent.PercentTarget): a view whose percent can be moved smoothly.
package percent;

public interface PercentTarget {
    float getPercent();

    void setPercent(float percent);
}
