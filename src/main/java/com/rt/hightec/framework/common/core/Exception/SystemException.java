/*
 * Checked exception that carries a detail text next to the message and cause; the two-argument
 * form delegates with a null cause.
 */
package com.rt.hightec.framework.common.core.Exception;

/**
 * Checked system failure with a short message, a detail text and optionally the causing exception.
 */
public class SystemException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String detail;

	public SystemException(String message, String detail, Exception cause) {
		super(message, cause);
		this.detail = detail;
	}

	public SystemException(String message, String detail) {
		this(message, detail, null);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
		// The Throwable-cause form takes no detail, so getDetail returns null for exceptions built
		// this way.
		this.detail = null;
	}

	/**
	 * The detail text, or null where none was given.
	 */
	public String getDetail() {
		return detail;
	}
}
