/*
 * Adds transformation shortcuts on top of i_2. centerCrop passes a fresh, unconfigured
 * TransformOptions.Builder to transform, which builds it, and transformBy hands the options to e
 * and returns its result.
 */
package drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.i_2;

import transforms.TransformOptions;

public final class DrawableRequestBuilder extends i_2<DrawableRequestBuilder, Drawable> {

    public DrawableRequestBuilder centerCrop() {
        return transform(new TransformOptions.Builder());
    }

    public DrawableRequestBuilder transform(TransformOptions.Builder transformation) {
        return transformBy(transformation.build());
    }

    public DrawableRequestBuilder transformBy(TransformOptions transformation) {
        return e(transformation);
    }
}
