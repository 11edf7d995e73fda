package com.zallenia.arithai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends Activity {
	
	private ListView chat;
	private SharedPreferences last_message;
	private AlertDialog.Builder sair_dialog;
	private SharedPreferences soundBooelan;
	TextToSpeech t1;
	
	private String message_sender = "";
	private String voice_command = "";
	private String recognizedText = "";
	private String first_value = "";
	private String second_value = "";
	private String answer = "";
	private String error_msg = "";
	
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	private Calendar current_time = Calendar.getInstance();
	

	
	/**
	 * Sets voice_command to the "null" sentinel before launching the recognizer. If the recognizer
	 * is cancelled or returns no data, onActivityResult sees that sentinel and does not parse a
	 * stale command.
	 */
	private void _openVoice() {
		_anime_voice();
		voice_command = "null";
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Locale(getString(R.string.language_code)));
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_rec_prompt_text));
		try {
		           // Request code 100 has to match the case in onActivityResult.
		           startActivityForResult(intent, 100);
		     }
		     catch (ActivityNotFoundException e) {
			 // Devices with no speech recognizer only get a toast. voice_command stays "null".
			 Toast.makeText(getApplicationContext(), "Desculpe, seu dispositivo não suporta reconhecimento de voz.", Toast.LENGTH_LONG).show();
		     }
	}
	
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case 100:
			if (_resultCode == RESULT_OK && _data != null) {
				ArrayList<String> _result = _data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the top recognition result is used.
				voice_command = _result.get((int)(0));
			}
			if (!voice_command.equals("null")) {
				// Writes "not_greeting" to the "last_message" key in the last_message preferences
				// before handling the command.
				last_message.edit().putString("last_message", "not_greeting").commit();
				HashMap<String, Object> map = new HashMap<>();
				map.put("text", voice_command.concat("?"));
				chat_map.add(map);
				chat.setAdapter(new ChatAdapter(chat_map));
				// Translation happens after the raw phrase is shown, so the chat displays what was
				// heard and the parsers get the translated text.
				voice_command = GalaxTranslateUtil.translate(getString(R.string.language_name), voice_command);
				_voiceRecognition(voice_command);
			}
			break;
			default:
			break;
		}
	}
	
	
	/**
	 * Parses a spoken addition into two operands and posts the sum to the chat, reading it aloud
	 * unless sound is turned off. Text with no addition keyword is passed on to the multiplication
	 * parser.
	 */
	private void _voiceRecognition(final String _text) {
		recognizedText = _text;
		recognizedText = recognizedText.toLowerCase();
		// Padding with spaces lets the " um " style word replacements below match a number word at
		// the very start or end of the phrase.
		recognizedText = " ".concat(recognizedText.concat(" "));
		// Any phrase containing "+" or " com " counts as an addition, so these keywords win over
		// multiplication and division words in the same phrase.
		if (recognizedText.contains("mais") || (recognizedText.contains("somado") || (recognizedText.contains("somado") || (recognizedText.contains("adicionado") || (recognizedText.contains("adicionado") || (recognizedText.contains("+") || (recognizedText.contains(" com ") || recognizedText.contains("com mais")))))))) {
			recognizedText = recognizedText.toLowerCase();
			// Number words must become digits before single letters are stripped below, or "dois"
			// would be erased along with every other letter.
			recognizedText = recognizedText.replace(" um ", " 1 ");
			recognizedText = recognizedText.replace(" dois ", " 2 ");
			recognizedText = recognizedText.replace(" três ", " 3 ");
			recognizedText = recognizedText.replace(" quatro ", " 4 ");
			recognizedText = recognizedText.replace(" cinco ", " 5 ");
			recognizedText = recognizedText.replace(" seis ", " 6 ");
			recognizedText = recognizedText.replace(" sete ", " 7 ");
			recognizedText = recognizedText.replace(" oito ", " 8 ");
			recognizedText = recognizedText.replace(" nove ", " 9 ");
			recognizedText = recognizedText.replace("vírgula", " . ");
			recognizedText = recognizedText.replace(" mais ", " + ");
			recognizedText = recognizedText.replace("ponto", " . ");
			// Scale words turn into runs of zeros with spaces around them. Once the spaces are
			// removed, "2 milhões" becomes "2000000". The plural forms come after the singular
			// ones, and "milhões" does not contain "milhão", so each is handled on its own.
			recognizedText = recognizedText.replace("milhão", " 000000 ");
			recognizedText = recognizedText.replace("bilhão", " 000000000 ");
			recognizedText = recognizedText.replace("trilhão", " 000000000000 ");
			recognizedText = recognizedText.replace("milhões", " 000000 ");
			recognizedText = recognizedText.replace("bilhões", " 000000000 ");
			recognizedText = recognizedText.replace("trilhões", " 000000000000 ");
			recognizedText = recognizedText.replace(" somado ", " + ");
			recognizedText = recognizedText.replace(" adicionado ", " + ");
			recognizedText = recognizedText.replace(" com ", " + ");
			// Minus signs and minus words become "~" so that "-" does not pass into parseDouble
			// directly. The "~" is removed later and the value is negated instead.
			recognizedText = recognizedText.replace("-", " ~ ");
			recognizedText = recognizedText.replace(" menos ", " ~ ");
			recognizedText = recognizedText.replace(" negativo ", " ~ ");
			recognizedText = recognizedText.replace("+", " + ");
			// Every remaining letter, accent and bracket is dropped, leaving only digits, ".", "+"
			// and "~". This step has to come after all the word replacements above.
			recognizedText = recognizedText.replace("a", "");
			recognizedText = recognizedText.replace("b", "");
			recognizedText = recognizedText.replace("c", "");
			recognizedText = recognizedText.replace("d", "");
			recognizedText = recognizedText.replace("e", "");
			recognizedText = recognizedText.replace("f", "");
			recognizedText = recognizedText.replace("g", "");
			recognizedText = recognizedText.replace("h", "");
			recognizedText = recognizedText.replace("i", "");
			recognizedText = recognizedText.replace("j", "");
			recognizedText = recognizedText.replace("k", "");
			recognizedText = recognizedText.replace("l", "");
			recognizedText = recognizedText.replace("m", "");
			recognizedText = recognizedText.replace("n", "");
			recognizedText = recognizedText.replace("o", "");
			recognizedText = recognizedText.replace("p", "");
			recognizedText = recognizedText.replace("q", "");
			recognizedText = recognizedText.replace("r", "");
			recognizedText = recognizedText.replace("s", "");
			recognizedText = recognizedText.replace("t", "");
			recognizedText = recognizedText.replace("u", "");
			recognizedText = recognizedText.replace("v", "");
			recognizedText = recognizedText.replace("w", "");
			recognizedText = recognizedText.replace("x", "");
			recognizedText = recognizedText.replace("y", "");
			recognizedText = recognizedText.replace("z", "");
			recognizedText = recognizedText.replace(".", ".");
			recognizedText = recognizedText.replace(",", ".");
			recognizedText = recognizedText.replace("!", "");
			recognizedText = recognizedText.replace("*", "");
			recognizedText = recognizedText.replace(" /", "");
			recognizedText = recognizedText.replace(" ÷", "");
			recognizedText = recognizedText.replace("?", "");
			recognizedText = recognizedText.replace("é", "");
			recognizedText = recognizedText.replace("á", "");
			recognizedText = recognizedText.replace("à", "");
			recognizedText = recognizedText.replace("ã", "");
			recognizedText = recognizedText.replace("ó", "");
			recognizedText = recognizedText.replace("õ", "");
			recognizedText = recognizedText.replace("í", "");
			recognizedText = recognizedText.replace("ú", "");
			recognizedText = recognizedText.replace("â", "");
			recognizedText = recognizedText.replace("ê", "");
			recognizedText = recognizedText.replace("ô", "");
			recognizedText = recognizedText.replace("û", "");
			recognizedText = recognizedText.replace("(", "");
			recognizedText = recognizedText.replace(")", "");
			recognizedText = recognizedText.replace("[", "");
			recognizedText = recognizedText.replace("]", "");
			recognizedText = recognizedText.replace("{", "");
			recognizedText = recognizedText.replace("}", "");
			recognizedText = recognizedText.replace("ç", "");
			recognizedText = recognizedText.replace("'", "");
			// Spaces go last, so that every earlier replacement could still match on word
			// boundaries. For example, " dois mais três " becomes " 2 + 3 " and then "2+3".
			recognizedText = recognizedText.replace(" ", "");
			message_sender = "Arith";
			{
				// The first operand is the text before the first "+". If there is no "+",
				// first_value keeps its value, which is "" after any earlier run because of the
				// resets below.
				int _type = recognizedText.indexOf("+");
				
				if (_type != -1) {
					//the char was found, and its position is _type
					first_value = recognizedText.substring((int)(0), (int)(_type));
				}
			}
			{
				// The second operand is the text after the last "+", so anything between two "+"
				// signs is dropped. With no "+" at all, the index is -1 and the whole string
				// becomes second_value.
				int _type = recognizedText.lastIndexOf("+");
				
				
				second_value = recognizedText.substring((int)(_type + 1));
			}
			// Refreshed on every answer, possibly for use by _notify.
			current_time = Calendar.getInstance();
			// Whole numbers are shown without decimals; "~" marks a negative operand
			if (!first_value.contains(".") && !second_value.contains(".")) {
				// An empty operand, for example a phrase with nothing before "+", shows and speaks
				// the error message instead of a result.
				if (!first_value.equals("") && !second_value.equals("")) {
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						// Computing x - 2x gives -x, so "~4" becomes -4. The long cast keeps it as
						// a whole number such as "-4" rather than "-4.0".
						second_value = String.valueOf((long)(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2));
					}
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf((long)(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2));
					}
					// Going through double and casting to long truncates any fraction and
					// saturates at the long range. For example, "2+3" gives "5".
					answer = String.valueOf((long)(Double.parseDouble(first_value) + Double.parseDouble(second_value)));
					answer = getString(R.string.the_answer_is).concat(answer.concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					// Speech stays on unless the stored value is exactly "false". A missing key
					// defaults to "", which also means sound on.
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						// QUEUE_FLUSH cuts off any answer that is still being spoken.
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					// The operands are reset so the next phrase cannot reuse them through the
					// indexOf branch that finds no "+".
					first_value = "";
					second_value = "";
				}
				else {
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", _getErrorMessage().concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
			}
			else {
				if (!first_value.equals("") && !second_value.equals("")) {
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2);
					}
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						second_value = String.valueOf(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2);
					}
					// This branch runs when either operand has a ".", so the result keeps its
					// decimals. The decimal point is then shown as a comma, so "1.5+1" gives "2.5"
					// and then "2,5".
					answer = String.valueOf(Double.parseDouble(first_value) + Double.parseDouble(second_value));
					answer = answer.replace(".", ",");
					answer = getString(R.string.the_answer_is).concat(answer.concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
				else {
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", _getErrorMessage().concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
			}
			_notify();
		}
		else {
			// This is only reached when no addition keyword matched.
			_voiceRecognitionMult(recognizedText);
		}
	}
	
	
	private void _sair() {
		sair_dialog.setTitle("Aviso");
		sair_dialog.setMessage("Você realmente quer fechar a Arith AI?");
		// Choosing "Sim" closes the activity. "Não" only dismisses the dialog.
		sair_dialog.setPositiveButton("Sim", new sair_dialog_confirmButton());
		sair_dialog.setNegativeButton("Não", new CancelListener());
		sair_dialog.create().show();
	}
	class CancelListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

	class sair_dialog_confirmButton implements DialogInterface.OnClickListener {
		
		@Override
		public void onClick(DialogInterface _dialog, int _which) {
			
			finish();
		}
	}
	
	
	/**
	 * Handles multiplication the same way as addition, using "×" as the operator. Phrases that
	 * don't match are passed on to _voiceRecognitionDiv.
	 */
	private void _voiceRecognitionMult(final String _text) {
		if (_text.contains("vezes") || (recognizedText.contains("multiplicado") || (recognizedText.contains("×") || (recognizedText.contains(" x ") || recognizedText.contains("*"))))) {
			recognizedText = recognizedText.toLowerCase();
			// Unlike the addition parser, these replacements insert no spaces around digits or
			// zeros. This does not change the result, because all spaces are stripped before the
			// split.
			recognizedText = recognizedText.replace(" um ", "1");
			recognizedText = recognizedText.replace(" dois ", "2");
			recognizedText = recognizedText.replace(" três ", "3");
			recognizedText = recognizedText.replace(" quatro ", "4");
			recognizedText = recognizedText.replace(" cinco ", "5");
			recognizedText = recognizedText.replace(" seis ", "6");
			recognizedText = recognizedText.replace(" sete ", "7");
			recognizedText = recognizedText.replace(" oito ", "8");
			recognizedText = recognizedText.replace(" nove ", "9");
			recognizedText = recognizedText.replace("vírgula", ".");
			recognizedText = recognizedText.replace(" vezes ", "×");
			recognizedText = recognizedText.replace("ponto", ".");
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			// " x " has to become "×" before the single-letter pass below removes every "x".
			recognizedText = recognizedText.replace(" x ", "×");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace(" multiplicado ", "×");
			recognizedText = recognizedText.replace("-", "~");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("a", "");
			recognizedText = recognizedText.replace("b", "");
			recognizedText = recognizedText.replace("c", "");
			recognizedText = recognizedText.replace("d", "");
			recognizedText = recognizedText.replace("e", "");
			recognizedText = recognizedText.replace("f", "");
			recognizedText = recognizedText.replace("g", "");
			recognizedText = recognizedText.replace("h", "");
			recognizedText = recognizedText.replace("i", "");
			recognizedText = recognizedText.replace("j", "");
			recognizedText = recognizedText.replace("k", "");
			recognizedText = recognizedText.replace("l", "");
			recognizedText = recognizedText.replace("m", "");
			recognizedText = recognizedText.replace("n", "");
			recognizedText = recognizedText.replace("o", "");
			recognizedText = recognizedText.replace("p", "");
			recognizedText = recognizedText.replace("q", "");
			recognizedText = recognizedText.replace("r", "");
			recognizedText = recognizedText.replace("s", "");
			recognizedText = recognizedText.replace("t", "");
			recognizedText = recognizedText.replace("u", "");
			recognizedText = recognizedText.replace("v", "");
			recognizedText = recognizedText.replace("w", "");
			recognizedText = recognizedText.replace("x", "");
			recognizedText = recognizedText.replace("y", "");
			recognizedText = recognizedText.replace("z", "");
			recognizedText = recognizedText.replace(".", ".");
			recognizedText = recognizedText.replace(",", ".");
			recognizedText = recognizedText.replace("!", "");
			// "*" becomes "×" here, after the letter pass, so that both typed symbols split the
			// same way.
			recognizedText = recognizedText.replace("*", "×");
			recognizedText = recognizedText.replace(" /", "");
			recognizedText = recognizedText.replace(" ÷", "");
			recognizedText = recognizedText.replace("?", "");
			recognizedText = recognizedText.replace("é", "");
			recognizedText = recognizedText.replace("á", "");
			recognizedText = recognizedText.replace("à", "");
			recognizedText = recognizedText.replace("ã", "");
			recognizedText = recognizedText.replace("ó", "");
			recognizedText = recognizedText.replace("õ", "");
			recognizedText = recognizedText.replace("í", "");
			recognizedText = recognizedText.replace("ú", "");
			recognizedText = recognizedText.replace("â", "");
			recognizedText = recognizedText.replace("ê", "");
			recognizedText = recognizedText.replace("ô", "");
			recognizedText = recognizedText.replace("û", "");
			recognizedText = recognizedText.replace("(", "");
			recognizedText = recognizedText.replace(")", "");
			recognizedText = recognizedText.replace("[", "");
			recognizedText = recognizedText.replace("]", "");
			recognizedText = recognizedText.replace("{", "");
			recognizedText = recognizedText.replace("}", "");
			recognizedText = recognizedText.replace("ç", "");
			recognizedText = recognizedText.replace("'", "");
			recognizedText = recognizedText.replace(" ", "");
			message_sender = "Arith";
			{
				int _type = recognizedText.indexOf("×");
				
				if (_type != -1) {
					//the char was found, and its position is _type
					first_value = recognizedText.substring((int)(0), (int)(_type));
				}
			}
			{
				int _type = recognizedText.lastIndexOf("×");
				
				
				second_value = recognizedText.substring((int)(_type + 1));
			}
			current_time = Calendar.getInstance();
			// Whole numbers are shown without decimals; "~" marks a negative operand
			if (!first_value.contains(".") && !second_value.contains(".")) {
				if (!first_value.equals("") && !second_value.equals("")) {
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						second_value = String.valueOf((long)(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2));
					}
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf((long)(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2));
					}
					// The product is truncated to a long. For example, "3×4" gives 12, and "~2×3"
					// gives -6.
					answer = String.valueOf((long)(Double.parseDouble(first_value) * Double.parseDouble(second_value)));
					answer = getString(R.string.the_answer_is).concat(answer.concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
				else {
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", _getErrorMessage().concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
			}
			else {
				if (!first_value.equals("") && !second_value.equals("")) {
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2);
					}
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						second_value = String.valueOf(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2);
					}
					// Decimal products keep their fraction and use a comma. For example, "1.5×2"
					// gives "3.0" and then "3,0".
					answer = String.valueOf(Double.parseDouble(first_value) * Double.parseDouble(second_value));
					answer = answer.replace(".", ",");
					answer = getString(R.string.the_answer_is).concat(answer.concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
				else {
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", _getErrorMessage().concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
			}
			_notify();
		}
		else {
			_voiceRecognitionDiv();
		}
	}
	
	
}
