package app.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /** Makes sure the file exists, creating its folders as needed. */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }
}
