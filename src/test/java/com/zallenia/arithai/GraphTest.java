/*
 * Draws a fresh graph row before each test and checks its page, the full-screen view and the
 * dialogs that add a coloured line. rowText reads the HTML source kept in the row's data map.
 * shownPage reads what the row's WebView was last given. Together they let a test tell the stored
 * source apart from the page actually shown. Added lines are expected just before the gs-addfield
 * marker in that source.
 */
package com.zallenia.arithai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GraphTest {

	private MainActivity activity;
	private ListView chat;
	private int graphRow;

	@Before
	public void drawAGraph() {
		activity = ChatScreen.launch().get();
		ChatScreen.ask(activity, "desenhe um gráfico");
		chat = (ListView) activity.findViewById(R.id.chat);
		graphRow = chat.getAdapter().getCount() - 1;
	}

	private String rowText() {
		// The adapter item is a map whose text entry holds the graph's HTML source.
		return ((java.util.HashMap<?, ?>) chat.getAdapter().getItem(graphRow)).get("text").toString();
	}

	private String shownPage(View row) {
		return shadowOf((WebView) row.findViewById(R.id.result_webview)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void triggerPhraseDrawsThePlaneInTheRow() {
		assertEquals("[graph]", ChatScreen.lastRow(activity));
		String page = shownPage(chat.getAdapter().getView(graphRow, null, chat));
		assertTrue(page.contains("<svg"));
		assertTrue(page.contains("<gs-addfield>"));
		assertTrue(page.contains("style=\"background-color:#f1f1f1"));
		// Neither the pilcrow nor the no-break space may reach the rendered page.
		assertFalse(page.contains("\u00b6"));
		assertFalse(page.contains("\u00a0"));
	}

	@Test
	public void fullScreenShowsTheRowWithZoomAndBack() {
		chat.getAdapter().getView(graphRow, null, chat).findViewById(R.id.btn_fullscreen).performClick();
		// Full screen passes the row's source through the graph_html_source_sp setting, then
		// starts GraphViewActivity.
		assertEquals(rowText(), ChatScreen.pref("graph_html_source_sp"));
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(GraphViewActivity.class.getName(), open.getComponent().getClassName());

		GraphViewActivity screen = Robolectric.buildActivity(GraphViewActivity.class, open).setup().get();
		String page = shadowOf(screen.graph_webview).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("margin: 10px; position: relative"));
		assertTrue(page.contains("style=\"position:absolute; top: 50%;"));
		assertFalse(page.contains("\u00b6"));
		// The zoom buttons are only pressed to show they do not fail; back, by button or key,
		// starts the main screen.
		screen.findViewById(R.id.btn_zoom_in).performClick();
		screen.findViewById(R.id.btn_zoom_out).performClick();
		screen.findViewById(R.id.btn_back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private AlertDialog openAddLine() {
		chat.getAdapter().getView(graphRow, null, chat).findViewById(R.id.btn_edit).performClick();
		// Idling lets posted work run before the latest dialog is fetched.
		ChatScreen.idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void fill(Dialog dialog, String xStart, String yStart, String xEnd, String yEnd) {
		((EditText) dialog.findViewById(R.id.edtxt_x_start)).setText(xStart);
		((EditText) dialog.findViewById(R.id.edtxt_y_start)).setText(yStart);
		((EditText) dialog.findViewById(R.id.edtxt_x_end)).setText(xEnd);
		((EditText) dialog.findViewById(R.id.edtxt_y_end)).setText(yEnd);
	}

	@Test
	public void addLineInsertsAColouredPathAtTheMarker() {
		AlertDialog dialog = openAddLine();
		assertTrue(dialog.isShowing());
		Spinner colours = (Spinner) dialog.findViewById(R.id.spinner_vector_color);
		assertEquals(4, colours.getCount());
		colours.setSelection(1);
		ChatScreen.idle(0);
		fill(dialog, "10", "20", "-30", "");
		// With one coordinate empty, the dialog stays open and no path is added.
		dialog.findViewById(R.id.btn_add).performClick();
		assertTrue(dialog.isShowing());
		assertFalse(rowText().contains("<path"));

		((EditText) dialog.findViewById(R.id.edtxt_y_end)).setText("-40");
		dialog.findViewById(R.id.btn_add).performClick();
		assertFalse(dialog.isShowing());
		// The expected numbers fit an origin at 250, 250 with y growing downward: x 10 gives 260,
		// y 20 gives 230, x -30 gives 220, y -40 gives 290. Colour position 1 gives the red
		// stroke, and the shown page picks up the change.
		assertTrue(rowText().contains("<path d=\"M 260.0 230.0 L 220.0 290.0\" style=\"stroke:#ff0000;stroke-width:5px\"/><gs-addfield>"));
		assertTrue(shownPage(chat.getAdapter().getView(graphRow, null, chat)).contains("stroke:#ff0000"));
	}

	@Test
	public void cancelClearsTheFieldsAndCloses() {
		AlertDialog dialog = openAddLine();
		fill(dialog, "1", "2", "3", "4");
		// Cancel closes the dialog, empties its fields and leaves the source without a path.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", ((EditText) dialog.findViewById(R.id.edtxt_x_start)).getText().toString());
		assertEquals("", ((EditText) dialog.findViewById(R.id.edtxt_y_end)).getText().toString());
		assertFalse(rowText().contains("<path"));
	}

	/**
	 * The edit listener is built for the row directly and needs no clicked view; in its dialog the
	 * graph-size text confirms. With no colour chosen, the line is blue and mapped as in the add
	 * test.
	 */
	@Test
	public void editLineWaitsForEveryCoordinate() {
		((MainActivity.ChatAdapter) chat.getAdapter()).new EditVectorClickListener(graphRow).onClick(null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		fill(dialog, "10", "20", "-30", "");
		dialog.findViewById(R.id.txt_graph_size).performClick();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.edtxt_y_end)).setText("-40");
		dialog.findViewById(R.id.txt_graph_size).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(rowText().contains("<path d=\"M 260.0 230.0 L 220.0 290.0\" style=\"stroke:#0000ff;stroke-width:5px\"/><gs-addfield>"));
	}

	@Test
	public void addVectorDialogShowsItsLayoutAndAnswersItsButtons() {
		// new_code is static and outlives a test, so it is reset to prove the click below writes
		// the empty string.
		AddVectorDialogClass.new_code = null;
		activity.new ChatAdapter(new java.util.ArrayList<>()).new AddVectorClickListener().onClick(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AddVectorDialogClass);
		assertTrue(dialog.isShowing());
		fill(dialog, "1", "2", "3", "4");
		// Here the graph-size text only sets new_code and keeps the dialog open, while the colour
		// spinner closes it and clears the fields.
		dialog.findViewById(R.id.txt_graph_size).performClick();
		assertEquals("", AddVectorDialogClass.new_code);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.spinner_vector_color).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", ((EditText) dialog.findViewById(R.id.edtxt_x_start)).getText().toString());
	}
}
