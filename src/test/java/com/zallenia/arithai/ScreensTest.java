/*
 * Covers the settings screen and the screens it opens: the colour-scheme spinner, the vibration
 * switch, clearing the conversation, back navigation, the about page and the special thanks list.
 * Each test reaches settings the way a user does, from the main screen's options button. Every
 * check reads stored settings or started intents rather than internal fields.
 */
package com.zallenia.arithai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static String started(Activity activity) {
		// Class name of the next activity the screen asked to start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private SettingsActivity openSettings() {
		MainActivity main = ChatScreen.launch().get();
		main.findViewById(R.id.btn_options_menu).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
		ChatScreen.idle(0);
		return settings;
	}

	private static SettingsPreferenceFragment fragment(SettingsActivity settings) {
		// The preference list lives as a fragment in the settings frame.
		return (SettingsPreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_frame);
	}

	private static void click(Preference preference) {
		// Calls the listener directly instead of simulating a touch, then idles so that dialogs
		// and started activities become visible.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
		ChatScreen.idle(0);
	}

	/** Taps the preference and opens the screen it starts, checking that it is the expected one. */
	private static <T extends Activity> T open(SettingsActivity settings, Preference preference, Class<T> screen) {
		click(preference);
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(screen.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(screen, open).setup().get();
	}

	@Test
	public void schemeSpinnerStoresRepaintsAndRecreates() {
		SettingsActivity settings = openSettings();
		Spinner schemes = (Spinner) settings.findViewById(R.id.scheme_selector);
		// There are six schemes, and the spinner starts at position 0, matching the default "01".
		assertEquals(6, schemes.getCount());
		assertEquals(0, schemes.getSelectedItemPosition());
		schemes.setSelection(1);
		ChatScreen.idle(0);
		// Position n is stored as scheme n + 1 in two digits, so position 1 gives "02", and the
		// action bar is repainted at once.
		assertEquals("02", ChatScreen.pref("scheme"));
		assertEquals(0xffaa4444, ((ColorDrawable) settings.findViewById(R.id.action_bar).getBackground()).getColor());

		// A new settings screen and a new main screen both read the stored scheme back: the
		// spinner sits at 1, and the main action bar and title take the scheme's colours.
		SettingsActivity recreated = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(1, ((Spinner) recreated.findViewById(R.id.scheme_selector)).getSelectedItemPosition());
		MainActivity main = ChatScreen.launch().get();
		assertEquals(0xffaa4444, ((ColorDrawable) main.findViewById(R.id.action_bar).getBackground()).getColor());
		assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.ab_title)).getCurrentTextColor());
	}

	@Test
	public void vibrationSwitchFlipsThePreference() {
		SettingsPreferenceFragment list = fragment(openSettings());
		// Vibration starts off; each tap flips the stored flag and the switch's checked state
		// together.
		assertEquals("false", ChatScreen.pref("vibrationState"));
		click(list.vibratePref);
		assertEquals("true", ChatScreen.pref("vibrationState"));
		assertTrue(list.vibratePref.isChecked());
		click(list.vibratePref);
		assertEquals("false", ChatScreen.pref("vibrationState"));
		assertEquals(false, list.vibratePref.isChecked());
	}

	@Test
	public void cleanConversationAsksAndClearsTheChat() {
		SettingsPreferenceFragment list = fragment(openSettings());
		click(list.cleanPref);
		// Declining leaves state empty; confirming sets it to "true", which the next main-screen
		// start turns into a chat with only the greeting.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ChatScreen.idle(0);
		assertEquals("", ChatScreen.pref("state"));

		click(list.cleanPref);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ChatScreen.idle(0);
		assertEquals("true", ChatScreen.pref("state"));
		assertEquals(1, ChatScreen.rows(ChatScreen.launch().get()).size());
	}

	@Test
	public void settingsBackReturnsToTheMainScreen() {
		SettingsActivity settings = openSettings();
		// The back button starts the main screen; the back key does the same and also finishes
		// settings.
		settings.findViewById(R.id.btn_back).performClick();
		assertEquals(MainActivity.class.getName(), started(settings));
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		assertEquals(MainActivity.class.getName(), started(settings));
	}

	@Test
	public void aboutShowsItsPageAndGoesBack() {
		SettingsActivity settings = openSettings();
		AboutActivity about = open(settings, fragment(settings).aboutPref, AboutActivity.class);
		// The about page is loaded as HTML data into its WebView, its title gets a typeface, and
		// back returns to settings.
		String page = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("<h2>Calculadora</h2>"));
		assertTrue(((TextView) about.findViewById(R.id.ab_title)).getTypeface() != null);
		about.findViewById(R.id.btn_back).performClick();
		assertEquals(SettingsActivity.class.getName(), started(about));
	}

	@Test
	public void specialThanksListsHeadersApartFromNames() {
		SettingsActivity settings = openSettings();
		SpecialThanksActivity thanks = open(settings, fragment(settings).specialThanksPref, SpecialThanksActivity.class);
		ListView list = (ListView) thanks.findViewById(R.id.testersList);
		// Row 0 is a category header, shown with the no-break space that marks headers among
		// TestersList entries.
		View header = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, header.findViewById(R.id.category_layout).getVisibility());
		assertEquals(View.GONE, header.findViewById(R.id.name_layout).getVisibility());
		assertEquals(thanks.getString(R.string.cat_team) + "\u00a0", ((TextView) header.findViewById(R.id.category_textview)).getText().toString());
		// Row 1 is bound into the header's recycled view, so the adapter must switch the layouts
		// back to show a name.
		View name = list.getAdapter().getView(1, header, list);
		assertEquals(View.GONE, name.findViewById(R.id.category_layout).getVisibility());
		assertEquals(View.VISIBLE, name.findViewById(R.id.name_layout).getVisibility());
		assertEquals("Caio Nunes Barros", ((TextView) name.findViewById(R.id.testerName)).getText().toString());
		thanks.onBackPressed();
		assertEquals(SettingsActivity.class.getName(), started(thanks));
	}
}
