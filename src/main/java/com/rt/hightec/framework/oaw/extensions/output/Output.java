/*
 * Writes the given text to standard output, followed by a line separator.
 */
package com.rt.hightec.framework.oaw.extensions.output;

public class Output {

	public static void print(String text) {
		System.out.println(text);
	}
}
