/*
 * Downloads an image over HTTP and decodes it into a Bitmap. openConnection percent-encodes the
 * address and applies the timeouts, and loadBitmap reads the body only when isResponseOk accepts
 * the status. The body is closed after decoding or on a rejected status, and the error stream is
 * drained when opening the body fails. Subclasses can override openConnection or isResponseOk to
 * change the setup or the accepted codes.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpBitmapLoader implements BitmapLoader {
    protected final int connectTimeout;
    protected final int readTimeout;
    protected final Context appContext;

    public HttpBitmapLoader(Context context) {
        // Defaults are 5000 ms to connect and 20000 ms to read.
        this(context, 5000, 20000);
    }

    public HttpBitmapLoader(Context context, int connectTimeout, int readTimeout) {
        this.appContext = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception exception) {
            }

        }
    }

    /**
     * Reads the whole stream in 32 KB chunks and then closes it; read errors are swallowed and a
     * null stream is ignored.
     */
    public static void drain(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        byte[] buffer = new byte[32768];

        try {
            do {
                if (inputStream.read(buffer, 0, buffer.length) == -1) {
                    return;
                }
            } while (true);
        } catch (IOException ignored) {
        } finally {
            closeQuietly(inputStream);
        }

    }

    @Override
    public Bitmap loadBitmap(String source) throws IOException {
        HttpURLConnection connection = this.openConnection(source);
        InputStream data;
        try {
            data = connection.getInputStream();
        } catch (IOException e) {
            drain(connection.getErrorStream());
            throw e;
        }

        // A 2xx status other than 200, such as 204, is rejected here, and the body is closed
        // before throwing.
        if (!this.isResponseOk(connection)) {
            closeQuietly(data);
            throw new IOException("Image request failed with response code " + connection.getResponseCode());
        } else {
            try {
                // decodeStream returns null rather than throwing when the bytes are not a
                // decodable image.
                return BitmapFactory.decodeStream(new BufferedInputStream(data, 32768));
            } finally {
                closeQuietly(data);
            }
        }
    }

    protected HttpURLConnection openConnection(String sourceUrl) throws IOException {
        // Characters in the allowed set, including '%', are kept, so existing escapes are not
        // encoded twice; others, such as a space, become %20.
        String encoded = Uri.encode(sourceUrl, "@#&=*+-_.,:!?()/~\'%");
        HttpURLConnection connection = (HttpURLConnection) (new URL(encoded)).openConnection();
        connection.setConnectTimeout(this.connectTimeout);
        connection.setReadTimeout(this.readTimeout);
        return connection;
    }

    protected boolean isResponseOk(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode() == 200;
    }
}
