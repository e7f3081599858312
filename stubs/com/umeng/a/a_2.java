// Stand-in for the analytics SDK's agent class (kept under the obfuscated name the app calls):
// session start, timed events and error reports. This stand-in only writes them to the log.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a_2 {
	private static final String TAG = "Analytics";

	/** 会话开始（启动页调用一次） */
	public static void c(Context context) {
		Log.i(TAG, "session start: " + context.getClass().getName());
	}

	/** 带参数与耗时的自定义事件 */
	public static void a(Context context, String eventId, Map params, long duration) {
		Log.i(TAG, "event " + eventId + " " + params + " " + duration + "ms");
	}

	/** 错误报告 */
	public static void a(Context context, String error) {
		Log.e(TAG, "error report: " + error);
	}
}
