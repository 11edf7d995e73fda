package com.zallenia.arithai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {
	
	
	private SharedPreferences html_source;
	private String message = "", a_value = "";
	private ListView chat;
	private Typeface futura_medium_condensed;
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	private String vector_color_code;
	private int selected_colour;
	
	/**
	 * Adapter over a list of maps. Each map's "text" value holds a message's SVG/HTML, and row
	 * listeners edit that list in place.
	 */
	public class ChatAdapter extends BaseAdapter
	{
		
		ArrayList<HashMap<String, Object>> _data;
		
		/**
		 * Saves the clicked row's markup and opens it in the graph viewer.
		 */
		class OpenGraphClickListener implements View.OnClickListener {
			
			private final int position;
			
			OpenGraphClickListener(int pos) {
				position = pos;
			}
			
			@Override
			public void onClick(View _view) {
				// The message text is passed to GraphViewActivity through SharedPreferences, not
				// the Intent. commit() writes at once, before the activity starts and reads it.
				html_source.edit().putString("graph_html_source_sp", _data.get((int)position).get("text").toString()).commit();
				Intent intent = new Intent(MainActivity.this, GraphViewActivity.class);
		        startActivity(intent);
			}
		}
		
		class AddVectorClickListener implements View.OnClickListener {
			
			@Override
			public void onClick(View _view) {
				new AddVectorDialogClass(MainActivity.this).show();
			}
			
		}
		
		/**
		 * Opens a dialog for adding a blue line to the message at the given position.
		 */
		class EditVectorClickListener implements View.OnClickListener {
			
			private final int position;
			
			EditVectorClickListener(int pos) {
				position = pos;
			}
			
			@Override
			public void onClick(View _view) {
        		final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.design_navigation_menu_item, null);
        		final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        		dialog.setView(dialogView);
        		
        		final TextView cell_t = (TextView) dialogView.findViewById(R.id.txt_graph_size);
				final TextView storedkey = (TextView) dialogView.findViewById(R.id.spinner_vector_color);
				final TextView dlg_ab_title = (TextView) dialogView.findViewById(R.id.dlg_ab_title);
				final TextView dlg_title_01 = (TextView) dialogView.findViewById(R.id.dlg_title_01);
				final TextView dlg_title_02 = (TextView) dialogView.findViewById(R.id.dlg_title_02);
				final TextView dlg_subtitle_01 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_01);
				final TextView dlg_subtitle_02 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_02);
				final TextView dlg_subtitle_03 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_03);
				final TextView dlg_subtitle_04 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_04);
				final EditText edtxt_y_start = (EditText) dialogView.findViewById(R.id.edtxt_y_start);
				final EditText edtxt_x_start = (EditText) dialogView.findViewById(R.id.edtxt_x_start);
				final EditText edtxt_y_end = (EditText) dialogView.findViewById(R.id.edtxt_y_end);
				final EditText edtxt_x_end = (EditText) dialogView.findViewById(R.id.edtxt_x_end);
				
				cell_t.setTypeface(futura_medium_condensed);
				storedkey.setTypeface(futura_medium_condensed);
				dlg_ab_title.setTypeface(futura_medium_condensed);
				dlg_title_01.setTypeface(futura_medium_condensed);
				dlg_title_02.setTypeface(futura_medium_condensed);
				dlg_subtitle_01.setTypeface(futura_medium_condensed);
				dlg_subtitle_02.setTypeface(futura_medium_condensed);
				dlg_subtitle_03.setTypeface(futura_medium_condensed);
				dlg_subtitle_04.setTypeface(futura_medium_condensed);
				edtxt_x_start.setTypeface(futura_medium_condensed);
				edtxt_y_start.setTypeface(futura_medium_condensed);
				edtxt_x_end.setTypeface(futura_medium_condensed);
				edtxt_y_end.setTypeface(futura_medium_condensed);
				// In this layout, the views with ids txt_graph_size and spinner_vector_color act
				// as the confirm and cancel buttons.
				cell_t.setOnClickListener(new ConfirmEditClickListener(edtxt_x_start, edtxt_y_start, edtxt_x_end, edtxt_y_end, position, dialog));
				storedkey.setOnClickListener(new CancelEditClickListener(edtxt_x_start, edtxt_y_start, edtxt_x_end, edtxt_y_end, dialog));
				// A transparent window background lets the rounded layout of the dialog show
				// without the default frame.
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
			}
			
			class ConfirmEditClickListener implements View.OnClickListener {
			
				private final EditText xStart;
				private final EditText yStart;
				private final EditText xEnd;
				private final EditText yEnd;
				private final int position;
				private final AlertDialog dialog;
				
				ConfirmEditClickListener(EditText x1, EditText y1, EditText x2, EditText y2, int pos, AlertDialog d) {
					xStart = x1;
					yStart = y1;
					xEnd = x2;
					yEnd = y2;
					position = pos;
					dialog = d;
				}
				
				@Override
				public void onClick(View _view) {
					// The "<gs-addfield>" marker is replaced by the new path plus a fresh marker,
					// so the entry can be edited again. Example: x=10, y=20 gives "M 260.0 230.0".
					// Empty or non-numeric fields throw NumberFormatException from Double.valueOf,
					// because this listener checks no field. The stroke is always blue here. A
					// non-breaking space is appended on each edit.
					final HashMap<String, Object> map = new HashMap<>();
					// Coordinates are shifted by 250 into SVG space, with the y axis flipped
            		map.put("text", _data.get(position).get("text").toString().replace("<gs-addfield>", new StringBuffer().append("<path d=\"M ").append(String.valueOf((double)(Double.valueOf(xStart.getText().toString()) + 250))).append(" ").append(String.valueOf((double)(Double.valueOf(yStart.getText().toString()) - 250) * -1)).append(" L ").append(String.valueOf((double)(Double.valueOf(xEnd.getText().toString()) + 250))).append(" ").append(String.valueOf((double)(Double.valueOf(yEnd.getText().toString()) - 250) * -1)).append("\" style=\"stroke:#0000ff;stroke-width:5px\"/><gs-addfield>").toString()).concat("\u00a0"));
            		chat_map.remove((int)(position));
            		chat_map.add((int)(position), map);
            		// The fields are cleared before dismissing, so the same dialog view never
            		// shows stale coordinates.
            		xStart.setText("");
            		yStart.setText("");
            		xEnd.setText("");
            		yEnd.setText("");
					chat.setAdapter(new ChatAdapter(chat_map));
					dialog.dismiss();
				}
			}
			
			class CancelEditClickListener implements View.OnClickListener {
			
				private final EditText xStart;
				private final EditText yStart;
				private final EditText xEnd;
				private final EditText yEnd;
				private final AlertDialog dialog;
				
				CancelEditClickListener(EditText x1, EditText y1, EditText x2, EditText y2, AlertDialog d) {
					xStart = x1;
					yStart = y1;
					xEnd = x2;
					yEnd = y2;
					dialog = d;
				}
				
				@Override
				public void onClick(View _view) {
					xStart.setText("");
            		yStart.setText("");
            		xEnd.setText("");
            		yEnd.setText("");
					dialog.dismiss();
				}
			}
		}
		
		/**
		 * Opens a dialog for adding a line to the message at the given position, with a colour
		 * chosen from a spinner.
		 */
		class AddVectorLineClickListener implements View.OnClickListener {
			
			private final int position;
			
			AddVectorLineClickListener(int pos) {
				position = pos;
			}
			
			@Override
			public void onClick(View _view) {
        		final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dlg_add_vector_line, null);
        		final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        		dialog.setView(dialogView);
        		
				final EditText edtxt_y_start = (EditText) dialogView.findViewById(R.id.edtxt_y_start);
				final EditText edtxt_x_start = (EditText) dialogView.findViewById(R.id.edtxt_x_start);
				final EditText edtxt_y_end = (EditText) dialogView.findViewById(R.id.edtxt_y_end);
				final EditText edtxt_x_end = (EditText) dialogView.findViewById(R.id.edtxt_x_end);
				final Spinner spinner_vector_color = (Spinner) dialogView.findViewById(R.id.spinner_vector_color);
				final TextView btn_add = (TextView) dialogView.findViewById(R.id.btn_add);
				final TextView btn_cancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
				final TextView dlg_ab_title = (TextView) dialogView.findViewById(R.id.dlg_ab_title);
				final TextView dlg_title_01 = (TextView) dialogView.findViewById(R.id.dlg_title_01);
				final TextView dlg_title_02 = (TextView) dialogView.findViewById(R.id.dlg_title_02);
				final TextView dlg_title_03 = (TextView) dialogView.findViewById(R.id.dlg_title_03);
				final TextView dlg_subtitle_01 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_01);
				final TextView dlg_subtitle_02 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_02);
				final TextView dlg_subtitle_03 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_03);
				final TextView dlg_subtitle_04 = (TextView) dialogView.findViewById(R.id.dlg_subtitle_04);
				final TextView textview_vertical_y = (TextView) dialogView.findViewById(R.id.txt_graph_size);
				
				btn_add.setTypeface(futura_medium_condensed);
				btn_cancel.setTypeface(futura_medium_condensed);
				dlg_ab_title.setTypeface(futura_medium_condensed);
				dlg_title_01.setTypeface(futura_medium_condensed);
				dlg_title_02.setTypeface(futura_medium_condensed);
				dlg_title_03.setTypeface(futura_medium_condensed);
				dlg_subtitle_01.setTypeface(futura_medium_condensed);
				dlg_subtitle_02.setTypeface(futura_medium_condensed);
				dlg_subtitle_03.setTypeface(futura_medium_condensed);
				dlg_subtitle_04.setTypeface(futura_medium_condensed);
				edtxt_x_start.setTypeface(futura_medium_condensed);
				edtxt_y_start.setTypeface(futura_medium_condensed);
				edtxt_x_end.setTypeface(futura_medium_condensed);
				edtxt_y_end.setTypeface(futura_medium_condensed);
				textview_vertical_y.setTypeface(futura_medium_condensed);
				// Reset per dialog so a colour chosen in an earlier dialog does not carry over.
				// The spinner listener overwrites it when the first item is selected.
				selected_colour = 0;
				spinner_vector_color.setOnItemSelectedListener(new ColourSpinnerListener());
				// The constructor takes y before x for each point. The arguments here follow that
				// order, unlike the cancel listener below.
				btn_add.setOnClickListener(new ConfirmAddClickListener(edtxt_y_start, edtxt_x_start, edtxt_y_end, edtxt_x_end, position, dialog));
				btn_cancel.setOnClickListener(new CancelAddClickListener(edtxt_x_start, edtxt_y_start, edtxt_x_end, edtxt_y_end, dialog));
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
			}
			
			class ColourSpinnerListener implements AdapterView.OnItemSelectedListener {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The spinner's first child is its shown item view and is restyled on each
					// selection. This assumes that view is a TextView.
					selected_colour = position;
					((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
                	((TextView) parent.getChildAt(0)).setTextSize(18);
  					((TextView) parent.getChildAt(0)).setTypeface(futura_medium_condensed);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			}
			
			class ConfirmAddClickListener implements View.OnClickListener {
				
				private final EditText yStart;
				private final EditText xStart;
				private final EditText yEnd;
				private final EditText xEnd;
				private final int position;
				private final AlertDialog dialog;
				
				ConfirmAddClickListener(EditText y1, EditText x1, EditText y2, EditText x2, int pos, AlertDialog d) {
					yStart = y1;
					xStart = x1;
					yEnd = y2;
					xEnd = x2;
					position = pos;
					dialog = d;
				}
				
				@Override
				public void onClick(View _view) {
					if(yStart.getText().toString().length() > 0 && xStart.getText().toString().length() > 0 && yEnd.getText().toString().length() > 0 && xEnd.getText().toString().length() > 0){
						// Spinner positions 0 to 3 map to blue, red, green and yellow. Any other
						// position falls back to blue, so the spinner should not list more colours
						// without new cases here.
						switch (selected_colour) {
                    		case 0:
                        		vector_color_code = "#0000ff";
                        		break;
                    		case 1:
                        		vector_color_code = "#ff0000";
                        		break;
                    		case 2:
                        		vector_color_code = "#00ff00";
                        		break;
                    		case 3:
                        		vector_color_code = "#ffff00";
                        		break;
                    		default:
                        		vector_color_code = "#0000ff";
                        		break;
                		}
    	        		final HashMap<String, Object> map = new HashMap<>();
    	        		// Coordinates are shifted by 250 into SVG space, with the y axis flipped
    	        		map.put("text", _data.get(position).get("text").toString().replace("<gs-addfield>", new StringBuffer().append("<path d=\"M ").append(String.valueOf((double)(Double.valueOf(xStart.getText().toString()) + 250))).append(" ").append(String.valueOf((double)(Double.valueOf(yStart.getText().toString()) - 250) * -1)).append(" L ").append(String.valueOf((double)(Double.valueOf(xEnd.getText().toString()) + 250))).append(" ").append(String.valueOf((double)(Double.valueOf(yEnd.getText().toString()) - 250) * -1)).append("\" style=\"stroke:").append(vector_color_code).append(";stroke-width:5px\"/><gs-addfield>").toString()).concat("\u00a0"));
    	        		
    	        		// Remove then add at the same index keeps every other message in place.
    	        		// The position comes from the adapter row that built the listener, so it
    	        		// must still be in range of chat_map.
    	        		chat_map.remove((int)(position));
    	        		chat_map.add((int)(position), map);
    	        		xStart.setText("");
    	        		yStart.setText("");
    	        		xEnd.setText("");
    	        		yEnd.setText("");
    					// A new adapter is set on each change, so the list redraws from chat_map.
    					// _data and chat_map are the same list only if the adapter was built with
    					// chat_map.
    					chat.setAdapter(new ChatAdapter(chat_map));
    					dialog.dismiss();
					}
				}
			}
			
			class CancelAddClickListener implements View.OnClickListener {
				
				private final EditText xStart;
				private final EditText yStart;
				private final EditText xEnd;
				private final EditText yEnd;
				private final AlertDialog dialog;
				
				CancelAddClickListener(EditText x1, EditText y1, EditText x2, EditText y2, AlertDialog d) {
					xStart = x1;
					yStart = y1;
					xEnd = x2;
					yEnd = y2;
					dialog = d;
				}
				
				@Override
				public void onClick(View _view) {
					xStart.setText("");
            		yStart.setText("");
            		xEnd.setText("");
            		yEnd.setText("");
					dialog.dismiss();
				}
			}
		}

		class MessageFieldWatcher implements TextWatcher {
			
			@Override
			public void onTextChanged(CharSequence c, int start, int befor, int count) {
				// Keeps the latest text of the message field in the activity field message on each
				// keystroke. No other processing happens here.
				message = c.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable c) {
			}
			
		}

		class FirstFieldWatcher implements TextWatcher {
			
			@Override
			public void onTextChanged(CharSequence c, int start, int befor, int count) {
				// Mirrors the first input field into a_value on every change.
				a_value = c.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable c) {
			}
			
		}
	}
	
}
