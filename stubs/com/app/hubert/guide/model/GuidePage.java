// Stand-in for NewbieGuide's GuidePage (com.app.hubert.guide, not served by Maven Central): one page
// of the guide overlay: its background colour, an optional full layout and the views it highlights.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class GuidePage {

    private int backgroundColor = 0xb2000000;
    private int layoutRes;
    private final Map<View, HighlightOptions> highlights = new LinkedHashMap<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highlights.put(view, options);
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public Map<View, HighlightOptions> getHighlights() {
        return highlights;
    }
}
