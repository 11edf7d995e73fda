package com.zallenia.arithai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends Activity {

	private LinearLayout buttons_box;
	private LinearLayout keyboard_box;
	private ListView chat;
	private ImageView img_keyboard_btn;
	private EditText user_text_input;
	private ImageView btn_options_menu;
	private ImageView btn_close_keyboard;
	private ImageView btn_send;
	private ImageView imageview3;
	private TextView ab_title;

	private Typeface futura_medium_condensed;
	private double sp_id = 0;
	private String message_sender = "";
	private String messages_list = "";

	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	private Calendar current_time = Calendar.getInstance();
	private SharedPreferences messages;
	private SharedPreferences stringFromCamera;
	private SoundPool message_beep;
	private SharedPreferences soundBooelan;
	private SharedPreferences last_message;
	private SharedPreferences colorScheme;
	TextToSpeech t1;
	private SharedPreferences stringFromCameraState;
	private SharedPreferences deleteMessages;
	private AlertDialog.Builder sair_dialog;

	private void initializeLogic() {
		futura_medium_condensed = Typeface.createFromAsset(getAssets(), "fonts/product_sans_regular.ttf");
		ab_title.setTypeface(futura_medium_condensed);

		img_keyboard_btn.setOnClickListener(new ShowKeyboardClickListener());

		btn_close_keyboard.setOnClickListener(new HideKeyboardListener());

		user_text_input.setOnKeyListener(new EnterKeyListener());

		btn_send.setOnClickListener(new SendButtonListener());

		btn_options_menu.setOnClickListener(new OpenSettingsClickListener());

		// Sound counts as off only when the stored value is exactly "false"; an unset value shows
		// the speaker-on icon.
		if (soundBooelan.getString("soundBoolean", "").equals("false")) {
			// Scheme "01" uses the dark icons; any other value, including unset, uses the white
			// ones.
			if (colorScheme.getString("scheme", "").equals("01")) {
				imageview3.setImageResource(R.drawable.soundoff_ic);
			} else {
				imageview3.setImageResource(R.drawable.soundoff_ic_white);
			}
		} else {
			if (colorScheme.getString("scheme", "").equals("01")) {
				imageview3.setImageResource(R.drawable.speakeron_ic);
			} else {
				imageview3.setImageResource(R.drawable.speakeron_ic_white);
			}
		}
		chat.setAdapter(new ChatAdapter(chat_map));
		if (stringFromCameraState.getString("cameraStringState", "").equals("with")) {
			// shows the text handed over from the camera screen after a short delay
			(new Handler()).postDelayed(new CameraTextRunnable(), 1000);
		}
		
		// One stream at a time, on the music stream.
		message_beep = new SoundPool((int)1, AudioManager.STREAM_MUSIC, 0);
		sp_id = 0;
		// The application context is passed so the engine does not hold this activity.
		t1 = new TextToSpeech(this.getApplicationContext(), new TtsInitListener());
	}

	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		// A headset button press starts voice input as the user and consumes the event; every
		// other key goes to the default handling.
		if (_keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
			message_sender = "Voc\u00ea";
			current_time = Calendar.getInstance();
			_openVoice();
		} else {
			return super.onKeyDown(_keyCode, _event);
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onStop() {
		super.onStop();
		// History is written with commit so it is on disk before the activity can be killed;
		// onDestroy writes it again in case the list changed after onStop.
		messages.edit().putString("messages", new Gson().toJson(chat_map)).commit();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The text handed over from the camera screen is processed once here and the state key is
		// then emptied, so a later onStart does not process it again.
		if (stringFromCameraState.getString("cameraStringState", "").equals("with")) {
			_voiceRecognition(stringFromCamera.getString("textFromCamera", ""));
			stringFromCameraState.edit().putString("cameraStringState", "").commit();
		}
		// The clear runs before the stored history is reloaded, so the emptied list written here
		// is what the reload below reads back and the old messages do not return.
		if (deleteMessages.getString("state", "").equals("true")) {
			chat_map.clear();
			chat.setAdapter(new ChatAdapter(chat_map));
			messages.edit().putString("messages", new Gson().toJson(chat_map)).commit();
			deleteMessages.edit().putString("state", "").commit();
			// Setting "not_greeting" instead of clearing the key makes _randomMessage take the
			// branch that greets again, not the first-greeting branch.
			last_message.edit().putString("last_message", "not_greeting").commit();
		}
		// An empty stored string means no history was ever saved, so the in-memory list is kept as
		// it is.
		if (!messages.getString("messages", "").equals("")) {
			messages_list = messages.getString("messages", "");
			// Replaces the list object itself, so every adapter built before this line still
			// points at the old list; the adapter is rebuilt right after for that reason.
			chat_map = new Gson().fromJson(messages_list, new ChatHistoryTypeToken().getType());
			chat.setAdapter(new ChatAdapter(chat_map));
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the text keyboard and clears the draft; only when the keyboard is
		// already hidden does it ask whether to exit.
		if (keyboard_box.getVisibility() == View.VISIBLE) {
			keyboard_box.setVisibility(View.GONE);
			buttons_box.setVisibility(View.VISIBLE);
			user_text_input.setText("");
		} else {
			sair_dialog.setTitle(getString(R.string.cofirm_action));
			sair_dialog.setMessage(getString(R.string.exit_app_dialog));
			sair_dialog.setPositiveButton(getString(R.string.action_yes), new ExitConfirmListener());
			sair_dialog.setNegativeButton(getString(R.string.action_no), new CancelExitListener());
			sair_dialog.create().show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		messages.edit().putString("messages", new Gson().toJson(chat_map)).commit();
	}

	class ShowKeyboardClickListener implements View.OnClickListener {

		@Override
		public void onClick(View _view) {
			buttons_box.setVisibility(View.GONE);
			keyboard_box.setVisibility(View.VISIBLE);
			android.view.animation.AlphaAnimation fadeIn = new android.view.animation.AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(500);
			keyboard_box.startAnimation(fadeIn);
		}
	}

	class HideKeyboardListener implements View.OnClickListener {

		@Override
		public void onClick(View _view) {
			keyboard_box.setVisibility(View.GONE);
			buttons_box.setVisibility(View.VISIBLE);
			android.view.animation.AlphaAnimation fadeIn = new android.view.animation.AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(500);
			buttons_box.startAnimation(fadeIn);
			user_text_input.setText("");
		}
	}

	class EnterKeyListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View _view, int _keyCode, KeyEvent _keyEvent) {
			boolean _handled = false;
			// Only ACTION_DOWN is handled, so one Enter press sends once rather than on both key
			// down and key up.
			if (_keyEvent.getAction() == KeyEvent.ACTION_DOWN && _keyCode == KeyEvent.KEYCODE_ENTER) {
				btn_send.performClick();
				_handled = true;
			}
			return _handled;
		}
	}

	class OpenSettingsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View _view) {
			try {
				// A failed class lookup is turned into an error and thrown out of the click
				// handler.
				Intent it = new Intent(MainActivity.this, Class.forName("com.zallenia.arithai.SettingsActivity"));
				startActivity(it);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
	}

	class CameraTextRunnable implements Runnable {

		@Override
		public void run() {
			message_sender = "Voc\u00ea";
			voice_command = stringFromCamera.getString("textFromCamera", "");
			showMessage(voice_command);
			HashMap<String, Object> map = new HashMap<>();
			// Stored with a trailing "?" to mark it as a user message, while the text passed to
			// recognition has no "?".
			map.put("text", voice_command.concat("?"));
			chat_map.add(map);
			chat.setAdapter(new ChatAdapter(chat_map));
			_voiceRecognition(voice_command);
			// Clears the state so onStart does not handle the same camera text again.
			stringFromCameraState.edit().putString("cameraStringState", "").commit();
		}
	}

	class TtsInitListener implements TextToSpeech.OnInitListener {

		@Override
		public void onInit(int status) {
			// The language is set only when the engine did not report ERROR, since setLanguage
			// needs a ready engine.
			if (status != TextToSpeech.ERROR) {
				t1.setLanguage(new Locale(getString(R.string.language_code)));
			}
		}
	}

	/**
	 * Subclassed so Gson keeps the generic list-of-maps type when reading the stored history.
	 */
	class ChatHistoryTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
	}

	private String _getErrorMessage() {
		// Picks one of ten error strings; the returned value is whichever index 1 to 10 matched,
		// and keeps the last value if none matched.
		error_msg_index = (int)(SketchwareUtil.getRandom((int)(1), (int)(10)));
		if (error_msg_index == 1) {
			error_msg = getString(R.string.error_msg_01);
		}
		if (error_msg_index == 2) {
			error_msg = getString(R.string.error_msg_02);
		}
		if (error_msg_index == 3) {
			error_msg = getString(R.string.error_msg_03);
		}
		if (error_msg_index == 4) {
			error_msg = getString(R.string.error_msg_04);
		}
		if (error_msg_index == 5) {
			error_msg = getString(R.string.error_msg_05);
		}
		if (error_msg_index == 6) {
			error_msg = getString(R.string.error_msg_06);
		}
		if (error_msg_index == 7) {
			error_msg = getString(R.string.error_msg_07);
		}
		if (error_msg_index == 8) {
			error_msg = getString(R.string.error_msg_08);
		}
		if (error_msg_index == 9) {
			error_msg = getString(R.string.error_msg_09);
		}
		if (error_msg_index == 10) {
			error_msg = getString(R.string.error_msg_10);
		}
		return error_msg;
	}

	private String _getClassAInsultAnswerMessage() {
		// Picks one of five reply strings at random, indices 1 to 5.
		a_class_insult_answer_index = SketchwareUtil.getRandom((int)1, (int)5);
		if (a_class_insult_answer_index == 1) {
			a_class_insult_answer_msg = getString(R.string.class_a_insult_answer_01);
		}
		if (a_class_insult_answer_index == 2) {
			a_class_insult_answer_msg = getString(R.string.class_a_insult_answer_02);
		}
		if (a_class_insult_answer_index == 3) {
			a_class_insult_answer_msg = getString(R.string.class_a_insult_answer_03);
		}
		if (a_class_insult_answer_index == 4) {
			a_class_insult_answer_msg = getString(R.string.class_a_insult_answer_04);
		}
		if (a_class_insult_answer_index == 5) {
			a_class_insult_answer_msg = getString(R.string.class_a_insult_answer_05);
		}
		return a_class_insult_answer_msg;
	}

	private String _getComplimentAnswerMessage() {
		// Picks one of three compliment replies at random, indices 1 to 3.
		compliment_answer_index = SketchwareUtil.getRandom((int)1, (int)3);
		if (compliment_answer_index == 1) {
			compliment_answer_msg = getString(R.string.compliement_01);
		}
		if (compliment_answer_index == 2) {
			compliment_answer_msg = getString(R.string.compliement_02);
		}
		if (compliment_answer_index == 3) {
			compliment_answer_msg = getString(R.string.compliement_03);
		}
		return compliment_answer_msg;
	}

	private String greeting_msg_daytime() {
		// picks the greeting that fits the current time of day
		final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// HOUR_OF_DAY is 0 to 23, so the three ranges cover every hour: 9 gives greeting_08, 15
		// gives greeting_09, 20 gives greeting_10. The final else cannot be reached.
		if (hour >= 0 && hour < 12) {
			greeting_msg_daytime_str = getString(R.string.greeting_08);
		} else if (hour >= 12 && hour < 18) {
			greeting_msg_daytime_str = getString(R.string.greeting_09);
		} else if (hour >= 18 && hour < 24) {
			greeting_msg_daytime_str = getString(R.string.greeting_10);
		} else {
			greeting_msg_daytime_str = getString(R.string.greeting_08);
		}
		return greeting_msg_daytime_str;
	}

	private void _randomMessage() {
		// greets only once the first use has been recorded
		firstUse = getSharedPreferences("firstUse",Activity.MODE_PRIVATE);
		// No greeting is shown at all until some other screen has stored a non-empty "firstUse"
		// value.
		if (!firstUse.getString("firstUse", "").equals("")) {
			// An empty "last_message" means no greeting has been recorded yet; "greeting" means
			// the previous message was already a greeting and none is repeated.
			if (last_message.getString("last_message", "").equals("")) {
				// The range here is 1 to 8, so only greetings 01 to 07 and the time-of-day
				// greeting can be picked.
				hello_msg = SketchwareUtil.getRandom((int)1, (int)8);
				message_sender = "Arith";
				message = "";
				// The key is set to "greeting" before the message is added, so a second call in
				// the same session goes to the no-repeat branch.
				last_message.edit().putString("last_message", "greeting").commit();
				if (hello_msg == 1) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_01);
					HashMap<String, Object> map = new HashMap<>();
					// Greetings end in a no-break space, while user messages from the camera end
					// in "?"; the two endings are the only difference between entries with the
					// same "text" key.
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						// QUEUE_FLUSH drops any speech still queued so the greeting is spoken at
						// once.
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 2) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_02);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 3) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_03);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 4) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_04);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 5) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_05);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 6) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_06);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 7) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_07);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 8) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = greeting_msg_daytime();
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
			} else {
				// When the last message was already a greeting, the list is only scrolled to its
				// last row; with an empty list the index passed is -1.
				if (last_message.getString("last_message", "").equals("greeting")) {
					chat_help = new HashMap<>();
					current_time = Calendar.getInstance();
					chat.setSelection(chat.getAdapter().getCount() - 1);
				} else {
					// The range is again 1 to 8, so the branches for 9 and 10 below are never
					// reached from this call.
					hello_msg = SketchwareUtil.getRandom((int)1, (int)8);
					message_sender = "Arith";
					message = "";
					last_message.edit().putString("last_message", "greeting").commit();
					if (hello_msg == 1) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_01);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 2) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_02);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 3) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_03);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 4) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_04);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 5) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_05);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 6) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_06);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 7) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_07);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 8) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = greeting_msg_daytime();
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 9) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_09);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 10) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_10);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
				}
			}
			// Runs after either branch, including the no-repeat one, so the vibration can fire
			// even when no new greeting was added.
			_notify();
		}
	}

	private void _notify() {
		// An unset vibration state is stored as "false", so vibration stays off until the key is
		// set to "true".
		if (vibrationPreference.getString("vibrationState", "").equals("")) {
			vibrationPreference.edit().putString("vibrationState", "false").commit();
		}
		if (vibrationPreference.getString("vibrationState", "").equals("true")) {
			message_notify.vibrate((long)(500));
		}
	}

	class CancelExitListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface _dialog, int _which) {
			
		}
	}

}
