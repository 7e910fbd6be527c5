/*
 * Shows a swipeable walkthrough of full-screen image pages with a dot indicator, then sends the
 * user to the home tab. setupWindow reads the intent extras, and initViews sets up the title bar,
 * the indicator and the pager listeners. loadData inflates each page, decodes its bitmap, wires
 * its start button and installs HelpPagerAdapter over the prepared page list. Every start button
 * leads to onClick, and finish and onDestroy both recycle the decoded bitmaps.
 */
package gw.com.android.ui;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.ConfigType;

import java.util.ArrayList;

import app.ui.CameraIntentHelper;
import app.util.ClickUtils;

import www.com.library.view.ScrollPoints;
import www.com.library.view.TintTextView;

public class UserHelpActivity extends BaseActivity {

    @BindView(R.id.scrollPoints)
    ScrollPoints scrollPoints;
    private RelativeLayout helpLayout;
    @BindView(R.id.userhelp_page)
    ViewPager viewPager;
    private TintTextView startButton1;
    private Bitmap page1Bitmap;
    private Bitmap page2Bitmap;
    private Bitmap page3Bitmap;
    private Bitmap page4Bitmap;
    private TintTextView startButton2;
    private TintTextView startButton3;
    private TintTextView startButton4;

    private String title;
    /**
     * initViews also resets this to 4; loadData uses it to choose page three's button text and to
     * decide whether page four is built.
     */
    private int pageCount = 4;
    private ArrayList<View> pages;
    private String backTitle;
    private HelpPagerAdapter pagerAdapter = null;
    /**
     * Read from the hasBtn extra, default true. When true, the title bar is hidden, the status bar
     * is made transparent and every start button is shown; when false, the title bar shows and the
     * buttons are gone.
     */
    private boolean hasButton = true;
    /**
     * Starts true and nothing in this class changes it; the ViewPager touch listener returns its
     * negation.
     */
    private boolean swipeDisabled = true;
    private int currentPage = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_userhelp;
    }

    @Override
    protected void initViews() {
        getApplicationContext().getPackageName();
        pageCount = 4;

        mTitleBar.setAppTitle(title);

        mTitleBar.setLeftResource(backTitle );


        if(hasButton){
            mTitleBar.setVisibility(View.GONE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
        }

        // Receives pageCount, the number of pages loadData builds, so changeSelectedPoint can take
        // the pager position directly.
        scrollPoints.initPoints(this, pageCount, 0, R.mipmap.a_gdpage_lip,
                R.mipmap.a_gdpage_lip_p, false);
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the ViewPager still handles it;
                // with swipeDisabled at its starting value of true, swiping works.
                return !swipeDisabled;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator and currentPage in step with the page the pager settles on.
                scrollPoints.changeSelectedPoint(position);
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        pages = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // Pages are inflated without a parent because the adapter adds them to the pager and
        // removes them itself.
        View page = inflater.inflate(R.layout.list_userhelp_item, null);
        ImageView imageView = (ImageView) page
                .findViewById(R.id.imageview);
        helpLayout = (RelativeLayout) page
                .findViewById(R.id.userhelp_layout);
        startButton1 = (TintTextView) page.findViewById(R.id.startbtn);
        startButton1.setText(R.string.userhelp_click_start_title);
        // Every start button uses the activity as its click listener, so a tap on any of them
        // reaches onClick.
        startButton1.setOnClickListener(this);

        // The decoded bitmap is kept in a field so finish and onDestroy can recycle it.
        page1Bitmap = CameraIntentHelper.decodeBitmap(R.mipmap.a_gdpage_001);
        imageView.setImageBitmap(page1Bitmap);
        pages.add(page);

        page = inflater.inflate(R.layout.list_userhelp_item, null);
        imageView = (ImageView) page.findViewById(R.id.imageview);
        helpLayout = (RelativeLayout) page
                .findViewById(R.id.userhelp_layout);
        startButton2 = (TintTextView) page.findViewById(R.id.startbtn);
        startButton2.setText(R.string.userhelp_click_start_title);
        startButton2.setOnClickListener(this);


        page2Bitmap = CameraIntentHelper.decodeBitmap(R.mipmap.a_gdpage_002);
        imageView.setImageBitmap(page2Bitmap);
        pages.add(page);

        page = inflater.inflate(R.layout.list_userhelp_item, null);
        imageView = (ImageView) page.findViewById(R.id.imageview);
        helpLayout = (RelativeLayout) page
                .findViewById(R.id.userhelp_layout);
        startButton3 = (TintTextView) page.findViewById(R.id.startbtn);
        // Page three gets the text that page four uses only when there is no page four; with
        // pageCount at 4 it gets the same text as pages one and two.
        if (pageCount == 4) {
            startButton3.setText(R.string.userhelp_click_start_title);
        } else {
            startButton3.setText(R.string.userhelp_start_title);
        }
        startButton3.setOnClickListener(this);

        page3Bitmap = CameraIntentHelper.decodeBitmap(R.mipmap.a_gdpage_003);
        imageView.setImageBitmap(page3Bitmap);
        pages.add(page);

        if (pageCount == 4) {
            page = inflater.inflate(R.layout.list_userhelp_item, null);
            imageView = (ImageView) page.findViewById(R.id.imageview);
            helpLayout = (RelativeLayout) page
                    .findViewById(R.id.userhelp_layout);
            startButton4 = (TintTextView) page.findViewById(R.id.startbtn);
            startButton4.setText(R.string.userhelp_start_title);
            startButton4.setOnClickListener(this);

            page4Bitmap = CameraIntentHelper.decodeBitmap(R.mipmap.a_gdpage_004);
            imageView.setImageBitmap(page4Bitmap);
            pages.add(page);
        }


        if(hasButton){
            startButton1.setVisibility(View.VISIBLE);
            startButton2.setVisibility(View.VISIBLE);
            startButton3.setVisibility(View.VISIBLE);

            // startButton4 exists only when page four was built, hence the null check.
            if (startButton4 != null) {
                startButton4.setVisibility(View.VISIBLE);
            }
        } else {
            startButton1.setVisibility(View.GONE);
            startButton2.setVisibility(View.GONE);
            startButton3.setVisibility(View.GONE);

            if (startButton4 != null) {
                startButton4.setVisibility(View.GONE);
            }
        }

        // The adapter reads the pages list directly, so it is created only after every page has
        // been added.
        pagerAdapter = new HelpPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void setupWindow() {

        // hasBtn defaults to true when the extra is absent; mBackTitle and mTitle may be null and
        // are passed to the title bar as given.
        hasButton = getIntent().getBooleanExtra("hasBtn", true);

        backTitle = getIntent().getStringExtra("mBackTitle");
        title = getIntent().getStringExtra("mTitle");

        if(hasButton)
        setStatusBarTransparent(true);

    }

    @Override
    public void finish() {
        super.finish();
        // Each bitmap is checked for null and for recycled state, then cleared, so finish and
        // onDestroy can both run without recycling the same bitmap twice.
        if (page1Bitmap != null && !page1Bitmap.isRecycled()) {
            page1Bitmap.recycle();
            page1Bitmap = null;
        }
        if (page2Bitmap != null && !page2Bitmap.isRecycled()) {
            page2Bitmap.recycle();
            page2Bitmap = null;
        }
        if (page3Bitmap != null && !page3Bitmap.isRecycled()) {
            page3Bitmap.recycle();
            page3Bitmap = null;
        }
        if (page4Bitmap != null && !page4Bitmap.isRecycled()) {
            page4Bitmap.recycle();
            page4Bitmap = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // ClickUtils.isFastClick drops rapid repeat taps; otherwise the home tab opens, whichever
        // page's button was tapped.
        if(ClickUtils.isFastClick())return;
        ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page1Bitmap != null && !page1Bitmap.isRecycled()) {
            page1Bitmap.recycle();
            page1Bitmap = null;
        }
        if (page2Bitmap != null && !page2Bitmap.isRecycled()) {
            page2Bitmap.recycle();
            page2Bitmap = null;
        }
        if (page3Bitmap != null && !page3Bitmap.isRecycled()) {
            page3Bitmap.recycle();
            page3Bitmap = null;
        }
        if (page4Bitmap != null && !page4Bitmap.isRecycled()) {
            page4Bitmap.recycle();
            page4Bitmap = null;
        }
    }

    /**
     * Serves the prebuilt views in pages instead of creating new ones; each page's view is also
     * its own key object.
     */
    public class HelpPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The view is only detached from the container; it stays in pages so instantiateItem
            // can add it again later.
            container.removeView(pages.get(position));

        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the same view it added.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

    }
}
