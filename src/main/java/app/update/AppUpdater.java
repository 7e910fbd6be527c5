/*
 * Checks the server for an app version and, when the reply calls for it, shows an update dialog
 * that cannot be cancelled. checkVersion requests the version asynchronously, and its callback
 * records the outcome in GTConfig's hasNewVersion flag. It then either opens the dialog or shows a
 * no-update message. The dialog's confirm button sends the user to the market details page for
 * this app when the Play Store package is installed, and to the server-supplied URL otherwise.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.net.gsonbean.VersionResult;

import java.util.ArrayList;
import java.util.List;

import app.ui.ReconnectManager;

import app.http.OkgoUtils;

import app.log.Logger;

import callback.ResponseCallback;

import www.com.library.view.TintTextView;

import response.ApiResponse;

public class AppUpdater {


    /**
     * 检测版本
     *
     */
    public static void checkVersion(final Context mContext,boolean isFirstCheck) {
        // The callback runs later. isFirstCheck is captured so that a first, automatic check stays
        // silent when no update is found or the request fails.
        OkgoUtils.getInstance().getAppVersion(mContext, new ResponseCallback<VersionResult>() {
            @Override
            public void onSuccess(ApiResponse<VersionResult> response) {
                VersionResult versionResult = response.body();
                // A missing body or result ends the callback without touching hasNewVersion, so
                // the flag keeps its earlier value.
                if (null == versionResult || null == versionResult.getResult()) {
                    return;
                }
                Logger.error("OkgoUtils getAppVersion 获取成功!");
                // The dialog is shown when getIsNew() is false, and a true value is handled as
                // already up to date.
                if (!versionResult.getResult().getIsNew()) {
                    GTConfig.instance().hasNewVersion = true;
                    showUpdateDialog(mContext, versionResult.getResult());
                } else {
                    GTConfig.instance().hasNewVersion = false;
                    if (isFirstCheck){
                        return;
                    }
                    ReconnectManager.getInstance().showMessageById(R.string.app_upgrade_no_version_update);
                }

            }

            @Override
            public void onError(ApiResponse<VersionResult> response) {
                super.onError(response);
                Logger.error("OkgoUtils getAppVersion 获取失败!");
                GTConfig.instance().hasNewVersion = false;
                if (isFirstCheck){
                    return;
                }
                ReconnectManager.getInstance().showMessageById(R.string.app_upgrade_no_version_update);
            }
        });
    }


    private static void openUrl(Context context, String url) {
        Intent mIntent = new Intent();
        mIntent.setAction("android.intent.action.VIEW");
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, and any
        // app handling a VIEW of this URL may open it.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri mUri = Uri.parse(url);
        mIntent.setData(mUri);
        context.startActivity(mIntent);
    }

    private static boolean isAppInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 lists packages without extra detail, and only their package names are kept for
        // the membership test.
        List<PackageInfo> lstPackageInfo = pm.getInstalledPackages(0);
        List<String> lstPkgName = new ArrayList<String>();
        if (lstPackageInfo != null) {
            for (int i = 0; i < lstPackageInfo.size(); i++) {
                lstPkgName.add(lstPackageInfo.get(i).packageName);
            }
        }
        if (lstPkgName.contains(pkgName)) {
            return true;
        }
        return false;
    }

    private static void showUpdateDialog(Context context, VersionResult.ResultDTO resultDTO) {
        View mDialogLayout = View.inflate(context, R.layout.dialog_update, null);
        final AlertDialog dialogUtil = new AlertDialog.Builder(
                context, R.style.dialog_loading_bar_no_frame).create();
        dialogUtil.setView(mDialogLayout);
        // Back press and outside touches do not close the dialog, so only the two buttons dismiss
        // it.
        dialogUtil.setCancelable(false);
        // This second setView replaces the first with the same layout, now with zero padding on
        // every side.
        dialogUtil.setView(mDialogLayout, 0, 0, 0, 0);
        dialogUtil.show();

        if (null != resultDTO) {
            String content = "";
            if(!TextUtils.isEmpty(resultDTO.getVersionName())){
                TextView tv_version = mDialogLayout.findViewById(R.id.version_text);
                tv_version.setText(resultDTO.getVersionName());
            }
            // The language "vi_VN" selects the Vietnamese text, and any other language uses the
            // default content. An empty result leaves the layout's own text unchanged.
            if(GTConfig.instance().getLanguage().equals("vi_VN")){
                content = resultDTO.getContentVn();
            }else {
                content = resultDTO.getContent();
            }
            if(!TextUtils.isEmpty(content)){
                TextView tv_content = mDialogLayout.findViewById(R.id.tv_content);
                tv_content.setText(content);
            }

        }
        TintTextView btnNeg = mDialogLayout.findViewById(R.id.action_btn_neg);
        btnNeg.setOnClickListener(view -> dialogUtil.dismiss());
        TintTextView btnPos = mDialogLayout.findViewById(R.id.action_btn_pos);
        btnPos.setOnClickListener(view -> {
            // The Play Store is detected by its package name. If it is found, the market link for
            // this app's own package opens, and if not, the update URL from the server opens.
            if (isAppInstalled(context, "com.android.vending")) {
                openStore(context, context.getPackageName());
            } else {
                openUrl(context, resultDTO.getUrl());
            }

            // The dialog closes after either path, even when openMarket has swallowed a failed
            // launch.
            dialogUtil.dismiss();
        });

    }

    /**
     * 打开应用市场详情页
     */
    private static void openStore(Context context, String appPkg) {
        // An empty market package means openMarket sets no target package, so any app registered
        // for market: links may answer.
        String marketPkg = "";
        openMarket(context, appPkg, marketPkg);
    }

    private static void openMarket( Context context,String appPkg, String marketPkg) {

        try {
            // Without a package name there is no details page to link to, so nothing is launched.
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failed launch, for example when no app handles market: links, is only printed, and
            // the caller continues.
            e.printStackTrace();
        }
    }
}
