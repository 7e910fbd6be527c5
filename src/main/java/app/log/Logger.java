/*
 * Logging calls go to logcat when debugEnabled is set and are appended to a file when saveToFile
 * is set; setEnabled switches both together. setLogDir must be called before logging is enabled,
 * because writeToFile throws UnsupportedOperationException while the path is empty. That exception
 * reaches the caller of every log method.
 */
package app.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

import app.util.FileUtil;
import app.util.TimeStamp;

public class Logger {

	private static FileWriter logWriter;
	private static String logFilePath = "";
	
	private static boolean debugEnabled = false;
	private static boolean saveToFile = false;
	
	public static void debug(String message) {
		if ( debugEnabled ) {
			Log.d("Logger", message);
		}
		
		if ( saveToFile ) {		
			Logger.writeToFile("Logger", message);
		}
	}
	
	public static void debugWithTag(String tag, String message) {
		if ( debugEnabled ) {
			Log.d(tag, message);
		}
		
		if ( saveToFile ) {		
			Logger.writeToFile(tag, message);
		}
	}
	
	public static void error(String message) {
		if ( debugEnabled ) {
			Log.e("Logger", message);
		}
		
		if ( saveToFile ) {
			Logger.writeToFile("Logger", message);
		}
	}
	
	// log error with tag
	public static void errorWithTag(String tag, String message) {
		if ( debugEnabled ) {
			Log.e(tag, message);
		}
		
		if ( saveToFile ) {		
			Logger.writeToFile(tag, message);
		}
	}
	
	public static void errorWithTrace(String tag, String message, Throwable t) {
		if ( debugEnabled ) {
			Log.e(tag, message, t);
		}
		
		if ( saveToFile ) {
			// Only the file line joins the message with the formatted trace, while logcat receives
			// the Throwable separately.
			String mes = message + " " + Log.getStackTraceString(t);
			Logger.writeToFile(tag, mes);
		}
	}
	
	public static void errorWithThrowable(String tag, Throwable t) {
		errorWithTrace(tag, "", t);
	}
	
	public static void logThrowable(Throwable t) {
		errorWithThrowable("Logger", t);
	}
	
	public static void info(String message) {
		if ( debugEnabled ) {
			Log.i("Logger", message);
		}
		
		if ( saveToFile ) {		
			Logger.writeToFile("Logger", message);
		}
	}
	
	public static void infoWithTag(String tag, String message) {
		if ( debugEnabled ) {
			Log.i(tag, message);
		}
		
		if ( saveToFile ) {		
			Logger.writeToFile(tag, message);
		}
	}
	
	/**
	 * Synchronized on the class because every call shares one logWriter.
	 */
	public static synchronized void writeToFile(String tag, String msg) {
		String log = "";

		if ( TextUtils.isEmpty(logFilePath) ) {
			throw new UnsupportedOperationException("Logger: saveLogPath is null, Please set saveLogPath!!!");
		}

		try {
			log = "[" + TimeStamp.now() + "]";
			log += msg;
			
			// The writer opens lazily in append mode and stays open across calls; closeWriter
			// nulls it after any failure, so the next call reopens the file.
			if (logWriter == null){
				FileUtil.createFile(logFilePath);
				logWriter = new FileWriter(logFilePath, true);
			}
			
			if (tag != null && log != null){
				String format = tag + "------>";
				// The length test counts the timestamp prefix too: a 120-character entry gives
				// tag------>, a line break, then the entry, while shorter entries stay on the
				// tag's line.
				if ( log.length() >= 100 ) {
					format += "\r\n";
				}
				logWriter.write(format + log + "\r\n");
				logWriter.flush();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			closeWriter();
		} catch(Exception ex) {
			ex.printStackTrace();
			closeWriter();
		}
	}

	private static void closeWriter() {
		if (logWriter != null) {
			try {
				logWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			logWriter = null;
		}
	}
	
	public static void setEnabled(boolean on) {
		debugEnabled = on;
		saveToFile = on;
	}
	
	/**
	 * Replacing the path does not affect a writer that is already open, which keeps writing to the
	 * old file until it is closed.
	 */
	public static void setLogDir(String folder) {
		logFilePath = folder + "/VNLog.txt";
	}
	
}
