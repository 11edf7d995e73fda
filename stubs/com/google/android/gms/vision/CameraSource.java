/*
 * Stand-in for Play Services Vision's CameraSource. There is no camera device here: the
 * builder keeps its settings, and start and stop do nothing.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
	
	public static final int CAMERA_FACING_BACK = 0;
	
	private CameraSource() {
	}
	
	public CameraSource start(SurfaceHolder _holder) throws IOException {
		return this;
	}
	
	public void stop() {
	}
	
	public static class Builder {
		
		public Builder(Context _context, Detector<?> _detector) {
		}
		
		/**
		 * These settings are ignored here, unlike the library's builder, which applies them to the
		 * camera.
		 */
		public Builder setFacing(int _facing) {
			return this;
		}
		
		public Builder setRequestedPreviewSize(int _width, int _height) {
			return this;
		}
		
		public Builder setRequestedFps(float _fps) {
			return this;
		}
		
		public Builder setAutoFocusEnabled(boolean _autoFocus) {
			return this;
		}
		
		public CameraSource build() {
			return new CameraSource();
		}
	}
}
