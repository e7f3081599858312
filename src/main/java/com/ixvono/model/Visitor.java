/*
 * Reads one visitor entry from JSON: id, name, distance, last login time, avatar, a message and a
 * message id. parseList reads a whole array the same way.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Visitor extends ApiResult {
	
	
	private long uid ;
	private String username ;
	private String distance ;
	private String lastLogin ;
	private String avatar ;
	private String message ;
	private long msgId ;
	
	public Visitor(JSONObject obj){
		this.uid = obj.optLong("uid");
		// The fixed fallback name is used only when "username" is absent; a present empty value
		// stays empty.
		this.username = obj.optString("username", "已注销");
		this.distance = obj.optString("distance");
		this.lastLogin = obj.optString("lastlogin");
		this.avatar = obj.optString("avatar");
		this.message = obj.optString("message");
		// A missing "msg_id" gives -1, not 0.
		this.msgId = obj.optLong("msg_id",-1l);
	}
	
	/**
	 * Keeps array order; an empty array gives an empty list. Any element that is not a JSON object
	 * fails the whole call with API_ERROR.
	 */
	public static List parseList(JSONArray array) throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try {
			for(int i = 0 ; i < l ;i ++){
				list.add(new Visitor(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		return list ;
	}
	
	
	public final long getUid(){
		return this.uid;
	}
	
	public final String getUsername(){
		return this.username;
	}
	
	public final String getDistance(){
		return this.distance;
	}
	
	public final String getLastLogin(){
		return this.lastLogin;
	}
	
	public final String getMessage(){
		return this.message;
	}
	
	public final String getAvatar(){
		return this.avatar;
	}
}
