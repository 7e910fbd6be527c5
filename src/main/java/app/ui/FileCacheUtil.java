/*
 * Stores and reads string values as files named by key under a "cache" folder in the app's
 * internal files directory. writeFile creates the folder and file as needed and replaces the
 * file's contents with the value. readFile returns the contents as text, or "" when the file is
 * missing or cannot be opened. Errors are printed rather than thrown.
 */
package app.ui;

import gw.com.android.app.AppMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import app.log.Logger;

public class FileCacheUtil {
    /**
     * Resolved once at class load, so AppMain.getApp() must already return the application when
     * this class is first used.
     */
    private static String cacheDir = AppMain.getApp().getFilesDir().getPath() + "/cache";

    public static String readFile(String key) {
        // The key is used directly as the file name under cacheDir.
        File file = new File(cacheDir + "/" + key);
        Logger.error("readFile::" + file.getPath());
        if (!file.exists()) {
            return "";
        }
        FileInputStream f = null;
        InputStreamReader inputStreamReader = null;
        try {
            f = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(f, "utf-8");

            BufferedReader bufReader = new BufferedReader(inputStreamReader);
            String line = "";
            StringBuffer sb = new StringBuffer("");
            try {
                while ((line = bufReader.readLine()) != null) {
                    // A newline is added after every line, the last included, so "a\nb" written by
                    // writeFile reads back as "a\nb\n", and "\r\n" endings come back as "\n".
                    sb.append(line);
                    sb.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    public static void writeFile(String key, String value) {
        File f = new File(cacheDir);
        File file = new File(cacheDir + "/" + key);
        Logger.error("writeFile::" + file.getPath());
        FileOutputStream fileOutputStream = null;
        try {
            if (!f.exists()) {
                f.mkdirs();
            }
            if (!file.exists()) {
                Logger.error("创建文件！！！");
                file.createNewFile();
            }
            // Empty values are not written. The file is still created, and any earlier
            // contents stay.
            if (value.length() > 0) {
                Logger.error("保存文件到sd卡指定路径！！！" + file.getPath() + file.exists());
                // Opening without append truncates the file, so the new value replaces the old one
                // instead of being added to it.
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(value.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
