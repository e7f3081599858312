/*
 * Reads one feed entry from JSON, with its poster, time values, the id and type of the item it
 * points to, and optional title, message and first image. Each optional part gets a has-flag
 * worked out once at construction, so views can decide what to show without checking strings
 * again. parseList applies the same reading across a whole array.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 简略的新鲜事 */

public class Feed extends ApiResult {
	
	public static final String TAG = Feed.class.getName();

	private UserInfo user;
	private long feedId ,
			time;
	private String dateline;

	private long id;
	private String title;
	private IdType idType;

	private String message;
	private String image;
	private String toUser;

	private boolean idFlag,
			titleFlag, messageFlag, imageFlag;

	public Feed(JSONObject obj) {
		try{
			// An idtype value that matches no IdType makes fromValue throw, and the entry is then
			// kept as OTHER and not rejected.
			this.idType = IdType.fromValue(obj.optString("idtype"));
		}catch(EnumConstantNotPresentException e){
			this.idType = IdType.OTHER ;
		}		
		this.feedId = obj.optLong("feedid");
		this.user = new UserInfo(obj, "uid", "username", "avatar");
		this.dateline = obj.optString("dateline");
		this.time = obj.optLong("time");
		this.id = obj.optLong("id");
		// An id of 0, which is also what a missing "id" key reads as, counts as having no id.
		this.idFlag = (id == 0l ? false : true);

		this.title = obj.optString("title");
		// An empty or missing title gives false, since optString returns an empty string for an
		// absent key; message and image are tested the same way.
		this.titleFlag = (title.length() == 0 ? false : true);

		this.message = obj.optString("message");
		this.messageFlag =(message.length() == 0 ? false : true);
		
		this.image = obj.optString("image_1");
		this.imageFlag = (image.length() == 0 ? false : true);
		
		// When "touser" is absent, the poster's own username is used, so this is never left empty
		// by a missing key alone.
		this.toUser = obj.optString("touser",this.user.getUsername());
	}

	/**
	 * Builds entries in array order, and an empty array gives an empty list. Any element that is
	 * not a JSON object fails the whole call with API_ERROR.
	 */
	public static List parseList(JSONArray array) throws ApiException {
		int l = array.length();
		List list = new ArrayList(l);
		try {
			for (int i = 0; i < l; i++) {
				list.add(new Feed(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			throw new ApiException(array.toString(), e, ErrorCode.API_ERROR);
		}
		return list;
	}

	public final long getId() {
		return this.id;
	}

	public final String getTitle() {
		return this.title;
	}

	public final IdType getIdType() {
		return this.idType;
	}

	public final String getMessage() {
		return this.message;
	}

	public final String getDateline() {
		return this.dateline;
	}

	public final String getImage() {
		return this.image;
	}

	public final boolean hasId() {
		return this.idFlag;
	}

	public final boolean hasTitle() {
		return this.titleFlag;
	}

	public final boolean hasMessage() {
		return this.messageFlag;
	}

	public final boolean hasImage() {
		return this.imageFlag;
	}

	public final UserInfo getUser() {
		return this.user;
	}

	public final long getTime() {
		return this.time;
	}
}
