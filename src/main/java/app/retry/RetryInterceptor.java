/*
 * Re-runs a request in a loop while its task asks to restart, or while it failed with no network
 * and retries remain, sleeping the configured interval between attempts and returning the last
 * response.
 */
package app.retry;

import app.download.DownloadError;

import app.task.Executor;
import app.task.Interceptor;
import app.task.Request;
import app.task.RequestTask;
import app.task.Response;

/**
 * 重试拦截器
 */
public class RetryInterceptor implements Interceptor {
	/**
	 * 当前正在执行的任务实例。
	 */
	private RequestTask task;

	/**
	 * 当前重试次数。
	 */
	private int retryCount;
	
	/**
	 * 任务支持的最大重试次数。
	 */
	private int maxRetries;

	@Override
	public Response intercept(Chain chain) {
		Executor executor = (Executor) chain;

		Request request = chain.request();
		// Obtains the task instance running on the current.
		task = request.getTask();
		// 任务支持的重试之间的间隔时间(毫秒)。
		int retryInterval = request.getRetryInterval();
		maxRetries = request.getMaxRetries();

		boolean retry = false;
		while (true) {
			// The retry flag is false only on the first attempt and true on each later one.
			Response response = executor.proceed(request, retry);

			// 1. 网络不可用。
			// 2. 允许重试。
			retry = shouldRetry();
			if (!retry) {
				return response;
			}

			// 任务请求重新开始时重置任务且不增加重试次数，否则重试次数+1。
			if (task.isRestart()) {
				task.reset();
				task.setRestart(false);
			} else {
				retryCount++;
			}
			task.setStatus(Response.Status.RUNNING);
			task.onRetry();

			// 重试-设置重试间隔
			if (retryInterval > 0) {
				try {
					Thread.sleep(retryInterval);
				} catch (InterruptedException e) {
					// Restores the interrupt flag and gives back the latest response instead of
					// retrying.
					Thread.currentThread().interrupt();
					return response;
				}
			}
		}
	}

	private boolean shouldRetry() {
		//1. 网络不可用。
		//2. 允许重试。
		return task.isRestart() || task.getError() == DownloadError.ERROR_NETWORK_UNAVAILABLE && maxRetries > retryCount;
	}
}
