/*
 * Formats a number string by giving a chosen run of characters an absolute size of 22 dip and
 * turning the characters after it into superscript, skipping a '.' right after the run. One
 * builder and one set of span objects are reused, so each call clears and refills the same builder
 * that earlier calls returned.
 */
package app.listener;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;

/**
 * Superscript formatter
 */
public class SuperscriptFormatter {

    private AbsoluteSizeSpan sizeSpan;
    private AbsoluteSizeSpan secondarySizeSpan;
    private AbsoluteSizeSpan tertiarySizeSpan;
    private SuperscriptSpan superscriptSpan;
    private SpannableStringBuilder builder;
    private Context context;

    public SuperscriptFormatter(Context context) {
        this.context = context;
        sizeSpan = new AbsoluteSizeSpan(22, true);
        secondarySizeSpan = new AbsoluteSizeSpan(22, true);
        tertiarySizeSpan = new AbsoluteSizeSpan(22, true);
        superscriptSpan = new SuperscriptSpan();
        builder = new SpannableStringBuilder();
        builder.clear();
    }

    /**
     * Applies the size span to the count characters starting at position and the
     * superscript span to the remaining characters, skipping a leading '.'
     *
     * @param position start of the sized part
     * @param count    number of sized characters
     * @param value    text to format
     * @return the shared builder holding the formatted text
     */
    public SpannableStringBuilder formatSuperscript(int position, int count, String value) {
        // clear removes both text and spans, so the shared span objects can be attached again;
        // copy the result if it must outlive the next call.
        builder.clear();
        builder.append(value);
        int start = position + count;
        int len = value.length();
        int dec = len - start;

        // Example: position 0, count 3 and "123.45" give start 3 and len 6, so "123" is sized, the
        // '.' is skipped and "45" becomes superscript.
        if (start <= len) {
            builder.setSpan(sizeSpan, position, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // dec > 0 keeps charAt(start) in range; when position + count reaches or passes the
        // length, no superscript is applied.
        if (dec > 0) {
            if (value.charAt(start) == '.') {
                start += 1;
            }
            builder.setSpan(superscriptSpan, start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static class ColorValue {
        public final int first;
        public final int second;
        public final int third;

        public ColorValue(int p1, int p2, int p3) {
            first = p1;
            second = p2;
            third = p3;
        }
    }

    private static final ColorValue[] COLOR_VALUES = {
            new ColorValue(0XFFFF, 0XFFFF, 0XFFFF),
            new ColorValue(0XFFFFFFFF, 0XFFFF, 0XFFFF),
            new ColorValue(0xFFFFFFFE, 0xFFFFFFFF, 0XFFFF),
            new ColorValue(0XFFFFFFFD, 0XFFFFFFFE, 0XFFFFFFFF),
            new ColorValue(0XFFFFFFFE, 0XFFFFFFFF, 0XFFFF),
            new ColorValue(0XFFFFFFFD, 0XFFFFFFFE, 0XFFFFFFFF),
            new ColorValue(0XFFFFFFFD, 0XFFFFFFFE, 0XFFFFFFFF),
            new ColorValue(0XFFFFFFFD, 0XFFFFFFFE, 0XFFFFFFFF),
            new ColorValue(0XFFFFFFFD, 0XFFFFFFFE, 0XFFFFFFFF)
    };
}
