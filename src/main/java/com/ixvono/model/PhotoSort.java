/*
 * Photo listing sort; toString yields the request value, empty for NEW.
 */
package com.ixvono.model;

public enum PhotoSort {
	NEW(""), HOT("hot");
	
	private String value;
	
	private PhotoSort(String value) {
		this.value = value;
	}
	
	public String toString() {
		return value;
	}
	
}
