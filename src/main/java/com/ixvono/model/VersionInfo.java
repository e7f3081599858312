/*
 * Holds update-check data: the current version, a download address and release notes. The flag
 * records whether the data came from a server reply.
 */
package com.ixvono.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionInfo extends ApiResult {
	
	private String currentVersion ;
	private String updateUrl ;
	private String currentDetail ;
	private boolean parsed ;
	
	/**
	 * Builds an empty placeholder whose isParsed() is false and whose strings are all null.
	 */
	public VersionInfo(){
		parsed = false ;
	}
	public VersionInfo(JSONObject obj) throws ApiException {
		try{
			this.currentVersion = obj.optString("current_version");
			// Only "update_url" is required: getString throws when it is missing, which becomes an
			// API_ERROR. The other two keys fall back to empty strings.
			this.updateUrl = obj.getString("update_url") ;
			this.currentDetail = obj.optString("current_detail");
			parsed = true ;
		}catch(JSONException e){
			throw new ApiException(obj.toString(),e,ErrorCode.API_ERROR);
		}
	
	}
	
	public final String getCurrentVersion(){
		return this.currentVersion ;
	}
	
	public final String getUpdateUrl(){
		return this.updateUrl ;
	}
	
	public final String getCurrentDetail(){
		return this.currentDetail ;
	}
	
	public final boolean isParsed(){
		return this.parsed ;
	}

}
