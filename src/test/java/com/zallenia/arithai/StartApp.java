package com.zallenia.arithai;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: MainActivity under Robolectric, each argument typed into the question box
 * and sent, then the chat rows printed as the screen shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * Questions go through a system property because JUnitCore creates the test instance itself
	 * and run() takes no arguments. They are joined with newlines here and split apart again in
	 * run().
	 */
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.setProperty("arithai.questions", String.join("\n", args));
		Result result = JUnitCore.runClasses(StartApp.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		MainActivity activity = ChatScreen.launch().get();
		for (String question : System.getProperty("arithai.questions", "").split("\n")) {
			// With no arguments the property is "", and splitting that gives one empty string, so
			// empty entries are skipped.
			if (!question.isEmpty()) {
				ChatScreen.ask(activity, question);
			}
		}
		for (String row : ChatScreen.rows(activity)) {
			System.out.println(row);
		}
	}
}
