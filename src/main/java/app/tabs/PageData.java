/*
 * Supplies a page's interceptor list, its config settings and a long timestamp.
 */
package app.tabs;

import config.Config;
import download.Interceptor;

import java.util.List;

public interface PageData {
    List<Interceptor> getItems();

    Config.Settings getSettings();

    long getTimestamp();
}
