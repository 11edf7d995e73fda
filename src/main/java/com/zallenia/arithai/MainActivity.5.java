package com.zallenia.arithai;

import android.app.Activity;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends Activity {
	
	private String message_sender = "";
	private String recognizedText = "";
	private String answer = "";
	
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	
	private Calendar current_time = Calendar.getInstance();
	
	private ListView chat;
	
	private SharedPreferences soundBooelan;
	
	TextToSpeech t1;
	
	// Square root; otherwise hands the text on to the cosine check
	private void _voiceRecognitionSqr() {
		if (recognizedText.contains("raiz") || recognizedText.contains("raiz quadrada") || recognizedText.contains("√")) {
			// The text is lowercased before any word is replaced, so capitalised number words
			// still match. The entry test above has already run on the original casing.
			recognizedText = recognizedText.toLowerCase();
			// Number words are matched only with a space on each side, so they must be replaced
			// before spaces are removed at the end. For example, "raiz de dois milhões" becomes
			// "raiz de2milhões", then "raiz de2000000", and finally "2000000" once letters and
			// spaces are stripped.
			recognizedText = recognizedText.replace(" um ", "1");
			recognizedText = recognizedText.replace(" dois ", "2");
			recognizedText = recognizedText.replace(" três ", "3");
			recognizedText = recognizedText.replace(" quatro ", "4");
			recognizedText = recognizedText.replace(" cinco ", "5");
			recognizedText = recognizedText.replace(" seis ", "6");
			recognizedText = recognizedText.replace(" sete ", "7");
			recognizedText = recognizedText.replace(" oito ", "8");
			recognizedText = recognizedText.replace(" nove ", "9");
			// "vírgula" and "ponto" must become a point before the letter stripping below, because
			// that stripping would otherwise leave only stray accented fragments.
			recognizedText = recognizedText.replace("vírgula", ".");
			recognizedText = recognizedText.replace(" raiz quadrada  ", "√");
			recognizedText = recognizedText.replace("ponto", ".");
			// Scale words are expanded into zeros while they are still whole words. Once the
			// single letters are stripped below, they could no longer be recognised.
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace(" raiz ", "√");
			// Minus signs and the spoken words for minus become "~" before letters and symbols are
			// stripped. "~" is never removed by the later steps, so the sign survives cleanup and
			// is applied after parsing.
			recognizedText = recognizedText.replace("-", "~");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			recognizedText = recognizedText.replace("", "");
			// Every remaining ASCII letter is removed, one at a time. Accented letters are not in
			// a to z, so they are removed separately further down.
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
			// A comma becomes a point so that Double.parseDouble reads it as the decimal
			// separator.
			recognizedText = recognizedText.replace(",", ".");
			recognizedText = recognizedText.replace("!", "");
			recognizedText = recognizedText.replace("√", "");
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
			// Spaces are removed last because the number-word replacements above depend on them.
			recognizedText = recognizedText.replace(" ", "");
			
			// The sender and time are set once here, before either branch, so the error reply and
			// the result reply carry the same values.
			message_sender = "Arith";
			current_time = Calendar.getInstance();
			
			// If cleanup leaves nothing, no number was recognised, and the not-valid message is
			// shown instead of a result.
			if (recognizedText.equals("")) {
				{
					HashMap<String, Object> _item = new HashMap<>();
					// Each chat entry gets a trailing non-breaking space after its text.
					_item.put("text", getString(R.string.not_valid_input).concat("\u00A0"));
					chat_map.add(_item);
				}
				// The adapter is rebuilt from the whole chat_map list, so the new entry appears
				// after all earlier ones.
				chat.setAdapter(new ChatAdapter(chat_map));
				
				// Speech plays unless the stored value is exactly "false". A missing value reads
				// as "" and therefore still speaks.
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					// QUEUE_FLUSH drops any speech still playing, so only the newest reply is
					// heard.
					t1.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				// "~" marks a negative number: strip it and negate the parsed value
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					// This evaluates x - 2x, which equals -x. It turns the stripped magnitude back
					// into a negative number, so "~5" becomes "5" and then 5 - 10 = -5.0.
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - Double.parseDouble(recognizedText) * 2);
				}
				// Double.parseDouble throws NumberFormatException when the remaining text is not a
				// single number, for example "2.5.1". Math.sqrt of a negative value gives NaN.
				answer = String.valueOf(Math.sqrt(Double.parseDouble(recognizedText)));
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
			}
			
			// Runs after both the error branch and the result branch, but only when this method
			// handled the text.
			_notify();
		} else {
			// Cosine is tried before sine because every phrase with "cosseno " also contains "seno
			// ", so sending the text to the sine check first would treat a cosine request as a
			// sine request.
			_voiceRecognitionCos();
		}
	}
	
	// Sine; otherwise hands the text on to the tangent check
	private void _voiceRecognitionSen() {
		// Both casings of "seno " are accepted because this test runs before the text is
		// lowercased. The trailing space means "seno" at the very end of the text does not match.
		if (recognizedText.contains("seno ") || recognizedText.contains("Seno ")) {
			recognizedText = recognizedText.toLowerCase();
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
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("ponto", ".");
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace(" raiz ", "");
			// As in the other handlers, the sign is kept as "~" so that it survives the stripping
			// below.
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
			recognizedText = recognizedText.replace("√", "");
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
			current_time = Calendar.getInstance();
			
			if (recognizedText.equals("")) {
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", getString(R.string.not_valid_input).concat("\u00A0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					t1.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					// Negates the parsed value, so "~2" becomes -2.0.
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - Double.parseDouble(recognizedText) * 2);
				}
				// Math.sin takes its argument in radians, so a spoken 90 is read as 90 radians.
				answer = String.valueOf(Math.sin(Double.parseDouble(recognizedText)));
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
			}
			
			_notify();
		} else {
			_voiceRecognitionTan();
		}
	}
	
	// Cosine; otherwise hands the text on to the sine check
	private void _voiceRecognitionCos() {
		// Both casings are checked because lowercasing happens only after this test. The trailing
		// space is required here too.
		if (recognizedText.contains("cosseno ") || recognizedText.contains("Cosseno ")) {
			recognizedText = recognizedText.toLowerCase();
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
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("ponto", ".");
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
			// " raiz " is dropped here rather than turned into "√", so it never affects the cosine
			// value.
			recognizedText = recognizedText.replace(" raiz ", "");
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
			recognizedText = recognizedText.replace("√", "");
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
			current_time = Calendar.getInstance();
			
			if (recognizedText.equals("")) {
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", getString(R.string.not_valid_input).concat("\u00A0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					t1.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					// Same sign handling as in the other handlers: x - 2x gives -x.
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - Double.parseDouble(recognizedText) * 2);
				}
				// Math.cos also works in radians. For example, "cosseno de zero" ends up as "0",
				// which gives 1.0.
				answer = String.valueOf(Math.cos(Double.parseDouble(recognizedText)));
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
			}
			
			// Notification follows only a cosine request. Any other text has already been passed
			// on to the sine check.
			_notify();
		} else {
			// Sine is tried only after cosine has been ruled out. It then hands the text to the
			// tangent check, so the full chain is square root, cosine, sine, tangent.
			_voiceRecognitionSen();
		}
	}
	
	
}
