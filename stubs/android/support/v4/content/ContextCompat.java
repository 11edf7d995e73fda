/*
 * Stand-in for the support library's ContextCompat, which no registry here serves:
 * it hands the check on to the framework's Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
	
	public static int checkSelfPermission(Context _context, String _permission) {
		return _context.checkSelfPermission(_permission);
	}
}
