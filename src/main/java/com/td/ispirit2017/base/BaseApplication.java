/*
 * Sets up the process: onCreate stores the application context in a static field, starts crash
 * reporting and push only in the process whose /proc name matches the package literal, then loads
 * the native logging libraries and routes logging through Xlog. Static fields hold app-wide state
 * read by other classes, such as the login flag and the watermark drawable. As an uncaught
 * exception handler it clears chat, session and database state, reports the error and exits the
 * process.
 */
package com.td.ispirit2017.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

/**
 * 自定义Application
 */
public class BaseApplication extends Application
		implements Thread.UncaughtExceptionHandler {

	public static String retainDownloadFile = "0";
	public static boolean loggedIn;
	/**
	 * Shared watermark drawable; the watermark base activities add no overlay while it is null.
	 */
	public static BitmapDrawable backgroundDrawable;
	public static int watermarkAlpha;
	private static String visibleUsersJson;
	public static String IM_ADDRESS;
	private static Context appContext;
	public static String excludedUserIds = "";
	public static int CURRECT_UID;

	/**
	 * An unset or empty value is replaced by "[]", so callers always get a parseable JSON array.
	 */
	public static String getVisibleUsersJson() {
		if(TextUtils.isEmpty(visibleUsersJson)) {
			visibleUsersJson = "[]";
		}
		return visibleUsersJson;
	}

	public static Context getAppContext()
	{
		return appContext;
	}

	public static Context getContext()
	{
		return appContext;
	}
	public static void setVisibleUsersJson(String cache) {
		BaseApplication.visibleUsersJson = cache;
	}

	@Override
	public void onCreate() {
		try {
			super.onCreate();
			// Set before anything else so getAppContext and getContext can return it; both return
			// null before onCreate has run.
			appContext = getApplicationContext();
			String packageName =  getPackageName();

			String processName = readProcessName(android.os.Process.myPid());
			if ("com.td.ispirit2017".equals(processName)) {
				CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

				// Upload is enabled only when the package name also equals the process name
				// checked above.
				strategy.setUploadProcess(processName.equals(packageName));

				CrashReport.initCrashReport(this, strategy);

				getResources();
				JPushInterface.setDebugMode(false);
				JPushInterface.init(this);
			}
			// Both native libraries are loaded in every process, ahead of initXlog, which calls
			// into them.
			System.loadLibrary("stlport_shared");
			System.loadLibrary("marsxlog");
			initXlog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initXlog()
	{
		// init xlog
		int pid = android.os.Process.myPid();
		// Finds the current process name through ActivityManager; if no running entry matches the
		// pid, logging is left unconfigured.
		String processName = null;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningAppProcessInfo> iter = am.getRunningAppProcesses().iterator();
		while (iter.hasNext())
		{
			ActivityManager.RunningAppProcessInfo info = iter.next();
			if (info.pid == pid)
			{
				processName = info.processName;
				break;
			}
		}

		if (processName == null)
			return;

		final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sampleco/log";

		final String cachePath = "/data/data/com.td.ispirit2017/files/xlog";

		Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cachePath, logPath, "sampleco");

		Xlog.setConsoleLogOpen(false);

		Log.setLogImp(new Xlog());
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
		// during startup.
		MultiDex.install(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Tears down shared state in order before reporting the crash and calling System.exit(0).
		loggedIn = false;
		ChatDataCore.getInstance().reset();
		SessionManager.getInstance().clearSessions();
		DbManager.getInstance().close();
		CrashReport.postCatchedException(ex, thread);
		System.exit(0);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	private static String readProcessName(int pid)
	{
		// 读取 /proc/xxx/cmdline 文件获取
		BufferedReader reader = null;

		String packageName = null;
		try
		{
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));

			// cmdline holds NUL-separated arguments; trim also strips the trailing NUL characters
			// because they sort below space, leaving the bare process name, or null on any read
			// error.
			packageName = reader.readLine();
			if (!TextUtils.isEmpty(packageName))
				packageName = packageName.trim();
		}
		catch (Throwable e)
		{
			packageName = null;
			e.printStackTrace();

		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

		}

		return packageName;
	}
}
