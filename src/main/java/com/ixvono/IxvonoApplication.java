/*
 * Holds process-wide state and services: lazily created image loaders with separate cache
 * directories, a stack of live activities used to finish them all, crash-log files in an external
 * directory, and the logged-in account kept in memory and in the "user" preferences. onCreate sets
 * the API user agent, configures the shared universal image loader with a size-limited disc cache,
 * and installs CrashHandler. Cache cleanup walks directories recursively and deletes files older
 * than a cut-off. logoutAndExit trims the caches, stops notices, finishes the activities and ends
 * the process.
 */
package com.ixvono;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixvono.image.ImageLoader;
import com.ixvono.model.IxvonoApi;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class IxvonoApplication extends Application {
	private static final File ixvonoDir = new File(
			Environment.getExternalStorageDirectory() + "/Ixvono");
	/**
	 * Filled through pushActivity and popActivity; finishAllActivities drains it.
	 */
	private static Stack activityStack = new Stack();
	private static ImageLoader avatarLoader;
	private static ImageLoader pictureLoader;

	final static String TAG = IxvonoApplication.class.getName();

	/**
	 * Created on the first call with that caller's context and reused afterwards, whatever context
	 * later callers pass.
	 */
	public static ImageLoader getAvatarLoader(Context context) {
		if (avatarLoader != null) {
			return avatarLoader;
		} else {
			avatarLoader = new ImageLoader(context);
			avatarLoader.setDirectory(avatarCacheDir(context));
			return avatarLoader;
		}
	}

	public static ImageLoader getPictureLoader(Context context) {
		if (pictureLoader != null) {
			return pictureLoader;
		} else {
			pictureLoader = new ImageLoader(context);
			pictureLoader.setDirectory(pictureCacheDir(context));
			return pictureLoader;
		}
	}
	
	/* 保存错误信息到文件中 */
	public static File saveCrashLog(String crash) {
		File f = null;
		try {
			long timestamp = System.currentTimeMillis();
			Date d = new Date(timestamp);
			// The quoted parts are literal, so the name is "crash_", the date digits, an
			// underscore, the time digits and ".txt".
			SimpleDateFormat format = new SimpleDateFormat("'crash'_yyyyMMdd_HHmmss'.txt'");
			String filename = format.format(d);
			f = new File(getIxvonoDir(), filename);
			// close runs in finally, so the writer is closed even if write throws.
			FileWriter writer = new FileWriter(f);
			try {
				writer.write(crash);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			// Any failure, including an unwritable external directory, yields null instead of a
			// file.
			f = null;
		}

		return f;
	}

	public static void finishAllActivities() {
		// A non-null top entry is finished but not popped here, so the loop moves on only when
		// popActivity removes it; null entries are popped directly.
		while (!activityStack.empty()) {
			Activity a = (Activity) activityStack.peek();
			if (a != null) {
				a.finish();
			} else {
				activityStack.pop();
			}
		}
	}
	
	public static void popActivity() {
		if (!activityStack.empty()) {
			activityStack.pop();
		}
	}

	public static void pushActivity(Activity o) {
		activityStack.push(o);
	}
	
	public static Map getDeviceInfo() {
		// LinkedHashMap keeps the keys in insertion order.
		Map device = new LinkedHashMap();
		device.put("Brand", Build.BRAND);
		device.put("Product", Build.PRODUCT);
		device.put("Device", Build.DEVICE);
		device.put("PhoneModel", Build.MODEL);
		device.put("AndroidVersion", Build.VERSION.RELEASE);
		return device;
	}
	
	private IxvonoApi account;
	private static File avatarCacheDir(Context context) {
		// mkdirs runs on every call, so the directory exists whenever the path is returned.
		File cacheDir = new File(context.getCacheDir(), "avatar");
		cacheDir.mkdirs();
		return cacheDir;
	}
	
	private static File pictureCacheDir(Context context) {
		File cacheDir = new File(context.getCacheDir(), "picture");
		cacheDir.mkdirs();
		return cacheDir;
	}

	private static File imageCacheDir(Context context) {
		File cacheDir = new File(context.getCacheDir(), "image");
		cacheDir.mkdirs();
		return cacheDir;
	}

	/** 在外部存储目录 /Feizan下存放应用程序数据，如：崩溃日志 */
	public static File getIxvonoDir() {
		if (!ixvonoDir.exists())
			ixvonoDir.mkdirs();
		return ixvonoDir;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		String userAgent = "Ixvono-android/";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			// If the package lookup fails, the user agent keeps only the prefix, with no version.
			userAgent = userAgent + packageInfo.versionName;
		} catch (NameNotFoundException e) {
		}
		
		IxvonoApi.setUserAgent("Mozilla/5.0 (compatible; "
				+ userAgent
				+ "; +http://www.app.example/: contact@app.example /Ixvono App for android);");

		Context appContext = getApplicationContext();

		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.resetViewBeforeLoading()
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
			.build();

		// The cap is 20971520 bytes, which is 20 × 1024 × 1024 (20 MiB) for the disc cache; LIFO
		// makes the newest display requests load first.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration configImageLoader = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(appContext).defaultDisplayImageOptions(
				displayImageOptions).writeDebugLogs().denyCacheImageMultipleSizesInMemory()
			.discCache(new TotalSizeLimitedDiscCache(imageCacheDir(appContext), new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(),
					20971520)).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configImageLoader);

		// Install a default handler for uncaught exceptions
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

	}

	public final void saveAccount(IxvonoApi account, String username, String passwd) {
		this.account = account;

		long uid = account.getUid();
		String token = account.getToken();
		SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor userPrefEditor = userPref.edit();
		userPrefEditor.putLong("uid", uid);
		userPrefEditor.putString("token", token);
		userPrefEditor.putString("username", username);
		userPrefEditor.putString("passwd", passwd);
		userPrefEditor.commit();
	}

	public final IxvonoApi getAccount() {
		if (account != null) {
			return account;
		}
		// With nothing stored, the account is built from uid 0 and an empty token, and is then
		// cached like any other.
		SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
		long uid = userPref.getLong("uid", 0);
		String token = userPref.getString("token", "");
		
		account = new IxvonoApi(uid, token);
		return account;
	}

	/**
	 * 清除已登录的用户信息
	 */
	public final void clearAccount() {
		account = null;
		SharedPreferences userPref = getSharedPreferences("user", Context.MODE_PRIVATE);
		Editor editor = userPref.edit();
		editor.remove("uid");
		editor.remove("token");
		editor.remove("username");
		editor.remove("passwd");
		editor.commit();
	}

	public final void clearAvatarCache() {
		long timestamp = System.currentTimeMillis();
		// Using the current time as the cut-off removes every file last modified before this call.
		deleteOutdated(avatarCacheDir(this), timestamp);
	}

	public final void clearPictureCache() {
		long timestamp = System.currentTimeMillis();
		deleteOutdated(pictureCacheDir(this), timestamp);
	}

	public final void clearImageCache() {
		long timestamp = System.currentTimeMillis();
		deleteOutdated(imageCacheDir(this), timestamp);
	}

	private void deleteOutdated(File cacheDir, long now) {

		// A directory that is empty when visited is deleted, the cache root included, while one
		// emptied during this pass stays until a later pass. For example, a folder holding one old
		// file loses the file now and the folder next time. A file is deleted when its
		// lastModified is before now.
		if (!cacheDir.exists())
			return;

		if (cacheDir.isDirectory()) {
			if (cacheDir.listFiles().length == 0) {
				cacheDir.delete();
			} else {
				File[] children = cacheDir.listFiles();
				for (File child : children) {
					deleteOutdated(child, now);
				}
			}
		} else {
			if (cacheDir.lastModified() < now) {
				cacheDir.delete();
			}
		}

	}

	public final void logoutAndExit() {
		Calendar calendar = Calendar.getInstance();
		// Avatars are kept for seven days and pictures for three; the stored login data is left in
		// place.
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		deleteOutdated(avatarCacheDir(this), calendar.getTimeInMillis());

		calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -3);
		deleteOutdated(pictureCacheDir(this), calendar.getTimeInMillis());

		stopNotices();
		finishAllActivities();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public final void stopNotices() {
		stopService(new Intent(this, NoticeService.class));
		// Clear notification bar, if any
		NotificationManager notificationManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes every notification this app has posted.
		notificationManager.cancelAll();
	}

	/*
	 * 获取网络相关信息
	 */
	public final Map getNetworkInfo() {
		Map map = new LinkedHashMap();
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		//NetWorkOperatorName 网络运营商
		String netWorkOperatorName = tm.getNetworkOperatorName();
		map.put("OperatorName", netWorkOperatorName);
		//PhoneType 电话类型
		int phoneType = tm.getPhoneType();
		// Phone and network types are stored as their TelephonyManager int codes in string form.
		map.put("PhoneType", phoneType + "");
	
		//NetWorkType 网络类型
		int netWorkType = tm.getNetworkType();
		
		map.put("NetworkType", netWorkType + "");
		return map;
	}

	public final Map getScreenInfo() {
		Map screenInfo = new LinkedHashMap();
		// 获取屏幕相关信息
		// 1、显示屏分辨率
		Context appContext = this.getApplicationContext();
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		// For example, a 480 by 800 display gives "480*800".
		String screen = dm.widthPixels + "*" + dm.heightPixels;
		screenInfo.put("Screen", screen);
		// 2、显示屏密度
		float density = dm.density;
		screenInfo.put("Density", density + "");

		// 3、显示屏的DPI
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		// Written as x then y, for example "240.0x240.0".
		screenInfo.put("Dpi", xdpi + "x" + ydpi);
		return screenInfo;
	}
}
