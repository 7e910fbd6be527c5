/*
 * Replaces the default uncaught-exception handler. On a crash it writes the stack trace to a
 * timestamped file under the crash folder, shows a toast on the top activity, hands off to the
 * earlier default handler and exits the process. init must run first, because it sets the folder
 * and calls install, which also creates the date format the file name needs. With dumpCrash false
 * it skips the file and toast, and only delegates and kills the process.
 */
package app.log;

import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private SimpleDateFormat dateFormat;

	// 设置是否dump异常
	public static boolean dumpCrash = true;

	// 系统默认的CrashHandler
	private Thread.UncaughtExceptionHandler defaultHandler;

	private String crashDir = "";

	public static boolean chainDefaultHandler = true;

	public static String baseDir = "";

	// 单例
	private static CrashHandler instance;

	public CrashHandler() {

	}

	/**
	 * Repeat calls reuse the instance but still replace the folder and install again.
	 */
	public static void init(String root) {
		if (instance == null) {
			instance = new CrashHandler();
		}

		baseDir = root;
		// writeFile appends the file name directly to this path, so the trailing slash is
		// required; a root R gives R/crash/.
		instance.crashDir = baseDir + "/crash/";

		instance.install();
	}

	private void writeFile(String context, String filename) {
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(crashDir
					+ filename));
			bw.write(context);
			bw.flush();
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * dump出错误日志
	 * 
	 * @param ex
	 */
	public void dumpException(final Thread thread, Throwable ex) {
		final StringWriter info = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		String stacktrace = info.toString();
		printWriter.close();

		handleException(thread, ex, stacktrace);
	}

	/**
	 * 自定义错误处理,将错误信息写入文件并退出程序.
	 * 
	 * @param ex
	 */
	public void handleException(final Thread thread, Throwable ex,
			final String stackTrace) {
		// The file name uses the pattern yyyy_MM_dd_HH_mm_ss, and FileWriter truncates, so two
		// crashes in the same second share one file and the later trace replaces the earlier one.
		final String filename = dateFormat.format(new Date()) + ".txt";

		if (crashDir != null) {
			File dir = new File(crashDir);
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					Log.e("ExceptionLogger", "Problem creating Image folder -> " + crashDir);
				}
			}
			writeFile(stackTrace, filename);
		}

		new Thread() {
			@Override
			public void run() {
				try {
					Logger.error("dumpException线程id = " + Process.myTid());
					// Toast needs a Looper on the calling thread, and loop keeps this thread alive
					// so the toast can appear.
					Looper.prepare();

					Toast.makeText(ActivityStack.getInstance().getTopActivity(), "对不起，程序发生错误。\n已将错误讯息记录！",	Toast.LENGTH_LONG).show();

					Looper.loop();
				} catch (Exception e) {
					// 这里出错就什么也做不了
				}
			}
		}.start();

		try {
			// Gives the toast thread half a second before the process ends.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}

		if (chainDefaultHandler) {// 交给系统默认的异常处理器处理
			defaultHandler.uncaughtException(thread, ex);
		}

		// 退出程序
		System.exit(0);
	}

	/**
	 * 初始化
	 */
	public void install() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself keeps defaultHandler from pointing back here after a repeat install,
		// which would make the chained call re-enter this handler.
		if (current != this) {
			defaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);

		dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ExceptionLogger", "程序已经出现异常，即将关闭应用进程！！！");

		if (!dumpCrash) {
			defaultHandler.uncaughtException(thread, ex);
			Process.killProcess(Process.myPid());
		} else {
			dumpException(thread, ex);
		}
	}
}
