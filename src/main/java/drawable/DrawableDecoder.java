package drawable;

import load.Options;
import load.ResourceDecoder;

import android.graphics.drawable.Drawable;

import engine.Resource;

/**
 * A decoder that decodes a a Drawable from a Drawable.
 */
public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public boolean handles(Drawable source, Options options) {
        // Accepts every source. decode only wraps it, and a null source yields a null resource.
        return true;
    }

    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
        return DrawableResource.create(source);
    }
}
