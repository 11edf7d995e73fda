package com.zallenia.arithai;

/**
 * One entry of the special thanks list: a name, or a category header ending in a no-break space.
 */
public class TestersList {
	
	private String text;
	
	public TestersList(String _text) {
		// No check is made; null or empty text is stored as given.
		text = _text;
	}
	
	public String getText() {
		return text;
	}
}
