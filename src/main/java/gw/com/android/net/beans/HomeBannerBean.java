/*
 * Banner item holding one url, exposed both as a String and, through getXBannerUrl, as an Object.
 */
package gw.com.android.net.beans;

import app.banner.DefaultBannerTitled;

public class HomeBannerBean extends DefaultBannerTitled {
    private String url;

    public HomeBannerBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the same url as getUrl, typed as Object.
     */
    public Object getXBannerUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
