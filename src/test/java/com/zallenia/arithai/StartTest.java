package com.zallenia.arithai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mainActivityStartsAndShowsTheChat() {
		MainActivity activity = ChatScreen.launch().get();
		ListView chat = (ListView) activity.findViewById(R.id.chat);
		assertNotNull(chat.getAdapter());
		assertEquals("01", ChatScreen.pref("scheme"));
		ChatScreen.ask(activity, "2 mais 3");
		assertEquals("A resposta é 5.", ChatScreen.lastRow(activity));
	}
}
