/*
 * Fills the inherited Comment fields from one JSON object, taking the comment's id from the "id"
 * key and its author from uid, username and avatar.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DoingComment extends Comment {
	
	public DoingComment(JSONObject obj){
		super();
		this.setCid(obj.optLong("id"));
		this.setMessage(obj.optString("message"));
		this.setDateline(obj.optString("dateline"));
		this.setAuthor(new UserInfo(obj,"uid","username","avatar"));
	}
	
	/**
	 * Parses every element in order; an empty array gives an empty list, and a non-object element
	 * aborts the whole parse with API_ERROR.
	 */
	public static List parseList(JSONArray array) throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try{
			for (int i = 0 ; i < l ; i++){
				list.add(new DoingComment(array.getJSONObject(i)));
			}
		}catch(JSONException e){
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		
		return list ;
	}

}
