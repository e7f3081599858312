package com.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 缓存文件命名。
 */
public final class FileNames {

	/** URL 的 MD5（十六进制）作为缓存文件名，同一 URL 总得到同一文件 */
	public static String fromUrl(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
