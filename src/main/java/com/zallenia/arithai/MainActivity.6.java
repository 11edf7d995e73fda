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

/**
 * Part of a voice-command chain: each handler either consumes recognizedText and ends with
 * _notify(), or hands it to the next handler (tan → pi → Bhaskara prompt; minus → sound off →
 * sound on; repeat → compliment).
 */
public class MainActivity extends Activity {
	
	private ListView chat;
	
	private String message_sender = "";
	private String voice_command = "";
	private String recognizedText = "";
	
	private String first_value = "";
	private String second_value = "";
	
	private String answer = "";
	
	private String error_msg = "";
	
	private SharedPreferences soundBooelan;
	
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	
	private Calendar current_time = Calendar.getInstance();
	
	private boolean repeat_trigger_found;
	
	private SharedPreferences colorScheme;
	
	private ImageView imageview3;
	
	TextToSpeech t1;
	
	private String[] repeat_trigger_array;
	private List<String> repeat_trigger_list;
	
	// CALCULA A TANGENTE DO NÚMERO RECONHECIDO; SE NÃO FOR UM PEDIDO DE TANGENTE, PASSA PARA O PRÓXIMO RECONHECIMENTO
	// NÚMEROS NEGATIVOS SÃO MARCADOS COM "~" DURANTE A LIMPEZA DO TEXTO
	
	private void _voiceRecognitionTan() {
		if (recognizedText.contains("tangente ") ||  recognizedText.contains("Tangente ")) {  
			recognizedText = recognizedText.toLowerCase();
			
			// The number words only match when surrounded by spaces, so a word at the very start
			// or end of the text is not converted and is later stripped as letters. The text must
			// have been lowercased first, or "Um" would stay a word.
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
			// The singular words are replaced before the plural ones. "milhão" and "milhões"
			// differ after "milh", so neither replacement eats part of the other.
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace(" raiz ", "");
			// "-" is rewritten to "~" before the letter stripping, so the sign survives and
			// Double.parseDouble never sees a hyphen. The check for "~" happens only after spaces
			// are removed.
			recognizedText = recognizedText.replace("-", "~");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			
			recognizedText = recognizedText.replace("", "");
			// Drops every ASCII letter that remains, leaving digits, ".", "~" and leftover
			// symbols. Any character not listed here, such as an unlisted accented letter, stays
			// in the text and makes the parse below throw NumberFormatException.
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
			// Commas become decimal points so that parseDouble gets "3.5" from a spoken "3,5".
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
			// Removing spaces has to be the last step, since the number-word replacements above
			// depend on the spaces.
			recognizedText = recognizedText.replace(" ", "");
			
			message_sender = "Arith";
			current_time = Calendar.getInstance();
			
			// An empty string after cleaning means no number was found; an error reply is shown
			// instead of parsing.
			if (recognizedText.equals("")) {
				HashMap<String, Object> maps = new HashMap<>();
				maps.put("text", getString(R.string.not_valid_input).concat("\u00A0"));
				chat_map.add(maps);
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					t1.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					// Flips the sign of the magnitude parsed after removing "~": for input "~3", 3
					// - 3*2 gives -3.0. A "~" anywhere in the text counts as one leading minus, so
					// "3~" also becomes -3.0.
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - (Double.parseDouble(recognizedText) * 2));
				}
				// Math.tan takes the value as radians. The answer keeps Java's "." decimal format
				// here, while the subtraction handler turns it into ",".
				answer = String.valueOf(Math.tan(Double.parseDouble(recognizedText)));
				answer = getString(R.string.the_answer_is).concat(answer.concat("."));
				HashMap<String, Object> maps1 = new HashMap<>();
				maps1.put("text", answer.concat("\u00A0"));
				chat_map.add(maps1);
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
			_notify();
		} else {
			// The trailing space lets triggers such as "pi " match when the word is the last one
			// in the text.
			recognizedText = recognizedText.concat(" ");
			_voiceRecognitionPi();
		}
	}
	
	private void _voiceRecognitionPi() {
		if (recognizedText.contains("pi ") || recognizedText.contains("PI ") || recognizedText.contains("Pi ") || recognizedText.contains("π")) {  
			message_sender = "Arith";
			
			// This value is overwritten at once by the localized string below; only the string
			// resource is shown and spoken.
			answer = String.valueOf(3.141592653589793d);
			
			answer = getString(R.string.pi_value_answer);
			HashMap<String, Object> maps1 = new HashMap<>();
			maps1.put("text", answer.concat("\u00A0"));
			chat_map.add(maps1);
			chat.setAdapter(new ChatAdapter(chat_map));
			if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
				t1.speak(getString(R.string.pi_value_answer), TextToSpeech.QUEUE_FLUSH, null);
			}
			_notify();
		} else {
			_bhaskara_prompt();
		}
	}
	
	private void _voiceRecognitionMin() {
		if (recognizedText.contains("menos") || recognizedText.contains("subtraído") || recognizedText.contains("diminuído") || recognizedText.contains("-")) {  
			// voice_command gets "-" rewritten as " menos ", so the order check below treats a
			// typed hyphen the same as the spoken word.
			voice_command = voice_command.replace("-", " menos ");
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
			// Spoken "menos" becomes the operator "-". Because this runs before the " menos " →
			// "~" rule, that later rule never matches in this handler, so negative operands are
			// only marked by " negativo ".
			recognizedText = recognizedText.replace("menos", "-");
			recognizedText = recognizedText.replace("ponto", ".");
			recognizedText = recognizedText.replace("milhão", "000000");
			recognizedText = recognizedText.replace("bilhão", "000000000");
			recognizedText = recognizedText.replace("trilhão", "000000000000");
			recognizedText = recognizedText.replace("milhões", "000000");
			recognizedText = recognizedText.replace("bilhões", "000000000");
			recognizedText = recognizedText.replace("trilhões", "000000000000");
			
			recognizedText = recognizedText.replace("-", "-");
			recognizedText = recognizedText.replace("subtraído", "-");
			recognizedText = recognizedText.replace(" diminuído", "-");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			
			recognizedText = recognizedText.replace("-", "-");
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
			
			int hifen;
			
			
			// Splits on the first "-" for the left operand and on the last "-" for the right one.
			// With several hyphens, such as "5-3-2", the middle part is dropped: 5 and 2.
			if (recognizedText.indexOf("-") != -1) {
				hifen = recognizedText.indexOf("-");
				first_value = recognizedText.substring(0, hifen);
			}
			
			// Without any "-", lastIndexOf gives -1, so second_value becomes the whole text.
			second_value = recognizedText.substring(recognizedText.lastIndexOf("-") + 1);
			
			current_time = Calendar.getInstance();
			
			// COM CASAS DECIMAIS O RESULTADO É DECIMAL; SEM ELAS, É INTEIRO
			if (first_value.contains(".") || second_value.contains(".")) {
				
				// An operand left empty, for example by "menos 5", produces the error reply
				// instead of a parse.
				if (first_value.equals("") || second_value.equals("")) {
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", _getErrorMessage().concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				} else {
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf(Double.parseDouble(first_value) - (Double.parseDouble(first_value) * 2));
					}
					
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						second_value = String.valueOf(Double.parseDouble(second_value) - (Double.parseDouble(second_value) * 2));
					}
					
					// " menos " keeps first minus second. Phrasings with "subtraído"/"diminuído"
					// and no "menos" give second minus first, e.g. "3 subtraído de 10" yields 10 -
					// 3 = 7.
					if (voice_command.contains(" menos ")) {
						answer = String.valueOf((Double.parseDouble(first_value) - Double.parseDouble(second_value)));
						// The decimal point goes back to "," in the displayed and spoken answer.
						answer = answer.replace(".", ",");
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> maps = new HashMap<>();
						maps.put("text", answer.concat("\u00A0"));
						chat_map.add(maps);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					} else {
						answer = String.valueOf((Double.parseDouble(second_value) - Double.parseDouble(first_value)));
						answer = answer.replace(".", ",");
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> maps = new HashMap<>();
						maps.put("text", answer.concat("\u00A0"));
						chat_map.add(maps);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
				}
				
				
			} else {
				if (first_value.equals("") || second_value.equals("")) {
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", _getErrorMessage().concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				} else {
					
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						// On the integer path the operands are cast to long, which truncates.
						// Parsing still goes through double, so integers above 2^53 lose
						// precision.
						second_value = String.valueOf((long)(Double.parseDouble(second_value) - (Double.parseDouble(second_value) * 2)));
					}
					
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf((long)(Double.parseDouble(first_value) - (Double.parseDouble(first_value) * 2)));
					}
					
					if (voice_command.contains(" menos ")) {
						// (long) truncates toward zero. Values outside the long range saturate at
						// Long.MAX_VALUE or Long.MIN_VALUE.
						answer = String.valueOf((long)(Double.parseDouble(first_value) - Double.parseDouble(second_value)));
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> maps = new HashMap<>();
						maps.put("text", answer.concat("\u00A0"));
						chat_map.add(maps);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					} else {
						answer = String.valueOf((long)(Double.parseDouble(second_value) - Double.parseDouble(first_value)));
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> maps = new HashMap<>();
						maps.put("text", answer.concat("\u00A0"));
						chat_map.add(maps);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
				}
			}
			_notify();
		} else {
			_turnSoundOff();
		}
	}
	
	private void _turnSoundOff() {
		// Needs both an action word ("desligar", "desativar", "emudecer") and an object (" som", "
		// voz", " áudio"). Otherwise the text falls through to _turnSoundOn.
		if (recognizedText.contains("desligar ") || recognizedText.contains("desativar ") || recognizedText.contains("emudecer")) {
			if (recognizedText.contains(" som") || recognizedText.contains(" voz") || recognizedText.contains(" áudio")) {
				// The preference is stored as the strings "true"/"false". A missing key reads as
				// "", which counts as sound on.
				if (soundBooelan.getString("soundBoolean", "").equals("false")) {
					message_sender = "Arith";
					answer = getString(R.string.tts_already_off);
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", answer.concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					_notify();
				} else {
					message_sender = "Arith";
					// commit() writes synchronously, so the read just below already sees "false".
					// The else branch that restores "true" is therefore not taken after this
					// write.
					soundBooelan.edit().putString("soundBoolean", "false").commit();
					if (soundBooelan.getString("soundBoolean", "").equals("false")) {
						soundBooelan.edit().putString("soundBoolean", "false").commit();
						// Scheme "01" uses the dark icon; any other scheme value, including unset,
						// uses the white one.
						if (colorScheme.getString("scheme", "").equals("01")) {
							imageview3.setImageResource(R.drawable.soundoff_ic);
						} else {
							imageview3.setImageResource(R.drawable.soundoff_ic_white);
						}
					} else {
						soundBooelan.edit().putString("soundBoolean", "true").commit();
						imageview3.setImageResource(R.drawable.speakeron_ic);
					}
					answer = getString(R.string.tts_disabled);
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", answer.concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					// Sound was switched off just above, so this confirmation is shown but not
					// spoken.
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					_notify();
				}
			} else {
				_turnSoundOn();
			}
		} else {
			_turnSoundOn();
		}
	}
	
	/**
	 * Shared error reply: shows and speaks the message and clears both operands so a later command
	 * does not reuse them.
	 */
	private void _errorMsg() {
		message_sender = "Arith";
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("text", _getErrorMessage().concat("\u00A0"));
		chat_map.add(maps);
		chat.setAdapter(new ChatAdapter(chat_map));
		if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
			// Speaks error_msg, which is expected to have been filled in by the _getErrorMessage()
			// call above.
			t1.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
		}
		first_value = "";
		second_value = "";
		_notify();
	}
	
	/**
	 * Replays the last answer when voice_command contains any trigger from the repeat_trigger_list
	 * resource. The match is a case-insensitive substring test, so a short trigger can match
	 * inside longer words.
	 */
	private void answer_repeat() {
		repeat_trigger_found = false;
		repeat_trigger_array = getResources().getStringArray(R.array.repeat_trigger_list);
		repeat_trigger_list = Arrays.asList(repeat_trigger_array);
		
		for(final String repeat_trigger_list_each : repeat_trigger_list) {
			if (voice_command.toLowerCase().contains(repeat_trigger_list_each.toLowerCase())) {
				repeat_trigger_found = true;
				// An answer of "" or only a non-breaking space counts as nothing to repeat, so
				// "no_answer" is shown instead.
				if (answer.length() != 0 && !answer.equals("\u00A0")) {
					message_sender = "Arith";
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", answer.concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
					_notify();
				} else {
					message_sender = "Arith";
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", getString(R.string.no_answer).concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						t1.speak(getString(R.string.no_answer), TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
					_notify();
				}
				// Only the first matching trigger is handled, so a command containing several
				// triggers gives one reply.
				break;
			}
		}
		
		// With no trigger found, control passes to the next handler in the chain.
		if (!repeat_trigger_found) {
			
			answer_compliment();
		}
	}
}
