/*
 * Holds a base scale and a current scale, both starting at 1.0, and keeps the update listener
 * given to its constructor; the getters return the two scales.
 */
package app.animation;

import android.animation.ValueAnimator;

public class AnimationScales {

	protected float baseScale = 1.0f;
	protected float scale = 1.0f;

	private ValueAnimator.AnimatorUpdateListener	updateListener;

	public float getScale() {
		return scale;
	}

	public float getBaseScale() {
		return baseScale;
	}

	public AnimationScales(ValueAnimator.AnimatorUpdateListener listener) {
		this.updateListener = listener;
	}
}
