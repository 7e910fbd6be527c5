// Stand-in for youth-banner 1.x's BannerViewPager (com.youth.banner.view.BannerViewPager; banner 1.x
// is not served by Maven Central): the ViewPager the banner pages in. The app uses only the
// ViewPager members (setAdapter, addOnPageChangeListener).
package com.youth.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
