/*
 * Relays connectivity-change broadcasts to one ConnectivityListener, passing whether NetworkUtils
 * reports the device connected. register subscribes this receiver and stores the listener.
 * unregister detaches it and logs the IllegalArgumentException Android throws when the receiver
 * was not registered.
 */
package www.com.library.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.log.Logger;

import app.util.NetworkUtils;

/**
 * A BroadcastReceiver that notifies a listener of connectivity changes.
 */
public class NetworkReceiver extends BroadcastReceiver {

	private IntentFilter filter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
	private ConnectivityListener listener;
	
	public NetworkReceiver(){
		super();
	}
	
	public void register(Context context,ConnectivityListener listener){
		if(filter!=null)
			context.registerReceiver(this, filter);
		this.listener=listener;
	}

	public void unregister(Context context){
		try{
			context.unregisterReceiver(this);
		}catch(IllegalArgumentException e){
			Logger.logThrowable(e);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		// The connected state is queried afresh on every broadcast rather than read from the
		// intent's extras.
		boolean isNetworkConnected=NetworkUtils.isNetworkConnected(context);
		if(listener!=null)
			listener.onConnectivityChanged(isNetworkConnected);
	}
	
	public interface ConnectivityListener{
		public void onConnectivityChanged(boolean isNetworkConnected);
	}
}
