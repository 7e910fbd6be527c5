package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import gw.com.android.app.AppMain;

/**
 * Taking a photo or picking one from the gallery for the feedback form and the web pages' file
 * inputs, and decoding images for the splash, ad and guide screens. The camera writes into the
 * app's image cache folder, handed to it through the app's FileProvider.
 */
public class CameraIntentHelper {

    /** The folder photos and picked images are kept in. */
    public static String getCacheDirPath() {
        Context context = AppMain.getApp();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "images").getAbsolutePath();
    }

    /** A new file path in the image folder (the folder is created). */
    public static String createImagePath() {
        File dir = new File(getCacheDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String createCameraPath() {
        return createImagePath();
    }

    /** Opens the camera to save its photo at path. */
    public static Intent createCameraIntent(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent buildCameraIntent(Context context, String path) {
        return createCameraIntent(context, path);
    }

    public static Intent buildGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The file of the image a gallery pick returned: the media store's path when it gives one, else
     * a copy in the image folder. Null when the result carries no image (a camera result, whose
     * photo is at the path the camera was given).
     */
    public static String resolveImagePath(Activity activity, Intent request, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            String filePath = uri.getPath();
            return filePath == null || isPrivatePath(activity, filePath) ? null : filePath;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead() && !isPrivatePath(activity, path)) {
                    return path;
                }
            }
        } catch (Exception e) {
            // falls back to copying the content below
        }
        String copy = createImagePath();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isPrivatePath(Context context, String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    public static Bitmap decodeBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap loadBitmap(File file) {
        return decodeBitmap(file);
    }

    public static Bitmap decodeBitmap(int resId) {
        return BitmapFactory.decodeResource(AppMain.getApp().getResources(), resId);
    }

    public static Bitmap loadResourceBitmap(int resId) {
        return decodeBitmap(resId);
    }
}
