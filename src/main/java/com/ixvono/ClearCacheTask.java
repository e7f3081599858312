package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;

/**
 * 在后台删除头像、图片的缓存文件，完成后提示。
 */
final class ClearCacheTask extends DialogTask {

	final SettingActivity host;

	ClearCacheTask(SettingActivity host, Activity activity) {
		super(activity, R.string.clear_cache);
		this.host = host;
	}

	@Override
	protected Object computeResult(Object... args) throws ApiException {
		host.app.clearAvatarCache();
		host.app.clearPictureCache();
		host.app.clearImageCache();
		return null;
	}
}
