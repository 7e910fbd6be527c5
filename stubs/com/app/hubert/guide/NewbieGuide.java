// Stand-in for NewbieGuide (com.app.hubert.guide, not served by Maven Central): entry point of the
// one-time guide overlay. Only the members the app calls.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
