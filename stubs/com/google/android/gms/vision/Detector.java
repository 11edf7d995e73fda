/*
 * Stand-in for Play Services Vision's Detector, which needs Google Play Services on a device.
 * It keeps the processor that recognised items are handed to; Detections can be built from
 * items, as a camera frame would have produced them.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public class Detector<T> {
	
	/**
	 * This field is only stored: no camera frames ever reach it here.
	 */
	private Processor<T> processor;
	
	public void setProcessor(Processor<T> _processor) {
		processor = _processor;
	}
	
	public interface Processor<T> {
		
		void release();
		
		void receiveDetections(Detections<T> _detections);
	}
	
	public static class Detections<T> {
		
		private final SparseArray<T> items;
		
		public Detections(SparseArray<T> _items) {
			items = _items;
		}
		
		public SparseArray<T> getDetectedItems() {
			return items;
		}
	}
}
