/*
 * A started service that downloads an upgrade package from the URL in its start intent, saves it
 * under the app's root directory and reports progress to a Handler fetched from ObjectStore by the
 * key in the intent. onStartCommand reads the extras into url and handler and launches a
 * DownloadThread. The thread feeds byte counts into progressListener, which turns them into
 * Handler messages: what 0 on start, 1 with the percent in arg1 and the sizes in the data bundle,
 * 2 on error with the text in obj, and 3 on completion. The public static downloading flag makes a
 * second start while a download is in progress do nothing.
 */
package gw.com.android.upgrade;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.webkit.URLUtil;

import app.log.ActivityStack;
import app.log.Logger;
import app.log.ObjectStore;
import fileio.IOUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.BaseUpdateDialog;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class AppUpgradeService extends Service {
	/**
	 * 更新服务是否正在运行
	 * */
	public static boolean running = false;
	/**
	 * Set true by onStart and at the start of a download, and cleared in the download's finally
	 * block whether it succeeded or failed.
	 */
	public static boolean downloading = false;
	private String url=null;
	private Handler handler=null;
	/**
	 * Each callback copies handler into a local before the null check, because onDestroy and the
	 * download's finally block can clear the field while the download thread is still reporting.
	 */
	DownloadProgressListener progressListener=new DownloadProgressListener() {
		@Override
		public void onError(String msg) {
			Message m=new Message();
			m.obj=msg;
			m.what=2;
			Handler h=handler;
			if(h!=null) h.sendMessage(m);
		}
		
		@Override
		public void onProgress(int startPercent, long dowloadedSize, long totalSize) {
			// The percent is recomputed from the sizes, and the first argument is ignored: 3,000
			// of 12,000 bytes gives 25. totalSize is at least 1 here, because the listener only
			// reports when its total is at least 1.
			int percent=(int)((dowloadedSize*100)/ totalSize);
			Message m=new Message();
			m.what=1;
			m.arg1=percent;
			Bundle b=new Bundle();
			b.putLong("downloadedSize", dowloadedSize);
			b.putLong("totalSize", totalSize);
			m.setData(b);
			Handler h=handler;
			if(h!=null) h.sendMessage(m);
		}
		
		@Override
		public void onStart() {
			downloading=true;
			Handler h=handler;
			if(h!=null) h.sendEmptyMessage(0);
		}
		
		@Override
		public void onComplete() {
			Handler h=handler;
			if(h!=null) h.sendEmptyMessage(3);
		}
	};
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler!=null)
			handler=null;
		// Only running is cleared here; downloading stays as it is, because the download thread
		// may still be running after the service is destroyed.
		running=false;
	}
	
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		int startMode= super.onStartCommand(intent, flags, startId);
		running=true;
		try {
			// While a download is in progress, a repeated start keeps the current url and handler
			// and starts no new thread.
			if(downloading){
				return startMode;
			}
			if(intent != null && intent.getExtras() != null) {
				Bundle bundle = intent.getExtras();
				url=bundle.getString("url");
				// If no Handler is stored under the key, handler is null and every progress
				// message is dropped.
				handler=(Handler) ObjectStore.takeObject(bundle.getString("upgradeHandler"));
				// The download runs off the main thread. With no extras, nothing starts, but
				// running is still true.
				new DownloadThread().start();
			}
		} catch(Exception e) {
			Logger.logThrowable(e);
		}
		return startMode;
	}
	@Override
	public ComponentName startService(Intent service) {
		running=true;
		return super.startService(service);
	}
	
	//下载线程
	private class DownloadThread extends Thread{
		@Override
		public void run() {
			super.run();
			download();
		}
		
		private void download(){
			// A URL that is not http or https gets an error toast on the top activity and closes
			// the current update dialog. The method then returns without sending any Handler
			// message or clearing handler.
			if(!URLUtil.isNetworkUrl(url)){
				final BaseActivity activity=(BaseActivity)ActivityStack.getInstance().getTopActivity();
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						activity.showToast(AppMain.getAppString(R.string.app_upgrade_url_error));
						try {
							if(BaseUpdateDialog.getCurrentDialog() != null && BaseUpdateDialog.getCurrentDialog().isShowing()) {
								BaseUpdateDialog.getCurrentDialog().dismiss();
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				});
				return;
			}
			BufferedInputStream bis=null;
			FileOutputStream fos=null;
			try {
				URL downloadURL=new URL(url);
				int totalSize=0;
				// downloading is set before connecting, so a start that arrives during the connect
				// is ignored.
				downloading=true;
				// start() sends message 0 through onStart and then resets the counters, so
				// setTotalSize and addDownloadedBytes begin from zero.
				progressListener.start();
				URLConnection conn;
				// For https, a TLS context with default managers is installed as the static
				// default socket factory of HttpsURLConnection, so it also applies to every
				// HttpsURLConnection opened later in the process.
				if(downloadURL.getProtocol().equals("https")){
					SSLContext sc= SSLContext.getInstance("TLS");
					sc.init(null, null, new SecureRandom());
					HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
					conn=(HttpsURLConnection)downloadURL.openConnection();
					conn.connect();
					// getContentLength returns -1 when the size is unknown. The listener's total
					// is then below 1, addDownloadedBytes reports nothing, and the handler only
					// sees the start and completion messages.
					totalSize=conn.getContentLength();
				}else{
					conn=downloadURL.openConnection();
					conn.connect();
					totalSize=conn.getContentLength();
				}
				progressListener.setTotalSize(totalSize);
				bis=new BufferedInputStream(conn.getInputStream());
				// The same file name is used each time, so each download overwrites the previous
				// file.
				String savePath=GTConfig.instance().getRootDirectory() +"/" + AppMain.getAppString(R.string.apk_name);
				fos = new FileOutputStream(savePath);
				byte[] buffer = new byte[64];
				int len = 0;
				// The stream is read 64 bytes at a time until read returns -1. Each chunk is
				// counted before it is written.
				while((len = bis.read(buffer))>0){
					progressListener.addDownloadedBytes(len);
					fos.write(buffer, 0, len);
				}
				bis.close();
				fos.close();
				downloading = false;
				// Completion (message 3) is sent only after both streams have closed without
				// error.
				progressListener.onComplete();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Every failure reports an empty message text, so the receiver cannot tell which
				// of these exceptions occurred.
				progressListener.onError("");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				progressListener.onError("");
			} catch (KeyManagementException e) {
				e.printStackTrace();
				progressListener.onError("");
			} catch (IOException e) {
				e.printStackTrace();
				progressListener.onError("");
			}finally{
				// Runs on success and on every caught failure. Closing the streams again after the
				// explicit close is left to IOUtils, and clearing handler drops any messages that
				// arrive later.
				downloading = false;
				IOUtils.closeInput(bis);
				IOUtils.closeOutput(fos);
				if (handler != null) {
					handler = null;
				}
			}
		}
	}
}
