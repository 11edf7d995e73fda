/*
 * Exercises MainActivity as a user meets it: start-up with the stored colour scheme, the first-use
 * tutorial and greeting, typing and sending, and the speaker icon. It also covers how rows are
 * drawn and scrolled, history across restarts, back handling and a question passed in from the
 * camera. Settings are seeded through ChatScreen.pref before a launch. Each shared-preferences
 * file is named after its single key.
 */
package com.zallenia.arithai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void startAppliesTheStoredSchemeAndShowsTheChat() {
		MainActivity grey = ChatScreen.launch().get();
		// A first start shows only the greeting and stores the default scheme "01"; scheme "05"
		// then recolours both the background and the action bar.
		assertEquals(1, ((ListView) grey.findViewById(R.id.chat)).getAdapter().getCount());
		assertEquals("01", ChatScreen.pref("scheme"));
		assertEquals(0xfff1f1f1, ((ColorDrawable) grey.findViewById(R.id.bg).getBackground()).getColor());
		ChatScreen.pref("scheme", "05");
		MainActivity dark = ChatScreen.launch().get();
		assertEquals(0xff222222, ((ColorDrawable) dark.findViewById(R.id.bg).getBackground()).getColor());
		assertEquals(0xff444444, ((ColorDrawable) dark.findViewById(R.id.action_bar).getBackground()).getColor());
	}

	@Test
	public void firstUseOpensTheTutorialWhichLetsTheGreetingCome() {
		// Without firstUse, the launch opens the tutorial, and no greeting appears even after a
		// second of idling.
		MainActivity activity = ChatScreen.launchAsIs().get();
		Intent tutorial = shadowOf(activity).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		ChatScreen.idle(1000);
		assertEquals(0, ChatScreen.rows(activity).size());

		TutorialActivity screen = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
		screen.findViewById(R.id.btn_start).performClick();
		// The tutorial's button records firstUse, reopens the main screen and finishes itself.
		assertEquals("true", ChatScreen.pref("firstUse"));
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// Vibration is switched on so the greeting can be checked for a 500 ms buzz, and its row
		// for being the text spoken.
		ChatScreen.pref("vibrationState", "true");
		MainActivity again = ChatScreen.launchAsIs().get();
		assertNull(shadowOf(again).getNextStartedActivity());
		ChatScreen.idle(1000);
		List<String> rows = ChatScreen.rows(again);
		assertEquals(1, rows.size());
		assertEquals(rows.get(0), shadowOf(again.text_to_speech).getLastSpokenText());
		assertEquals(500, shadowOf((Vibrator) again.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void greetingIsSilentWithSoundOff() {
		// With sound stored as off, the greeting still appears but nothing is spoken.
		ChatScreen.pref("soundBoolean", "false");
		MainActivity activity = ChatScreen.launch().get();
		assertEquals(1, ChatScreen.rows(activity).size());
		assertNull(shadowOf(activity.text_to_speech).getLastSpokenText());
	}

	@Test
	public void typedQuestionIsShownAnsweredAndSpoken() {
		MainActivity activity = ChatScreen.launch().get();
		View keyboardBox = activity.findViewById(R.id.keyboard_box);
		View buttonsBox = activity.findViewById(R.id.buttons_box);
		EditText box = (EditText) activity.findViewById(R.id.question_edittext);
		activity.findViewById(R.id.img_keyboard_btn).performClick();
		assertEquals(View.VISIBLE, keyboardBox.getVisibility());
		assertEquals(View.GONE, buttonsBox.getVisibility());

		box.setText("6 vezes 7");
		// Enter in the text box sends like the send button; the microphone's fade animation is
		// already set before the looper runs the reply.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(activity.findViewById(R.id.mic_button).getAnimation() instanceof android.view.animation.AlphaAnimation);
		ChatScreen.idle(0);
		// The question is echoed with a question mark and answered, the answer is spoken, and the
		// box is emptied.
		assertEquals(Arrays.asList("6 vezes 7?", "A resposta é 42."), ChatScreen.lastRows(activity, 2));
		assertEquals("A resposta é 42.", shadowOf(activity.text_to_speech).getLastSpokenText());
		assertEquals("", box.getText().toString());

		box.setText("rascunho");
		// Closing the keyboard also discards an unsent draft.
		activity.findViewById(R.id.btn_close_keyboard).performClick();
		assertEquals(View.GONE, keyboardBox.getVisibility());
		assertEquals(View.VISIBLE, buttonsBox.getVisibility());
		assertEquals("", box.getText().toString());
	}

	@Test
	public void speakerIconTogglesSound() {
		MainActivity activity = ChatScreen.launch().get();
		ImageView speaker = (ImageView) activity.findViewById(R.id.imageview3);
		assertEquals(R.drawable.speakeron_ic, shadowOf(speaker.getDrawable()).getCreatedFromResId());
		speaker.performClick();
		assertEquals("false", ChatScreen.pref("soundBoolean"));
		assertEquals(R.drawable.soundoff_ic, shadowOf(speaker.getDrawable()).getCreatedFromResId());
		// Clearing the last spoken text first lets the null check below prove the answer was
		// silent.
		shadowOf(activity.text_to_speech).clearLastSpokenText();
		ChatScreen.ask(activity, "2 mais 2");
		assertNull(shadowOf(activity.text_to_speech).getLastSpokenText());
		speaker.performClick();
		assertEquals("true", ChatScreen.pref("soundBoolean"));
		assertEquals(R.drawable.speakeron_ic, shadowOf(speaker.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void chatRowsRenderByMarkerAndScrollDownJumpsToTheLast() {
		MainActivity activity = ChatScreen.launch().get();
		ChatScreen.ask(activity, "2 mais 3");
		ChatScreen.ask(activity, "bhaskara");
		ChatScreen.ask(activity, "desenhe um gráfico");
		List<String> rows = ChatScreen.rows(activity);
		assertEquals(Arrays.asList("2 mais 3?", "A resposta é 5.", "bhaskara?", "[Bhaskara form]", "desenhe um gráfico?", "[graph]"),
				rows.subList(1, rows.size()));
		ListView chat = (ListView) activity.findViewById(R.id.chat);
		View user = chat.getAdapter().getView(1, null, chat);
		View reply = chat.getAdapter().getView(2, null, chat);
		// User rows lean right and replies lean left, told by the gravity of the same inner
		// layout.
		assertEquals(android.view.Gravity.RIGHT, ((android.widget.LinearLayout) user.findViewById(R.id.linear4)).getGravity() & android.view.Gravity.RIGHT);
		assertEquals(android.view.Gravity.LEFT, ((android.widget.LinearLayout) reply.findViewById(R.id.linear4)).getGravity() & android.view.Gravity.LEFT);

		View down = activity.findViewById(R.id.btn_down_chat);
		// The button is shown and the list is scrolled to the top by hand, so the click must
		// select the last row and hide the button again.
		down.setVisibility(View.VISIBLE);
		chat.setSelection(0);
		down.performClick();
		assertEquals(chat.getAdapter().getCount() - 1, chat.getSelectedItemPosition());
		assertEquals(View.GONE, down.getVisibility());
	}

	@Test
	public void historySurvivesARestartAndIsClearedOnRequest() {
		ActivityController<MainActivity> first = ChatScreen.launch();
		ChatScreen.ask(first.get(), "2 mais 3");
		List<String> before = ChatScreen.rows(first.get());
		// The first screen is destroyed before the relaunch, so the second screen must rebuild the
		// same rows on its own.
		first.pause().stop().destroy();

		MainActivity second = ChatScreen.launch().get();
		assertEquals(before, ChatScreen.rows(second).subList(0, before.size()));

		// Setting state to "true" clears the chat on the next start, leaving only the greeting,
		// and resets the flag to empty.
		ChatScreen.pref("state", "true");
		MainActivity third = ChatScreen.launch().get();
		assertEquals(1, ChatScreen.rows(third).size());
		assertEquals("", ChatScreen.pref("state"));
	}

	@Test
	public void backHidesTheTextBoxThenAsksToExit() {
		MainActivity activity = ChatScreen.launch().get();
		activity.findViewById(R.id.img_keyboard_btn).performClick();
		((EditText) activity.findViewById(R.id.question_edittext)).setText("rascunho");
		// The first back press only closes the text box and drops the draft. The second asks to
		// exit: the negative button keeps the screen, the positive one finishes it.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.findViewById(R.id.keyboard_box).getVisibility());
		assertEquals("", ((EditText) activity.findViewById(R.id.question_edittext)).getText().toString());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ChatScreen.idle(0);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ChatScreen.idle(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraTextIsShownAndAnsweredOnce() {
		// With cameraStringState "with", the launch asks the stored camera text. Three rows in all
		// and the emptied state show it is asked just once.
		ChatScreen.pref("cameraStringState", "with");
		ChatScreen.pref("textFromCamera", "4 mais 4");
		MainActivity activity = ChatScreen.launch().get();
		assertEquals(Arrays.asList("4 mais 4?", "A resposta é 8."), ChatScreen.rows(activity).subList(1, 3));
		assertEquals(3, ChatScreen.rows(activity).size());
		assertEquals("", ChatScreen.pref("cameraStringState"));
	}
}
