/*
 * Stand-in for the AIDE IDE's log-cat hook, which exists only inside that IDE's builds.
 * It does nothing here.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	
	public static void onContext(Context _context, String _ide) {
	}
}
