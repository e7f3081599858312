/*
 * Feed tab choices whose toString gives the lowercase key, e.g. HOT gives "hot".
 */
package com.ixvono.model;

public enum FeedTab {
	
	ALL("all"),
	HOT("hot"),
	FOLLOW("follow"),
	ZONE("zone");
	
	private String value ;
	FeedTab(String p){
		this.value = p ;
	}
	
	public final String toString(){
		return this.value ;
	}
}
