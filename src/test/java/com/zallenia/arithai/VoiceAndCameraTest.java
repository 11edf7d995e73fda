/*
 * Robolectric tests that drive the app the way a user would: by voice, in other languages and
 * through the camera, reading the chat rows back through ChatScreen. The voice tests start the
 * recognizer from the mic button or the headset key, then feed its result back with receiveResult
 * under request code 100. The camera test fires the preview surface callbacks by hand and answers
 * the CAMERA permission request, code 1001. It then pushes text blocks straight into the detection
 * processor, since the stub detector never produces any itself. Capture must write the preferences
 * and start MainActivity before that MainActivity is built from the same intent and checked.
 */
package com.zallenia.arithai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VoiceAndCameraTest {

	/**
	 * Wraps one phrase in a list under EXTRA_RESULTS, the shape a speech recognizer returns its
	 * candidate matches in.
	 */
	private static Intent heard(String phrase) {
		Intent data = new Intent();
		data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase)));
		return data;
	}

	@Test
	public void micStartsTheRecognizerAndItsResultIsAnswered() {
		MainActivity activity = ChatScreen.launch().get();
		activity.findViewById(R.id.mic_button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(100, request.requestCode);
		assertEquals(activity.getString(R.string.voice_rec_prompt_text), request.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));

		// "9 menos 2" is expected to come back as a question row with "?" appended, followed by
		// the answer row, 9 − 2 = 7.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, heard("9 menos 2"));
		assertEquals(Arrays.asList("9 menos 2?", "A resposta é 7."), ChatScreen.lastRows(activity, 2));
		// Snapshot of the rows, so a cancelled recognition can be shown to add nothing.
		List<String> rows = ChatScreen.rows(activity);

		// The headset hook key is expected to launch the same recognizer request, code 100, as the
		// mic button.
		activity.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(100, request.requestCode);
		// RESULT_CANCELED with null data must leave the chat untouched.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(rows, ChatScreen.rows(activity));
	}

	@Test
	public void questionsInOtherLanguagesAreTranslatedAndAnswered() {
		String[][] cases = {
			{"en", "two plus three"},
			{"es", "dos más tres"},
			{"de", "zwei plus drei"},
			{"ru", "два плюс три"},
			{"ru", "восемь минус три"},
		};
		for (String[] language : cases) {
			// The locale is set before launch so the activity starts in that language; every case
			// works out to 5, as 2 + 3 or 8 − 3.
			RuntimeEnvironment.setQualifiers(language[0]);
			MainActivity activity = ChatScreen.launch().get();
			ChatScreen.ask(activity, language[1]);
			assertEquals(language[0], Arrays.asList(language[1] + "?", "A resposta é 5."), ChatScreen.lastRows(activity, 2));
		}
	}

	@Test
	public void imageToTextReadsTheCameraAndHandsTheTextToTheChat() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		launcher.setClass(RuntimeEnvironment.getApplication(), ImageToTextActivity.class);
		ImageToTextActivity screen = Robolectric.buildActivity(ImageToTextActivity.class, launcher).setup().get();
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.surface_view);
		SurfaceHolder holder = preview.getHolder();
		// surfaceCreated is called by hand on each registered callback; the asserts below expect
		// that call to have requested CAMERA with code 1001.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(1001, shadowOf(screen).getLastRequestedPermission().requestCode);
		// A denial first, then a real grant before reporting success, so both permission branches
		// run.
		screen.onRequestPermissionsResult(1001, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		screen.onRequestPermissionsResult(1001, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});

		SparseArray<TextBlock> blocks = new SparseArray<>();
		blocks.put(0, new TextBlock("3 mais "));
		blocks.put(1, new TextBlock("4"));
		// TextDetectionProcessor is an inner class, so it needs the screen instance; the blocks "3
		// mais " and "4" are expected joined in key order as "3 mais 4".
		screen.new TextDetectionProcessor().receiveDetections(new Detector.Detections<>(blocks));
		ChatScreen.idle(0);
		assertEquals("3 mais 4", ((TextView) screen.findViewById(R.id.text_view)).getText().toString());

		// Capture must store the text and the "with" state, then start MainActivity.
		screen.findViewById(R.id.btn_capture).performClick();
		assertEquals("3 mais 4", ChatScreen.pref("textFromCamera"));
		assertEquals("with", ChatScreen.pref("cameraStringState"));
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		// firstUse is set before MainActivity is built from the captured intent; after idling, 3 +
		// 4 must be answered as 7.
		ChatScreen.pref("firstUse", "true");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		ChatScreen.idle(1000);
		assertEquals(Arrays.asList("3 mais 4?", "A resposta é 7."), ChatScreen.lastRows(activity, 2));

		// Both the back button and the system back lead to MainActivity, and system back also
		// finishes the screen.
		screen.findViewById(R.id.btn_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
