/*
 * Contract for a pull-to-refresh header that exposes its root view and its height, plus setters
 * for the arrow, hint, last-refresh time and progress indicator.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

/**
 * The meaning of setHeaderState's int is left to implementers; RefreshHeaderView's implementation
 * does nothing.
 */
public interface IHeaderView {
    /**
     * 返回根View
     */
    public View getHeaderView();

    /**
     * 设置圆箭头的可见状况
     */
    public void setArrowVisibility(int visibility);


    /**
     * 设置圆箭头的动画
     */
    public void startArrowAnimation(Animation anim);

    /**
     * 清除圆箭头的所有动画
     */
    public void clearArrowAnimation();

    /**
     * 设置提示语
     */
    public void setHintText(String text);

    /**
     * 设置上次刷新时间的可见性
     */
    public void setTimeVisibility(int visibility);

    /**
     * 设置上次刷新时间
     */
    public void setTimeText(String text);

    /**
     * 设置圆转动条的可见状况
     */
    public void setProgressVisibility(int visibility);

    /**
     * 设置header中的状态
     */
    public void setHeaderState(int state, boolean isPullArrowUp);

    /**
     * header的高度
     */
    public int getHeaderHeight();
}
