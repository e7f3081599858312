package com.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 登录时发送的密码摘要；服务器用同一算法核对。
 */
public final class PasswordHasher {

	/** 密码的 MD5（小写十六进制） */
	public static String hash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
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
