/*
 * Static string helpers: a literal, non-regex replacement of every occurrence of a substring, and
 * the platform's file path separator.
 */
package com.rt.hightec.framework.oaw.extensions.String;

import java.io.File;

public class StringExtension {

	public static String replace(String string, String search, String replace) {
		return string.replace(search, replace);
	}

	public static String getFileSeperator() {
		return File.separator;
	}
}
