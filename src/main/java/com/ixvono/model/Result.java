/*
 * Carries an outcome. On success the object goes into data. On failure a String becomes the error
 * message, an Exception goes into exception, and null leaves both empty.
 */
package com.ixvono.model;

public final class Result {

	private boolean success;
	private Object data;
	private String errorMessage;
	private ApiException exception;

	public Result(boolean success, Object obj) {
		this.success = success;
		if (success == true) {
			data = obj;
		} else {
			if (obj == null) {
				errorMessage = "";
				exception = null;
			} else {
				if (obj instanceof String) {
					errorMessage = obj.toString();
				} else if (obj instanceof Exception) {
					exception = (ApiException) obj;
				}
			}
		}
	}

	public final boolean isSuccess() {
		return success;
	}

	public final ApiException getException() {
		return exception;
	}

	public final Object getData() {
		return data;
	}
}
