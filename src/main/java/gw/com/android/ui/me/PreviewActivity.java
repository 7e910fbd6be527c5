/*
 * Full-screen pager for images whose paths arrive in the "image_path" extra, starting at
 * "image_index", with a 1-based "n/total" title kept in step with the page. The title-bar delete
 * action asks for confirmation, then removes the current path, records it in deletedPaths and
 * rebuilds the pager. Every finish returns RESULT_OK with the deleted paths under "data". The
 * nested adapter reuses ImageViews from a small pool as pages are destroyed and created.
 */
package gw.com.android.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.DeleteConfirmDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.vp_images)
    ViewPager vp;

    private ArrayList<String> imagePaths;
    /**
     * Paths removed during this session, handed back to the caller on finish.
     */
    private ArrayList<String> deletedPaths = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initViews() {
        mTitleBar.setRightIcon(R.mipmap.a_nav_delete_two, R.string.btn_delete);
    }

    @Override
    protected void loadData() {
        imagePaths = getIntent().getStringArrayListExtra("image_path");
        if (imagePaths == null || imagePaths.isEmpty()) {
            // Leaving here still goes through the finish override, so the caller receives an empty
            // "data" list.
            finish();
            return;
        }

        int imageIndex = getIntent().getIntExtra("image_index", 0);

        // For example, image_index 0 with three paths shows "1/3".
        mTitleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d", imageIndex + 1, imagePaths.size()));

        ImagePagerAdapter adapter = new ImagePagerAdapter();
        vp.setAdapter(adapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                mTitleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d", position + 1, imagePaths.size()));
            }
        });

        vp.setCurrentItem(imageIndex);
    }

    @OnClick(R.id.title_right_icon)
    void delete(View v) {
        new DeleteConfirmDialog(this).setListener(new DeleteConfirmDialog.DeleteConfirmListener() {
            @Override
            public void onConfirm(DeleteConfirmDialog dialog, View v) {
                // After removing the path at this index, the same index points at the image that
                // followed it.
                int nextItem = vp.getCurrentItem();

                if (imagePaths != null && imagePaths.size() > nextItem) {
                    String path = imagePaths.remove(nextItem);
                    deletedPaths.add(path);
                    // Deleting the only remaining image closes the screen instead of showing an
                    // empty pager.
                    if (imagePaths.isEmpty()) {
                        finish();
                        return;
                    }
                }

                // A fresh adapter rebuilds every page. With PagerAdapter's default
                // getItemPosition, a plain notify would keep the existing pages.
                vp.setAdapter(new ImagePagerAdapter());
                // ViewPager clamps an index past the end. For example, deleting the third of three
                // images leaves two, and index 2 becomes 1, so the title reads "2/2".
                vp.setCurrentItem(nextItem);

                mTitleBar.setAppTitle(String.format(Locale.getDefault(), "%d/%d", vp.getCurrentItem() + 1, imagePaths.size()));
            }
        }).show();
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Runs for every way the screen closes, so the caller always gets RESULT_OK along with the
        // list of removed paths.
        data.putStringArrayListExtra("data", deletedPaths);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * Pages removed by destroyItem wait here and are handed out again by instantiateItem.
         */
        private LinkedList<ImageView> recycled = new LinkedList<>();

        private String getPath(int position) {
            if (imagePaths != null && imagePaths.size() > position) {
                return imagePaths.get(position);
            }
            return null;
        }

        private ImageView obtainView() {
            ImageView view = recycled.pollFirst();
            if (view == null) {
                view = new ImageView(PreviewActivity.this);
            }
            return view;
        }

        private void recycleView(ImageView view) {
            // Clearing the image before pooling stops a reused view from showing the old picture
            // until Glide loads the new one.
            view.setImageResource(0);
            recycled.addLast(view);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            recycleView(view);
        }

        @Override
        public int getCount() {
            return imagePaths != null ? imagePaths.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = obtainView();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            String path = getPath(position);
            // A missing or empty path leaves the page blank rather than starting a load.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(PreviewActivity.this).load(path).into(view);
            }
            return view;
        }
    }
}
