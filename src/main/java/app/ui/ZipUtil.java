/*
 * Zips a file or directory tree into one archive. zipDirectory opens the output and starts the
 * recursion at the source's parent, so entry names begin with the source's own name: zipping
 * /a/logs gives entries like logs/x.txt.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * Files are copied in 100000-byte chunks; an empty directory gets its own entry ending in the
     * separator so it still appears in the archive.
     */
    private static void addToZip(String rootDir, String srcPath, ZipOutputStream zos) throws IOException {
        if (zos == null) {
            return;
        }
        File file = new File(rootDir + srcPath);
        if (file.isFile()) {
            ZipEntry entry = new ZipEntry(srcPath);
            FileInputStream fis = new FileInputStream(file);
            zos.putNextEntry(entry);
            byte[] bs = new byte[100000];
            while (true) {
                int count = fis.read(bs);
                if (count == -1) {
                    break;
                }
                zos.write(bs, 0, count);
            }
            fis.close();
            zos.closeEntry();
            return;
        }
        // list gives null for a path that does not exist or cannot be read, and the resulting
        // exception makes zipDirectory return false.
        String[] fileList = file.list();
        if (fileList.length <= 0) {
            zos.putNextEntry(new ZipEntry(srcPath + File.separator));
            zos.closeEntry();
        }
        for (String child : fileList) {
            addToZip(rootDir, srcPath + File.separator + child, zos);
        }
    }

    public static boolean zipDirectory(String srcPath, String targetPath) {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(targetPath))) {
            File srcFile = new File(srcPath);
            addToZip(srcFile.getParent() + File.separator, srcFile.getName(), zos);
            zos.finish();
            zos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
