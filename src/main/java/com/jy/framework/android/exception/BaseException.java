/*
 * A checked exception base whose four constructors pass the message and cause straight to
 * Exception. serialVersionUID is fixed at 1.
 */
package com.jy.framework.android.exception;

public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public BaseException() {
		super();
	}

	public BaseException(String detailMessage) {
		super(detailMessage);
	}

	public BaseException(Throwable throwable) {
		super(throwable);
	}

	public BaseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
