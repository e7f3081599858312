/*
 * Reads a full blog entry from one JSON object, with missing keys falling back to org.json's
 * defaults (0 or empty string). The author is built from uid, username and avatar keys that sit on
 * the same object, not in a nested one.
 */
package com.ixvono.model;

import org.json.JSONObject;

public final class Blog extends ApiResult {
	
	private UserInfo author ;
	private long blogId ;
	private String subject ;
	private String message ;
	private int viewNum ;
	private int replyNum ;
	private int hot ;
	private String pic ;
	
	
	public Blog(JSONObject obj){
		this.blogId = obj.optLong("blogid");
		this.subject = obj.optString("subject");
		this.message = obj.optString("message");
		this.viewNum = obj.optInt("viewnum");
		this.replyNum = obj.optInt("replynum");
		this.hot = obj.optInt("hot");
		this.pic = obj.optString("pic");
		this.author = new UserInfo(obj,"uid","username","avatar");
	}
	
	public final int getReplyNum(){
		return this.replyNum ;
	}
	
	public final String getSubject(){
		return this.subject ;
	}
	
	public final String getMessage(){
		return this.message;
	}
	
	public final UserInfo getAuthor(){
		return this.author ;
	}

}
