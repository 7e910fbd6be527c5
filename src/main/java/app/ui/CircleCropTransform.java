/*
 * Glide transformation that draws the source through a bitmap shader into a same-sized ARGB_8888
 * bitmap, as a rectangle whose rounded corners use a radius given in dp at construction. A circle
 * only appears when the bitmap is square and the radius is half its side.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public  class CircleCropTransform extends BitmapTransformation {
      private float radius;
      public CircleCropTransform(Context context, int radius) {
        // Converts dp to pixels, e.g. 8 at density 3 gives 24. Each instance keeps
        // its own radius.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;

      }

  /**
   * The requested outWidth and outHeight are not used; the result keeps the source's own size.
   */
  @Override
  protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      return circleCrop(pool, toTransform);
  }

    @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {

  }


    private Bitmap circleCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A reused bitmap from the pool is preferred; a fresh one is allocated only when the pool
        // returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP has no visible effect here, since the shader and the drawn rectangle share the
        // source's bounds.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        //圆角矩形，Bitmap 是一个正方形且圆角有值时才能看到效果
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        return result;
    }
    }
