/*
 * Shows a grid of device images and returns the paths the user picks. A loader queries MediaStore
 * for JPEG and PNG images larger than zero bytes, newest first, and fills the adapter with paths
 * whose files exist. The intent extras column_count, show_camera and picked_list set the grid
 * width, the camera tile and the paths already selected. The confirm button returns the selection
 * under "result". A photo taken with the camera is returned alone, right away. Preview opens
 * PreviewActivity with the selection and removes any paths it reports back in "data".
 * updateCompleteButton keeps both buttons in step with the number selected.
 */
package gw.com.android.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.ui.BaseActivity;

import app.listener.OnBtnClickListener;

import app.util.PermissionHelper;

import app.ui.CameraIntentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends BaseActivity {

    @BindView(R.id.rv_album)
    RecyclerView recyclerView;
    @BindView(R.id.tv_complete) TextView tvComplete;
    @BindView(R.id.tv_preview) TextView tvPreview;


    private boolean showCamera;
    private int columnCount;
    private PhotoPickerAdapter imageAdapter;
    private String cameraImagePath;
    private PermissionHelper permissionHelper;

    /**
     * The selection and sort order index into projection, so its order matters: 0 is the file
     * path, 2 is the date added, 3 is the MIME type and 4 is the size.
     */
    private LoaderManager.LoaderCallbacks<Cursor> albumLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        private final String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID};

        private boolean isValidFile(String path) {
            // A path counts as usable only if it is non-empty and the file is still on disk.
            return !TextUtils.isEmpty(path) && new File(path).exists();
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Builds "size > 0 AND (mime = ? OR mime = ?)" from the projection's column names, and
            // the two arguments below fill the placeholders with the JPEG and PNG types.
            String selection = projection[4] + ">0 AND ("
                    + projection[3] + "=? OR "
                    + projection[3] + "=?) ";
            String[] selectionArgs = new String[]{"image/jpeg", "image/png"};
            return new CursorLoader(getApplicationContext(), contentUri, projection,
                    selection, selectionArgs, projection[2] + " DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null or empty cursor leaves the adapter as it was, so no empty list is ever
            // pushed.
            if (data != null && data.getCount() > 0) {
                List<String> images = new ArrayList<>();
                // The do/while reads the current row before it advances, so the cursor must first
                // be moved to row zero.
                data.moveToFirst();
                do {
                    int index = data.getColumnIndexOrThrow(projection[0]);
                    String path = data.getString(index);
                    // Rows whose file is gone are dropped, so the grid can show fewer images than
                    // the cursor has rows.
                    if (isValidFile(path)) {
                        images.add(path);
                    }
                } while (data.moveToNext());
                imageAdapter.setItems(images);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };




    @Override
    protected int getLayoutResId() {
        return R.layout.activity_album;
    }

    @Override
    protected void setupWindow() {
        // Without extras the grid uses three columns and shows the camera tile.
        columnCount = getIntent().getIntExtra("column_count", 3);
        showCamera = getIntent().getBooleanExtra("show_camera", true);
    }

    @Override
    protected void initViews() {
        mTitleBar.setRightText(R.string.btn_cancel);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        ArrayList<String> pickedList = getIntent().getStringArrayListExtra("picked_list");
        // A missing picked list counts as zero selected, which makes the buttons start disabled.
        int currentCount = pickedList == null ? 0 : pickedList.size();
        updateCompleteButton(currentCount);
        imageAdapter = new PhotoPickerAdapter(this, showCamera, columnCount,
                        3)
                .addSelected(pickedList);
        recyclerView.setAdapter(imageAdapter);
        // Any title bar button click finishes the activity without setting a result.
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Loader id 0 starts or reattaches the MediaStore query, and its callback fills
        // imageAdapter, which initViews has already created.
        getSupportLoaderManager().initLoader(0, null, albumLoaderCallbacks);
        imageAdapter.setCallback(new PhotoPickerAdapter.PhotoSelectCallback() {
            @Override
            public void onCameraClick() {
                requestCameraPermission();
            }

            @Override
            public void onPhotoClick(PhotoPickerAdapter adapter, int position, String path) {
                // The count is read from the adapter's selection after the click, so the button
                // reflects the toggle the adapter just made.
                int count = adapter.selectedPaths.size();
                updateCompleteButton(count);
            }
        });
    }

    @OnClick(R.id.tv_complete)
    void complete(View v){
        Intent intent = new Intent();
        // If the adapter does not exist, a null list goes into the result extra.
        ArrayList<String> resultList = imageAdapter == null ? null : imageAdapter.getSelectedPaths();
        intent.putStringArrayListExtra("result", resultList);
        setResult(Activity.RESULT_OK, intent);//设置返回数据
        finish();
    }

    @OnClick(R.id.tv_preview)
    void preview(View v){
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putStringArrayListExtra("image_path", imageAdapter.getSelectedPaths());
        startActivityForResult(intent, REQUEST_PREVIEW);//浏览图片
        overridePendingTransition(R.anim.fade_enter, R.anim.fade_out);
    }

    /**
     * These request codes tell camera results apart from preview results in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x0017;
    private static final int REQUEST_PREVIEW = 0x0042;
    private static final String KEY_CAMERA_IMAGE_PATH = "camera_image_path";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending camera path is saved so a capture can still be matched to its file if the
        // activity is recreated while the camera is open.
        outState.putString(KEY_CAMERA_IMAGE_PATH, cameraImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImagePath = savedInstanceState.getString(KEY_CAMERA_IMAGE_PATH);
    }

    private void requestCameraPermission() {
        permissionHelper = new PermissionHelper();
        String permission = Manifest.permission.CAMERA;
        // The helper reports the outcome through this callback once onRequestPermissionsResult
        // forwards the system's answer; on denial nothing happens.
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
            // The path is stored before the camera starts, because onActivityResult reads it back
            // to find the captured file.
            cameraImagePath = CameraIntentHelper.createImagePath();
            Intent intent = CameraIntentHelper.createCameraIntent(this, cameraImagePath);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
        }
    }

    private void updateCompleteButton(int count) {
        String confirmText = AppMain.getApp().getString(R.string.btn_confirm);
        // With zero selected, both buttons show the pale color and ignore clicks; with 2 selected
        // the confirm text becomes the confirm string followed by "(2)", and both become
        // clickable.
        if (count <= 0) {
            tvComplete.setText(confirmText);
            tvComplete.setBackgroundColor(0xFFFCD181);
            tvComplete.setClickable(false);

            tvPreview.setTextColor(0xFFFCD181);
            tvPreview.setClickable(false);
        } else {
            tvComplete.setText(confirmText + String.format(Locale.getDefault(), "(%d)", count));
            tvComplete.setBackgroundResource(R.drawable.common_big_btn_bg);
            tvComplete.setClickable(true);

            tvPreview.setTextColor(0xFFF8A916);
            tvPreview.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any kind are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        boolean cameraResult = requestCode == REQUEST_CAMERA;
        if (cameraResult) {
            // Without a stored path there is no file to return, so the result is dropped.
            if (TextUtils.isEmpty(cameraImagePath)) {
                return;
            }
            ArrayList<String> result = new ArrayList<>();
            result.add(cameraImagePath);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("result", result);
            setResult(Activity.RESULT_OK, intent);
            // The path is cleared before finishing so it cannot be returned a second time.
            cameraImagePath = null;
            finish();
            return;
        }
        // A preview result is used only when it carries data.
        boolean previewResult = requestCode == REQUEST_PREVIEW && data != null;
        if (previewResult) {
            ArrayList<String> deleted = data.getStringArrayListExtra("data");
            if (deleted == null || deleted.isEmpty()) {
                return;
            }
            // Paths that were deleted in preview are removed from the adapter's selection, and
            // then both the grid and the button count are refreshed.
            imageAdapter.selectedPaths.removeAll(deleted);
            imageAdapter.notifyDataSetChanged();
            updateCompleteButton(imageAdapter.selectedPaths.size());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper exists only after a camera permission request, so results are forwarded only
        // when one was made here.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
