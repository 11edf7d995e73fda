/*
 * Stand-in for Play Services Vision's TextRecognizer, which needs Google Play Services on a
 * device. It is always operational; the blocks reach its processor through Detections.
 */
package com.google.android.gms.vision.text;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class TextRecognizer extends Detector<TextBlock> {
	
	private TextRecognizer() {
	}
	
	public boolean isOperational() {
		// This is fixed at true; the library's recognizer can report false.
		return true;
	}
	
	public static class Builder {
		
		public Builder(Context _context) {
		}
		
		public TextRecognizer build() {
			return new TextRecognizer();
		}
	}
}
