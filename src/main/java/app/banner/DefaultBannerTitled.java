/*
 * Base implementation whose banner title is null unless a subclass overrides it.
 */
package app.banner;

public abstract class DefaultBannerTitled implements BannerTitled {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
