package base;

/**
 * WebFragment tells its host activity about the page: a navigation hides the share button, share
 * data read from the page shows it.
 */
public interface FragmentCallback {
    void onNavigate();

    void onShareInfoReady();
}
