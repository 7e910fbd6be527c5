/*
 * Stream helpers: copy moves bytes in 8 KB chunks until the input ends. The close methods accept
 * null and ignore IOException, so a failed or missing close throws nothing.
 */
package fileio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    /** Copies everything left in the input to the output. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Buffered output is pushed here. Neither stream is closed, which is left to the caller.
        out.flush();
    }

    public static void closeInput(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeOutput(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
