/*
 * Kinds of item a feed entry can point to, each tied to the key text the server sends.
 */
package com.ixvono.model;

public enum IdType {

	ALL("all"),
	ALBUM("albumid"),
	BLOG("blogid"),
	PIC("picid"),
	DOING("doid"),
	
	OTHER("other");

	private final String value;

	IdType(String type) {
		this.value = type;
	}
	
	/**
	 * Matches against the key text, not the constant name, e.g. "blogid" gives BLOG; unmatched
	 * text throws, which Feed turns into OTHER.
	 */
	public static IdType fromValue(String type){
		for(IdType d : IdType.values()){
			if (type.equals(d.toString()))
				return d;
		}
		throw new EnumConstantNotPresentException(IdType.class, type);
	}
	
	public final String toString(){
		return this.value ;
	}

}
