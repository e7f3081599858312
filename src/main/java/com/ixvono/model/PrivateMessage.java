/*
 * Reads one private message from JSON. The sender sits in a nested "user" object, unlike the other
 * models here, which read user keys from the same object.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrivateMessage extends ApiResult {
	
	private long id ;
	private String time ;
	private String message ;
	private boolean unread ;
	private UserInfo user ;
	
	public PrivateMessage(JSONObject obj){
		this.id =obj.optLong("pmid");
		this.time = obj.optString("time");
		this.message = obj.optString("message");
		// Only a "new" value of exactly 1 marks the message unread.
		this.unread = (obj.optInt("new") == 1 ?true:false);
		// A missing "user" object gives null here, so UserInfo fills in its placeholder user with
		// uid 0.
		this.user = new UserInfo(obj.optJSONObject("user"),"uid","username","avatar");
	}
	
	/**
	 * Parses in array order, and an empty array gives an empty list. One non-object element fails
	 * the whole call with API_ERROR.
	 */
	public static List parseList(JSONArray array) throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try{
			for (int i = 0 ; i < l ; i++){
				list.add(new PrivateMessage(array.getJSONObject(i)));
			}
		}catch(JSONException e){
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		return list;
	}
	
	public final String getMessage(){
		return this.message;
	}
	
	public final boolean isUnread(){
		return this.unread;
	}
	
	/**
	 * Clears the flag on this object only; nothing here tells the server.
	 */
	public final void markRead(){
		this.unread =false;
	}
	
	public final String getTime(){
		return this.time;
	}
	
	public final UserInfo getUser(){
		return this.user ;
	}
	
	public final long getId(){
		return this.id;
	}

}
