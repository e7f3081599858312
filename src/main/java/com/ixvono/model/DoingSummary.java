/*
 * Reads the listing form of a status entry: its id from "doid", text, time, reply count and
 * poster, without any comment thread. Absent values fall back to 0 or an empty string.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DoingSummary extends ApiResult {
	
	private long id ;
	private String message ;
	private String dateline ;
	private UserInfo user ;
	private int replyNum ;
	
	public DoingSummary(JSONObject obj){
		this.id = obj.optLong("doid");
		this.message = obj.optString("message");
		this.dateline = obj.optString("dateline");
		this.replyNum = obj.optInt("replynum");
		this.user = new UserInfo(obj,"uid","username","avatar");
	}
	
	/**
	 * Keeps array order; an empty array gives an empty list. One non-object element raises
	 * API_ERROR carrying the array's text, so no partial list is returned.
	 */
	public static List parseList(JSONArray array) throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try{
			for (int i = 0 ; i < l ; i++){
				list.add(new DoingSummary(array.getJSONObject(i)));
			}
		}catch(JSONException e){
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		return list ;
		
	}
	
	public final long getId(){
		return this.id ;
	}
	
	public final String getMessage(){
		return this.message ;
	}
	
	public final String getDateline(){
		return this.dateline ;
	}
	
	public final UserInfo getUser(){
		return this.user ;
	}
	
	public final int getReplyNum(){
		return this.replyNum ;
	}
}
