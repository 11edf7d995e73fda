package com.zallenia.arithai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends Activity {
	
	private final int REQ_CODE_SPEECH_INPUT = 100;
	
	private String message = "";
	private String message_sender = "";
	private String voice_command = "";
	private String recognizedText = "";
	private String answer = "";
	private String a_value = "";
	private String b_value = "";
	private String c_value = "";
	private double positiveAnswerVar = 0;
	private double negativeAnswerVar = 0;
	private double delta = 0;
	private double minusBvalue = 0;
	private double positiveAnswerDiv = 0;
	private double negativeAnswerDiv = 0;
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	private Calendar current_time = Calendar.getInstance();
	private Typeface futura_medium_condensed;
	
	private ImageView btn_down_chat;
	private ImageView btn_send;
	private ImageView imageview3;
	private EditText user_text_input;
	private LinearLayout keyboard_box;
	private LinearLayout buttons_box;
	private ListView chat;
	TextToSpeech t1;
	
	private SharedPreferences last_message;
	private SharedPreferences stringFromCameraState;
	private SharedPreferences stringFromCamera;
	private SharedPreferences html_source;
	private SharedPreferences date;
	private SharedPreferences soundBooelan;
	private SharedPreferences colorScheme;
	
	private void _Bhaskara(double _a, double _b, double _c, double _delta, double _minusB) {
		// Quadratic formula: delta = b² − 4ac. The _delta and _minus parameters are never read;
		// results go only into the fields. For a=1, b=−3, c=2: delta=1, roots 2 and 1.
		delta = Math.pow(_b, 2) - 4 * (_a * _c);
		// b − 2b is just −b; with b=−3 this gives 3.
		minusBvalue = _b - _b * 2;
		// A negative delta makes Math.sqrt return NaN, so both roots become NaN. With a=0 the
		// division by zero gives Infinity or NaN instead of throwing.
		positiveAnswerVar = minusBvalue + Math.sqrt(delta);
		// Both roots share the 2a divisor, so positiveAnswerDiv and negativeAnswerDiv always hold
		// the same value.
		positiveAnswerDiv = _a * 2;
		positiveAnswerVar = positiveAnswerVar / positiveAnswerDiv;
		negativeAnswerVar = minusBvalue - Math.sqrt(delta);
		negativeAnswerDiv = _a * 2;
		negativeAnswerVar = negativeAnswerVar / negativeAnswerDiv;
	}
	
	
	private void _Delta(double _a, double _b, double _c, double _delta, double _minus_b) {
		// Recomputes only delta; the root fields keep whatever the last _Bhaskara call left in
		// them.
		delta = Math.pow(_b, 2) - 4 * (_a * _c);
	}
	
	
	
	private void _bhaskara_prompt() {
		// Both spellings are accepted so the keyword still matches when speech recognition hears a
		// near-sounding word.
		if (recognizedText.contains("bhaskara") || recognizedText.contains("máscara")) {
			HashMap<String, Object> map = new HashMap<>();
			// Adds a row holding only non-breaking spaces rather than an empty string.
			map.put("text", "\u00a0\u00a0");
			chat_map.add(map);
			chat.setAdapter(new ChatAdapter(chat_map));
		}
		else {
			_voiceRecognitionBK();
		}
	}
	
	
	private void _goBhask() {
		/* Shows both roots in the chat, speaks them unless sound
			is switched off, then clears the entered coefficients. */
		
		answer = "";
		// The roots are formatted by String.valueOf, so they show full double precision, or "NaN"
		// and "Infinity" when there is no real solution.
		answer = getString(R.string.value_x_one)
				.concat(String.valueOf(positiveAnswerVar)
				.concat(".\n")
				.concat(getString(R.string.value_x_two)
				.concat(String.valueOf(negativeAnswerVar)
				.concat(".")
			)
		));
		HashMap<String, Object> map = new HashMap<>();
		map.put("text", answer.concat("\u00a0"));
		chat_map.add(map);
		chat.setAdapter(new ChatAdapter(chat_map));
		// Sound counts as on unless the stored flag is exactly "false"; a missing key also speaks.
		if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
			// QUEUE_FLUSH drops any speech still queued, so only the newest answer is read aloud.
			t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
		}
		_notify();
		// The coefficients are cleared only after the answer text has been built, so the next
		// equation starts with no values.
		a_value = "";
		b_value = "";
		c_value = "";
	}
	
	
	private void sowhat() {
	}
	
	private void _anime_voice() {
	}
	
	
	public class ChatAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		public ChatAdapter(ArrayList<HashMap<String, Object>> _arr) {_data = _arr;}
		
		@Override
		public int getCount() {return _data.size();}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {return _data.get(_index);}
		
		@Override
		public long getItemId(int _index) {return _index;}
		
	
	}
	{}
	class RandomMessageTask implements Runnable {
		public void run() {
			_randomMessage();
		}
	
	}
	
	
	class HideKeyboardListener implements View.OnClickListener {
		public void onClick(View v) {
			keyboard_box.setVisibility(View.GONE);
			buttons_box.setVisibility(View.VISIBLE);
			AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(500);
			buttons_box.startAnimation(a);
			user_text_input.setText("");
		}
	}
	
	
	class EnterKeyListener implements View.OnKeyListener {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
				// Enter is routed through the send button so typed and tapped submissions take the
				// same path.
				btn_send.performClick();
				// Consuming the key stops the EditText from inserting a newline.
				return true;
			}
			return false;
		}
	}
	
	
	class SendButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			// Written before any input check, so even an all-blank send marks the last message as
			// not a greeting.
			last_message.edit().putString("last_message", "not_greeting").commit();
			_anime_voice();
			// The literal string "null" marks that nothing valid was typed.
			voice_command = "null";
			// Input made only of spaces is ignored; other whitespace such as tabs still passes
			// this check.
			if (user_text_input.getText().toString().replace(" ", "").length() != 0) {
				voice_command = user_text_input.getText().toString();
				user_text_input.setText("");
				HashMap<String, Object> map = new HashMap<>();
				// The chat shows the user's original text with "?" appended; only the translated
				// copy is passed to _voiceRecognition.
				map.put("text", voice_command.concat("?"));
				chat_map.add(map);
				chat.setAdapter(new ChatAdapter(chat_map));
				voice_command = GalaxTranslateUtil.translate(getString(R.string.language_name), voice_command);
				_voiceRecognition(voice_command);
			}
		}
	}
	
	
	class OpenSettingsClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent;
			try {
				// The class is looked up by name at run time, so renaming or moving
				// SettingsActivity surfaces here as a NoClassDefFoundError.
				intent = new Intent(MainActivity.this, Class.forName("com.zallenia.arithai.SettingsActivity"));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			startActivity(intent);
		}
	}
	
	
	class ShowKeyboardClickListener implements View.OnClickListener {
		public void onClick(View v) {
			buttons_box.setVisibility(View.GONE);
			keyboard_box.setVisibility(View.VISIBLE);
			AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
			a.setDuration(500);
			keyboard_box.startAnimation(a);
		}
	}
	
	
	class MicClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Any ongoing speech is stopped so the microphone does not pick up the app's own
			// voice.
			if (t1.isSpeaking()) {
				t1.stop();
			}
			message_sender = "Você";
			current_time = Calendar.getInstance();
			_openVoice();
		}
	}
	
	
	class ImageClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Only an exact "false" switches sound on; any other stored value, including none,
			// switches it off.
			if (soundBooelan.getString("soundBoolean", "").equals("false")) {
				soundBooelan.edit().putString("soundBoolean", "true").commit();
				// Scheme "01" uses the dark icons; every other scheme uses the white ones.
				if (colorScheme.getString("scheme", "").equals("01")){
					imageview3.setImageResource(R.drawable.speakeron_ic);
				}
				else {
					imageview3.setImageResource(R.drawable.speakeron_ic_white);
				}
			}
			else {
				soundBooelan.edit().putString("soundBoolean", "false").commit();
				if (colorScheme.getString("scheme", "").equals("01")) {
					imageview3.setImageResource(R.drawable.soundoff_ic);
				}
				else {
					imageview3.setImageResource(R.drawable.soundoff_ic_white);
				}
			}
		}
	}
	
	
	class ChatScrollListener implements AbsListView.OnScrollListener {
		public void onScrollStateChanged(AbsListView _param1, int _param2) {
			// The down button stays visible only while the list can still scroll in the vertical
			// direction.
			if (chat.canScrollList(View.SCROLL_AXIS_VERTICAL)) {
				btn_down_chat.setVisibility(View.VISIBLE);
			}
			else {
				btn_down_chat.setVisibility(View.GONE);
			}
		}
		
		public void onScroll(AbsListView _param1, int _param2, int _param3, int _param4) {
		}
	}
	
	
	class ScrollDownClickListener implements View.OnClickListener {
		public void onClick(View v) {
			chat.smoothScrollBy(0, (int) (0));
			// Jumps to the last row; with an empty adapter this passes −1.
			chat.setSelection(chat.getAdapter().getCount() - 1);
			btn_down_chat.setVisibility(View.GONE);
		}
	}
	
	
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
		public boolean onItemLongClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
			// Returning true consumes the long press so no click event follows it.
			return true;
		}
	}
	
	
	class ItemClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Both bounds are inclusive: min=1, max=6 yields 1 to 6. nextInt throws if max < min.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			// Only positions still checked are kept; the SparseBooleanArray can also hold
			// unchecked entries.
			if (_arr.valueAt(_iIdx))
			_result.add(Double.valueOf(_arr.keyAt(_iIdx)));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
