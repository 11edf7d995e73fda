package com.zallenia.arithai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the main screen as a user does: starts it from the launcher, types into the question box,
 * presses send, and reads the chat rows as the screen shows them.
 */
public class ChatScreen {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void pref(String name, String value) {
		// File and key share one name, as TutorialActivity stores firstUse; commit stores the
		// value before the next launch reads it.
		context().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(name, value).commit();
	}

	public static String pref(String name) {
		// An unset value reads as an empty string, which the tests take as a cleared flag.
		return context().getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "");
	}

	/** Starts MainActivity as the launcher does, after the tutorial has been seen, and waits for the greeting. */
	public static ActivityController<MainActivity> launch() {
		// Without firstUse the main screen opens the tutorial and no greeting comes.
		pref("firstUse", "true");
		ActivityController<MainActivity> controller = launchAsIs();
		// A second of main-looper time lets the delayed greeting post its row.
		idle(1000);
		return controller;
	}

	public static ActivityController<MainActivity> launchAsIs() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context(), MainActivity.class);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle(0);
		return controller;
	}

	public static void idle(long millis) {
		// Moves the paused main looper's clock forward and runs what falls due; idle(0) runs only
		// what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the text box, types the question and presses send. */
	public static void ask(MainActivity activity, String question) {
		// The text box is opened first, as a user must before typing.
		activity.findViewById(R.id.img_keyboard_btn).performClick();
		((EditText) activity.findViewById(R.id.question_edittext)).setText(question);
		activity.findViewById(R.id.btn_send).performClick();
		idle(0);
	}

	/** The chat rows as shown: the bubble's text, or a tag for a form or a graph row. */
	public static List<String> rows(MainActivity activity) {
		ListView chat = (ListView) activity.findViewById(R.id.chat);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < chat.getAdapter().getCount(); i++) {
			// A fresh view for each row, with no old view to reuse, so nothing carries over from
			// another row.
			View row = chat.getAdapter().getView(i, null, chat);
			// Form and graph rows are checked before text, since their bubble text is not what is
			// shown.
			if (row.findViewById(R.id.linear5).getVisibility() == View.VISIBLE) {
				rows.add("[Bhaskara form]");
			} else if (row.findViewById(R.id.webview_container).getVisibility() == View.VISIBLE) {
				rows.add("[graph]");
			} else {
				// No-break spaces and outer blanks are dropped so comparisons do not depend on
				// padding.
				rows.add(((TextView) row.findViewById(R.id.blue_messge)).getText().toString().replace("\u00a0", "").trim());
			}
		}
		return rows;
	}

	/** The last rows shown, oldest first. */
	public static List<String> lastRows(MainActivity activity, int count) {
		List<String> rows = rows(activity);
		// count above the row count makes subList throw.
		return rows.subList(rows.size() - count, rows.size());
	}

	public static String lastRow(MainActivity activity) {
		return lastRows(activity, 1).get(0);
	}
}
