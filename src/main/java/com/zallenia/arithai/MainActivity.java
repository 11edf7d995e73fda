package com.zallenia.arithai;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	
	private Timer _timer = new Timer();
	
	private EditText user_text_input;
	private LinearLayout keyboard_box;
	private ListView chat;
	private LinearLayout buttons_box;
	private LinearLayout action_bar;
	private ImageView mic_button;
	private ImageView btn_down_chat;
	private Vibrator message_notify;
	private SharedPreferences messages;
	private SharedPreferences date;
	private SharedPreferences deleteMessages;
	private SharedPreferences stringFromCamera;
	private SharedPreferences stringFromCameraState;
	private SharedPreferences html_source;
	private SharedPreferences firstUse;
	private AlertDialog.Builder sair_dialog;
	
	private LinearLayout divisor2;
	private LinearLayout divisor1;
	private LinearLayout bg;
	private LinearLayout chat_layout;
	private LinearLayout linear3;
	private ImageView imageview3;
	private ImageView btn_send;
	private ImageView btn_options_menu;
	private ImageView btn_close_keyboard;
	private ImageView img_keyboard_btn;
	private TextView ab_title;
	private Calendar current_time = Calendar.getInstance();
	
	private SharedPreferences colorScheme;
	private SharedPreferences last_message;
	private SharedPreferences vibrationPreference;
	private SoundPool message_beep;
	private SharedPreferences soundBooelan;
	TextToSpeech t1;
	
	private TimerTask vibrate_delay;
	private TimerTask message_delay;
	private TimerTask hide;
	private TimerTask fade_effect;
	private TimerTask button_anim;
	private TimerTask button_anim_gif;
	private TimerTask measure_time;
	private TimerTask image_anim;
	
	private Typeface futura_medium_condensed;
	private double ColorDrawable = 0;
	private double bg_height = 0;
	private double bg_height_int = 0;
	private double fade_progress = 0;
	private double chat_bg_width = 0;
	private double hello_msg = 0;
	private String message = "";
	private String sp_max = "";
	private double sp_play = 0;
	private double sp_id = 0;
	private String message_sender = "";
	private String voice_command = "";
	private String name = "";
	private HashMap<String, Object> chat_help = new HashMap<>();
	private double sb_height = 0;
	private double result = 0;
	private String time = "";
	private String position_message = "";
	private double position = 0;
	private String recognizedText = "";
	private boolean compliment_found , insult_class_a_found , insult_class_b_found, graphic_trigger_found , repeat_trigger_found;
	
	private double  compliment_answer_index ,  a_class_insult_answer_index, b_class_insult_answer_index;
	private int error_msg_index;
	private String compliment_answer_msg , a_class_insult_answer_msg, b_class_insult_answer_msg;
	private String[] compliment_array , a_class_insults_array , b_class_insults_array;
	private List<String> compliment_list , a_class_insults_list , b_class_insults_list;
	
	private String greeting_msg_daytime_str;
	
	private String first_value = "";
	private String second_value = "";
	
	private double first_value_index = 0;
	private double second_value_index = 0;
	
	private String answer = "";
	private String error_msg = "";
	
	private HashMap<String, Object> chat_messages = new HashMap<>();
	private String messages_list = "";
	
	private String a_value = "";
	private String b_value = "";
	private String c_value = "";
	
	private double positiveAnswerVar = 0;
	private double negativeAnswerVar = 0;
	private double delta = 0;
	private double minusBvalue = 0;
	private double positiveAnswerDiv = 0;
	private double negativeAnswerDiv = 0;
	private double rotate_anim = 0;
	private double image_phase = 0;
	
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	
	private List<String> repeat_trigger_list;
	private String[] repeat_trigger_array;
	
	private List<String> graphic_triggers_list;
	private String[] graphic_triggers_array;
	private String graphic_source_code;
	private String vector_color_code;
	private int preLast;
	private int selected_colour;
	
	private String themeSelected;
	private final int REQ_CODE_SPEECH_INPUT;
	
	// funcao para melhorar a integracao com a parte grafica e poder atualizar as cores dos icones e demais elementos quando a pessoa troca de tema
	public void changeViewsColor() {
		
		btn_down_chat = (ImageView) findViewById(R.id.btn_down_chat);
		btn_close_keyboard = (ImageView) findViewById(R.id.btn_close_keyboard);
		btn_send = (ImageView) findViewById(R.id.btn_send);
		user_text_input = (EditText) findViewById(R.id.question_edittext);
		img_keyboard_btn = (ImageView) findViewById(R.id.img_keyboard_btn);
		divisor1 = (LinearLayout) findViewById(R.id.divisor1);
		divisor2 = (LinearLayout) findViewById(R.id.divisor2);
		bg = (LinearLayout) findViewById(R.id.bg);
		
		keyboard_box = (LinearLayout) findViewById(R.id.keyboard_box);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		mic_button = (ImageView) findViewById(R.id.mic_button);
		
		buttons_box = (LinearLayout) findViewById(R.id.buttons_box);
		action_bar = (LinearLayout) findViewById(R.id.action_bar);
		ab_title = (TextView) findViewById(R.id.ab_title);
		colorScheme = getSharedPreferences("scheme", Activity.MODE_PRIVATE);
		
		// Scheme "01" uses transparent bars with dark text and icons, so the grey comes from the
		// theme set in changeTheme rather than from these views.
		if (colorScheme.getString("scheme", "").equals("01")) {
			
			buttons_box.setBackgroundColor(Color.parseColor("#00000000"));
			keyboard_box.setBackgroundColor(Color.parseColor("#00000000"));
			action_bar.setBackgroundColor(Color.parseColor("#00000000"));
			ab_title.setTextColor(Color.parseColor("#000000"));
			mic_button.setImageResource(R.drawable.mic_ic);
			img_keyboard_btn.setImageResource(R.drawable.ic_keyboard);
			mic_button.setBackgroundResource(R.drawable.mic_button_background);
			
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor1.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor2.setBackgroundColor(Color.parseColor("#dddddd"));
			
			user_text_input.setBackgroundResource(R.drawable.edittext_background);
			user_text_input.setTextColor(Color.parseColor("#000000"));
			user_text_input.setHintTextColor(Color.parseColor("#666666"));
			
			btn_close_keyboard.setImageResource(R.drawable.ic_close);
			btn_send.setImageResource(R.drawable.ic_send);
			btn_down_chat.setBackgroundResource(R.drawable.down_button_background);
			btn_down_chat.setImageResource(R.drawable.ic_arrow_down);
		}
		
		// Schemes "02" to "05" share white icons and the dark input background and differ only in
		// the bar colour and the matching scroll-down button drawables.
		if (colorScheme.getString("scheme", "").equals("02")) {
			
			buttons_box.setBackgroundColor(Color.parseColor("#aa4444"));
			keyboard_box.setBackgroundColor(Color.parseColor("#aa4444"));
			action_bar.setBackgroundColor(Color.parseColor("#aa4444"));
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			mic_button.setImageResource(R.drawable.ic_mic_white);
			mic_button.setBackgroundResource(R.drawable.mic_button_background_white);
			img_keyboard_btn.setImageResource(R.drawable.ic_keyboard_white);
			
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor1.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor2.setBackgroundColor(Color.parseColor("#dddddd"));
			
			user_text_input.setBackgroundResource(R.drawable.edittext_background_dark);
			user_text_input.setTextColor(Color.parseColor("#ffffff"));
			user_text_input.setHintTextColor(Color.parseColor("#aaaaaa"));
			
			btn_close_keyboard.setImageResource(R.drawable.ic_close_dark);
			btn_send.setImageResource(R.drawable.ic_send_dark);
			btn_down_chat.setBackgroundResource(R.drawable.down_button_background_red);
			btn_down_chat.setImageResource(R.drawable.ic_arrow_down_red);
			
		}
		
		if (colorScheme.getString("scheme", "").equals("03")) {
			
			buttons_box.setBackgroundColor(Color.parseColor("#4444aa"));
			keyboard_box.setBackgroundColor(Color.parseColor("#4444aa"));
			action_bar.setBackgroundColor(Color.parseColor("#4444aa"));
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			mic_button.setImageResource(R.drawable.ic_mic_white);
			mic_button.setBackgroundResource(R.drawable.mic_button_background_white);
			img_keyboard_btn.setImageResource(R.drawable.ic_keyboard_white);
			
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor1.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor2.setBackgroundColor(Color.parseColor("#dddddd"));
			
			user_text_input.setBackgroundResource(R.drawable.edittext_background_dark);
			user_text_input.setTextColor(Color.parseColor("#ffffff"));
			user_text_input.setHintTextColor(Color.parseColor("#aaaaaa"));
			
			btn_close_keyboard.setImageResource(R.drawable.ic_close_dark);
			btn_send.setImageResource(R.drawable.ic_send_dark);
			btn_down_chat.setBackgroundResource(R.drawable.down_button_background_blue);
			btn_down_chat.setImageResource(R.drawable.ic_arrow_down_blue);
			
		}
		
		if (colorScheme.getString("scheme", "").equals("04")) {
			
			buttons_box.setBackgroundColor(Color.parseColor("#228866"));
			keyboard_box.setBackgroundColor(Color.parseColor("#228866"));
			action_bar.setBackgroundColor(Color.parseColor("#228866"));
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			mic_button.setImageResource(R.drawable.ic_mic_white);
			mic_button.setBackgroundResource(R.drawable.mic_button_background_white);
			img_keyboard_btn.setImageResource(R.drawable.ic_keyboard_white);
			
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor1.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor2.setBackgroundColor(Color.parseColor("#dddddd"));
			
			user_text_input.setBackgroundResource(R.drawable.edittext_background_dark);
			user_text_input.setTextColor(Color.parseColor("#ffffff"));
			user_text_input.setHintTextColor(Color.parseColor("#aaaaaa"));
			
			btn_close_keyboard.setImageResource(R.drawable.ic_close_dark);
			btn_send.setImageResource(R.drawable.ic_send_dark);
			btn_down_chat.setBackgroundResource(R.drawable.down_button_background_green);
			btn_down_chat.setImageResource(R.drawable.ic_arrow_down_green);
		}
		
		// Scheme "05" is the only one that also darkens the page background and the divisors
		// instead of using the light grey.
		if (colorScheme.getString("scheme", "").equals("05")) {
			
			buttons_box.setBackgroundColor(Color.parseColor("#444444"));
			keyboard_box.setBackgroundColor(Color.parseColor("#444444"));
			action_bar.setBackgroundColor(Color.parseColor("#444444"));
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			mic_button.setImageResource(R.drawable.ic_mic_white);
			mic_button.setBackgroundResource(R.drawable.mic_button_background_white);
			img_keyboard_btn.setImageResource(R.drawable.ic_keyboard_white);
			
			bg.setBackgroundColor(Color.parseColor("#222222"));
			divisor1.setBackgroundColor(Color.parseColor("#2f2f2f"));
			divisor2.setBackgroundColor(Color.parseColor("#2f2f2f"));
			
			user_text_input.setBackgroundResource(R.drawable.edittext_background_dark);
			user_text_input.setTextColor(Color.parseColor("#ffffff"));
			user_text_input.setHintTextColor(Color.parseColor("#aaaaaa"));
			
			btn_close_keyboard.setImageResource(R.drawable.ic_close_dark);
			btn_send.setImageResource(R.drawable.ic_send_dark);
			btn_down_chat.setBackgroundResource(R.drawable.down_button_background_dark);
			btn_down_chat.setImageResource(R.drawable.ic_arrow_down_dark);
			
		}
		
		// Scheme "06" clears every bar and the page background and paints the gradient on the
		// window's decor view, so the gradient shows through behind all the views. No other scheme
		// sets the decor view background.
		if (colorScheme.getString("scheme", "").equals("06")) {
			
			buttons_box.setBackgroundColor(Color.TRANSPARENT);
			keyboard_box.setBackgroundColor(Color.TRANSPARENT);
			action_bar.setBackgroundColor(Color.TRANSPARENT);
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			mic_button.setImageResource(R.drawable.ic_mic_white);
			mic_button.setBackgroundResource(R.drawable.mic_button_background_white);
			img_keyboard_btn.setImageResource(R.drawable.ic_keyboard_white);
			
			bg.setBackgroundColor(Color.TRANSPARENT);
			divisor1.setBackgroundColor(Color.parseColor("#ffffff"));
			divisor2.setBackgroundColor(Color.parseColor("#ffffff"));
			
			user_text_input.setBackgroundResource(R.drawable.edittext_background_dark);
			user_text_input.setTextColor(Color.parseColor("#ffffff"));
			user_text_input.setHintTextColor(Color.parseColor("#aaaaaa"));
			
			btn_close_keyboard.setImageResource(R.drawable.ic_close_dark);
			btn_send.setImageResource(R.drawable.ic_send_dark);
			getWindow().getDecorView().setBackgroundResource(R.drawable.background_gradient_bar);
			btn_down_chat.setBackgroundResource(R.drawable.down_button_background);
			btn_down_chat.setImageResource(R.drawable.ic_arrow_down);
			
		}
		
	}
	
	// funcao para aplicar o tema definido no campo settings (configuracoes)
	public void changeTheme() {
		
		colorScheme = getSharedPreferences("scheme", Activity.MODE_PRIVATE);
		// The codes and their order here must match the ones handled in changeViewsColor, or the
		// theme and the view colours will disagree.
		if (colorScheme.getString("scheme", "").equals("01")) {
			
			setTheme(R.style.GreyTheme);
			if (themeSelected != colorScheme.getString("scheme", "")) {
				// recreate() restarts the activity so that the newly chosen style is applied to a
				// fresh layout.
				recreate();
			}
			
		}
		
		if (colorScheme.getString("scheme", "").equals("02")) {
			
			setTheme(R.style.RedTheme);
			if (themeSelected != colorScheme.getString("scheme", "")) {
				recreate();
			}
			
		}
		
		if (colorScheme.getString("scheme", "").equals("03")) {
			
			setTheme(R.style.BlueTheme);
			if (themeSelected != colorScheme.getString("scheme", "")) {
				recreate();
			}
			
		}
		if (colorScheme.getString("scheme", "").equals("04")) {
			
			setTheme(R.style.GreenTheme);
			if (themeSelected != colorScheme.getString("scheme", "")) {
				recreate();
			}
			
		}
		
		if (colorScheme.getString("scheme", "").equals("05")) {
			
			setTheme(R.style.DarkTheme);
			if (themeSelected != colorScheme.getString("scheme", "")) {
				recreate();
			}
			
		}
		
		if (colorScheme.getString("scheme", "").equals("06")) {
			
			setTheme(R.style.GradientTheme);
			if (themeSelected != colorScheme.getString("scheme", "")) {
				recreate();
			}
			
		}
		
	}
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		
		adrt.ADRTLogCatReader.onContext(this, "com.aide.ui");
		firstUse = getSharedPreferences("firstUse", Activity.MODE_PRIVATE);
		// An empty value means the key was never written. The tutorial opens on top, and this
		// activity still finishes its own setup below.
		if (firstUse.getString("firstUse", "").equals("")) {
			// primeiro uso: mostra o tutorial
			startActivity(new Intent(this, TutorialActivity.class));
		}
		colorScheme = getSharedPreferences("scheme", Activity.MODE_PRIVATE);
		// Stores "01" on first launch so the scheme code is never empty when changeTheme and
		// changeViewsColor read it. commit() writes synchronously, so the value is in place before
		// those reads.
		if (colorScheme.getString("scheme", "").equals("")) {
			// tema cinza por padrao
			colorScheme.edit().putString("scheme", "01").commit();
		}
		// Holds the scheme in force when this instance was created, so changeTheme can compare it
		// with the stored value.
		themeSelected = colorScheme.getString("scheme", "");
		
		// Must come before super.onCreate and setContentView so that the style chosen in
		// changeTheme is the one used to inflate the layout.
		changeTheme();
		
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		// Runs after setContentView, because it looks up views in the inflated layout.
		changeViewsColor();
		initialize();
		initializeLogic();
	}
	
	private void initialize() {
		
		// The Handler is created on the UI thread, so _randomMessage runs there about one second
		// after setup, once the listeners below are attached.
		new Handler().postDelayed(new RandomMessageTask(), 1000);
		
		btn_close_keyboard = (ImageView) findViewById(R.id.btn_close_keyboard);
		btn_send = (ImageView) findViewById(R.id.btn_send);
		user_text_input = (EditText) findViewById(R.id.question_edittext);
		btn_options_menu = (ImageView) findViewById(R.id.btn_options_menu);
		img_keyboard_btn = (ImageView) findViewById(R.id.img_keyboard_btn);
		bg = (LinearLayout) findViewById(R.id.bg);
		keyboard_box = (LinearLayout) findViewById(R.id.keyboard_box);
		chat_layout = (LinearLayout) findViewById(R.id.chat_layout);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		chat = (ListView) findViewById(R.id.chat);
		buttons_box = (LinearLayout) findViewById(R.id.buttons_box);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		ab_title = (TextView) findViewById(R.id.ab_title);
		mic_button = (ImageView) findViewById(R.id.mic_button);
		btn_down_chat = (ImageView) findViewById(R.id.btn_down_chat);
		// Each preference file below is opened by name. The names must stay the same as the ones
		// other screens use, or this screen will read empty values.
		message_notify = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		soundBooelan = getSharedPreferences("soundBoolean", Activity.MODE_PRIVATE);
		
		sair_dialog = new AlertDialog.Builder(this);
		last_message = getSharedPreferences("last_message", Activity.MODE_PRIVATE);
		vibrationPreference = getSharedPreferences("vibrationState", Activity.MODE_PRIVATE);
		
		messages = getSharedPreferences("messages", Activity.MODE_PRIVATE);
		date = getSharedPreferences("date", Activity.MODE_PRIVATE);
		deleteMessages = getSharedPreferences("state", Activity.MODE_PRIVATE);
		
		stringFromCamera = getSharedPreferences("textFromCamera", Activity.MODE_PRIVATE);
		stringFromCameraState = getSharedPreferences("cameraStringState", Activity.MODE_PRIVATE);
		html_source = getSharedPreferences("graph_html_source_sp", Activity.MODE_PRIVATE);
		
		chat.setOnItemClickListener(new ItemClickListener());
		
		chat.setOnItemLongClickListener(new ItemLongClickListener());
		
		btn_down_chat.setOnClickListener(new ScrollDownClickListener());
		
		chat.setOnScrollListener(new ChatScrollListener());
		
		imageview3.setOnClickListener(new ImageClickListener());
		
		mic_button.setOnClickListener(new MicClickListener());
		
		
	}

	/**
	 * Defers _randomMessage to the Handler posted in initialize(). It keeps the outer activity in
	 * a field, as the listeners below do.
	 */
	class RandomMessageTask implements Runnable{
		
		private final MainActivity activity;
	 
	public  RandomMessageTask(){
		
		this.activity = MainActivity.this;
	}
		@Override
		public void run() {
			activity._randomMessage();
		}
		
	}

	/**
	 * Row taps in the chat are accepted but do nothing.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		private final MainActivity activity;
		
		public  ItemClickListener() {
			
		  this.activity = MainActivity.this;
		  
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
		
	}

	/**
	 * Returning true consumes the long press, so no normal click follows it.
	 */
	class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	      
	      private final MainActivity activity;
		
		public ItemLongClickListener() {

			this.activity = MainActivity.this;
	    }

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			return true;
		}
		
	}

	/**
	 * Jumps to the newest message and hides the button that triggered the jump.
	 */
	class ScrollDownClickListener implements View.OnClickListener {

		private final MainActivity activity;

		public  ScrollDownClickListener() {

		  this.activity = MainActivity.this;

		}

		@Override
		public void onClick(View v) {

			// A zero-distance smooth scroll halts any fling still in progress, so it cannot move
			// the list away from the selection set next.
			activity.chat.smoothScrollBy(0, 0);
			// Selecting the last adapter position puts the most recent message in view.
			activity.chat.setSelection(activity.chat.getAdapter().getCount() - 1);
			activity.btn_down_chat.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the scroll-down button while the chat can still scroll, and hides it once the end is
	 * reached.
	 */
	class ChatScrollListener implements AbsListView.OnScrollListener {

		private final MainActivity activity;

		public ChatScrollListener() {

		  this.activity = MainActivity.this;

		}


		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Checked only when the scroll state changes, not on every scroll frame. The button's
			// visibility therefore updates when a scroll starts or stops.
			if (activity.chat.canScrollList(View.SCROLL_AXIS_VERTICAL)) {
				activity.btn_down_chat.setVisibility(View.VISIBLE);
			} else
			 {
				activity.btn_down_chat.setVisibility(View.GONE);
			}

		}


		/**
		 * Left empty; only state changes matter for the button.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	}

	/**
	 * Starts voice input for the user's next message.
	 */
	class MicClickListener implements View.OnClickListener {

		private final MainActivity activity;

		public MicClickListener() {

		  this.activity = MainActivity.this;

		}

		@Override
		public void onClick(View v) {

			// Stops any ongoing speech so it is not captured while the microphone listens. t1 must
			// already be created before the button is tapped.
			if (activity.t1.isSpeaking()) {
				activity.t1.stop();
			}

			// The sender label and timestamp are set before _openVoice, so that call sees them for
			// this message.
			activity.message_sender = "Você";
			activity.current_time = Calendar.getInstance();
			activity._openVoice();
			
		}
	}
	
}
