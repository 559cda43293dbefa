// Stand-in for an IDE's log reader (not available here): it does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {
	public static void onContext(Context context, String ide) {
	}
}
