/*
 * Resolves a content or file Uri to a filesystem path string, returning null when no path can be
 * found. getFilePath sorts the Uri by document status, scheme and authority using the four
 * authority checks. It builds a path directly for external-storage and file Uris, and otherwise
 * asks a content provider for the _data column through queryDataColumn.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtil {
    /**
     * Reads only the _data column of the first row. No cursor or no rows gives null, a cursor
     * without that column throws, and the cursor is closed on every path.
     */
    public static final String queryDataColumn(Context context, Uri uri, String whereClause, String[] selectionArgs) {
        Cursor cursor = null;
        try {
        cursor = context.getContentResolver().query(uri, new String[]{"_data"}, whereClause, selectionArgs, null);
        if (cursor == null || !cursor.moveToFirst()) {
        return null;
        } else {
        return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        } finally {
        if (cursor != null) {
        cursor.close();
        }
        }
    }

    /**
     * Plain content Uris from the photos provider return their last path segment rather than a
     * queried path; schemes other than content and file fall through to null.
     */
    @SuppressLint({"NewApi"})
    //本方法根据Uri获取文件路径
    public static final String getFilePath(Context context, Uri uri) {
        //判断是不是document类型的Uri
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return queryDataColumn(
                        context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        } else {
            //判断是不是外部的存储器上的document
            if (isExternalStorageDocument(uri)) {
                // A document id such as primary:DCIM/a.jpg becomes the external storage path plus
                // DCIM/a.jpg. A non-primary volume returns null, and an id without a colon makes
                // split[1] throw.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                //正常外部的移动存储器的值是primary
                if ("primary".equalsIgnoreCase(split[0])) {
                    return String.format("%s/%s", Environment.getExternalStorageDirectory().getPath(), split[1]);
                }
            } else {
                //是不是Downloads下的文件
                if (isDownloadsDocument(uri)) {
                    // The document id is parsed as a long and appended to the public downloads
                    // URI. A non-numeric id yields null.
                    String documentId = DocumentsContract.getDocumentId(uri);
                    try {
                        return queryDataColumn(context,
                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId).longValue()), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
                //是不是媒体文件
                if (isMediaDocument(uri)) {
                    // An id like image:42 queries the image collection with _id=? bound to 42;
                    // types other than image, video and audio give null.
                    String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = idParts[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri == null) {
                        return null;
                    }
                    return queryDataColumn(
                            context, contentUri, "_id=?", new String[]{idParts[1]});
                }
            }
        }
        // Reached by any Uri that none of the branches above return for.
        return null;
    }

    //是否是外部存储文档
    public static final boolean isExternalStorageDocument(Uri uri) {
        // Each authority check is an exact string match, so a null authority gives false.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    //是否是下载文档
    public static final boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    //是否是多媒体文档
    public static final boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    //是否是谷歌图片，其实是根据authority是否是com.google.android.apps.photos.content
    public static final boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

}
