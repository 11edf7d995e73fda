package com.zallenia.arithai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends Activity{

    public class ChatAdapter extends BaseAdapter { 
        ArrayList<HashMap<String, Object>> _data;
		
		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
			    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (view == null) {
				view = inflater.inflate(R.layout.custom_chat, null);
			}
			
			final FrameLayout webview_box = (FrameLayout) view.findViewById(R.id.webview_box);
			final WebView result_webview = (WebView) view.findViewById(R.id.result_webview);
			final LinearLayout msg_box = (LinearLayout) view.findViewById(R.id.msg_box);
			final LinearLayout webview_container = (LinearLayout) view.findViewById(R.id.webview_container);
			final LinearLayout linear5 = (LinearLayout) view.findViewById(R.id.linear5);
			final LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear3);
			final LinearLayout linear4 = (LinearLayout) view.findViewById(R.id.linear4);
			final TextView blue_messge = (TextView) view.findViewById(R.id.blue_messge);
			final LinearLayout bhask_box = (LinearLayout) view.findViewById(R.id.bhask_box);
			final TextView textview1 = (TextView) view.findViewById(R.id.textview1);
			final LinearLayout linear7 = (LinearLayout) view.findViewById(R.id.linear7);
			final LinearLayout linear8 = (LinearLayout) view.findViewById(R.id.linear8);
			final LinearLayout linear9 = (LinearLayout) view.findViewById(R.id.linear9);
			final Button calcule = (Button) view.findViewById(R.id.calcule);
			final ImageView btn_fullscreen = (ImageView) view.findViewById(R.id.btn_fullscreen);
			final ImageView btn_edit = (ImageView) view.findViewById(R.id.btn_edit);
			final TextView textview2 = (TextView) view.findViewById(R.id.textview2);
			final LinearLayout linear10 = (LinearLayout) view.findViewById(R.id.linear10);
			final TextView textview3 = (TextView) view.findViewById(R.id.textview3);
			final LinearLayout linear11 = (LinearLayout) view.findViewById(R.id.linear11);
			final TextView textview4 = (TextView) view.findViewById(R.id.textview4);
			final LinearLayout linear12 = (LinearLayout) view.findViewById(R.id.linear12);
			
			current_time = Calendar.getInstance();
			// The current day is written as a six-digit ddMMyy string each time a row is bound.
			// commit() writes synchronously, on the UI thread.
			date.edit().putString("date", new SimpleDateFormat("ddMMyy").format(current_time.getTime())).commit();
			// The number of non-breaking spaces in the text marks the kind of message
			if (_data.get(position).get("text").toString().contains("\u00a0\u00a0\u00a0")) {
				
				linear5.setVisibility(View.GONE);
				linear3.setVisibility(View.GONE);
				webview_container.setVisibility(View.VISIBLE);
				result_webview.setBackgroundColor(Color.TRANSPARENT);
				// The markers are stripped before loading, so the HTML is rendered without the
				// non-breaking spaces and pilcrows used for tagging. The list item still keeps the
				// marked text, which the fullscreen button passes on unchanged.
				result_webview.loadDataWithBaseURL("app:page_1, PAGE_1", _data.get((int)position).get("text").toString().replace((CharSequence)"\u00a0", (CharSequence)"").replace((CharSequence)"\u00b6", (CharSequence)""), "text/html", "utf-8", "");
				result_webview.clearCache(true);
				ViewGroup.LayoutParams result_webview_lp = webview_box.getLayoutParams();
				// Integer division runs first, so the box is about half the display width and
				// square. For example, 1080 px gives 1080 / 4 * 2 = 540, and 1081 px also gives
				// 540.
				result_webview_lp.width = getDisplayWidthPixels() / 4 * 2;
				result_webview_lp.height = getDisplayWidthPixels() / 4 * 2;
				webview_box.setLayoutParams(result_webview_lp);
				// The scheme is read from preferences as a two-digit string, "01" to "06". Each
				// value picks its own drawable set. Scheme "06" reuses the default button
				// drawables and only has its own bubble background.
				if (colorScheme.getString("scheme", "").equals("01")) {
					webview_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt);
					btn_fullscreen.setBackgroundResource(R.drawable.down_button_background);
					btn_fullscreen.setImageResource(R.drawable.ic_fullscreen);
					btn_edit.setBackgroundResource(R.drawable.down_button_background);
					btn_edit.setImageResource(R.drawable.ic_edit);
				}
				if (colorScheme.getString("scheme", "").equals("02")) {
					webview_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_red);
					btn_fullscreen.setBackgroundResource(R.drawable.down_button_background_red);
					btn_fullscreen.setImageResource(R.drawable.ic_fullscreen_red);
					btn_edit.setBackgroundResource(R.drawable.down_button_background_red);
					btn_edit.setImageResource(R.drawable.ic_edit_red);
				}
				if (colorScheme.getString("scheme", "").equals("03")) {
					webview_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_blue);
					btn_fullscreen.setBackgroundResource(R.drawable.down_button_background_blue);
					btn_fullscreen.setImageResource(R.drawable.ic_fullscreen_blue);
					btn_edit.setBackgroundResource(R.drawable.down_button_background_blue);
					btn_edit.setImageResource(R.drawable.ic_edit_blue);
				}
				if (colorScheme.getString("scheme", "").equals("04")) {
					webview_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_green);
					btn_fullscreen.setBackgroundResource(R.drawable.down_button_background_green);
					btn_fullscreen.setImageResource(R.drawable.ic_fullscreen_green);
					btn_edit.setBackgroundResource(R.drawable.down_button_background_green);
					btn_edit.setImageResource(R.drawable.ic_edit_green);
				}
				if (colorScheme.getString("scheme", "").equals("05")) {
					webview_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_dark);
					btn_fullscreen.setBackgroundResource(R.drawable.down_button_background_dark);
					btn_fullscreen.setImageResource(R.drawable.ic_fullscreen_dark);
					btn_edit.setBackgroundResource(R.drawable.down_button_background_dark);
					btn_edit.setImageResource(R.drawable.ic_edit_dark);
				}
				if (colorScheme.getString("scheme", "").equals("06")) {
					webview_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_gd);
					btn_fullscreen.setBackgroundResource(R.drawable.down_button_background);
					btn_fullscreen.setImageResource(R.drawable.ic_fullscreen);
					btn_edit.setBackgroundResource(R.drawable.down_button_background);
					btn_edit.setImageResource(R.drawable.ic_edit);
				}
				// The listener captures this row's index. A click then reads this row's text, even
				// after other rows have changed the shared activity position field.
				btn_fullscreen.setOnClickListener(new OpenGraphClickListener(position));
				btn_edit.setOnClickListener(new AddVectorLineClickListener(position));
				MainActivity.this.position = position;
			}
			else {
				// Reached only when the text holds fewer than three consecutive non-breaking
				// spaces, so a two-space marker here always means the input form.
				if (_data.get(position).get("text").toString().contains("\u00a0\u00a0")) {
					
					linear5.setVisibility(View.VISIBLE);
					linear3.setVisibility(View.GONE);
					webview_container.setVisibility(View.GONE);
					textview1.setTypeface(futura_medium_condensed);
					textview2.setTypeface(futura_medium_condensed);
					textview3.setTypeface(futura_medium_condensed);
					textview4.setTypeface(futura_medium_condensed);
					calcule.setTypeface(futura_medium_condensed);
					ViewGroup.LayoutParams bhask_box_lp = bhask_box.getLayoutParams();
					// Only the width is set here, to about half the display width with the same
					// rounding as the result box. The height stays as laid out.
					bhask_box_lp.width = getDisplayWidthPixels() / 4 * 2;
					bhask_box.setLayoutParams(bhask_box_lp);
					if (colorScheme.getString("scheme", "").equals("01")) {
						bhask_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt);
					}
					if (colorScheme.getString("scheme", "").equals("02")) {
						bhask_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_red);
					}
					if (colorScheme.getString("scheme", "").equals("03")) {
						bhask_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_blue);
					}
					if (colorScheme.getString("scheme", "").equals("04")) {
						bhask_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_green);
					}
					if (colorScheme.getString("scheme", "").equals("05")) {
						bhask_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_dark);
					}
					if (colorScheme.getString("scheme", "").equals("06")) {
						bhask_box.setBackgroundResource(R.drawable.chat_bubble_background_prompt_gd);
					}
					// Schemes "05" and "06" use white text on the form, and every other scheme
					// uses black.
					if (colorScheme.getString("scheme", "").equals("05") || colorScheme.getString("scheme", "").equals("06")) {
						textview1.setTextColor(0xffffffff);
						textview2.setTextColor(0xffffffff);
						textview3.setTextColor(0xffffffff);
						textview4.setTextColor(0xffffffff);
						calcule.setTextColor(0xffffffff);
					}
					else {
						textview1.setTextColor(0xff000000);
						textview2.setTextColor(0xff000000);
						textview3.setTextColor(0xff000000);
						textview4.setTextColor(0xff000000);
						calcule.setTextColor(0xff000000);
					}
					// The field accepts signed decimal numbers. Its background follows the dark
					// ("05") and "06" schemes, with one shared drawable for all other schemes.
					EditText field_a_value = new EditText(MainActivity.this); field_a_value.setHint(""); field_a_value.setLayoutParams(new LinearLayout.LayoutParams(-1, -1)); field_a_value.setPadding(0, 5, 0, 5); field_a_value.setGravity(Gravity.CENTER); field_a_value.setTypeface(futura_medium_condensed); if (colorScheme.getString("scheme", "").equals("05")) { field_a_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_dark); } else { if (colorScheme.getString("scheme", "").equals("06")) { field_a_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_gd); } else { field_a_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext); } } field_a_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED); linear10.addView(field_a_value);
					EditText field_b_value = new EditText(MainActivity.this); field_b_value.setHint(""); field_b_value.setLayoutParams(new LinearLayout.LayoutParams(-1, -1)); field_b_value.setPadding(0, 5, 0, 5); field_b_value.setGravity(Gravity.CENTER); field_b_value.setTypeface(futura_medium_condensed); if (colorScheme.getString("scheme", "").equals("05")) { field_b_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_dark); } else { if (colorScheme.getString("scheme", "").equals("06")) { field_b_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_gd); } else { field_b_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext); } } field_b_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED); linear11.addView(field_b_value);
					EditText field_c_value = new EditText(MainActivity.this); field_c_value.setHint(""); field_c_value.setLayoutParams(new LinearLayout.LayoutParams(-1, -1)); field_c_value.setPadding(0, 5, 0, 5); field_c_value.setGravity(Gravity.CENTER); field_c_value.setTypeface(futura_medium_condensed); if (colorScheme.getString("scheme", "").equals("05")) { field_c_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_dark); } else { if (colorScheme.getString("scheme", "").equals("06")) { field_c_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_gd); } else { field_c_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext); } } field_c_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED); linear12.addView(field_c_value);
					MainActivity.this.position = position;
                    
					// Each field feeds its own activity-level value, a_value, b_value or c_value.
					// The calculate button reads those values rather than the fields themselves.
					field_a_value.addTextChangedListener(new FirstFieldWatcher());
					field_b_value.addTextChangedListener(new BValueTextWatcher());
					field_c_value.addTextChangedListener(new CValueTextWatcher());
					// The calculate listener is bound with this row's index, in the same way as
					// the graph and edit buttons.
					calcule.setOnClickListener(new CalculateClickListener(position));
					
				}
				else {
					// At this point the text holds at most one run of a single non-breaking space,
					// which marks a left-aligned bubble.
					if (_data.get(position).get("text").toString().contains("\u00a0")) {
							
						ViewGroup.LayoutParams linear4_lp = linear4.getLayoutParams();
						// About three quarters of the display width, rounded down in steps of a
						// quarter. For example, 1080 px gives 1080 / 4 * 3 = 810.
						linear4_lp.width = getDisplayWidthPixels() / 4 * 3;
						linear4.setLayoutParams(linear4_lp);
						linear5.setVisibility(View.GONE);
						linear3.setVisibility(View.VISIBLE);
						webview_container.setVisibility(View.GONE);
						linear3.setGravity(Gravity.LEFT);
						linear4.setGravity(Gravity.LEFT);
						if (colorScheme.getString("scheme", "").equals("01")) {
							blue_messge.setBackgroundResource(R.drawable.chat_bubble_background);
						}
						if (colorScheme.getString("scheme", "").equals("02")) {
							blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_red);
						}
						if (colorScheme.getString("scheme", "").equals("03")) {
							blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_blue);
						}
						if (colorScheme.getString("scheme", "").equals("04")) {
							blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_green);
						}
						if (colorScheme.getString("scheme", "").equals("05")) {
							blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_dark);
						}
						if (colorScheme.getString("scheme", "").equals("06")) {
							blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_gd);
						}
						// Reply bubbles follow the same rule as the form: white text only for
						// schemes "05" and "06".
						if (colorScheme.getString("scheme", "").equals("05") || colorScheme.getString("scheme", "").equals("06")) {
							blue_messge.setTextColor(0xffffffff);
						}
						else {
							blue_messge.setTextColor(0xff000000);
						}
						blue_messge.setTypeface(futura_medium_condensed);
						blue_messge.setText(_data.get(position).get("text").toString());
						MainActivity.this.position = position;
					}
					else {
						
						// No non-breaking space at all: the message is shown right-aligned with
						// the user bubble drawables.
						linear5.setVisibility(View.GONE);
							linear3.setVisibility(View.VISIBLE);
							webview_container.setVisibility(View.GONE);
							
							ViewGroup.LayoutParams linear4_lp = linear4.getLayoutParams();
							linear4_lp.width = getDisplayWidthPixels() / 4 * 3;
							linear4.setLayoutParams(linear4_lp);
							linear3.setGravity(Gravity.RIGHT);
							linear4.setGravity(Gravity.RIGHT);
							if (colorScheme.getString("scheme", "").equals("01")) {
								blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_user);
							}
							if (colorScheme.getString("scheme", "").equals("02")) {
								blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_user_red);
							}
							if (colorScheme.getString("scheme", "").equals("03")) {
								blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_user_blue);
							}
							if (colorScheme.getString("scheme", "").equals("04")) {
								blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_user_green);
							}
							if (colorScheme.getString("scheme", "").equals("05")) {
								blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_user_dark);
							}
							if (colorScheme.getString("scheme", "").equals("06")) {
								blue_messge.setBackgroundResource(R.drawable.chat_bubble_background_user_gd);
							}
							// The user bubble uses a different split from the reply bubble: black
							// text for "01" and "06", white for all others.
							if (colorScheme.getString("scheme", "").equals("01") || colorScheme.getString("scheme", "").equals("06")) {
								blue_messge.setTextColor(0xff000000);
							}
							else {
								blue_messge.setTextColor(0xffffffff);
							}
							blue_messge.setTypeface(futura_medium_condensed);
							blue_messge.setText(_data.get(position).get("text").toString());
							MainActivity.this.position = position;
					}
				}
			}
			
			MainActivity.this.position = Math.round(MainActivity.this.position);
			
			return view;
		}
		
		/**
		 * Copies the whole current text of the first form field into a_value on every edit, so
		 * a_value always holds the latest text and an empty field gives an empty string.
		 */
		class FirstFieldWatcher implements TextWatcher {
		        				
						@Override
						public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
						final String _charSeq = _param1.toString();
						a_value = _charSeq;
						}
						
						@Override
						public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
						
						}
						
						@Override
						public void afterTextChanged(Editable _param1) {
						
						}
					}
		/**
		 * Keeps b_value equal to the full current text of the second form field after each edit.
		 */
		class BValueTextWatcher implements TextWatcher {
    				
				@Override
				public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				b_value = _charSeq;
				}
				
				@Override
				public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
				}
				
				@Override
				public void afterTextChanged(Editable _param1) {
				
				}
			}
					/**
					 * Keeps c_value equal to the full current text of the third form field after
					 * each edit.
					 */
					class CValueTextWatcher implements android.text.TextWatcher {
			        				
							@Override
							public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
							final String _charSeq = _param1.toString();
							c_value = _charSeq;
							}
							
							@Override
							public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
							
							}
							
							@Override
							public void afterTextChanged(Editable _param1) {
							
							}
						}

				/**
				 * Opens the full-screen graph view for the result row it was created with.
				 */
				class OpenGraphClickListener implements View.OnClickListener {
					private final int position;

					@Override
					public void onClick(View view) {
						// The row's marked text is stored before the activity starts. commit()
						// finishes the write synchronously, so the preference already holds this
						// row's text when the graph activity reads it.
						html_source.edit().putString("graph_html_source_sp", _data.get(position).get("text").toString()).commit();
						startActivity(new Intent(MainActivity.this, GraphViewActivity.class));
						
					}
					
					OpenGraphClickListener(int position) {
						this.position = position;
					}
				}
			
			/**
			 * Shows the add-vector dialog. It takes no row index, so the dialog does not depend on
			 * which row was clicked.
			 */
			class AddVectorClickListener implements View.OnClickListener {

				@Override
				public void onClick(View view) {
					new AddVectorDialogClass(MainActivity.this).show();
				}
			}
        /**
         * Mirrors the message input into the activity's message field, holding the full text after
         * every change.
         */
        class InputTextWatcher implements TextWatcher {
            	 
            @Override
            public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
            final String _charSeq = _param1.toString();
            message = _charSeq;
            }
                	
            @Override
            public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
                	
            }
                	
            @Override
            public void afterTextChanged(Editable _param1) {
                	
            }
        }
    }
}
