package gw.com.android.upgrade;

import app.log.Logger;

public abstract class DownloadProgressListener {
	private long startTime=-1;//更新开始时间
	private volatile int startPercent=-1;//更新开始时的下载率
	private long previousBytes=0;//上一次更新时已下载的字节数
	private long previousTotal=0;//上一次更新时总共需要下载的字节数
	private long lastReportTime=-1;//上一次报告下载进度的时间
	private volatile int lastPercent=-1;//上一次报告下载进度的时候的百分比
	private long downloadedBytes=0;//已经下载了的字节数
	private long totalBytes=0;//需要下载的总字节数
	
	/**
	 * 开始下载（Start）
	 */
	public abstract void onStart();
	
	/**
	 * 返回消息（Receive message）
	 * @param percent
	 * @param dowloadedSize
	 * @param totalSize
	 */
	public abstract void onProgress(int percent, long dowloadedSize, long totalSize);
	
	/**
	 * 接受错误
	 * @param msg
	 */
	public abstract void onError(String msg);
	
	/**
	 * 完成（Completed）
	 */
	public abstract void onComplete();
	
	protected final void start(){
		onStart();
		reset();
	}
	
	public final void reset(){
		startTime=-1;
		startPercent=-1;
		previousBytes=0;
		previousTotal=0;
		lastPercent=-1;
		lastReportTime=-1;
		downloadedBytes=0;
		totalBytes=0;
	}
	
	public final void setTotalSize(long totalSize){
		totalBytes = totalSize;
	}
	
	public final void addDownloadedBytes(long bytes){
		if(totalBytes >= 1 && bytes >= 1){//只有下载量超过1字节才算
			downloadedBytes += bytes;
			if(downloadedBytes > totalBytes){
				totalBytes = downloadedBytes + 1024*1024;//如果下载量超过总计量，则重新计定新的下载总量（Excess of the total amount)
			}
			int percent=(int)Math.ceil((float)(downloadedBytes)/totalBytes*100);
			//百分比必须有变化时才通知，不然可以忽略
			//整数如果有变化，则跟文件相关的百分比也有变化（Integer if there is a change, it is relevant to the percentage of the file has changed）
			if(lastPercent == percent && downloadedBytes != totalBytes){
				return;
			}
			lastPercent=percent;
			
			long currentTime=System.currentTimeMillis();
			//必须大于0.2秒才通知，不然可以忽略
			//more than 0.2 seconds since the last report, otherwise it can be ignored
			if(downloadedBytes != totalBytes && lastReportTime >= 0 && currentTime - lastReportTime <= 200){
				return;
			}
			lastReportTime = currentTime;
			
			Logger.info("ReceiveProgress: "+lastPercent+"% ("+downloadedBytes+"/"+totalBytes+")");
			onProgress(lastPercent, downloadedBytes, totalBytes);
		}
	}
}
