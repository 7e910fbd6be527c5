/*
 * Keeps a per-account trading log on the device and uploads it when the server allows.
 * saveTradeLog adds device, time zone and network fields to a JSON record and appends it as one
 * line to a dated file in the account's folder, under tradeLogDir or, when external storage is not
 * mounted, under an internal logcat folder. uploadTradeLog first trims old files, then asks the
 * server for the upload status; when allowed, it zips the account folder to tradeLogZipPath,
 * uploads the zip and deletes it on success. Saving, trimming and uploading do nothing unless the
 * account type is 1 and a current account name is set.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import fx.com.android.R;

import callback.ResponseCallback;
import app.http.OkgoUtils;
import app.http.TaskNewsApi;
import callback.RequestCallback;
import app.log.Logger;
import response.ApiResponse;
import app.util.DeviceInfo;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.terminal.AppTerminal;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionLogUtil {
    /**
     * Both paths are computed once at class load from GTConfig, which must be ready before this
     * class is first used; each account's logs live in tradeLogDir/<account name>.
     */
    public static String tradeLogDir = GTConfig.instance().getRootLogDirectory() + File.separator + "tradeLog";
    public static String tradeLogZipPath = GTConfig.instance().getRootLogDirectory() + File.separator + "tradeLogZip.zip";
    /**
     * Fallback log root in app-internal storage, used by saveTradeLog and trimOldLogs when
     * getStorageType returns 1.
     */
    private static String logcatDir = AppMain.getApp().getFilesDir().getAbsolutePath() + File.separator + "logcat";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Trimming runs first on the calling thread, then the method returns after queuing the status
     * request; zipping and uploading happen later in the callback.
     */
    public static void uploadTradeLog(final Context context) {
        if (GTConfig.instance().getAccountType() == 1) {
            if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
                trimOldLogs();
                OkgoUtils.getInstance().getUploadLogStatus(context, new ResponseCallback<String>() {
                    @Override
                    public void onResponse(ApiResponse<String> response) {
                        try {
                            // A reply that is not valid JSON, or lacks code or status, is printed
                            // and nothing is uploaded.
                            JSONObject responseJSON = new JSONObject(response.getData());
                            if (responseJSON.getInt("code") == 200) {
                                JSONObject data = responseJSON.optJSONObject("data");
                                if (data != null) {
                                    // The upload goes ahead only when the reply has code 200 and
                                    // data.status 1; any other reply, or a missing data object,
                                    // leaves the logs in place.
                                    if (1 == data.getInt("status")) {
                                        // The zip is always built from the account folder under
                                        // tradeLogDir and written to the fixed tradeLogZipPath.
                                        ZipUtil.zipDirectory(tradeLogDir + File.separator + GTConfig.instance().mCurName, tradeLogZipPath);

                                        TaskNewsApi taskNewsApi = new TaskNewsApi();
                                        taskNewsApi.uploadLogFile(AppMain.getApp(), new File(tradeLogZipPath), new RequestCallback<String>() {
                                            @Override
                                            public void onSuccess(String status) {
                                                deleteTradeLogZip();
                                            }

                                            // On failure the zip is left on disk.
                                            @Override
                                            public void onFailure(String error) {
                                            }

                                            // Deletes the zip only when the response is a String
                                            // holding JSON with code 200; a parse error is printed
                                            // and the file is kept.
                                            public void onResponse(Object response) {
                                                if (response instanceof String) {
                                                    try {
                                                        JSONObject responseJson = new JSONObject(response.toString());
                                                        if (responseJson.getInt("code") == 200) {
                                                            deleteTradeLogZip();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    /**
     * Removes the zip only if it exists as a regular file; a directory at that path is left alone.
     */
    public static void deleteTradeLogZip() {
        File file = new File(tradeLogZipPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public static void trimOldLogs() {
        //删除较旧的日志文件，只保留最新的7个
        if (GTConfig.instance().getAccountType() == 1) {
            if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
                File file;

                // Uses the same storage test as saveTradeLog, so the folder trimmed is the one
                // logs are currently written to.
                if (getStorageType() == 0) {
                    file = new File(tradeLogDir + File.separator + GTConfig.instance().mCurName);
                } else {
                    file = new File(logcatDir + File.separator + GTConfig.instance().mCurName);
                }

                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    // Sorts oldest first by last-modified time, so the files to delete sit at the
                    // front of the array.
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public boolean equals(Object obj) {
                            return true;
                        }

                        @Override
                        public int compare(File f1, File f2) {
                            // Maps the long difference to -1, 0 or 1 instead of casting it to int,
                            // which could overflow for timestamps far apart.
                            long diff = f1.lastModified() - f2.lastModified();
                            if (diff > 0)
                                return 1;
                            else if (diff == 0)
                                return 0;
                            else
                                return -1;
                        }

                    });
                    // With more than 7 entries, the first length minus 7 are candidates: for 10
                    // files, indices 0 to 2, the three oldest.
                    if (files.length > 7) {
                        for (int i = 0; i < files.length - 7; i++) {
                            // Entries without a dot in the name are skipped, so more than 7
                            // entries can remain after trimming.
                            if (files[i].getName().contains(".")) {
                                files[i].delete();
                            }
                        }
                    }
                }
            }
        }
    }


    //0：外部存储已挂载，1：未挂载
    public static int getStorageType() {
        // Any state other than MEDIA_MOUNTED, including read-only, counts as not mounted.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return 1;
        }
        return 0;
    }

    /**
     * Changes the caller's jsonObject in place by adding the device fields before writing it out.
     */
    public static void saveTradeLog(JSONObject jsonObject, Activity activity) {
        if (GTConfig.instance().getAccountType() == 1) {
            if (!TextUtils.isEmpty(GTConfig.instance().mCurName)) {
                try {
                    // If any put throws, the remaining fields are skipped, but the record is still
                    // written with the fields added so far.
                    jsonObject.put("log_login_acconut", GTConfig.instance().mCurName);
                    jsonObject.put("model", DeviceInfo.getInstance().getModel());
                    jsonObject.put("os", "Android");
                    jsonObject.put("os_version", Build.VERSION.SDK_INT);
                    jsonObject.put("app_version", DeviceInfo.getInstance().getVersionCode(AppMain.getApp()));
                    jsonObject.put("PkgName2", DeviceInfo.getInstance().getPackageName(activity));
                    jsonObject.put("appName", DeviceInfo.getInstance().getAppName(AppMain.getApp()));

                    // A zone of 8 gives "GMT+8" and zero gives "GMT+0"; a negative zone such as -5
                    // already carries its sign, giving "GMT-5".
                    if (AppTerminal.instance().getZoneType() >= 0) {
                        jsonObject.put("time_zone", "GMT+" + AppTerminal.instance().getZoneType());
                    } else {
                        jsonObject.put("time_zone", "GMT" + AppTerminal.instance().getZoneType());
                    }
                    String carrier = "";
                    // Network types 0 to 4 map to localized strings; any other value stores an
                    // empty carrier.
                    switch (app.util.NetworkUtils.getNetworkType(AppMain.getApp())) {
                        case 0:
                            carrier = AppMain.getAppString(R.string.netword_not_net);
                            break;
                        case 1:
                            carrier = AppMain.getAppString(R.string.netword_wifi_net);
                            break;
                        case 2:
                            carrier = AppMain.getAppString(R.string.netword_2g_net);
                            break;
                        case 3:
                            carrier = AppMain.getAppString(R.string.netword_3g_net);
                            break;
                        case 4:
                            carrier = AppMain.getAppString(R.string.netword_4g_net);
                            break;
                        default:
                            break;
                    }
                    jsonObject.put("carrier", carrier);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                File logdirFile;
                if (getStorageType() == 0) {
                    logdirFile = new File(tradeLogDir, GTConfig.instance().mCurName);
                } else {
                    logdirFile = new File(logcatDir, GTConfig.instance().mCurName);
                }
                if (!logdirFile.exists()) {
                    if (logdirFile.mkdirs())
                    {
                    } else {
                        try {
                            logdirFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // One file for each value of DateUtil.currentDateGmt7(), so records that share
                // that value share a file.
                String logName = DateUtil.currentDateGmt7() + ".txt";
                File file = new File(logdirFile, logName);
                try {
                    // append stays false on every path, and false makes writeTextToFile append, so
                    // each call adds one line to the file rather than replacing it.
                    Boolean append = false;
                    if (!file.exists()) {
                        file.createNewFile();
                        append = false;
                    }
                    writeTextToFile(jsonObject.toString(), append, file);
                } catch (Exception e) {
                    Logger.debugWithTag("TransactionLogUtil", "saveAll: " + e.toString());
                }
            }
        }
    }


    //将字符串写入到文本文件中
    public static void writeTextToFile(String strcontent, Boolean append, File file) {
        // true opens the file without append and replaces its whole contents with the raw text,
        // with no line ending; false appends the text followed by "\r\n".
        if (append) {//替换文件
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                String filename = "内容写入文件: --------------";
                Logger.debugWithTag("TransactionLogUtil", filename);
                try {
                    fos.write(strcontent.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.debugWithTag("TransactionLogUtil", "writeTxtToFile: --------------" + e.toString());
                } finally {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//追加文件
            try {
                BufferedWriter bw = null;
                try {
                    Logger.debugWithTag("TransactionLogUtil", "内容追加: --------------");
                    // Opening the stream with append true keeps earlier records; the writer uses
                    // the default charset, which is UTF-8 on Android.
                    bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                    // The "\r\n" ending keeps one JSON record per line.
                    bw.write(strcontent + "\r\n");
                    bw.close();
                } catch (Exception e) {
                    Logger.debugWithTag("TransactionLogUtil", "内容追加: --------------catch  Exception");
                    e.printStackTrace();
                } finally {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        Logger.debugWithTag("TransactionLogUtil", "内容追加: --------------finally  Exception");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
