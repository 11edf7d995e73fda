package com.zallenia.arithai;

import java.util.Random;

public class SketchwareUtil {
	
	// Both bounds are inclusive: getRandom(1, 3) gives 1, 2 or 3
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		// nextInt excludes its bound, so the added one makes _max reachable.
		return random.nextInt(_max - _min + 1) + _min;
	}
}
