/*
 * Lets framework failures be raised as a SystemException subtype carrying a message, a detail text
 * and an optional cause. Each constructor passes its arguments unchanged to the matching
 * superclass constructor.
 */
package com.rt.hightec.framework.oaw.exception;

import com.rt.hightec.framework.common.core.Exception.SystemException;

public class OawFrameworkException extends SystemException {

	private static final long serialVersionUID = -7134413518660692671L;

	public OawFrameworkException(String message, String detail, Exception cause) {
		super(message, detail, cause);
	}

	public OawFrameworkException(String message, String detail) {
		super(message, detail);
	}

	public OawFrameworkException(String message, Throwable cause) {
		super(message, cause);
	}

}
