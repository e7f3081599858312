/*
 * Lazily creates one shared table from face name to drawable resource id, built from two array
 * resources paired by index. The first caller's Context loads it, and later calls reuse that
 * instance whatever Context they pass.
 */
package com.ixvono.model;

import android.content.Context;

import com.ixvono.R;

import java.util.HashMap;
import java.util.Map;

public final class FaceManager extends ApiResult {
	
	private static FaceManager instance ;
	private Map resIdMap ;
	String[] names ;
	
	
	private FaceManager(Context context){
		resIdMap = new HashMap();
		names=context.getResources().getStringArray(R.array.face_array);
		int[] res = context.getResources().getIntArray(R.array.face_res_array);
		// Iterates over names, so the resource id array must hold at least as many entries; pairs
		// are matched by position.
		for (int i = 0 ; i < names.length ; i ++){
			resIdMap.put(names[i], res[i]);
		}
	}
	
	public synchronized static  FaceManager getInstance(Context context){
		if (instance == null){
			instance = new FaceManager(context);
		}
		return instance ;
		
	}
	
	/**
	 * Only names returned by getNames() are valid; any other name looks up null, which fails when
	 * unboxed to int.
	 */
	public final int getResId(String name ){
		return (Integer) resIdMap.get(name);
	}
	
	
	public final String[] getNames(){
		return this.names ;
	}
	
	

}
