/*
 * Reads the short form of a blog entry used in listings, with absent fields falling back to 0 or
 * an empty string.
 */
package com.ixvono.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BlogSummary extends ApiResult {
	
	private long blogId ;
	private String subject ;
	private int hot ;
	private String dateline ;
	private int viewNum ;
	private int replyNum ;
	
	public BlogSummary(JSONObject obj){
		this.blogId = obj.optLong("blogid");
		this.subject = obj.optString("subject");
		this.hot = obj.optInt("hot");
		this.dateline = obj.optString("dateline");
		this.viewNum = obj.optInt("viewnum");
		this.replyNum = obj.optInt("replynum");
	}
	
	/**
	 * Builds one summary per array element in order; an empty array gives an empty list. If any
	 * element is not a JSON object, getJSONObject fails and the whole array's text is wrapped in
	 * an API_ERROR, so no partial list is returned.
	 */
	public static List parseList(JSONArray array)  throws ApiException{
		int l = array.length();
		List list = new ArrayList(l);
		try {
			for (int i = 0 ; i < l ; i++){
				list.add(new BlogSummary(array.getJSONObject(i)));
			}
			
		} catch (JSONException e) {
			throw new ApiException(array.toString(),e,ErrorCode.API_ERROR);
		}
		return list ;
	}
	
	public final long getBlogId(){
		return this.blogId;
	}
	
	public final String getSubject(){
		return this.subject ;
	}
	
	public final String getDateline(){
		return this.dateline ;
	}
	
	public final int getViewNum(){
		return this.viewNum ;
	}

	public final int getReplyNum(){
		return this.replyNum ;
	}
}
