// Stand-in for MarqueeView's IMarqueeItem (com.sunfusheng:marqueeview, not served by Maven Central):
// an item that gives the line MarqueeView shows for it.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
