/*
 * Renders HTML with tappable links. Each image tag gets an empty placeholder at once, while a pool
 * thread downloads the picture and posts a main-thread task. That task fills the placeholder,
 * sizes it to the text width and sets the text again so the layout picks up the new size. A failed
 * download leaves the placeholder empty and zero-sized.
 */
package gw.com.android.ui.views.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows HTML text. Its images are fetched on the ThreadPools executor and drawn, scaled to the
 * text width, once they arrive.
 */
public class XRichText extends TextView {

    /** Work handed back to the main thread through ThreadPools' handler. */
    public interface MainThreadTask {
        void onMainThread();
    }

    public XRichText(Context context) {
        super(context);
    }

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String html) {
        // LinkMovementMethod makes the link spans of the parsed HTML respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The holder is returned before loading finishes, and Html wraps it in an image
                // span, so filling it later changes what that span draws.
                ImageHolder holder = new ImageHolder();
                load(source, holder);
                return holder;
            }
        }, null));
    }

    private void load(final String source, final ImageHolder holder) {
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the bitmap is used for views only inside the posted
                // task.
                final Bitmap bitmap = fetch(source);
                if (bitmap == null) {
                    return;
                }
                Message message = Message.obtain(ThreadPools.getMainHandler());
                message.obj = new MainThreadTask() {
                    @Override
                    public void onMainThread() {
                        int width = getWidth() - getPaddingLeft() - getPaddingRight();
                        // Images wider than the text area shrink to fit it. Narrower ones keep
                        // their width, and so does any image while the view has no width yet.
                        int w = width > 0 && bitmap.getWidth() > width ? width : bitmap.getWidth();
                        // Height keeps the aspect ratio: a 600×400 bitmap in a 300 px area becomes
                        // 300×200. The max(1, …) avoids dividing by zero.
                        int h = bitmap.getHeight() * w / Math.max(1, bitmap.getWidth());
                        holder.drawable = new BitmapDrawable(getResources(), bitmap);
                        holder.drawable.setBounds(0, 0, w, h);
                        holder.setBounds(0, 0, w, h);
                        // Setting the same text again makes the view measure its spans anew with
                        // the holder's new bounds.
                        setText(getText());
                    }
                };
                message.sendToTarget();
            }
        });
    }

    private static Bitmap fetch(String source) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(source).openConnection();
            // Connecting and reading are each capped at ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL, yields null, which load treats as nothing to
            // show.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Stands in for an image until it has been fetched. */
    private static class ImageHolder extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
