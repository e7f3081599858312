/*
 * Reads a status entry together with its inline comment thread, turning the nested "list" array
 * into DoingComment objects held in a CommentList. Parsing of that list can fail with
 * ApiException, which this constructor passes on.
 */
package com.ixvono.model;

import org.json.JSONObject;

public final class Doing extends ApiResult {
	
	private long id ;
	private String message ;
	private String dateline ;
	private UserInfo user ;
	private CommentList comments ;
	
	/**
	 * The comments list is never null; without a "list" array it stays empty and has no more marker.
	 */
	public Doing(JSONObject obj) throws ApiException{
		this.id = obj.optLong("doid");
		this.message = obj.optString("message");
		this.dateline = obj.optString("dateline");
		this.user = new UserInfo(obj,"uid","username","avatar");
		comments = new CommentList();
		if(obj.optJSONArray("list") != null){
			// Any positive "more" value marks further comments, e.g. 3 gives true; a missing key
			// reads as 0 and gives false.
			this.comments.setMore((obj.optInt("more") > 0? true:false));
			this.comments.addAll(DoingComment.parseList(obj.optJSONArray("list")));	
		}else{
			this.comments.setMore(false);
		}
		
		
	}
	
	
	public final long getId(){
		return this.id;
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
	
	public final CommentList getComments(){
		return this.comments ;
	}

}
