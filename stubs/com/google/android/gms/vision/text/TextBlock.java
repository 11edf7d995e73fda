/*
 * Stand-in for Play Services Vision's TextBlock: one block of recognised text, built from
 * that text.
 */
package com.google.android.gms.vision.text;

public class TextBlock {
	
	private final String value;
	
	public TextBlock(String _value) {
		value = _value;
	}
	
	public String getValue() {
		return value;
	}
}
