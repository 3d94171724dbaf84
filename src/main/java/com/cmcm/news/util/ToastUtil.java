package com.cmcm.news.util;

import android.content.Context;
import android.widget.Toast;

import com.cmcm.news.MainEntry;

/**
 * Shows messages through one reused Toast, so a new message replaces the shown text instead of
 * creating another Toast.
 */
public class ToastUtil {

	private static Toast toast;

	public static void show(String text, int duration) {
		Context context = MainEntry.getAppContext();

		// Nothing is shown when the application context is null.
		if (context != null) {
			if (toast != null) { 
				toast.setText(text);
				toast.setDuration(duration);
				toast.show();
			} else {
                toast = Toast.makeText(context, text, duration);
                toast.show();
			}
		}
	}
}
