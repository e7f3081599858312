package com.common;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * 缓存文件命名。
 */
public final class FileNames {

	/** 由 URL 的 MD5 得到缓存文件名，同一 URL 总得到同一文件 */
	public static String fromUrl(String url) {
		return new Md5FileNameGenerator().generate(url);
	}
}
