/*
 * Reads a cached launch-page description from a properties file under the app files directory and
 * finds the image stored for it. getPage returns null when the file is missing or unreadable, so
 * callers must handle having no page. Each PageEntry keeps its image in a folder named from its id
 * and version, so a new version uses a different folder.
 */
package ads;

import android.text.TextUtils;

import gw.com.android.app.AppMain;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import app.log.Logger;
import fileio.IOUtils;

public class LaunchPageCache {
    public static PageEntry getPage() {
        return PageEntry.load(getPageFile());
    }

    private static File getPageFile() {
        File pageDir = getPageDir();
        File ret = new File(pageDir, "page.data");
        return ret;
    }

    /**
     * Creates the launchPage directory on first use. A failed mkdirs is only logged, and the path
     * is returned anyway.
     */
    private static File getPageDir() {
        File appDir = AppMain.getApp().getFilesDir();
        File ret = new File(appDir, "launchPage");
        if (!ret.exists()) {
            if(!ret.mkdirs()){
                Logger.infoWithTag("", "");
            }
        }
        return ret;
    }

    public static class PageEntry {
        String pageId;
        String imageId;
        String linkUrl;
        String title;
        String imageUrl;
        String version;

        /**
         * Property keys map to fields, with the id key stored in pageId, and absent keys leave
         * fields null. Any read error returns null, and the stream is closed on every path.
         */
        static PageEntry load(File pageFile) {
            if (pageFile != null && pageFile.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(pageFile);
                    Properties props = new Properties();
                    props.load(fis);
                    PageEntry ret = new PageEntry();
                    ret.pageId = props.getProperty("id");
                    ret.imageId = props.getProperty("imageId");
                    ret.linkUrl = props.getProperty("linkUrl");
                    ret.title = props.getProperty("title");
                    ret.imageUrl = props.getProperty("imageUrl");
                    ret.version = props.getProperty("version");

                    return ret;
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    IOUtils.closeInput(fis);
                }
            }

            return null;
        }

        String getDirPath() {
            // The folder is named pageId_version: id 7 and version 3 give launchPage/7_3. A
            // missing id or version appears as null in the name.
            return getPageDir().getAbsolutePath() + File.separator + pageId + "_" + version;
        }

        public File getImageFile() {
            if(TextUtils.isEmpty(imageUrl)){
                return null;
            }

            // Keeps the text from the last slash on, slash included, so a/b/c.png gives /c.png,
            // which new File resolves inside the folder. A URL without a slash uses default.png.
            int imageFileNameIdx = imageUrl.lastIndexOf("/");
            String fileName;
            if (imageFileNameIdx < 0) {
                fileName = "default.png";
            } else {
                fileName = imageUrl.substring(imageFileNameIdx, imageUrl.length());
            }

            String imageRootDir = getDirPath();
            return new File(imageRootDir, fileName);
        }
    }
}
