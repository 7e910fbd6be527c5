/*
 * Contract for turning an image URI string into a decoded Bitmap.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapLoader {
    Bitmap loadBitmap(String imageUri) throws IOException;
}
