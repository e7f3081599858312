/*
 * Reads one notification from JSON, with its type mapped from server text, the target id, note
 * text, an unread flag and the acting user. An unknown type is kept as OTHER, so a new kind from
 * the server does not make parsing fail. parseList reads a whole array the same way.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends ApiResult {
	
	public static final String TAG = Notification.class.getName();
	
	private long id;
	private String dateline;
	private NotificationType type;
	private long toId;
	private String note;
	private boolean unread;
	private UserInfo author;
	
	public Notification(JSONObject obj){
		this.id = obj.optLong("id");
		this.dateline = obj.optString("dateline");
		try{
			this.type = NotificationType.fromValue(obj.optString("type"));
		}catch(EnumConstantNotPresentException e){
			this.type = NotificationType.OTHER ;
		}
		this.toId = obj.optLong("toid");
		this.note = obj.optString("note");
		// Only a "new" value of exactly 1 counts as unread; 0, 2 or a missing key all give false.
		this.unread = (obj.optInt("new") ==1 ? true: false);
		// The acting user's id and name come from "authorid" and "author", not the uid and
		// username keys the other models use.
		this.author = new UserInfo(obj,"authorid","author","avatar");

	}
	
	/**
	 * Keeps array order; an empty array gives an empty list. A non-object element stops the whole
	 * parse with API_ERROR.
	 */
	public static List parseList(JSONArray array) throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try{
			for (int i = 0 ; i < l ; i++){
				list.add(new Notification(array.getJSONObject(i)));
			}
		}catch(JSONException e){
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		return list ;
	}
	
	public final String getDateline(){
		return this.dateline;
	}
	
	public final NotificationType getType(){
		return this.type ;
	}
	
	public final UserInfo getAuthor(){
		return this.author;
	}
	
	public final boolean isUnread(){
		return this.unread;
	}
	
	public final String getNote(){
		return this.note;
	}

	public final long getToId() {
		return this.toId;
	}

}
