/*
 * Wraps an Android ValueAnimator that sweeps a float from a start value to an end value with
 * linear timing. Each frame's value goes to an optional update listener, and the finish goes to an
 * optional end listener. Callers set the range and duration with setRangeAndDuration and then call
 * start; the defaults are 0 to 1 over 1000 ms. Both listeners are read when each callback fires,
 * so replacing one also affects an animation that is already running.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class FloatValueAnimator {

    public FloatValueAnimator() {
        interpolator = new LinearInterpolator();
    }

    public void setEndListener(AnimationEndListener pListener) {
        this.endListener = pListener;
    }

    public void setUpdateListener(AnimationUpdateListener pListener) {
        this.updateListener = pListener;
    }

    public void setRangeAndDuration(float pStart, float pEnd, long pDuration) {
        this.startValue = pStart;
        this.endValue = pEnd;
        this.duration = pDuration;
    }

    public void start() {
        // The previous animator stops feeding values and is cancelled before a new one starts;
        // cancel() still reports its end, so the end listener runs once for every start().
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        // A new ValueAnimator is built on every start, so values from setRangeAndDuration apply
        // only from the next start and never to a running sweep.
        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener == null) {
                    return;
                }
                // For an ofFloat animator, getAnimatedValue returns a boxed Float, which this cast
                // unboxes; with the defaults, halfway through the 1000 ms the listener receives
                // about 0.5.
                float val = (float) animation.getAnimatedValue();
                updateListener.onValueUpdate(val);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Without an end listener the finish is silently ignored.
                if (endListener == null) {
                    return;
                }
                endListener.onEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private AnimationUpdateListener updateListener;
    private AnimationEndListener endListener;
    private ValueAnimator animator;

    private Interpolator interpolator;
    private long duration;
    private float startValue;
    private float endValue;

    {
        duration = 1000L;
        interpolator = new LinearInterpolator();
        startValue = 0;//0f默认
        endValue = 1;//1f默认
    }

    /**
     * Receives each frame's value, which lies between the start value and the end value.
     */
    public interface AnimationUpdateListener {
        void onValueUpdate(float value);
    }

    public interface AnimationEndListener {
        void onEnd(Animator animation);
    }
}
