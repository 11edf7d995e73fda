/*
 * Stand-in for the support library's ActivityCompat, which no registry here serves:
 * it hands the request on to the framework's Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
	
	public static void requestPermissions(Activity _activity, String[] _permissions, int _requestCode) {
		_activity.requestPermissions(_permissions, _requestCode);
	}
}
