package util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtil {
	/**
	 * Shows message as a short toast; call it on a thread with a Looper, such as the UI thread.
	 */
	public static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
