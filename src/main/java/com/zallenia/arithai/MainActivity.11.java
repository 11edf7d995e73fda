package com.zallenia.arithai;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends Activity {
	
	private SharedPreferences stringFromCamera;
	private SharedPreferences stringFromCameraState;
	
	private ListView chat;
	private String message_sender = "";
	private String voice_command = "";
	private String a_value = "";
	private String b_value = "";
	private String c_value = "";
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	TextToSpeech t1;
	
	public class ChatAdapter extends BaseAdapter {
		
		class BValueWatcher implements TextWatcher {
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Coefficients are shared fields of the activity, so every input row writes the
				// same b_value and the last edited row wins.
				b_value = _param1.toString();
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
			}
		}
		
		class CValueWatcher implements TextWatcher {
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				c_value = _param1.toString();
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
			}
		}
		
		// Solves the equation from the entered coefficients and removes the input row.
		class CalculateClickListener implements View.OnClickListener {
			private final int _position;
			
			@Override
			public void onClick(View v) {
				// Each coefficient must be non-empty before parsing; Double.parseDouble still
				// throws NumberFormatException on text like "-" or ".", so the check covers blank
				// fields only.
				if (a_value.length() > 0 && b_value.length() > 0 && c_value.length() > 0) {
					_Bhaskara(Double.parseDouble(a_value), Double.parseDouble(b_value), Double.parseDouble(c_value), 0, 0);
					// The row is removed by the index captured when the listener was built; if
					// rows before it are added or removed first, this index points at a different
					// row or past the end.
					chat_map.remove(_position);
					_goBhask();
				}
			}
			
			CalculateClickListener(int _position) {
				this._position = _position;
			}
		}
	}
	
	class CameraTextRunnable implements Runnable {
		@Override
		public void run(){
			message_sender = "Voc\u00ea";
			voice_command = stringFromCamera.getString("textFromCamera", "");
			showMessage(voice_command);
			HashMap<String, Object> _item = new HashMap<>();
			// The stored chat bubble gets a trailing "?", while the unmodified text is what goes
			// to voice recognition.
			_item.put("text", voice_command.concat("?"));
			chat_map.add(_item);
			chat.setAdapter(new ChatAdapter(chat_map));
			_voiceRecognition(voice_command);
			// The state flag is cleared only after the camera text has been shown and processed,
			// so the same text is not handled twice on the next run.
			stringFromCameraState.edit().putString("cameraStringState", "").commit();
			
		}
	}
	
	class TtsInitListener implements TextToSpeech.OnInitListener {
		@Override
		public void onInit(int status) {
			if (status != TextToSpeech.ERROR) {
				// Any status other than ERROR counts as success, and the locale comes from a
				// string resource so it follows the app's translation.
				t1.setLanguage(new Locale(getString(R.string.language_code)));
			}
		}
	}
	
	/**
	 * A subclass keeps the generic list type available at runtime for deserializing chat history.
	 */
	class ChatHistoryTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
	}
	
	class ExitConfirmListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which){
			finish();
		}
	}
	
	class CancelExitListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which){
			
		}
	}
	
	class ExitConfirmListener2 implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which){
			finish();
		}
	}
	
	class CancelListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which){
			
		}
	}
	
}
