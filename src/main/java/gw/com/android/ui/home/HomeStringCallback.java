/*
 * ResponseCallback fixed to String responses, adding nothing of its own.
 */
package gw.com.android.ui.home;

import callback.ResponseCallback;

class HomeStringCallback extends ResponseCallback<String> {
}
