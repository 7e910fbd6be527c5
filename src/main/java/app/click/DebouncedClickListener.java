/*
 * Passes a click to onDebouncedClick only when more than one second has gone by since the last
 * accepted click, and drops the rest.
 */
package app.click;

import android.view.View;

/**
 * 防抖控件点击事件监听器 <br><br>
 * 简介：用于防止快速重复点击。<br>
 * 使用方法：用该类实现View.OnClickListener，并实现 onDebouncedClick();
 */

public abstract class DebouncedClickListener implements View.OnClickListener {

    private int               intervalMillis = 1000;      // 设置两次点击间隔时间
    private long              lastClickTime  = 0;        // 最后一次点击的时间

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Strictly greater, so a click exactly 1000 ms later is still dropped; dropped clicks
        // leave lastClickTime unchanged, so they do not extend the wait.
        if ((now - lastClickTime) > intervalMillis) {
            this.lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    /**
     * 触发控件的防抖点击事件时调用
     *
     * @param v 被点击的控件
     */
    public abstract void onDebouncedClick(View v);
}
