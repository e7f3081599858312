/*
 * Categories an ApiException can carry, from transport and server failures to specific
 * server-reported reasons.
 */
package com.ixvono.model;

public enum ErrorCode {
	ERROR,
	TOKEN_ERROR,
	NETWORK_ERROR,
	SERVER_ERROR,
	API_ERROR,
	MAIL_ERROR,
	USERNAME_ERROR,
	USERNAME_EXIST_ERROR,
	EMAIL_EXIST_ERROR,
	LOGIN_ERROR,
	SELF_ERROR,
	MINE_ERROR,
	QQ_ERROR,
	MSN_ERROR,
	NULL_ERROR,
	LOCATE_ERROR,
	PERMISSION_ERROR,
	ACTION_REPEAT_ERROR
	
	

}
