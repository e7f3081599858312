package com.ixvono.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.net.HttpClient;

public final class IxvonoApi2 extends ApiResult {
	
	
	/**
	 * Static and mutable; setUserAgent changes it for every caller.
	 */
	private static String userAgent = "Mozilla/5.0 (compatible; Sample-android/; +http://www.sample-site.example/: dev@mail.example /Sample App for android);" ;
	
	
	/**
	 * 登陆
	 * @throws ApiException
	 */
	public static IxvonoApi login(String username,String password) throws ApiException{
		Map paras = new HashMap();
		paras.put("username", username);
		paras.put("authorization", password);
		JSONObject obj = HttpClient.post("account/account", "login", paras);
		checkError(obj,"account_status");
		return new IxvonoApi(obj);
	}
	
	/**
	 * 用户注册
	 * @throws ApiException 
	 */
	public static IxvonoApi register(String username,String password,String email) throws ApiException{
		Map paras = new HashMap();
		paras.put("username", username);
		paras.put("password", password);
		paras.put("email", email);
		JSONObject obj = HttpClient.post("account/account", "register", paras);
		checkError(obj,"account_status");
		return new IxvonoApi(obj);
	}
	
	
	/**
	 * 检查版本
	 * @param version 客户端当前版本
	 * @return 版本信息
	 * @throws ApiException
	 */
	public static VersionInfo checkVersion(int version) throws ApiException{
		Map paras = new HashMap();
		paras.put("device", "android");
		paras.put("version", String.valueOf(version));
		JSONObject obj = HttpClient.get("client/version","getVersion",paras);
		if (obj.optInt("update_status") == 1){
			return new VersionInfo(obj);
		}else{
			return new VersionInfo();
		}
	}

	public static String getUserAgent() {
		return userAgent;
	}

	public static void setUserAgent(String userAgent) {
		IxvonoApi2.userAgent = userAgent;
	}
}
