/*
 * Static shortcuts that forward path, method and params to com.http.HttpClient, using postRequest
 * for post and request for get, with null as the fourth argument.
 */
package com.net;

import com.ixvono.model.ApiException;

import org.json.JSONObject;

import java.util.Map;

/**
 * 不带请求头的接口调用，交给 com.http.HttpClient 完成。
 */
public final class HttpClient {

	public static JSONObject post(String path, String method, Map params) throws ApiException {
		return com.http.HttpClient.postRequest(path, method, params, null);
	}

	public static JSONObject get(String path, String method, Map params) throws ApiException {
		return com.http.HttpClient.request(path, method, params, null);
	}
}
