/*
 * Carries an error category alongside a normal checked exception, so callers can branch on the
 * kind of failure and not on message text. The category defaults to ERROR unless a constructor is
 * given one, and getFullTrace turns the exception and its causes into one printable string.
 */
package com.ixvono.model;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ApiException extends Exception {
	
	private ErrorCode errorType  = ErrorCode.ERROR;
	
	public ApiException (String msg, ErrorCode code){
		super(msg);
		this.errorType = code ;
	}

	public ApiException(String msg) {
		super(msg);
	}
	
	public ApiException(Exception e){
		super(e);
	}
	
	/**
	 * The stored message is the code's name, a newline, then at most 200 characters of the given
	 * message, e.g. a 350-character response body keeps only its first 200 characters.
	 */
	public ApiException(String message,Exception e,ErrorCode code){
		super(new StringBuilder(code.toString()).append("\n").append(message.length()>200?message.substring(0, 200):message).toString(),e);
		this.errorType = code ;
	}

	public final ErrorCode getErrorType() {
		return errorType;
	}
	
	/**
	 * Writes this exception's stack trace, then the trace of each cause in turn down the chain,
	 * into one in-memory buffer and returns it as a string.
	 */
	public final String getFullTrace(){
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		this.printStackTrace(pw);
		Throwable t = this.getCause();
		while(t!=null){
			t.printStackTrace(pw);
			t=t.getCause();
		}
		pw.close();
		return sw.toString();
	}
}
