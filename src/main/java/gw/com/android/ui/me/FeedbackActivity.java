/*
 * Collects user feedback and posts it to a configured URL. The user enters text of up to 200
 * characters, shown by a live counter, an optional phone number, and up to three images. Images
 * come from AlbumActivity, the camera, or a "feed_path" extra. selectedImagePaths is kept in step
 * with the PickImageView through the album, camera, preview and remove callbacks. submit checks
 * the network connection, then non-empty text, then the submitting flag. It then shrinks any image
 * over 102400 bytes and runs SubmitTask on the thread pool. The task sends a multipart form and
 * treats only a JSON "code" of 200 as success, in which case it shows a toast and finishes the
 * activity.
 */
package gw.com.android.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.SelectPhotoDialog;
import gw.com.android.ui.views.PickImageView;
import gw.com.android.ui.views.ImageItemView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.log.Logger;

import app.ui.ThreadPool;
import app.ui.CameraIntentHelper;

import app.util.NetworkUtils;
import app.util.PermissionHelper;
import fileio.IOUtils;

import app.widget.LoadingToast;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {

    /**
     * Tag used by every log call on this screen.
     */
    private final String logTag = "feedback";
    @BindView(R.id.et_content)
    EditText content;
    @BindView(R.id.et_phone_number)
    EditText phone;
    @BindView(R.id.piv_add_photo)
    PickImageView piv;
    @BindView(R.id.tv_word_count) TextView counter;

    /**
     * Paths in the order they were added. The PickImageView shows the same images, and
     * onImageRemoved and onActivityResult keep the two in step.
     */
    private final ArrayList<String> selectedImagePaths = new ArrayList<>(3);
    private PermissionHelper permissionHelper;
    /**
     * Set when a submission starts and cleared by SubmitTask once the request returns or throws,
     * so a second submit is refused while one is running.
     */
    private boolean submitting = false;

    private String compressImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size is ceil(bytes / 100 / 1024): a 500000-byte file gives 4882.8, then 4.77,
        // which rounds up to a sample size of 5.
        double len = file.length() / 100.0;
        //options.inSampleSize 表示缩略图大小为原始图片大小的几分之一，即若该值为4，则取出的缩略图的宽和高都是原始图片的1/4，图片大小就为原始大小的1/16
        options.inSampleSize = (int) Math.ceil(len / 1024);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // If the file cannot be decoded, the path it came from is used as it is.
        if (bitmap == null) {
            return file.getPath();
        }
        String fileName = getFileName(file.getPath());
        // The re-encoded copy keeps the file name and goes into the external cache directory.
        File tmpFile = new File(getExternalCacheDir(), fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tmpFile);
            // Quality 100 is used, so the size is reduced by the sampling above and not by JPEG
            // quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            Logger.errorWithThrowable(logTag, e);
            // If the output file cannot be opened, the path of the file that was passed in is used
            // instead.
            return file.getPath();
        } finally {
            IOUtils.closeOutput(fileOutputStream);
        }
        return tmpFile.getPath();
    }

    private String getFileName(String fileDir) {
        String fileName = "";
        if (!TextUtils.isEmpty(fileDir)) {
            int index = fileDir.lastIndexOf("/");
            // The index must be above zero, so a path with no slash, or with only a leading slash
            // such as "/a.jpg", yields an empty name.
            if (index > 0) {
                fileName = fileDir.substring(index + 1, fileDir.length());
            }

        }
        return fileName;
    }

    //有需要压缩的图片则压缩后再上传
    private List<String> prepareImages(List<String> files) {
        // A null or empty input gives null, not an empty list.
        if (files == null || files.isEmpty()) {
            return null;
        }
        List<String> list = new ArrayList<>();
        String fileDir;
        for (String file : files) {
            if (TextUtils.isEmpty(file)) continue;
            File fileImage = new File(file);
            if (fileImage.exists()) {
                int image = 100;
                // Only files over 1024 * 100 = 102400 bytes are compressed; smaller files are sent
                // as they are. Blank entries and files that no longer exist are skipped.
                if (fileImage.length() > 1024 * image) {
                    fileDir = compressImage(fileImage);
                } else {
                    fileDir = file;
                }
                list.add(fileDir);
            }
        }
        return list;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        mTitleBar.setAppTitle(R.string.feedback_title);
        // The length filter and the counter both use 200, so the counter never shows more than
        // 200/200.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String src = s.toString();
                int len = src.length();
                int limit = 200;
                // For example, 37 characters shows as "37/200".
                counter.setText(String.format(Locale.getDefault(), "%d/%d", len, limit));
            }
        });
        // The picker is limited to three images, the same limit the camera result checks.
        piv.setMaxCount(3);
        piv.setOnPickImageListener(new PickImageView.OnPickImageListener() {
            @Override
            public void onAddClick(PickImageView v) {
                showImageSourceDialog();
            }

            @Override
            public void onImageRemoved(PickImageView v, ImageItemView itemView, String url) {
                // Removing an image in the picker also removes its path here, so the submitted
                // images match what is shown.
                selectedImagePaths.remove(url);
            }

            @Override
            public void onImageClick(PickImageView v, int index) {
                Intent intent = new Intent(FeedbackActivity.this, PreviewActivity.class);
                // A copy of the list goes into the intent.
                ArrayList<String> paths = new ArrayList<>(selectedImagePaths);
                intent.putStringArrayListExtra("image_path", paths);
                intent.putExtra("image_index", index);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }


        });
    }

    @Override
    protected void loadData() {
        String filePath = getIntent().getStringExtra("feed_path");
        // An image passed in by the caller starts out selected in both the list and the picker.
        if (!TextUtils.isEmpty(filePath)) {
            selectedImagePaths.add(filePath);
            piv.addImage(filePath);
        }
    }

    private void showImageSourceDialog() {
        SelectPhotoDialog dialog = new SelectPhotoDialog(FeedbackActivity.this);
        dialog.setListener(new SelectPhotoDialog.OnPhotoSelectListener() {

            @Override
            public void onTakePhoto(SelectPhotoDialog dialog, View v) {
                requestCameraPermission();
            }

            @Override
            public void onSelectImage(SelectPhotoDialog dialog, View v) {
                openAlbum();
            }
        }).show();
    }

    private void openAlbum() {
        Intent intent = new Intent(FeedbackActivity.this.getApplication(), AlbumActivity.class);
        ArrayList<String> imagePathList = new ArrayList<>(this.selectedImagePaths);
        // The current selection goes to the album as picked_list, and the album's result replaces
        // the whole selection.
        intent.putStringArrayListExtra("picked_list", imagePathList);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private String pendingCameraPath;

    private void requestCameraPermission() {
        permissionHelper = new PermissionHelper();
        String permission = Manifest.permission.CAMERA;
        permissionHelper.requestPermission(this, permission, 5, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private void openCamera() {
        try {
            String cameraUri = CameraIntentHelper.createImagePath();
            // The path is stored before the camera starts, because onActivityResult adds it and
            // onSaveInstanceState keeps it.
            pendingCameraPath = cameraUri;
            Intent intent = CameraIntentHelper.createCameraIntent(this, cameraUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three request codes are distinct, which lets onActivityResult route each result.
     */
    private static final int REQUEST_CAMERA = 23;
    private static final int REQUEST_ALBUM = 22;
    private static final int REQUEST_PREVIEW = 24;
    private static final String KEY_CAMERA_IMAGE_PATH = "camera_image_path";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_IMAGE_PATH, pendingCameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pendingCameraPath = savedInstanceState.getString(KEY_CAMERA_IMAGE_PATH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        boolean albumResult = requestCode == REQUEST_ALBUM && data != null;
        if (albumResult) {
            // The selection is cleared before the result is read, so an empty or missing album
            // result leaves no images selected.
            selectedImagePaths.clear();
            piv.clearImages();
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra("result");
            boolean empty = images == null || images.isEmpty();
            if (empty) {
                return;
            }
            selectedImagePaths.addAll(images);
            piv.addImages(selectedImagePaths);
            return;
        }
        boolean cameraResult = requestCode == REQUEST_CAMERA;
        if (cameraResult) {
            // With three images already selected, a new photo is ignored and its pending path is
            // kept.
            boolean enough = selectedImagePaths.size() >= 3;
            if (enough) {
                return;
            }
            if (TextUtils.isEmpty(pendingCameraPath)) {
                return;
            }
            selectedImagePaths.add(pendingCameraPath);
            piv.addImage(pendingCameraPath);
            // Cleared once it is added, so the same capture cannot be added twice.
            pendingCameraPath = null;
            return;
        }
        boolean previewResult = requestCode == REQUEST_PREVIEW && data != null;
        if (previewResult) {
            ArrayList<String> deleted = data.getStringArrayListExtra("data");
            if (deleted == null || deleted.isEmpty()) {
                return;
            }
            selectedImagePaths.removeAll(deleted);
            // Paths the preview reports as deleted are removed from both the list and the picker.
            piv.removeImages(deleted);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is null until a camera permission request, so only then are the results
        // forwarded.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit(View view) {
        Logger.infoWithTag(logTag, "submit");
        // The checks run in this order: connection, then text, then an active submission; the
        // first to fail shows its toast or log and returns.
        if (!NetworkUtils.isNetworkConnected(this)) {
            this.showToast(R.string.feedback_network_error);
            return;
        }
        String contentStr = content.getText().toString();
        if (TextUtils.isEmpty(contentStr)) {
            this.showToast(R.string.feedback_content_empty);
            return;
        }
        if (submitting) {
            Logger.infoWithTag(logTag, "submit.a task is running,please submit after previous task response.");
            return;
        }
        submitting = true;
        String phoneStr = phone.getText().toString();
        // The copy is shrunk on this thread before the task runs, so large images are re-encoded
        // before the loading indicator appears.
        List<String> images = new ArrayList<>(this.selectedImagePaths);
        images = prepareImages(images);
        Logger.infoWithTag(logTag, "submit .. start");
        ThreadPool.getInstance().submit(new SubmitTask(contentStr, phoneStr, images));
        showLoading();
    }

    private void showToast(final int quteTextResId) {
        // Posts to the UI thread, which lets SubmitTask call it from a pool thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingToast toastTask = new LoadingToast(FeedbackActivity.this, AppMain.getAppString(quteTextResId));
                toastTask.show();
            }
        });
    }

    /**
     * Runs on a pool thread, sends one multipart POST, and reports the outcome through toasts, the
     * loading indicator and finish.
     */
    private class SubmitTask implements Runnable {
        private final String content;
        private final String phone;
        private final List<String> imagePaths;

        SubmitTask(String content, String phone, List<String> imagePaths) {
            this.content = content;
            this.phone = phone;
            this.imagePaths = imagePaths;
        }

        @Override
        public void run() {
            Logger.infoWithTag(logTag, "submit task run..");
            // If the activity is already finishing, the task returns before any network work;
            // submitting stays set and the loading indicator is not dismissed.
            if (FeedbackActivity.this.isFinishing()) {
                Logger.infoWithTag(logTag, "activity is finishing...");
                return;
            }
            String name = DataManager.instance().mAccount.getString("Name");
            // The account's Name is used as the login, falling back to GTConfig's current name
            // when the account name is empty.
            String username = TextUtils.isEmpty(name) ? GTConfig.instance().mCurName : name;
            OkHttpClient client = new OkHttpClient.Builder().build();
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("content", this.content)
                    .addFormDataPart("phone", this.phone)
                    .addFormDataPart("login", username);
            // The already prepared list goes through prepareImages again before each file is
            // attached.
            List<String> dirs = prepareImages(this.imagePaths);
            if (dirs != null && !dirs.isEmpty()) {
                for (String item : dirs) {
                    // Each image becomes a "files" part named by the last segment of its path.
                    RequestBody bodyItem = RequestBody.create(MediaType.parse("application/octet-stream"), new File(item));
                    String fileDir = getFileName(item);
                    body.addFormDataPart("files", fileDir, bodyItem);
                }
            }
            String tag = ConfigType.FEEDBACK_TAG;
            // The endpoint is looked up by FEEDBACK_TAG and logged before the request is sent.
            String itemUrl = ConfigUtil.instance().getUrlPath(tag);
            String msg = "意见反馈地址：";
            Logger.error(msg + itemUrl);
            Request request = new Request.Builder()
                    .url(itemUrl)
                    .post(body.build())
                    .build();
            Call call = client.newCall(request);
            Response response = null;
            try {
                response = call.execute();
                Logger.infoWithTag(logTag, "submit . get an response.");
                // Cleared as soon as a response arrives, before the body is checked, so a failed
                // reply also allows a new submit.
                submitting = false;
                if (response != null && response.isSuccessful()) {
                    Logger.infoWithTag(logTag, "submit . response success");
                    String resp = response.body().string();
                    Logger.infoWithTag(logTag, "submit . response body = " + resp);
                    boolean success = !TextUtils.isEmpty(resp);
                    if (success) {
                        JSONObject jsonObject = new JSONObject(resp);
                        final int key = jsonObject.optInt("code");
                        Logger.infoWithTag(logTag, "submit . response ret = " + key);
                        // Success needs a 2xx status, a non-empty body and a JSON "code" of 200. A
                        // body that is not valid JSON throws and goes to the catch block.
                        success = key == 200;
                        if (success) {
                            showToast(R.string.feedback_submit_success);
                            dismissLoading();
                            finish();
                            return;
                        }
                    }
                }

            } catch (Exception e) {
                Logger.infoWithTag(logTag, "submit . an error occured.");
                // After an exception the flag is cleared here, and the error toast below still
                // runs.
                submitting = false;
                Logger.errorWithThrowable(logTag, e);
            } finally {
                // The response is closed on every path out of the try block, including the early
                // return on success.
                if (response != null) {
                    response.close();
                }
            }
            // Reached when the status is not 2xx, the body is empty, the code is not 200, or an
            // exception was thrown.
            showToast(R.string.feedback_submit_error);
            dismissLoading();
        }
    }
}
