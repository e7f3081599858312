/*
 * Holds one comment read from a JSON object. The constructor takes cid, message and dateline, and
 * builds the author from the authorid, author and avatar keys. parseList turns a JSON array into a
 * list of these, in array order, and turns the first element that is not an object into an
 * ApiException.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 * 
 */
public class Comment extends ApiResult {

	/** 评论编号 */
	private long cid;
	/** 评论内容 */
	private String message;
	/** 评论时间 */
	private String dateline;
	/** 发表者 */
	private UserInfo author;

	public Comment() {
	}

	public Comment(JSONObject json) {
		// The opt readers never throw, so a missing key gives 0 or an empty string.
		this.cid = json.optLong("cid");
		this.message = json.optString("message");
		this.dateline = json.optString("dateline");
		this.author = new UserInfo(json, "authorid", "author", "avatar");
	}

	public static List parseList(JSONArray jsonArray) throws ApiException {
		// The list is presized to the array length, since every element becomes one entry.
		List objects = new ArrayList(jsonArray.length());
		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			try {
				objects.add(new Comment(jsonArray.getJSONObject(i)));
			} catch (JSONException ex) {
				// The exception carries the whole array text and ErrorCode.API_ERROR, and the
				// comments already parsed are dropped.
				throw new ApiException(jsonArray.toString(), ex,
						ErrorCode.API_ERROR);
			}
		}
		return objects;
	}

	public final long getCid() {
		return cid;
	}

	public final void setCid(long cid) {
		this.cid = cid;
	}

	public final void setAuthor(UserInfo author) {
		this.author = author;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	public final void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public final String getDateline() {
		return dateline;
	}

	public final UserInfo getAuthor() {
		return author;
	}
}
