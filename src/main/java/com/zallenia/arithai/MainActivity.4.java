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
	private String first_value = "";
	private String second_value = "";
	private String answer = "";
	private String error_msg = "";
	
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	private Calendar current_time = Calendar.getInstance();
	
	private ListView chat;
	private SharedPreferences soundBooelan;
	
	TextToSpeech t1;
	
	
	/**
	 * Handles a spoken or typed division request held in recognizedText. If no division keyword or
	 * symbol is present, control passes to _voiceRecognitionPot, so the order of these handlers
	 * decides which operation wins when a phrase matches several.
	 */
	private void _voiceRecognitionDiv () {
		if (recognizedText.contains("dividido") || recognizedText.contains("divisão") || recognizedText.contains("÷") || recognizedText.contains("/")) {
			{
				
				// Lowercasing must come first: every replacement below matches lowercase words
				// only, so "Dividido" would otherwise keep its letters until they are stripped one
				// by one and the operator would be lost.
				recognizedText = recognizedText.toLowerCase();
				// Number words are matched with surrounding spaces, so a word at the very start or
				// end of the text, with no space on that side, is not converted and is later
				// stripped to nothing.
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
				// The operator is normalised to "÷" before the letter stripping below; after that
				// step the word "dividido" would be gone and the split could not find the
				// operands.
				recognizedText = recognizedText.replace(" dividido ", "÷");
				recognizedText = recognizedText.replace("ponto", ".");
				// Singular forms are replaced before plurals. "milhões" does not contain "milhão",
				// so both forms need their own line. For example, "2 milhões" becomes "2000000"
				// once the spaces are removed.
				recognizedText = recognizedText.replace("milhão", "000000");
				recognizedText = recognizedText.replace("bilhão", "000000000");
				recognizedText = recognizedText.replace("trilhão", "000000000000");
				recognizedText = recognizedText.replace("milhões", "000000");
				recognizedText = recognizedText.replace("bilhões", "000000000");
				recognizedText = recognizedText.replace("trilhões", "000000000000");
				recognizedText = recognizedText.replace("/", "÷");
				recognizedText = recognizedText.replace("", "");
				recognizedText = recognizedText.replace(" divisão ", "÷");
				// Minus signs become "~" so that they survive as a marker until the operands are
				// split. The sign is applied later by parsing the digits and negating them.
				recognizedText = recognizedText.replace("-", "~");
				recognizedText = recognizedText.replace(" menos ", "~");
				recognizedText = recognizedText.replace(" negativo ", "~");
				recognizedText = recognizedText.replace("", "");
				// Every remaining Latin letter, accent, bracket and space is removed, leaving only
				// digits, ".", "~" and "÷". Anything the speech engine returns outside this set
				// stays in the text and makes Double.parseDouble throw.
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
				// Commas become "." so that both "2,5" and "2.5" parse as the same double.
				recognizedText = recognizedText.replace(",", ".");
				recognizedText = recognizedText.replace("!", "");
				recognizedText = recognizedText.replace("*", "");
				recognizedText = recognizedText.replace("/", "÷");
				recognizedText = recognizedText.replace(" ÷", "÷");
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
				// first_value is only assigned when a "÷" exists. Otherwise it keeps its previous
				// value, which every branch below resets to "".
				if(recognizedText.indexOf("÷") != -1) {
					first_value = recognizedText.substring((int)0, (int)(recognizedText.indexOf("÷")));
				}
				// Splitting uses the first "÷" for the left operand and the last "÷" for the right
				// one, so any text between two operators is dropped. With no "÷", lastIndexOf
				// gives -1 and second_value becomes the whole string.
				second_value = recognizedText.substring((int)(recognizedText.lastIndexOf("÷") + 1));
				current_time = Calendar.getInstance();
				// When neither operand contains a decimal point, negation goes through a long, so
				// the operands are integers. The quotient itself is always a double.
				if (!first_value.contains(".") && !second_value.contains(".")) {
					// An empty operand, such as "÷5", is reported with _getErrorMessage rather
					// than being parsed, because parsing "" would throw.
					if (first_value.equals("") || second_value.equals("")) {
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", _getErrorMessage().concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
					else {
						if (second_value.contains("~")) {
							second_value = second_value.replace("~", "");
							// Computing x - 2x gives -x. For example, "~6" becomes "6", then 6 -
							// 12 = -6, which the long cast turns into "-6".
							second_value = String.valueOf((long)(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2));
						}
						if (first_value.contains("~")) {
							first_value = first_value.replace("~", "");
							first_value = String.valueOf((long)(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2));
						}
						// This is a string comparison, so only a literal "0" is caught. In the
						// decimal branch, "0.0" or "00" passes through, and the division yields
						// Infinity or NaN instead of the message.
						if (second_value.equals("0")) {
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", getString(R.string.not_possible_to_divide_by_zero).concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								t1.speak(getString(R.string.not_possible_to_divide_by_zero), TextToSpeech.QUEUE_FLUSH, null);
							}
							first_value = "";
							second_value = "";
						}
						else {
							// The quotient is shown with a "." here, while the decimal branch
							// shows it with a ",". For example, 7 ÷ 2 shows "3.5" in this branch.
							answer = String.valueOf(Double.parseDouble(first_value) / Double.parseDouble(second_value));
							answer = getString(R.string.the_answer_is).concat(answer.concat("."));
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", answer.concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
							}
							first_value = "";
							second_value = "";
						}
					}
				}
				else {
					if (first_value.equals("") || second_value.equals("")) {
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", _getErrorMessage().concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
					else {
						if (first_value.contains("~")) {
							first_value = first_value.replace("~", "");
							// In the decimal branch the operand is negated as a double, so "~2.5"
							// becomes "-2.5".
							first_value = String.valueOf((double)(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2));
						}
						if (second_value.contains("~")) {
							second_value = second_value.replace("~", "");
							second_value = String.valueOf((double)(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2));
						}
						if (second_value.equals("0")) {
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", getString(R.string.not_possible_to_divide_by_zero).concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								t1.speak(getString(R.string.not_possible_to_divide_by_zero), TextToSpeech.QUEUE_FLUSH, null);
							}
							first_value = "";
							second_value = "";
						}
						else {
							answer = String.valueOf(Double.parseDouble(first_value) / Double.parseDouble(second_value));
							// A "." is swapped for "," only for display and speech. This happens
							// before the phrase is built, so the sentence-ending "." appended next
							// is not affected.
							answer = answer.replace(".", ",");
							answer = getString(R.string.the_answer_is).concat(answer.concat("."));
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", answer.concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
							}
							first_value = "";
							second_value = "";
						}
					}
				}
				// _notify runs after every outcome of a matched division request, including the
				// error and divide-by-zero messages.
				_notify();
			}
		}
		else {
			_voiceRecognitionPot();
		}
	}
	
	
	/**
	 * Handles exponentiation requests: an explicit power word, "^", "quadrado" (an exponent of 2)
	 * or "cubo" (an exponent of 3). If none match, control falls through to _voiceRecognitionSqr.
	 */
	private void _voiceRecognitionPot () {
		if (recognizedText.contains("potenciação") || recognizedText.contains("cubo") || recognizedText.contains("quadrado") || recognizedText.contains("elevado") || recognizedText.contains("^")) {
			{
				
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
				// The spoken word tested here is "potencialização", which differs from
				// "potenciação" in the condition above, so a phrase using only "potenciação" gets
				// no "•" from this line.
				recognizedText = recognizedText.replace(" potencialização ", "•");
				recognizedText = recognizedText.replace("^", "•");
				recognizedText = recognizedText.replace("ponto", ".");
				recognizedText = recognizedText.replace("milhão", "000000");
				recognizedText = recognizedText.replace("bilhão", "000000000");
				recognizedText = recognizedText.replace("trilhão", "000000000000");
				recognizedText = recognizedText.replace("milhões", "000000");
				recognizedText = recognizedText.replace("bilhões", "000000000");
				recognizedText = recognizedText.replace("trilhões", "000000000000");
				recognizedText = recognizedText.replace(" elevado ", "•");
				// "quadrado" and "cubo" supply the exponent themselves. For example, "5 ao
				// quadrado" becomes "5•2" after stripping, and 5^2 = 25.
				recognizedText = recognizedText.replace("quadrado", "•2");
				recognizedText = recognizedText.replace(" cubo", "•3");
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
				recognizedText = recognizedText.replace("*", "");
				// Unlike division, "/" and "÷" are only removed when a space comes before them, so
				// a bare "/" stays in the text and breaks parsing.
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
				// A "•" from "elevado" and another from "quadrado" can end up adjacent. Collapsing
				// them here avoids an empty exponent.
				recognizedText = recognizedText.replace("••", "•");
				message_sender = "Arith";
				if(recognizedText.indexOf("•") != -1) {
					first_value = recognizedText.substring((int)0, (int)(recognizedText.indexOf("•")));
				}
				second_value = recognizedText.substring((int)(recognizedText.lastIndexOf("•") + 1));
				current_time = Calendar.getInstance();
				if (!first_value.contains(".") && !second_value.contains(".")) {
					if (first_value.equals("") || second_value.equals("")) {
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", _getErrorMessage().concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
					else {
						if (second_value.contains("~")) {
							second_value = second_value.replace("~", "");
							second_value = String.valueOf((long)(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2));
						}
						if (first_value.contains("~")) {
							first_value = first_value.replace("~", "");
							first_value = String.valueOf((long)(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2));
						}
						// In the integer branch the power is truncated with a long cast. For
						// example, 2^-1 = 0.5 becomes 0, and results above Long.MAX_VALUE are
						// clamped to that value.
						answer = String.valueOf((long)Math.pow(Double.parseDouble(first_value), Double.parseDouble(second_value)));
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", answer.concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
				}
				else {
					if (first_value.equals("") || second_value.equals("")) {
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", _getErrorMessage().concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
					else {
						if (first_value.contains("~")) {
							first_value = first_value.replace("~", "");
							first_value = String.valueOf((double)(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2));
						}
						if (second_value.contains("~")) {
							second_value = second_value.replace("~", "");
							second_value = String.valueOf((double)(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2));
						}
						// In the decimal branch the full double from Math.pow is kept. A negative
						// base with a fractional exponent gives NaN, and that value is shown as
						// is.
						answer = String.valueOf(Math.pow(Double.parseDouble(first_value), Double.parseDouble(second_value)));
						answer = answer.replace(".", ",");
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", answer.concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
				}
				_notify();
			}
		}
		else {
			_voiceRecognitionSqr();
		}
	}
	

}
