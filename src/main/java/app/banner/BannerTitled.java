/*
 * Declares one accessor that supplies a banner title string.
 */
package app.banner;

public interface BannerTitled {
    public abstract String getXBannerTitle();
}
