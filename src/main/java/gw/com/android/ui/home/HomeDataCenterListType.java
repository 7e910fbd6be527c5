/*
 * Gson TypeToken that captures HttpResult<List<HomeDataCenterBean>>, so the full generic type is
 * available when a response is parsed.
 */
package gw.com.android.ui.home;

import com.google.gson.reflect.TypeToken;

import gw.com.android.net.beans.HomeDataCenterBean;
import gw.com.android.net.beans.HttpResult;

import java.util.List;

class HomeDataCenterListType extends TypeToken<HttpResult<List<HomeDataCenterBean>>> {
}
