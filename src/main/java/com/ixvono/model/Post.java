/*
 * Reads one post from JSON with its poster, text, hot count, time and an optional first image.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Post extends ApiResult {
	
	private UserInfo user ;
	private long id;
	private String subject ;
	private String image ;
	private int hot ;
	private String message ;
	private String dateline ;
	private boolean imageFlag ;
	
	public Post(JSONObject obj){
		this.user = new UserInfo(obj,"uid","username","avatar");
		this.id = obj.optLong("id");
		this.subject = obj.optString("subject");
		this.message = obj.optString("message");
		this.hot = obj.optInt("hot");
		this.dateline = obj.optString("dateline");
		// The flag depends only on whether "image_1" is present: a present but empty value still
		// sets it true, unlike Feed, which tests for an empty string. When the key is absent,
		// image stays null.
		if(obj.has("image_1")){
			this.imageFlag = true ;
			this.image = obj.optString("image_1");
		}else{
			this.imageFlag = false ;
			this.image = null ;
		}
		
	}
	
	/**
	 * Keeps array order, and an empty array gives an empty list. A non-object element aborts the
	 * whole parse with API_ERROR.
	 */
	public static List parseList(JSONArray array)  throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try {
			for (int i = 0 ; i < l ; i++){
				list.add(new Post(array.getJSONObject(i)));
			}
			
		} catch (JSONException e) {
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		return list ;
	}
	
	public final long getId(){
		return this.id;
	}
	
	public final String getSubject(){
		
		return this.subject ;
	}
	
	public final String getImage(){
		return this.image ;
	}
	
	public final int getHot (){
		return this.hot;
	}
	
	public final String getMessage(){
		return this.message ;
	}
	
	public final String getDateline(){
		return this.dateline;
	}
	
	public final UserInfo getUser(){
		return this.user;
	}
	
	public final boolean hasImage(){
		return imageFlag ;
	}

}
