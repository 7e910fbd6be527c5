/*
 * Builds styled text by appending plain, foreground-colored or background-colored runs to one
 * SpannableStringBuilder while reusing span objects across texts. Each color's span lives either
 * in a used map, meaning it is attached to the current text, or in a cache map, meaning it is
 * free. The append methods move a span from cache to used, and reset moves used spans back to the
 * cache and empties the text. The text string mirrors the builder's content and supplies the start
 * and end offsets of each new span.
 */
package app.listener;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Text Builder
 * The custom spanbuilder caches the color spans up to a fixed number.
 */
public class ColorSpanBuilder {
    private static final int MAX_CACHED_SPANS = 16;
    private SpannableStringBuilder builder;
    private Map<Integer, ForegroundColorSpan> usedForegroundSpans;
    private Map<Integer, ForegroundColorSpan> foregroundSpanCache;
    private Map<Integer, BackgroundColorSpan> usedBackgroundSpans;
    private Map<Integer, BackgroundColorSpan> backgroundSpanCache;
    private List<CenteredImageSpan> usedImageSpans;
    private List<CenteredImageSpan> imageSpanCache;
    /**
     * Kept equal to the builder's content; append through this class rather than through getText
     * so span offsets stay aligned.
     */
    private String text;

    public ColorSpanBuilder() {
        builder = new SpannableStringBuilder();
        usedForegroundSpans = new HashMap<>();
        foregroundSpanCache = new HashMap<>();
        usedBackgroundSpans = new HashMap<>();
        backgroundSpanCache = new HashMap<>();
        usedImageSpans = new LinkedList<>();
        imageSpanCache = new LinkedList<>();
        // With all maps still empty, reset here only clears the builder and sets text to an empty
        // string.
        reset();
    }

    /**
     * Append normal text
     *
     * @param text text to append
     */
    public void append(String text) {
        this.text += text;
        builder.append(text);
    }

    /**
     * Get the builder interface
     *
     * @return the underlying builder
     */
    public SpannableStringBuilder getText() {
        return builder;
    }

    /**
     * Clear the the text builder
     */
    public void reset() {
        builder.clear();
        builder.clearSpans();

        {
            int i = 0;
            for (Map.Entry<Integer, ForegroundColorSpan> entry : usedForegroundSpans.entrySet()) {
                foregroundSpanCache.put(entry.getKey(), entry.getValue());
                i++;

                // At most 16 used spans per kind return to the cache; any beyond that are dropped
                // and recreated on demand later.
                if (i >= MAX_CACHED_SPANS)
                    break;
            }

            usedForegroundSpans.clear();
        }
        {
            int i = 0;
            for (Map.Entry<Integer, BackgroundColorSpan> entry : usedBackgroundSpans.entrySet()) {
                backgroundSpanCache.put(entry.getKey(), entry.getValue());
                i++;

                if (i >= MAX_CACHED_SPANS)
                    break;
            }

            usedBackgroundSpans.clear();
        }
        {
            int i = 0;
            for (CenteredImageSpan entry : usedImageSpans) {
                imageSpanCache.add(entry);
                i++;

                if (i >= MAX_CACHED_SPANS)
                    break;
            }

            usedImageSpans.clear();
        }

        text = "";
    }

    /**
     * Append text and set background
     *
     * @param text    text to append
     * @param bgColor background color
     */
    public void appendBackground(String text, int bgColor) {
        int startSpan = this.text.length();
        int endSpan = this.text.length() + text.length();

        this.text += text;
        builder.append(text);

        {
            BackgroundColorSpan span = backgroundSpanCache.get(bgColor);
            if (span == null) {
                span = new BackgroundColorSpan(bgColor);
                // Counts used plus cached spans; when the cache is empty nothing can be evicted,
                // so the used map may still grow past 16 within one text.
                if (usedBackgroundSpans.size() + backgroundSpanCache.size() >= MAX_CACHED_SPANS) {
                    // evict one cached span to keep the cache bounded
                    Iterator<Map.Entry<Integer, BackgroundColorSpan>> iterator = backgroundSpanCache.entrySet().iterator();
                    // The evicted entry is the first in HashMap iteration order, which is not tied
                    // to when it was last used.
                    if (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                }
                backgroundSpanCache.put(bgColor, span);
            }
        }

        // Removing the span from the cache keeps it from being handed out again while attached,
        // since setting the same span object twice on one Spannable moves it instead of adding a
        // second run. Appending the same color twice before reset therefore creates a second span,
        // and the used map keeps only the newest.
        BackgroundColorSpan span = backgroundSpanCache.remove(bgColor);
        if (span != null) {
            usedBackgroundSpans.put(bgColor, span);
            builder.setSpan(span, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Add text to set the text color
     *
     * @param text    text to append
     * @param fgColor text color
     */
    public void appendForeground(String text, int fgColor) {
        int startSpan = this.text.length();
        int endSpan = this.text.length() + text.length();

        this.text += text;
        builder.append(text);

        {
            ForegroundColorSpan span = foregroundSpanCache.get(fgColor);
            if (span == null) {
                span = new ForegroundColorSpan(fgColor);
                if (usedForegroundSpans.size() + foregroundSpanCache.size() >= MAX_CACHED_SPANS) {
                    // evict one cached span to keep the cache bounded
                    Iterator<Map.Entry<Integer, ForegroundColorSpan>> iterator = foregroundSpanCache.entrySet().iterator();
                    if (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                }
                foregroundSpanCache.put(fgColor, span);
            }

        }
        // Same cache-to-used hand-off as for background colors; for example a red run followed by
        // a blue run yields two distinct spans, both returned to the cache by reset.
        ForegroundColorSpan span = foregroundSpanCache.remove(fgColor);
        if (span != null) {
            usedForegroundSpans.put(fgColor, span);
            builder.setSpan(span, startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
