/*
 * Lazily creates one shared table from emoji name to drawable resource id, built from two array
 * resources paired by index. The first caller's Context is used to load it, and later calls reuse
 * that instance whatever Context they pass.
 */
package com.ixvono.model;

import android.content.Context;

import com.ixvono.R;

import java.util.HashMap;
import java.util.Map;

public final class EmojiManager extends ApiResult {
	
	private static EmojiManager instance ;
	private Map resIdMap ;
	String[] names ;
	
	
	private EmojiManager(Context context){
		resIdMap = new HashMap();
		names=context.getResources().getStringArray(R.array.emoji_array);
		int[] res = context.getResources().getIntArray(R.array.emoji_res_array);
		// The loop length comes from names, so the resource id array must be at least as long; the
		// two are matched position by position.
		for (int i = 0 ; i < names.length ; i ++){
			resIdMap.put(names[i], res[i]);
		}
	}
	
	public synchronized static  EmojiManager getInstance(Context context){
		if (instance == null){
			instance = new EmojiManager(context);
		}
		return instance ;
		
	}
	
	/**
	 * The name must be one of getNames(); a name absent from the map gives null, which cannot be
	 * unboxed to int.
	 */
	public final int getResId(String name ){
		return (Integer) resIdMap.get(name);
	}
	
	
	public final String[] getNames(){
		return this.names ;
	}

}
