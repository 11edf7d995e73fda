package com.zallenia.arithai;

import android.app.Activity;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {
	
	private ListView chat;
	private boolean insult_class_a_found;
	private boolean insult_class_b_found;
	private boolean compliment_found;
	private boolean graphic_trigger_found;
	private SharedPreferences colorScheme;
	private SharedPreferences soundBooelan;
	private ImageView imageview3;
	private String message_sender = "";
	private String voice_command = "";
	private String recognizedText = "";
	private String first_value = "";
	private String second_value = "";
	private String answer = "";
	private String a_value = "";
	private String b_value = "";
	private String c_value = "";
	private double positiveAnswerVar = 0;
	private double negativeAnswerVar = 0;
	private double delta = 0;
	private String[] compliment_array;
	private List<String> compliment_list;
	private String[] a_class_insults_array;
	private List<String> a_class_insults_list;
	private String[] b_class_insults_array;
	private List<String> b_class_insults_list;
	private String[] graphic_triggers_array;
	private List<String> graphic_triggers_list;
	private String a_class_insult_answer_msg;
	private String compliment_answer_msg;
	private String graphic_source_code;
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	private Calendar current_time = Calendar.getInstance();
	
	TextToSpeech t1;
	
	
	/**
	 * Start of the small-talk chain: compliments, then class-B insults, then class-A insults, then
	 * _errorMsg. The phrase list is loaded from resources on every call, and the first
	 * case-insensitive substring match wins.
	 */
	private void answer_compliment() {
		compliment_found = false;
		compliment_array = getResources().getStringArray(R.array.compliments_list);
		compliment_list = Arrays.asList(compliment_array);
		for (String compliment : compliment_list) {
			if (voice_command.toLowerCase().contains(compliment.toLowerCase())) {
				compliment_found = true;
				message_sender = "Arith";
				{
					HashMap<String, Object> _item = new HashMap<>();
					// Text replies end with a single no-break space. The same text is spoken
					// without that space.
					_item.put("text", _getComplimentAnswerMessage().concat("\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				// Speech is skipped only when the stored value is exactly "false", so a missing
				// preference, which reads as "", still speaks.
				if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
					t1.speak(compliment_answer_msg, TextToSpeech.QUEUE_FLUSH, null);
				}
				// first_value and second_value are cleared after every handled reply.
				first_value = "";
				second_value = "";
				_notify();
				break;
			}
		}
		if (!compliment_found) {
			answer_insult_class_b();
		}
	}
	
	
	/**
	 * Runs before the class-A check, so a phrase that appears in both lists gets the class-B
	 * answer.
	 */
	private void answer_insult_class_b() {
		insult_class_b_found = false;
		b_class_insults_array = getResources().getStringArray(R.array.class_b_insults_list);
		b_class_insults_list = Arrays.asList(b_class_insults_array);
		for (String insult : b_class_insults_list) {
			if (voice_command.toLowerCase().contains(insult.toLowerCase())) {
				insult_class_b_found = true;
				message_sender = "Arith";
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", getString(R.string.class_b_insult_answer).concat("\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
					t1.speak(getString(R.string.class_b_insult_answer), TextToSpeech.QUEUE_FLUSH, null);
				}
				first_value = "";
				second_value = "";
				_notify();
				break;
			}
		}
		if (!insult_class_b_found) {
			answer_insult_class_a();
		}
	}
	
	
	/**
	 * Last step of the chain. If nothing matches here, _errorMsg runs.
	 */
	private void answer_insult_class_a() {
		insult_class_a_found = false;
		a_class_insults_array = getResources().getStringArray(R.array.class_a_insults_list);
		a_class_insults_list = Arrays.asList(a_class_insults_array);
		for (String insult : a_class_insults_list) {
			if (voice_command.toLowerCase().contains(insult.toLowerCase())) {
				insult_class_a_found = true;
				message_sender = "Arith";
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", _getClassAInsultAnswerMessage().concat("\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
					t1.speak(a_class_insult_answer_msg, TextToSpeech.QUEUE_FLUSH, null);
				}
				first_value = "";
				second_value = "";
				_notify();
				break;
			}
		}
		if (!insult_class_a_found) {
			_errorMsg();
		}
	}
	
	
	/**
	 * Only runs when no sound command matched, and hands off to answer_repeat when no trigger
	 * phrase appears. Matching is a case-insensitive substring test and the first trigger found
	 * wins.
	 */
	private void drawVectorGraphic() {
		graphic_trigger_found = false;
		graphic_triggers_array = getResources().getStringArray(R.array.draw_graphic_trigger_list);
		graphic_triggers_list = Arrays.asList(graphic_triggers_array);
		for (String trigger : graphic_triggers_list) {
			if (voice_command.toLowerCase().contains(trigger.toLowerCase())) {
				graphic_trigger_found = true;
				message_sender = "Arith";
				// The file is read again on every match. A null result is replaced with a fixed
				// error text, so the replace and concat calls below always get a non-null string.
				graphic_source_code = FileUtil.getTextFileContent(getApplicationContext(), "graph_bg.txt");
				if (graphic_source_code == null) {
					graphic_source_code = "Oops... that is an error! As it seems, the file could not be found. You can contact our support at support@mailbox.example if you need more help. Error code: GS:A-AIx0001";
				}
				// Every "1¶" placeholder in the template is expanded into an inline style
				// attribute before the template is wrapped.
				graphic_source_code = graphic_source_code.replace("1¶", "style=\"¶¶background-color:#f1f1f1; margin:2px; padding:0px\"");
				// The wrapper gives the page a transparent background and sets html and body
				// around the template content.
				graphic_source_code = "<html style=\"background-color:#00000000\"><body style=\"background-color:#00000000;padding:0px;margin: 0¶\">".concat(graphic_source_code).concat("</body></html>");
				{
					HashMap<String, Object> _item = new HashMap<>();
					// Graphic items end with three no-break spaces, while text replies end with
					// one. Keep this if the adapter tells the two apart by their endings.
					_item.put("text", graphic_source_code.concat("\u00a0\u00a0\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				first_value = "";
				second_value = "";
				_notify();
				break;
			}
		}
		if (!graphic_trigger_found) {
			answer_repeat();
		}
	}
	
	
	/**
	 * Each verb needs a space on both sides and each noun a leading space. A command at the very
	 * start of the text, or a verb at its very end, does not match. Non-matching text goes on to
	 * drawVectorGraphic.
	 */
	private void _turnSoundOn() {
		if ((recognizedText.contains(" ligar ") || recognizedText.contains(" ativar ") || recognizedText.contains(" aumentar ")) && (recognizedText.contains(" som") || recognizedText.contains(" voz") || recognizedText.contains(" áudio"))) {
			// The preference is written only when it is currently "false". Any other value,
			// including "", takes the "already on" reply.
			if ((soundBooelan.getString("soundBoolean", "")).equals("false")) {
				message_sender = "Arith";
				{
					soundBooelan.edit().putString("soundBoolean", "true").commit();
				}
				// The value was just committed as "true", so this check reads "true" back and the
				// speaker-on icon is set.
				if ((soundBooelan.getString("soundBoolean", "")).equals("false")) {
					{
						soundBooelan.edit().putString("soundBoolean", "false").commit();
					}
					// Scheme "01" uses the default icons, and every other scheme uses the white
					// variants.
					if ((colorScheme.getString("scheme", "")).equals("01")) {
						imageview3.setImageResource(R.drawable.soundoff_ic);
					}
					else {
						imageview3.setImageResource(R.drawable.soundoff_ic_white);
					}
				}
				else {
					{
						soundBooelan.edit().putString("soundBoolean", "true").commit();
					}
					if ((colorScheme.getString("scheme", "")).equals("01")) {
						imageview3.setImageResource(R.drawable.speakeron_ic);
					}
					else {
						imageview3.setImageResource(R.drawable.speakeron_ic_white);
					}
				}
				answer = getString(R.string.tts_enabled);
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", answer.concat("\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
					t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
				_notify();
			}
			else {
				message_sender = "Arith";
				answer = getString(R.string.tts_already_on);
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", answer.concat("\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
					t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
				_notify();
			}
		}
		else {
			drawVectorGraphic();
		}
	}
	
	
	private void _voiceRecognitionBK() {
		// Start of the arithmetic chain: Bhaskara, then _voiceRecognitionDelta, then
		// _voiceRecognitionMin. The "máscara" branch also needs " a", " b" and " c" in the text,
		// so a lone misheard word does not trigger it.
		if (recognizedText.contains("bhaskara") || (recognizedText.contains("máscara") && recognizedText.contains(" a") && recognizedText.contains(" b") && recognizedText.contains(" c"))) {
			// Lowercasing must come first. After it, the only uppercase letters are the A, B and C
			// markers added next, and the a–z removal below cannot touch them.
			recognizedText = recognizedText.toLowerCase();
			// Markers need a space on both sides, and each replacement consumes them. For example,
			// "bhaskara a 1 b -3 c 2" becomes "bhaskaraA1B-3C2" after these three lines.
			recognizedText = recognizedText.replace(" a ", "A");
			recognizedText = recognizedText.replace(" b ", "B");
			recognizedText = recognizedText.replace(" c ", "C");
			recognizedText = recognizedText.replace(" há ", "A");
			recognizedText = recognizedText.replace("  bê ", "B");
			recognizedText = recognizedText.replace(" cê ", "C");
			// Number words only match with spaces around them, so a word at the very start or end
			// of the text is left as letters and then stripped below.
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
			recognizedText = recognizedText.replace(" vezes ", "");
			recognizedText = recognizedText.replace("ponto", ".");
			// These scale words become literal zeros appended to the digit before them. For
			// example, "2 milhões" ends up as "2000000" once the spaces are removed.
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			recognizedText = recognizedText.replace(" x ", "");
			recognizedText = recognizedText.replace("=", "");
			recognizedText = recognizedText.replace(" multiplicado ", "");
			// Any "-" already present is parked as "~" together with the spoken minus words, and
			// then all of them are turned back into "-". The end result is that every negative
			// form becomes a plain "-".
			recognizedText = recognizedText.replace("-", "~");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			recognizedText = recognizedText.replace("~", "-");
			// Lowercase letters are stripped only after every word-based replacement above has
			// run. Moving this earlier would break the word matches.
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
			// A spoken or typed comma becomes a decimal point so that Double.parseDouble accepts
			// it.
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
			// Spaces are removed last, because every earlier pattern depends on them. For example,
			// "bhaskaraA1B-3C2" leaves "A1B-3C2".
			recognizedText = recognizedText.replace(" ", "");
			
			message_sender = "Arith";
			current_time = Calendar.getInstance();
			// All three markers are required. Without them, the substring calls below would get -1
			// indexes.
			if ((recognizedText.contains("A") && recognizedText.contains("B")) && recognizedText.contains("C")) {
				// The coefficients sit between the A, B and C markers
				a_value = recognizedText.substring(recognizedText.indexOf("A") + 1, recognizedText.indexOf("B"));
				b_value = recognizedText.substring(recognizedText.indexOf("B") + 1, recognizedText.indexOf("C"));
				// a and b use the first A and B, but c takes everything after the last C. For
				// example, "A1B-3C2" gives a="1", b="-3" and c="2".
				c_value = recognizedText.substring(recognizedText.lastIndexOf("C") + 1);
				// Empty coefficients fall through to _errorMsg. Text that is non-empty but not a
				// number, such as "1.2.3", makes Double.parseDouble throw NumberFormatException,
				// and that is not caught here.
				if (!(a_value.equals("")) && (!(b_value.equals("")) && !(c_value.equals("")))) {
					// Java passes doubles by value, so the last two arguments are only copies. The
					// roots shown below are read back from the fields, which means _Bhaskara has
					// to store them there.
					_Bhaskara(Double.parseDouble(a_value), Double.parseDouble(b_value), Double.parseDouble(c_value), positiveAnswerVar, negativeAnswerVar);
					answer = "";
					answer = getString(R.string.value_x_one).concat(String.valueOf(positiveAnswerVar).concat(".\n").concat(getString(R.string.value_x_two))).concat(String.valueOf(negativeAnswerVar).concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00a0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					_notify();
					// The coefficients are cleared only after a successful answer. The error paths
					// leave them as they were.
					a_value = "";
					b_value = "";
					c_value = "";
				}
				else {
					_errorMsg();
				}
			}
			else {
				_errorMsg();
			}
		}
		else {
			_voiceRecognitionDelta();
		}
	}
	
	
	private void _voiceRecognitionDelta() {
		// Reached only when the text did not match the Bhaskara rule. The normalisation is the
		// same step by step, so a change to one copy must be made in both.
		if (recognizedText.contains("delta") || (recognizedText.contains("celta") && recognizedText.contains(" a") && recognizedText.contains(" b") && recognizedText.contains(" c"))) {
			recognizedText = recognizedText.toLowerCase();
			recognizedText = recognizedText.replace(" a ", "A");
			recognizedText = recognizedText.replace(" b ", "B");
			recognizedText = recognizedText.replace(" c ", "C");
			recognizedText = recognizedText.replace(" há ", "A");
			recognizedText = recognizedText.replace("  bê ", "B");
			recognizedText = recognizedText.replace(" cê ", "C");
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
			recognizedText = recognizedText.replace(" vezes ", "");
			recognizedText = recognizedText.replace("ponto", ".");
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			recognizedText = recognizedText.replace(" x ", "");
			recognizedText = recognizedText.replace("=", "");
			recognizedText = recognizedText.replace(" multiplicado ", "");
			recognizedText = recognizedText.replace("-", "~");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			recognizedText = recognizedText.replace("~", "-");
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
			recognizedText = recognizedText.replace(" ", "");
			
			message_sender = "Arith";
			current_time = Calendar.getInstance();
			if ((recognizedText.contains("A") && recognizedText.contains("B")) && recognizedText.contains("C")) {
				// The coefficients sit between the A, B and C markers
				a_value = recognizedText.substring(recognizedText.indexOf("A") + 1, recognizedText.indexOf("B"));
				b_value = recognizedText.substring(recognizedText.indexOf("B") + 1, recognizedText.indexOf("C"));
				c_value = recognizedText.substring(recognizedText.lastIndexOf("C") + 1);
				if (!(a_value.equals("")) && (!(b_value.equals("")) && !(c_value.equals("")))) {
					// Only the delta field is read afterwards, so _Delta has to store its result
					// there.
					_Delta(Double.parseDouble(a_value), Double.parseDouble(b_value), Double.parseDouble(c_value), positiveAnswerVar, negativeAnswerVar);
					answer = "";
					answer = getString(R.string.the_answer_is).concat(String.valueOf(delta).concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00a0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					_notify();
					a_value = "";
					b_value = "";
					c_value = "";
				}
				else {
					_errorMsg();
				}
			}
			else {
				_errorMsg();
			}
		}
		else {
			_voiceRecognitionMin();
		}
	}
}
