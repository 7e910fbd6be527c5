// Stand-in for XBanner (com.stx.xhb.xbanner.XBanner, not served by Maven Central): a pager of banner
// images with the item's title over the bottom edge, automatic turning and item clicks. Only the
// members the app calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerTitled;
import app.transform.BaseTransformer;
import app.transform.TransformerType;

public class XBanner extends RelativeLayout {

    /** Fills the image view of one page from its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL_MS = 5000;

    private final ViewPager pager;
    private final TextView titleView;
    private final List<BannerTitled> data = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private boolean autoPlayAble = true;
    private boolean playing;
    private boolean clipChildrenMode;
    private boolean clipChildrenModeLessThree;

    /**
     * Turning goes on while the user drags, because nothing here stops it on touch. The library's
     * XBanner pauses auto-play when a finger goes down and resumes it on release.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || data.size() < 2) {
                return;
            }
            // From the last page this scrolls back across every page to page 0 (with 3 pages, page
            // 2 goes to 0). The library's XBanner keeps looping forward endlessly instead.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % data.size(), true);
            postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only a title strip is added here. The library's XBanner also shows a row of page
        // indicator dots by default.
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad / 2, pad, pad / 2);
        titleView.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleView, titleParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public void setPageTransformer(TransformerType type) {
        pager.setPageTransformer(true, BaseTransformer.createTransformer(type));
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /** Shows a strip of the neighbouring pages on both sides of the current one. */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        this.clipChildrenMode = clipChildrenMode;
    }

    /** Whether the neighbour strips are also shown when there are fewer than three pages. */
    public void setIsClipChildrenModeLessThree(boolean lessThree) {
        this.clipChildrenModeLessThree = lessThree;
    }

    public void setBannerData(List<? extends BannerTitled> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        boolean clip = clipChildrenMode && (data.size() >= 3 || clipChildrenModeLessThree) && data.size() > 1;
        int side = clip ? (int) (30 * getResources().getDisplayMetrics().density) : 0;
        pager.setPadding(side, 0, side, 0);
        pager.setClipToPadding(!clip);
        setClipChildren(!clip);
        pager.setPageMargin(clip ? side / 3 : 0);
        pager.setAdapter(new PagesAdapter());
        showTitle(0);
        if (autoPlayAble) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        removeCallbacks(turnTask);
        playing = autoPlayAble && data.size() > 1;
        if (playing) {
            postDelayed(turnTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(turnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void showTitle(int position) {
        String title = position < data.size() ? data.get(position).getXBannerTitle() : null;
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            final Object model = data.get(position);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, image, position);
            }
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
