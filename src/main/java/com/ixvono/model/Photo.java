/*
 * Reads one photo entry from JSON: its id from "picid", thumbnail and file paths, title, album id
 * and owner. Missing values fall back to 0 or an empty string.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Photo extends ApiResult {
	
	
	private long id ;
	private String thumbPic ;
	private String filePath ;
	private String title ;
	private long albumId ;
	private UserInfo user ;
	
	public Photo(JSONObject obj){
		this.id = obj.optLong("picid");
		this.thumbPic = obj.optString("thumbpic");
		this.filePath = obj.optString("filepath");
		this.title = obj.optString("title");
		this.albumId = obj.optLong("albumid");
		// No avatar key is passed, so this user's avatar always stays null.
		this.user = new UserInfo(obj,"uid","username",null);
	}
	
	/**
	 * Builds photos in array order; an empty array gives an empty list. If one element isn't a
	 * JSON object, the whole call fails with API_ERROR and the array's text.
	 */
	public static List parseList(JSONArray array) throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try{
			for (int i = 0 ; i < l ; i++){
				list.add(new Photo(array.getJSONObject(i)));
			}
		}catch(JSONException e){
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		return list ;
	}
	
	public final long getId(){
		return this.id;
	}
	
	public final String getThumbPic(){
		return this.thumbPic ;
	}
	
	public final String getFilePath(){
		return this.filePath ;
	}
	
	public final String getTitle(){
		return this.title ;
	}
	
	public final long getAlbumId(){
		return this.albumId ;
	}
	
	public final UserInfo getUser(){
		return this.user ;
	}
}
