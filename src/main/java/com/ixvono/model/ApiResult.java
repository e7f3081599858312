/*
 * Base type for every parsed response model, and home of the shared check that turns a server's
 * failure reply into an ApiException. A lookup table, filled once when the class loads, maps the
 * server's error strings to ErrorCode values; several strings share one code.
 */
package com.ixvono.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiResult implements Serializable {
	
	
	static Map ERROR_MAP ;
	static{
		ERROR_MAP = new HashMap();
		ERROR_MAP.put("token_error", ErrorCode.TOKEN_ERROR);
		ERROR_MAP.put("common_error", ErrorCode.NULL_ERROR);
		ERROR_MAP.put("null_error", ErrorCode.NULL_ERROR);
		ERROR_MAP.put("mail_error", ErrorCode.MAIL_ERROR);
		ERROR_MAP.put("email_error", ErrorCode.MAIL_ERROR);
		ERROR_MAP.put("username_error", ErrorCode.USERNAME_ERROR);
		ERROR_MAP.put("username_exist", ErrorCode.USERNAME_EXIST_ERROR);
		ERROR_MAP.put("email_exist", ErrorCode.EMAIL_EXIST_ERROR);
		ERROR_MAP.put("login_error", ErrorCode.LOGIN_ERROR);
		ERROR_MAP.put("self_error", ErrorCode.SELF_ERROR);
		ERROR_MAP.put("mine_error", ErrorCode.MINE_ERROR);
		ERROR_MAP.put("qq_error", ErrorCode.QQ_ERROR);
		ERROR_MAP.put("msn_error", ErrorCode.MSN_ERROR);
		ERROR_MAP.put("access denied for current user", ErrorCode.PERMISSION_ERROR);
		ERROR_MAP.put("fobidden_error", ErrorCode.PERMISSION_ERROR);
		ERROR_MAP.put("hasDone_error", ErrorCode.ACTION_REPEAT_ERROR);	
	}

	/**
	 * An auth_status of -1 is checked first and always yields TOKEN_ERROR, whatever else the reply
	 * holds. Otherwise the reply fails only when statusName is present and reads as 0, and an
	 * error string not in the table falls back to ERROR. If statusName is absent, nothing is
	 * thrown.
	 */
	public static void checkError(JSONObject obj,String statusName) throws ApiException {
		if(obj.optInt("auth_status") == -1){
			throw new ApiException(obj.optString("message"),ErrorCode.TOKEN_ERROR);
		}else {
			if (obj.has(statusName)){
				// optInt also gives 0 for a value that isn't a number, so a non-numeric status
				// counts as a failure here.
				if (obj.optInt(statusName) == 0){
					String msg = obj.optString("error");
					ErrorCode code = ErrorCode.ERROR;
					if(ERROR_MAP.containsKey(msg)){
						code = (ErrorCode) ERROR_MAP.get(msg);
					}
					throw new ApiException(msg,code);
				}
			}
		}
	}

}
