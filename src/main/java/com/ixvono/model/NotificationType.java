package com.ixvono.model;

/**
 * Kinds of notification, each tied to the type text the server sends; OTHER covers anything
 * unmatched.
 */
public enum NotificationType {
	
	PIC_OPINION("clickpic"),
	PIC_REPLY("piccomment"),
	BLOG_OPINION("clickblog"),
	BLOG_REPLY("blogcomment"),
	POST_OPINION("clickthread"),
	POST_REPLY("post"),
	DOING_REPLY("doing"),
	POLL_INVITE("pollinvite"),
	
	OTHER("other");
	
	private final String value;
	
	NotificationType(String t){
		this.value = t;
	}
	
	/**
	 * Compares against the server text, e.g. "blogcomment" gives BLOG_REPLY; with no match it
	 * throws, and Notification catches that and uses OTHER.
	 */
	public static NotificationType fromValue(String type){
		for(NotificationType d : NotificationType.values()){
			if (type.equals(d.toString()))
				return d;
		}
		throw new EnumConstantNotPresentException(NotificationType.class, type);
	}
	
	public final String toString(){
		return this.value;
	}
	
}
