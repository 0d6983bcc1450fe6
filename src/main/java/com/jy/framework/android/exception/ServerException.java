/*
 * Exception for server-side failures; the message constructors prefix the detail text with a fixed
 * server-error label before passing it to BaseException.
 */
package com.jy.framework.android.exception;

public class ServerException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ServerException() {
		super();
	}

	public ServerException(String detailMessage) {
		super("服务器错误：" + detailMessage);
	}

	public ServerException(Throwable throwable) {
		super(throwable);
	}

	public ServerException(String detailMessage, Throwable throwable) {
		super("服务器错误：" + detailMessage, throwable);
	}

}
