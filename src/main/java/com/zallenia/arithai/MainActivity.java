/*
 * Runs an arithmetic chat screen: questions typed, spoken through the speech recognizer or handed
 * over by a camera screen are added to chat_map as user rows and passed to _answerQuestion. There
 * each recognizer in a fixed chain either answers or calls the next: addition, multiplication,
 * division, powers, square roots, trigonometry, pi, the quadratic formula, subtraction, sound
 * commands, graphs, canned replies and finally an error reply. Replies end in one to three
 * non-breaking spaces that tell ChatAdapter how to draw them. SharedPreferences hold the theme,
 * sound and vibration switches, the JSON history and values shared with other screens.
 */
package com.zallenia.arithai;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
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
	/**
	 * Stores the whole conversation under the key "messages" as the Gson JSON of chat_map. onStop
	 * and onDestroy write it, and onStart reads it back and replaces chat_map with the parsed
	 * list, so after a restart the screen shows exactly the last saved state.
	 */
	private SharedPreferences messages;
	/**
	 * Rewritten with the current day each time ChatAdapter binds a row, so it follows the last
	 * time the chat list was drawn rather than the last message.
	 */
	private SharedPreferences date;
	/**
	 * Preference file "state". A value of "true" makes the next onStart empty the history, store
	 * the empty list and reset the flag to "", so each request clears the chat once.
	 */
	private SharedPreferences deleteMessages;
	/**
	 * Text handed over from the camera screen, under "textFromCamera". The companion preference
	 * below holds "with" while that text still waits for an answer.
	 */
	private SharedPreferences stringFromCamera;
	private SharedPreferences stringFromCameraState;
	/**
	 * Receives the raw text of a graph row just before GraphViewActivity is started.
	 */
	private SharedPreferences html_source;
	/**
	 * An empty "firstUse" value starts TutorialActivity from onCreate and keeps _randomMessage
	 * from greeting; any non-empty value counts as a returning user.
	 */
	private SharedPreferences firstUse;
	/**
	 * One builder shared by onBackPressed and _sair. The title, message and both buttons are set
	 * again before each create(), so the last caller decides what the dialog shows.
	 */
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
	
	/**
	 * Preference file "scheme" with one key of the same name holding a code from "01" to "06".
	 * onCreate stores "01" when it is empty; the window theme, the view colors and every row drawn
	 * by ChatAdapter read it.
	 */
	private SharedPreferences colorScheme;
	/**
	 * Greeting state: "" before the first greeting, "greeting" once one was shown, and
	 * "not_greeting" after the user asks something or the history is cleared. _randomMessage adds
	 * a new greeting whenever the value is not "greeting".
	 */
	private SharedPreferences last_message;
	/**
	 * Vibration switch. Only the exact value "true" vibrates; _notify writes "false" when the key
	 * is missing.
	 */
	private SharedPreferences vibrationPreference;
	private SoundPool message_beep;
	/**
	 * Sound switch stored under the key "soundBoolean". Every reply checks it for the exact value
	 * "false"; an unset key or any other value lets the reply be spoken.
	 */
	private SharedPreferences soundBooelan;
	/**
	 * Created in initializeLogic and shut down in onDestroy. Replies use QUEUE_FLUSH, so a new
	 * reply cuts off one that is still being spoken.
	 */
	TextToSpeech text_to_speech;
	
	private TimerTask vibrate_delay;
	private TimerTask message_delay;
	private TimerTask hide;
	private TimerTask fade_effect;
	private TimerTask button_anim;
	private TimerTask button_anim_gif;
	private TimerTask measure_time;
	private TimerTask image_anim;
	
	/**
	 * Font loaded from the assets folder in initializeLogic and applied to the title, every chat
	 * row and the views of both graph dialogs.
	 */
	private Typeface product_sans;
	private double ColorDrawable = 0;
	private double bg_height = 0;
	private double bg_height_int = 0;
	private double fade_progress = 0;
	private double chat_bg_width = 0;
	private double hello_msg = 0;
	/**
	 * Mirror of a watched text field, written by InputTextWatcher and MessageFieldWatcher on every
	 * change.
	 */
	private String message = "";
	private String sp_max = "";
	private double sp_play = 0;
	private double sp_id = 0;
	/**
	 * Set to "Arith" before each reply and to "Você" before voice input starts.
	 */
	private String message_sender = "";
	/**
	 * The question being answered, after GalaxTranslateUtil.translate for typed and spoken input.
	 * The four-letter string "null" marks that no speech result arrived. The subtraction link and
	 * every keyword list test this field rather than recognizedText.
	 */
	private String voice_command = "";
	private String name = "";
	private HashMap<String, Object> chat_help = new HashMap<>();
	private double sb_height = 0;
	private double result = 0;
	private String time = "";
	private String position_message = "";
	private double position = 0;
	/**
	 * Working copy of the question. _voiceRecognition lowercases it, pads it and doubles every
	 * space; the recognizer that accepts it then rewrites it in place. Links that decline only
	 * read it, so each one sees the same prepared text.
	 */
	private String recognizedText = "";
	private boolean compliment_found , insult_class_a_found , insult_class_b_found, graphic_trigger_found , repeat_trigger_found;
	
	private double  compliment_answer_index ,  a_class_insult_answer_index, b_class_insult_answer_index;
	private int error_msg_index;
	private String compliment_answer_msg , a_class_insult_answer_msg, b_class_insult_answer_msg;
	private String[] compliment_array , a_class_insults_array , b_class_insults_array;
	private List<String> compliment_list , a_class_insults_list , b_class_insults_list;
	
	private String greeting_msg_daytime_str;
	
	/**
	 * Operand texts of the two-operand parsers. Each reply branch of those parsers and _errorMsg
	 * reset both to "", and the parsers rely on that to spot a missing first operand.
	 */
	private String first_value = "";
	private String second_value = "";
	
	private double first_value_index = 0;
	private double second_value_index = 0;
	
	/**
	 * Text of the last result, pi or sound reply, prefix included. answer_repeat shows it again;
	 * error replies use error_msg and leave it unchanged.
	 */
	private String answer = "";
	/**
	 * Set by _getErrorMessage and read back by the callers that speak the error.
	 */
	private String error_msg = "";
	
	private HashMap<String, Object> chat_messages = new HashMap<>();
	private String messages_list = "";
	
	/**
	 * Quadratic coefficients as text. The bhaskara and delta voice parsers fill them from the
	 * spoken markers, and the form row's watchers fill them from its fields; both paths clear them
	 * after solving.
	 */
	private String a_value = "";
	private String b_value = "";
	private String c_value = "";
	
	/**
	 * Outputs of _Bhaskara, which returns nothing. The two roots stay here until the next
	 * solution, and _goBhask and _voiceRecognitionBK read them right after the call.
	 */
	private double positiveAnswerVar = 0;
	private double negativeAnswerVar = 0;
	/**
	 * Discriminant set by _Bhaskara and _Delta; _voiceRecognitionDelta reports it.
	 */
	private double delta = 0;
	private double minusBvalue = 0;
	private double positiveAnswerDiv = 0;
	private double negativeAnswerDiv = 0;
	private double rotate_anim = 0;
	private double image_phase = 0;
	
	/**
	 * The conversation, each map holding one "text" entry. ChatAdapter keeps this same list
	 * object, so rows added here are the rows it draws once setAdapter runs; onStart swaps in a
	 * freshly parsed list whenever history is stored.
	 */
	private ArrayList<HashMap<String, Object>> chat_map = new ArrayList<>();
	
	private List<String> repeat_trigger_list;
	private String[] repeat_trigger_array;
	
	private List<String> graphic_triggers_list;
	private String[] graphic_triggers_array;
	private String graphic_source_code;
	private String vector_color_code;
	private int preLast;
	/**
	 * Index chosen in the colour spinner of the add-line dialog. It is reset to 0 each time the
	 * dialog opens and read when the line is added.
	 */
	private int selected_colour;
	
	/**
	 * Scheme code read in onCreate just before changeTheme runs.
	 */
	private String themeSelected;
	/**
	 * Request code of the speech recognizer activity; onActivityResult handles only this case and
	 * ignores any other code.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	
	// funcao para melhorar a integracao com a parte grafica e poder atualizar as cores dos icones e demais elementos quando a pessoa troca de tema
	public void changeViewsColor() {
		
		// Looks up its own views because onCreate calls it after setContentView but before
		// initialize assigns the fields. Each block below sets the same group of views, so a new
		// scheme has to set every one of them; a code outside "01" to "06" leaves the layout's own
		// colors.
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
		
		// The codes are distinct, so at most one block applies. In scheme "01" the fully
		// transparent ARGB value leaves the bars with no fill of their own, and the icons use
		// their dark variants.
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
		
		// Schemes "02", "03" and "04" share this pattern: filled bars with white title and icons,
		// a light page, and down-button drawables chosen by a suffix matching the scheme.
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
		
		if (colorScheme.getString("scheme", "").equals("05")) {
			
			// Scheme "05" also darkens the page and the divisors, where "02" to "04" keep the
			// light page.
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
		
		// Scheme "06" clears the bars and the page and sets a gradient drawable on the window's
		// decor view, which then shows through every transparent view; the divisors turn white.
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
		
		// Maps the stored code to a style. setTheme only affects views inflated afterwards, which
		// is why onCreate calls this before super.onCreate and setContentView.
		colorScheme = getSharedPreferences("scheme", Activity.MODE_PRIVATE);
		if (colorScheme.getString("scheme", "").equals("01")) {
			
			setTheme(R.style.GreyTheme);
			if (themeSelected != colorScheme.getString("scheme", "")) {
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
		// Checked before any view exists. startActivity does not stop this method, so the main
		// screen is still built underneath the tutorial.
		firstUse = getSharedPreferences("firstUse", Activity.MODE_PRIVATE);
		if (firstUse.getString("firstUse", "").equals("")) {
			// primeiro uso: mostra o tutorial
			startActivity(new Intent(this, TutorialActivity.class));
		}
		colorScheme = getSharedPreferences("scheme", Activity.MODE_PRIVATE);
		// An empty scheme is stored as "01", so every later read finds a code that has a block in
		// changeViewsColor and in ChatAdapter.
		if (colorScheme.getString("scheme", "").equals("")) {
			// tema cinza por padrao
			colorScheme.edit().putString("scheme", "01").commit();
		}
		themeSelected = colorScheme.getString("scheme", "");
		
		changeTheme();
		
		super.onCreate(_savedInstanceState);
		// The order matters: the theme is in place before super.onCreate, the layout exists before
		// changeViewsColor recolors it, and initializeLogic uses views and preferences that
		// initialize assigns.
		setContentView(R.layout.main);
		changeViewsColor();
		initialize();
		initializeLogic();
	}
	
	/**
	 * Binds views and preferences and attaches list and button listeners. The greeting is posted
	 * first with a one-second delay, so it runs after initializeLogic has created the speech
	 * engine and after onStart has reloaded chat_map, and it is appended to the restored history.
	 */
	private void initialize() {
		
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
		// System vibrator used by _notify.
		message_notify = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// The preference file and its key are both spelled "soundBoolean"; only the field name
		// differs.
		soundBooelan = getSharedPreferences("soundBoolean", Activity.MODE_PRIVATE);
		
		sair_dialog = new AlertDialog.Builder(this);
		last_message = getSharedPreferences("last_message", Activity.MODE_PRIVATE);
		vibrationPreference = getSharedPreferences("vibrationState", Activity.MODE_PRIVATE);
		
		messages = getSharedPreferences("messages", Activity.MODE_PRIVATE);
		date = getSharedPreferences("date", Activity.MODE_PRIVATE);
		// File "state" holds the clear-history flag that onStart reads.
		deleteMessages = getSharedPreferences("state", Activity.MODE_PRIVATE);
		
		// Camera handover: the text and its pending state live in two separate preference files.
		stringFromCamera = getSharedPreferences("textFromCamera", Activity.MODE_PRIVATE);
		stringFromCameraState = getSharedPreferences("cameraStringState", Activity.MODE_PRIVATE);
		html_source = getSharedPreferences("graph_html_source_sp", Activity.MODE_PRIVATE);
		
		chat.setOnItemClickListener(new ItemClickListener());
		
		chat.setOnItemLongClickListener(new ItemLongClickListener());
		
		btn_down_chat.setOnClickListener(new ScrollDownClickListener());
		
		// The scroll listener keeps the jump-to-bottom button in step with the list position.
		chat.setOnScrollListener(new ChatScrollListener());
		
		// Tapping the speaker icon toggles the sound switch.
		imageview3.setOnClickListener(new ImageClickListener());
		
		mic_button.setOnClickListener(new MicClickListener());
		
		
	}

	/**
	 * Defers _randomMessage to the Handler posted in initialize().
	 */
	class RandomMessageTask implements Runnable{

		@Override
		public void run() {
			_randomMessage();
		}
		
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
		
	}

	class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			// Returning true consumes the long press, so the list does not also deliver a click
			// for it.
			return true;
		}
		
	}

	class ScrollDownClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			chat.smoothScrollBy(0, 0);
			// Jumps straight to the last row and hides the button; ChatScrollListener shows it
			// again on the next scroll that leaves rows below.
			chat.setSelection(chat.getAdapter().getCount() - 1);
			btn_down_chat.setVisibility(View.GONE);
		}

	}

	class ChatScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// The constant serves as the direction argument. Being positive, it asks whether the
			// list can still scroll down, so the button stays visible only while newer rows lie
			// below the screen.
			if (chat.canScrollList(View.SCROLL_AXIS_VERTICAL)) {
				btn_down_chat.setVisibility(View.VISIBLE);
			} else
			 {
				btn_down_chat.setVisibility(View.GONE);
			}

		}


		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	}

	class MicClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Stops any ongoing speech so it is not captured while the microphone listens. The
			// speech engine must already be created before the button is tapped.
			if (text_to_speech.isSpeaking()) {
				text_to_speech.stop();
			}

			// Marks the coming message as the user's and stamps the time before the recognizer
			// opens.
			message_sender = "Você";
			current_time = Calendar.getInstance();
			_openVoice();
			
		}
	}
	

	/**
	 * Second setup pass that needs the views from initialize: font, keyboard and send listeners,
	 * the sound icon, the adapter, a pending camera question and the speech engine.
	 */
	private void initializeLogic() {
		product_sans = Typeface.createFromAsset(getAssets(), "fonts/product_sans_regular.ttf");
		ab_title.setTypeface(product_sans);

		// The keyboard button swaps the button row for the text box; the close button does the
		// reverse.
		img_keyboard_btn.setOnClickListener(new ShowKeyboardClickListener());

		btn_close_keyboard.setOnClickListener(new HideKeyboardListener());

		user_text_input.setOnKeyListener(new EnterKeyListener());

		btn_send.setOnClickListener(new SendButtonListener());

		btn_options_menu.setOnClickListener(new OpenSettingsClickListener());

		// The icon shows muted only for the exact value "false", the same test replies use before
		// speaking. Scheme "01" takes the dark icons and every other scheme the white ones.
		if (soundBooelan.getString("soundBoolean", "").equals("false")) {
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
		// Bound to the still empty list; onStart replaces both list and adapter when history is
		// stored.
		chat.setAdapter(new ChatAdapter(chat_map));
		// Only the value "with" counts as pending; CameraTextRunnable resets it after answering.
		if (stringFromCameraState.getString("cameraStringState", "").equals("with")) {
			// shows the text handed over from the camera screen after a short delay
			(new Handler()).postDelayed(new CameraTextRunnable(), 1000);
		}
		
		// One-stream SoundPool on the music stream, released in onDestroy.
		message_beep = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sp_id = 0;
		// The engine initializes asynchronously; TtsInitListener sets its language once it
		// reports.
		text_to_speech = new TextToSpeech(this.getApplicationContext(), new TtsInitListener());
	}

	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		// The headset button opens voice input like the mic button and the event is consumed;
		// every other key, back included, goes to the default handling.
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
		// Saved on every stop so the conversation survives the process ending; onStart reads it
		// back.
		messages.edit().putString("messages", new Gson().toJson(chat_map)).commit();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The text handed over from the camera screen is shown and answered once, by the
		// CameraTextRunnable that initializeLogic posts.
		// The clear runs before the stored history is reloaded, so the emptied list written here
		// is what the reload below reads back and the old messages do not return.
		if (deleteMessages.getString("state", "").equals("true")) {
			chat_map.clear();
			chat.setAdapter(new ChatAdapter(chat_map));
			messages.edit().putString("messages", new Gson().toJson(chat_map)).commit();
			deleteMessages.edit().putString("state", "").commit();
			last_message.edit().putString("last_message", "not_greeting").commit();
		}
		// An empty stored value keeps the current list. Otherwise chat_map becomes a new list
		// parsed by Gson, whose "text" values come back as String objects that the adapter reads
		// through toString().
		if (!messages.getString("messages", "").equals("")) {
			messages_list = messages.getString("messages", "");
			chat_map = new Gson().fromJson(messages_list, new ChatHistoryTypeToken().getType());
			chat.setAdapter(new ChatAdapter(chat_map));
		}
	}

	@Override
	public void onBackPressed() {
		// A visible text box is closed first, as HideKeyboardListener does but without the fade;
		// only a later back press asks to leave.
		if (keyboard_box.getVisibility() == View.VISIBLE) {
			keyboard_box.setVisibility(View.GONE);
			buttons_box.setVisibility(View.VISIBLE);
			user_text_input.setText("");
		} else {
			// The shared builder gets its title, message and buttons again before each create().
			// The positive button finishes the activity; the negative one only closes the dialog.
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
		// Saved once more before the speech engine and the sound pool are released.
		messages.edit().putString("messages", new Gson().toJson(chat_map)).commit();
		text_to_speech.shutdown();
		message_beep.release();
	}

	class ShowKeyboardClickListener implements View.OnClickListener {

		@Override
		public void onClick(View _view) {
			// Swaps the button row for the text box and fades the box in over 500 ms.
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
			// Reverse swap with the same fade on the button row; any unsent text is discarded.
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
			// Only the key-down half of Enter triggers, so one press sends once; returning true
			// keeps the field from handling that Enter itself.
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
			startActivity(new Intent(MainActivity.this, SettingsActivity.class));
		}
	}

	class CameraTextRunnable implements Runnable {

		@Override
		public void run() {
			// Shows the camera text as a short toast, adds it as a user row with "?" appended and
			// answers it. Unlike typed and spoken questions it skips GalaxTranslateUtil.translate
			// and leaves last_message unchanged.
			message_sender = "Voc\u00ea";
			voice_command = stringFromCamera.getString("textFromCamera", "");
			showMessage(voice_command);
			HashMap<String, Object> map = new HashMap<>();
			map.put("text", voice_command.concat("?"));
			chat_map.add(map);
			chat.setAdapter(new ChatAdapter(chat_map));
			_answerQuestion(voice_command);
			// Clears the state so the next start does not handle the same camera text again.
			stringFromCameraState.edit().putString("cameraStringState", "").commit();
		}
	}

	class TtsInitListener implements TextToSpeech.OnInitListener {

		@Override
		public void onInit(int status) {
			// Any status other than ERROR sets the language named by the language_code resource.
			if (status != TextToSpeech.ERROR) {
				text_to_speech.setLanguage(new Locale(getString(R.string.language_code)));
			}
		}
	}

	/**
	 * Subclass that carries the full generic type to Gson; with a plain ArrayList class the
	 * element type would be lost and the maps would not come back as HashMap.
	 */
	class ChatHistoryTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
	}

	private String _getErrorMessage() {
		// Sets error_msg and returns it. Callers put the returned text in the row and then speak
		// error_msg, so the call must come first; an index outside 1 to 10 leaves the previous
		// message.
		error_msg_index = SketchwareUtil.getRandom(1, 10);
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
		// Same pattern with five answers; answer_insult_class_a speaks a_class_insult_answer_msg
		// after the put has run this method.
		a_class_insult_answer_index = SketchwareUtil.getRandom(1, 5);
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
		// Same pattern with three answers kept in compliment_answer_msg, which answer_compliment
		// speaks.
		compliment_answer_index = SketchwareUtil.getRandom(1, 3);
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
		// HOUR_OF_DAY runs 0 to 23: before noon gives greeting_08, 12 to 17 greeting_09, and 18 to
		// 23 greeting_10. At 14:30 the hour is 14, so greeting_09 is chosen.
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

	/**
	 * With no last_message it greets; with "greeting" it only scrolls to the last row; with any
	 * other value it greets again. Greeting rows end in one non-breaking space, so ChatAdapter
	 * draws them as assistant bubbles.
	 */
	private void _randomMessage() {
		// greets only once the first use has been recorded
		firstUse = getSharedPreferences("firstUse",Activity.MODE_PRIVATE);
		if (!firstUse.getString("firstUse", "").equals("")) {
			if (last_message.getString("last_message", "").equals("")) {
				// Index 1 to 7 picks greeting_01 to greeting_07, and 8 picks the time-of-day
				// greeting from greeting_msg_daytime.
				hello_msg = SketchwareUtil.getRandom(1, 8);
				message_sender = "Arith";
				message = "";
				// Stored before the row is added, so a later start without a new question takes
				// the scroll-only branch.
				last_message.edit().putString("last_message", "greeting").commit();
				if (hello_msg == 1) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_01);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						// Speech uses the message without the marker space.
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 2) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_02);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 3) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_03);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 4) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_04);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 5) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_05);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 6) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_06);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 7) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = getString(R.string.greeting_07);
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
				if (hello_msg == 8) {
					chat.setAdapter(new ChatAdapter(chat_map));
					message = greeting_msg_daytime();
					HashMap<String, Object> map = new HashMap<>();
					map.put("text", message.concat("\u00a0"));
					chat_map.add(map);
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
					}
				}
			} else {
				if (last_message.getString("last_message", "").equals("greeting")) {
					chat_help = new HashMap<>();
					current_time = Calendar.getInstance();
					// Greeting already shown: no row is added and the list only moves to its last
					// row.
					chat.setSelection(chat.getAdapter().getCount() - 1);
				} else {
					// Same draw as the first greeting; in this branch values 9 and 10 also map to
					// greeting_09 and greeting_10.
					hello_msg = SketchwareUtil.getRandom(1, 8);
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
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 2) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_02);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 3) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_03);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 4) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_04);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 5) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_05);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 6) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_06);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 7) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_07);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 8) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = greeting_msg_daytime();
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 9) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_09);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
					if (hello_msg == 10) {
						chat.setAdapter(new ChatAdapter(chat_map));
						message = getString(R.string.greeting_10);
						HashMap<String, Object> map = new HashMap<>();
						map.put("text", message.concat("\u00a0"));
						chat_map.add(map);
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(message, TextToSpeech.QUEUE_FLUSH, null);
						}
					}
				}
			}
			// Vibration runs after either branch, the scroll-only one included, but never before
			// the first use is recorded.
			_notify();
		}
	}

	private void _notify() {
		// A missing vibration preference is stored as "false", so vibration stays off until the
		// value is exactly "true"; then each reply vibrates for 500 ms.
		if (vibrationPreference.getString("vibrationState", "").equals("")) {
			vibrationPreference.edit().putString("vibrationState", "false").commit();
		}
		if (vibrationPreference.getString("vibrationState", "").equals("true")) {
			message_notify.vibrate(500);
		}
	}

	class CancelExitListener implements DialogInterface.OnClickListener {

		/**
		 * Nothing to do: the dialog closes itself on the button press and the app stays open.
		 */
		@Override
		public void onClick(DialogInterface _dialog, int _which) {
			
		}
	}

	private void _openVoice() {
		// Fades the mic in, then sets voice_command to the string "null" so onActivityResult can
		// tell whether a result arrived. The intent asks for free-form speech in the language_code
		// language with the voice_rec_prompt_text prompt.
		_anime_voice();
		voice_command = "null";
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH); 
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getString(R.string.language_code));
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_rec_prompt_text));
		try {
		           // The request code has to match the case in onActivityResult.
		           startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		     }
		     catch (ActivityNotFoundException e) {
			 // Without an activity that handles the recognizer intent, a long toast says so and
			 // nothing else happens.
			 Toast.makeText(getApplicationContext(), "Desculpe, seu dispositivo não suporta reconhecimento de voz.", Toast.LENGTH_LONG).show();
		     }
	}
	
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
		
		switch (_requestCode) {
			case REQ_CODE_SPEECH_INPUT:
			// On cancel or without data voice_command keeps "null" and nothing is added. Otherwise
			// the first entry of the result list becomes the question.
			if (_resultCode == RESULT_OK && _data != null) {
				ArrayList<String> _result = _data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				voice_command = _result.get(0);
			}
			if (!voice_command.equals("null")) {
				// A real result counts as the user speaking, so the next start greets again. The
				// row shows the recognized text with "?" appended, while the answer is computed
				// from the GalaxTranslateUtil.translate output.
				last_message.edit().putString("last_message", "not_greeting").commit();
				HashMap<String, Object> map = new HashMap<>();
				map.put("text", voice_command.concat("?"));
				chat_map.add(map);
				chat.setAdapter(new ChatAdapter(chat_map));
				voice_command = GalaxTranslateUtil.translate(getString(R.string.language_name), voice_command);
				_answerQuestion(voice_command);
			}
			break;
			default:
			break;
		}
	}
	
	
	/**
	 * Runs the recognition chain on a question. Text left after stripping that is still no number,
	 * such as "2=", makes a parser throw NumberFormatException and gets the error reply.
	 */
	private void _answerQuestion(final String _text) {
		try {
			// Every link in the chain calls the next one directly, so the whole chain runs inside
			// this try.
			_voiceRecognition(_text);
		} catch (NumberFormatException e) {
			_errorMsg();
		}
	}
	
	
	/**
	 * First link of the chain and the addition parser. It prepares recognizedText for every later
	 * link, and when no addition keyword is present it passes that prepared text on unchanged.
	 */
	private void _voiceRecognition(final String _text) {
		recognizedText = _text;
		// Lowercasing once here makes every later keyword test case-insensitive.
		recognizedText = recognizedText.toLowerCase();
		// The padding lets a number word at the very start or end still match a pattern such as "
		// dois ".
		recognizedText = " ".concat(recognizedText.concat(" "));
		// Doubling every space leaves one for each side when a replacement takes the spaces
		// around a word, so in "dois vezes três" both " dois " and " vezes " still match.
		recognizedText = recognizedText.replace(" ", "  ");
		// A plain substring test that runs before every other operator, so a question holding
		// "mais" together with another operator is treated as addition.
		if (recognizedText.contains("mais") || (recognizedText.contains("somado") || (recognizedText.contains("somado") || (recognizedText.contains("adicionado") || (recognizedText.contains("adicionado") || (recognizedText.contains("+") || (recognizedText.contains(" com ") || recognizedText.contains("com mais")))))))) {
			recognizedText = recognizedText.toLowerCase();
			// Trace for "dois mais três": the doubled text "  dois  mais  três  " becomes "  2  +
			// 3  ", and the final space strip leaves "2+3". The spaces kept around digits hold
			// neighbouring words apart until that strip.
			recognizedText = recognizedText.replace(" um ", " 1 ");
			recognizedText = recognizedText.replace(" dois ", " 2 ");
			recognizedText = recognizedText.replace(" três ", " 3 ");
			recognizedText = recognizedText.replace(" quatro ", " 4 ");
			recognizedText = recognizedText.replace(" cinco ", " 5 ");
			recognizedText = recognizedText.replace(" seis ", " 6 ");
			recognizedText = recognizedText.replace(" sete ", " 7 ");
			recognizedText = recognizedText.replace(" oito ", " 8 ");
			recognizedText = recognizedText.replace(" nove ", " 9 ");
			// "vírgula" and "ponto" become the decimal point, so "dois vírgula cinco" ends as
			// "2.5".
			recognizedText = recognizedText.replace("vírgula", " . ");
			recognizedText = recognizedText.replace(" mais ", " + ");
			recognizedText = recognizedText.replace("ponto", " . ");
			// Scale words turn into powers of ten with spaces around them. Once the spaces are
			// removed, "1,5 milhões" becomes "1.5E6", which parses as 1500000. The plural forms
			// come after the singular ones, and "milhões" does not contain "milhão", so each is
			// handled on its own.
			recognizedText = recognizedText.replace("milhão", " E6 ");
			recognizedText = recognizedText.replace("bilhão", " E9 ");
			recognizedText = recognizedText.replace("trilhão", " E12 ");
			recognizedText = recognizedText.replace("milhões", " E6 ");
			recognizedText = recognizedText.replace("bilhões", " E9 ");
			recognizedText = recognizedText.replace("trilhões", " E12 ");
			recognizedText = recognizedText.replace(" somado ", " + ");
			recognizedText = recognizedText.replace(" adicionado ", " + ");
			recognizedText = recognizedText.replace(" com ", " + ");
			// A minus sign and the words "menos" and "negativo" become "~", which marks the
			// following operand as negative; the sign is applied after splitting.
			recognizedText = recognizedText.replace("-", " ~ ");
			recognizedText = recognizedText.replace(" menos ", " ~ ");
			recognizedText = recognizedText.replace(" negativo ", " ~ ");
			recognizedText = recognizedText.replace("+", " + ");
			// Removes every lowercase ASCII letter in turn. Uppercase letters are untouched, which
			// keeps the "E" of scale words such as "E6".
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
			// A comma left from typed input such as "2,5" also becomes the decimal point.
			recognizedText = recognizedText.replace(",", ".");
			recognizedText = recognizedText.replace("!", "");
			// A "*" is removed here, and "/" or "÷" only when a space precedes it.
			recognizedText = recognizedText.replace("*", "");
			recognizedText = recognizedText.replace(" /", "");
			recognizedText = recognizedText.replace(" ÷", "");
			recognizedText = recognizedText.replace("?", "");
			// Accented letters need their own lines because the a-to-z pass leaves them.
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
			// Finally every space goes, leaving a compact expression such as "2+3" or "~3+5".
			recognizedText = recognizedText.replace(" ", "");
			message_sender = "Arith";
			{
				// The first operand is the text before the first "+". If there is no "+", or a
				// third operand stands between the first and the last "+", first_value keeps its
				// value, which is "" after any earlier run because of the resets below, and the
				// error reply is shown.
				int _index = recognizedText.indexOf("+");
				
				// The _index test runs first, so _hasTwoOperands never sees a missing operator;
				// with -1 its substring call would throw StringIndexOutOfBoundsException, which
				// _answerQuestion does not catch.
				if (_index != -1 && _hasTwoOperands("+")) {
					//the char was found, and its position is _index
					first_value = recognizedText.substring(0, _index);
				}
			}
			{
				// The second operand is everything after the last "+". With none, lastIndexOf
				// gives -1 and second_value becomes the whole text, but first_value is then empty
				// and the error reply follows.
				int _index = recognizedText.lastIndexOf("+");
				
				
				second_value = recognizedText.substring(_index + 1);
			}
			current_time = Calendar.getInstance();
			// Whole numbers are shown without decimals; "~" marks a negative operand
			if (!first_value.contains(".") && !second_value.contains(".")) {
				// Trace for "~3+5": first_value loses its mark, 3 - 3 * 2 gives -3, and -3 + 5 is
				// shown as 2.
				if (!first_value.equals("") && !second_value.equals("")) {
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						second_value = String.valueOf((long)(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2));
					}
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf((long)(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2));
					}
					// The cast to long truncates toward zero and drops the ".0" a double's text
					// would show.
					answer = String.valueOf((long)(Double.parseDouble(first_value) + Double.parseDouble(second_value)));
					// Prefix from the_answer_is, then the number and a period; the row gets one
					// non-breaking space, the spoken text none.
					answer = getString(R.string.the_answer_is).concat(answer.concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
					// Missing operand: a random error string as an assistant row, spoken unless
					// muted.
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
			}
			else {
				// Reached when either operand contains a point. The sum keeps the double's text
				// with the point turned into a comma: "2.5" plus "1" gives "3.5", shown as "3,5".
				if (!first_value.equals("") && !second_value.equals("")) {
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2);
					}
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						second_value = String.valueOf(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2);
					}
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
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
						text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				}
			}
			// Vibration once the reply is in the list.
			_notify();
		}
		else {
			// recognizedText and the argument are the same string at this point.
			_voiceRecognitionMult(recognizedText);
		}
	}
	
	
	/**
	 * Exit dialog with fixed Portuguese texts on the shared builder; confirming finishes the
	 * activity.
	 */
	private void _sair() {
		sair_dialog.setTitle("Aviso");
		sair_dialog.setMessage("Você realmente quer fechar a Arith AI?");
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
	 * Multiplication link. Accepts "vezes", "multiplicado", "×", a spaced " x " or "*"; anything
	 * else goes on to _voiceRecognitionDiv with recognizedText unchanged.
	 */
	private void _voiceRecognitionMult(final String _text) {
		if (_text.contains("vezes") || (recognizedText.contains("multiplicado") || (recognizedText.contains("×") || (recognizedText.contains(" x ") || recognizedText.contains("*"))))) {
			recognizedText = recognizedText.toLowerCase();
			// Unlike the addition parser, these replacements insert no spaces around digits. The
			// spaces doubled in _voiceRecognition still leave one before the operator word, and
			// all spaces are stripped before the split.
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
			// Trace for "dois vezes três": the prepared "  dois  vezes  três  " becomes " 2 vezes
			// 3 ", then " 2×3 ", and after the space strip "2×3", answered as 6.
			recognizedText = recognizedText.replace(" vezes ", "×");
			recognizedText = recognizedText.replace("ponto", ".");
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
			// The spaced " x " becomes "×" before the a-to-z pass removes every remaining "x".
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
			// A typed "*" becomes "×" here, where the addition parser removes it.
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
				int _index = recognizedText.indexOf("×");
				
				// As in the addition, a third operand leaves first_value empty.
				if (_index != -1 && _hasTwoOperands("×")) {
					//the char was found, and its position is _index
					first_value = recognizedText.substring(0, _index);
				}
			}
			{
				int _index = recognizedText.lastIndexOf("×");
				
				
				second_value = recognizedText.substring(_index + 1);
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
					// Integer product through the long cast: "~2×3" gives -2 × 3 = -6.
					answer = String.valueOf((long)(Double.parseDouble(first_value) * Double.parseDouble(second_value)));
					answer = getString(R.string.the_answer_is).concat(answer.concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00A0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
						text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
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
					// Decimal branch: 2.5 × 2 gives "5.0", shown as "5,0".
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
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
						text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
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

	/**
	 * Division link for "dividido", "divisão", "÷" or "/"; otherwise the power link runs with
	 * recognizedText unchanged.
	 */
	private void _voiceRecognitionDiv () {
		if (recognizedText.contains("dividido") || recognizedText.contains("divisão") || recognizedText.contains("÷") || recognizedText.contains("/")) {
			{
				
				recognizedText = recognizedText.toLowerCase();
				// Number words are matched with surrounding spaces. The padding and the doubled
				// spaces from _voiceRecognition leave one on each side of every word, at the ends
				// and next to the operator word.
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
				recognizedText = recognizedText.replace(" dividido ", "÷");
				recognizedText = recognizedText.replace("ponto", ".");
				// Singular forms are replaced before plurals. "milhões" does not contain "milhão",
				// so both forms need their own line. For example, "2 milhões" becomes "2E6", which
				// parses as 2000000, once the spaces are removed.
				recognizedText = recognizedText.replace("milhão", "E6");
				recognizedText = recognizedText.replace("bilhão", "E9");
				recognizedText = recognizedText.replace("trilhão", "E12");
				recognizedText = recognizedText.replace("milhões", "E6");
				recognizedText = recognizedText.replace("bilhões", "E9");
				recognizedText = recognizedText.replace("trilhões", "E12");
				// A typed "/" becomes "÷" before any letters or spaces are removed.
				recognizedText = recognizedText.replace("/", "÷");
				recognizedText = recognizedText.replace("", "");
				recognizedText = recognizedText.replace(" divisão ", "÷");
				recognizedText = recognizedText.replace("-", "~");
				recognizedText = recognizedText.replace(" menos ", "~");
				recognizedText = recognizedText.replace(" negativo ", "~");
				recognizedText = recognizedText.replace("", "");
				// Every remaining Latin letter, accent, bracket and space is removed, leaving only
				// digits, ".", "~" and "÷". Anything the speech engine returns outside this set
				// stays in the text and makes Double.parseDouble throw, which the caller answers
				// with the error reply.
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
				recognizedText = recognizedText.replace("/", "÷");
				// Joins a spaced "÷" to the text before it.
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
				// first_value is only assigned when a "÷" exists and no third operand stands between
				// the first and the last "÷". Otherwise it keeps its previous value, which every
				// branch below resets to "", and the error reply is shown.
				if(recognizedText.indexOf("÷") != -1 && _hasTwoOperands("÷")) {
					first_value = recognizedText.substring(0, recognizedText.indexOf("÷"));
				}
				// Splitting uses the first "÷" for the left operand and the last "÷" for the right
				// one; only further "÷" may stand between them. With no "÷", lastIndexOf gives -1
				// and second_value becomes the whole string.
				second_value = recognizedText.substring(recognizedText.lastIndexOf("÷") + 1);
				current_time = Calendar.getInstance();
				if (!first_value.contains(".") && !second_value.contains(".")) {
					// Checked before parsing, so a missing operand gets the error reply rather
					// than an exception.
					if (first_value.equals("") || second_value.equals("")) {
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", _getErrorMessage().concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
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
						// The divisor is compared as a number, so "0", "00" and "0.0" all get the
						// message.
						if (Double.parseDouble(second_value) == 0) {
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", getString(R.string.not_possible_to_divide_by_zero).concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								text_to_speech.speak(getString(R.string.not_possible_to_divide_by_zero), TextToSpeech.QUEUE_FLUSH, null);
							}
							first_value = "";
							second_value = "";
						}
						else {
							// This branch divides as doubles and keeps the double's text with its
							// point, so 10 ÷ 4 gives "2.5" and 10 ÷ 2 gives "5.0".
							answer = String.valueOf(Double.parseDouble(first_value) / Double.parseDouble(second_value));
							answer = getString(R.string.the_answer_is).concat(answer.concat("."));
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", answer.concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
							text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
					else {
						if (first_value.contains("~")) {
							first_value = first_value.replace("~", "");
							first_value = String.valueOf(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2);
						}
						if (second_value.contains("~")) {
							second_value = second_value.replace("~", "");
							second_value = String.valueOf(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2);
						}
						if (Double.parseDouble(second_value) == 0) {
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", getString(R.string.not_possible_to_divide_by_zero).concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								text_to_speech.speak(getString(R.string.not_possible_to_divide_by_zero), TextToSpeech.QUEUE_FLUSH, null);
							}
							first_value = "";
							second_value = "";
						}
						else {
							// Decimal branch: the point of the quotient becomes a comma, so 7.5 ÷
							// 2 gives "3,75".
							answer = String.valueOf(Double.parseDouble(first_value) / Double.parseDouble(second_value));
							answer = answer.replace(".", ",");
							answer = getString(R.string.the_answer_is).concat(answer.concat("."));
							HashMap<String, Object> _item = new HashMap<String, Object>();
							_item.put("text", answer.concat("\u00a0"));
							chat_map.add(_item);
							chat.setAdapter(new ChatAdapter(chat_map));
							if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
								text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
							}
							first_value = "";
							second_value = "";
						}
					}
				}
				// Vibration after any of the replies above.
				_notify();
			}
		}
		else {
			_voiceRecognitionPot();
		}
	}
	
	
	/**
	 * Power link for "potenciação", "cubo", "quadrado", "elevado" or "^". It runs before the root
	 * link, so text containing "quadrado" is read as a power.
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
				// The spoken word is the "potenciação" of the condition above.
				recognizedText = recognizedText.replace(" potenciação ", "•");
				recognizedText = recognizedText.replace("^", "•");
				recognizedText = recognizedText.replace("ponto", ".");
				recognizedText = recognizedText.replace("milhão", "E6");
				recognizedText = recognizedText.replace("bilhão", "E9");
				recognizedText = recognizedText.replace("trilhão", "E12");
				recognizedText = recognizedText.replace("milhões", "E6");
				recognizedText = recognizedText.replace("bilhões", "E9");
				recognizedText = recognizedText.replace("trilhões", "E12");
				// " elevado " becomes the power mark, so "dois elevado a três" ends as "2•3" once
				// letters and spaces are removed, and is answered as 8.
				recognizedText = recognizedText.replace(" elevado ", "•");
				// "quadrado" becomes a power of two: "três ao quadrado" ends as "3•2" after "ao"
				// is stripped, and is answered as 9.
				recognizedText = recognizedText.replace("quadrado", "•2");
				// " cubo" needs only a leading space and becomes a power of three.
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
				// Collapses a doubled mark: "dois elevado ao quadrado" gives "2••2", which becomes
				// "2•2" and is answered as 4.
				recognizedText = recognizedText.replace("••", "•");
				message_sender = "Arith";
				// As in the addition, a third operand leaves first_value empty.
				if(recognizedText.indexOf("•") != -1 && _hasTwoOperands("•")) {
					first_value = recognizedText.substring(0, recognizedText.indexOf("•"));
				}
				// Right operand after the last "•"; with no mark it is the whole text.
				second_value = recognizedText.substring(recognizedText.lastIndexOf("•") + 1);
				current_time = Calendar.getInstance();
				if (!first_value.contains(".") && !second_value.contains(".")) {
					if (first_value.equals("") || second_value.equals("")) {
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", _getErrorMessage().concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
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
						// In the integer branch a whole power within the long range is shown
						// without decimals. Any other power, such as 2^-1 = 0.5 or 2^70, is shown
						// as the full double with a comma, as in the decimal branch.
						double _power = Math.pow(Double.parseDouble(first_value), Double.parseDouble(second_value));
						answer = _power == Math.rint(_power) && Math.abs(_power) < Long.MAX_VALUE ? String.valueOf((long)_power) : String.valueOf(_power).replace(".", ",");
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", answer.concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
							text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
						}
						first_value = "";
						second_value = "";
					}
					else {
						if (first_value.contains("~")) {
							first_value = first_value.replace("~", "");
							first_value = String.valueOf(Double.parseDouble(first_value) - Double.parseDouble(first_value) * 2);
						}
						if (second_value.contains("~")) {
							second_value = second_value.replace("~", "");
							second_value = String.valueOf(Double.parseDouble(second_value) - Double.parseDouble(second_value) * 2);
						}
						// Decimal branch: the full double with a comma, so 2.5 squared gives
						// "6,25".
						answer = String.valueOf(Math.pow(Double.parseDouble(first_value), Double.parseDouble(second_value)));
						answer = answer.replace(".", ",");
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> _item = new HashMap<String, Object>();
						_item.put("text", answer.concat("\u00a0"));
						chat_map.add(_item);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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

	// Square root; otherwise hands the text on to the cosine check
	private void _voiceRecognitionSqr() {
		// Only one number is read: "√" and the root words are removed, and whatever remains is the
		// radicand. "raiz de 16" ends as "16" and is answered as 4.0.
		if (recognizedText.contains("raiz") || recognizedText.contains("raiz quadrada") || recognizedText.contains("√")) {
			recognizedText = recognizedText.toLowerCase();
			// Number words are matched only with a space on each side, so they must be replaced
			// before spaces are removed at the end. For example, "raiz de dois milhões" becomes
			// "raiz de 2 milhões", then "raiz de 2 E6", and finally "2E6" once letters and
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
			recognizedText = recognizedText.replace("vírgula", ".");
			recognizedText = recognizedText.replace(" raiz quadrada  ", "√");
			recognizedText = recognizedText.replace("ponto", ".");
			// Scale words are expanded into powers of ten while they are still whole words. Once
			// the single letters are stripped below, they could no longer be recognised.
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
			// " raiz " becomes "√", which is stripped again below together with a typed "√", so
			// "√9" and "raiz de nove" both end as "9".
			recognizedText = recognizedText.replace(" raiz ", "√");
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
			
			// Text with no digit left, such as "raiz de zero" whose letters all disappear, gets
			// not_valid_input instead of a parse.
			if (recognizedText.equals("")) {
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", getString(R.string.not_valid_input).concat("\u00A0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					text_to_speech.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				// "~" marks a negative number: strip it and negate the parsed value
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - Double.parseDouble(recognizedText) * 2);
				}
				// Double.parseDouble throws NumberFormatException when the remaining text is not a
				// single number, for example "2.5.1", and the caller shows the error reply. Math.sqrt
				// of a negative value gives NaN.
				answer = String.valueOf(Math.sqrt(Double.parseDouble(recognizedText)));
				// The result keeps the double's own text with its point, such as "4.0".
				answer = getString(R.string.the_answer_is).concat(answer.concat("."));
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", answer.concat("\u00A0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
			
			_notify();
		} else {
			_voiceRecognitionCos();
		}
	}
	
	// Sine; otherwise hands the text on to the tangent check
	private void _voiceRecognitionSen() {
		// Reached only after the cosine link. That order matters because "cosseno " contains "seno
		// ", so if tested first here a cosine question would get the sine.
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
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
			// " raiz " is dropped rather than marked, so it does not stay in the number.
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
					text_to_speech.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - Double.parseDouble(recognizedText) * 2);
				}
				// Math.sin takes radians: "seno de 3" gives the sine of 3 radians, about 0.1411.
				answer = String.valueOf(Math.sin(Double.parseDouble(recognizedText)));
				answer = getString(R.string.the_answer_is).concat(answer.concat("."));
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", answer.concat("\u00A0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
			
			_notify();
		} else {
			_voiceRecognitionTan();
		}
	}
	
	// Cosine; otherwise hands the text on to the sine check
	private void _voiceRecognitionCos() {
		// The trailing space in "cosseno " requires the word to be followed by a space; the
		// padding from _voiceRecognition provides one even at the end of the text.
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
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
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
					text_to_speech.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - Double.parseDouble(recognizedText) * 2);
				}
				// Radians as well: "cosseno de 0" gives 1.0.
				answer = String.valueOf(Math.cos(Double.parseDouble(recognizedText)));
				answer = getString(R.string.the_answer_is).concat(answer.concat("."));
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", answer.concat("\u00A0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
			
			_notify();
		} else {
			_voiceRecognitionSen();
		}
	}

	// CALCULA A TANGENTE DO NÚMERO RECONHECIDO; SE NÃO FOR UM PEDIDO DE TANGENTE, PASSA PARA O PRÓXIMO RECONHECIMENTO
	// NÚMEROS NEGATIVOS SÃO MARCADOS COM "~" DURANTE A LIMPEZA DO TEXTO
	
	private void _voiceRecognitionTan() {
		// Tangent link with the same cleanup as sine and cosine; otherwise one more space is
		// appended and the pi link runs.
		if (recognizedText.contains("tangente ") ||  recognizedText.contains("Tangente ")) {  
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
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
			
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace("", "");
			recognizedText = recognizedText.replace(" raiz ", "");
			recognizedText = recognizedText.replace("-", "~");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			
			recognizedText = recognizedText.replace("", "");
			// Drops every ASCII letter that remains, leaving digits, ".", "~" and leftover
			// symbols. Any character not listed here, such as an unlisted accented letter, stays
			// in the text and makes the parse below throw NumberFormatException, which the
			// caller answers with the error reply.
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
				HashMap<String, Object> maps = new HashMap<>();
				maps.put("text", getString(R.string.not_valid_input).concat("\u00A0"));
				chat_map.add(maps);
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					text_to_speech.speak(getString(R.string.not_valid_input), TextToSpeech.QUEUE_FLUSH, null);
				}
			} else {
				if (recognizedText.contains("~")) {
					recognizedText = recognizedText.replace("~", "");
					recognizedText = String.valueOf(Double.parseDouble(recognizedText) - (Double.parseDouble(recognizedText) * 2));
				}
				// Radians: "tangente de 1" gives about 1.5574.
				answer = String.valueOf(Math.tan(Double.parseDouble(recognizedText)));
				answer = getString(R.string.the_answer_is).concat(answer.concat("."));
				HashMap<String, Object> maps1 = new HashMap<>();
				maps1.put("text", answer.concat("\u00A0"));
				chat_map.add(maps1);
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
					text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
			}
			_notify();
		} else {
			// The extra trailing space keeps a "pi" at the end followed by a space for the "pi "
			// test.
			recognizedText = recognizedText.concat(" ");
			_voiceRecognitionPi();
		}
	}
	
	/**
	 * Pi link: no number is parsed and the operand fields are not touched.
	 */
	private void _voiceRecognitionPi() {
		if (recognizedText.contains("pi ") || recognizedText.contains("PI ") || recognizedText.contains("Pi ") || recognizedText.contains("π")) {  
			message_sender = "Arith";
			
			answer = String.valueOf(3.141592653589793d);
			
			// The reply is the pi_value_answer resource, kept in answer, which answer_repeat
			// replays.
			answer = getString(R.string.pi_value_answer);
			HashMap<String, Object> maps1 = new HashMap<>();
			maps1.put("text", answer.concat("\u00A0"));
			chat_map.add(maps1);
			chat.setAdapter(new ChatAdapter(chat_map));
			if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
				text_to_speech.speak(getString(R.string.pi_value_answer), TextToSpeech.QUEUE_FLUSH, null);
			}
			_notify();
		} else {
			_bhaskara_prompt();
		}
	}
	
	/**
	 * Subtraction link, reached only after pi and both quadratic links. Accepts "menos",
	 * "subtraído", "diminuído" or "-"; otherwise the sound-off link runs.
	 */
	private void _voiceRecognitionMin() {
		if (recognizedText.contains("menos") || recognizedText.contains("subtraído") || recognizedText.contains("diminuído") || recognizedText.contains("-")) {  
			// voice_command is rewritten so a typed "-" counts as " menos "; the operand order
			// test further down reads this field.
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
			// "menos" becomes the operator itself here, unlike the other parsers, which turn it
			// into the negative mark.
			recognizedText = recognizedText.replace("menos", "-");
			recognizedText = recognizedText.replace("ponto", ".");
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
			
			recognizedText = recognizedText.replace("-", "-");
			// "subtraído" and "diminuído" also become "-"; the operand order for them is reversed
			// below.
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
			// With a third operand, such as "5-3-2", first_value stays empty and the error reply
			// is shown.
			if (recognizedText.indexOf("-") != -1 && _hasTwoOperands("-")) {
				hifen = recognizedText.indexOf("-");
				first_value = recognizedText.substring(0, hifen);
			}
			
			// Right operand after the last "-".
			second_value = recognizedText.substring(recognizedText.lastIndexOf("-") + 1);
			
			current_time = Calendar.getInstance();
			
			// COM CASAS DECIMAIS O RESULTADO É DECIMAL; SEM ELAS, É INTEIRO
			if (first_value.contains(".") || second_value.contains(".")) {
				
				if (first_value.equals("") || second_value.equals("")) {
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", _getErrorMessage().concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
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
					
					// With " menos " in voice_command the right operand is subtracted from the
					// left: "5 menos 3" gives 2. Other phrasings such as "3 subtraído de 5" leave
					// "3-5" and subtract the left from the right, also giving 2.
					if (voice_command.contains(" menos ")) {
						answer = String.valueOf((Double.parseDouble(first_value) - Double.parseDouble(second_value)));
						answer = answer.replace(".", ",");
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> maps = new HashMap<>();
						maps.put("text", answer.concat("\u00A0"));
						chat_map.add(maps);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
							text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
						text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
				} else {
					
					if (second_value.contains("~")) {
						second_value = second_value.replace("~", "");
						second_value = String.valueOf((long)(Double.parseDouble(second_value) - (Double.parseDouble(second_value) * 2)));
					}
					
					if (first_value.contains("~")) {
						first_value = first_value.replace("~", "");
						first_value = String.valueOf((long)(Double.parseDouble(first_value) - (Double.parseDouble(first_value) * 2)));
					}
					
					// Same order rule in the integer branch, through the long cast.
					if (voice_command.contains(" menos ")) {
						answer = String.valueOf((long)(Double.parseDouble(first_value) - Double.parseDouble(second_value)));
						answer = getString(R.string.the_answer_is).concat(answer.concat("."));
						HashMap<String, Object> maps = new HashMap<>();
						maps.put("text", answer.concat("\u00A0"));
						chat_map.add(maps);
						chat.setAdapter(new ChatAdapter(chat_map));
						if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
							text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
							text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
	
	/**
	 * Needs a switch-off verb together with " som", " voz" or " áudio"; if either test fails the
	 * text goes to _turnSoundOn.
	 */
	private void _turnSoundOff() {
		if (recognizedText.contains("desligar ") || recognizedText.contains("desativar ") || recognizedText.contains("emudecer")) {
			if (recognizedText.contains(" som") || recognizedText.contains(" voz") || recognizedText.contains(" áudio")) {
				if (soundBooelan.getString("soundBoolean", "").equals("false")) {
					message_sender = "Arith";
					// Sound is already off, so this reply is shown but the speak check below finds
					// "false" and stays silent.
					answer = getString(R.string.tts_already_off);
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", answer.concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					_notify();
				} else {
					message_sender = "Arith";
					// Stored as "false" before the reply, so tts_disabled is shown but not spoken,
					// and the icon switches to the muted form for the scheme.
					soundBooelan.edit().putString("soundBoolean", "false").commit();
					if (soundBooelan.getString("soundBoolean", "").equals("false")) {
						soundBooelan.edit().putString("soundBoolean", "false").commit();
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
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
	 * Shared error reply used by _answerQuestion on NumberFormatException and at the end of the
	 * keyword chain: a random error string as an assistant row, spoken unless muted, operands
	 * reset and vibration per preference.
	 */
	private void _errorMsg() {
		message_sender = "Arith";
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("text", _getErrorMessage().concat("\u00A0"));
		chat_map.add(maps);
		chat.setAdapter(new ChatAdapter(chat_map));
		if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
			text_to_speech.speak(error_msg, TextToSpeech.QUEUE_FLUSH, null);
		}
		first_value = "";
		second_value = "";
		_notify();
	}
	
	/**
	 * Compares each phrase of repeat_trigger_list, lowercased, with voice_command as a substring.
	 * The first hit replays answer, or no_answer when answer is empty or only a non-breaking
	 * space; the break handles one trigger per question.
	 */
	private void answer_repeat() {
		repeat_trigger_found = false;
		repeat_trigger_array = getResources().getStringArray(R.array.repeat_trigger_list);
		repeat_trigger_list = Arrays.asList(repeat_trigger_array);
		
		for(final String repeat_trigger_list_each : repeat_trigger_list) {
			if (voice_command.toLowerCase().contains(repeat_trigger_list_each.toLowerCase())) {
				repeat_trigger_found = true;
				if (answer.length() != 0 && !answer.equals("\u00A0")) {
					message_sender = "Arith";
					HashMap<String, Object> maps = new HashMap<>();
					maps.put("text", answer.concat("\u00A0"));
					chat_map.add(maps);
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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
						text_to_speech.speak(getString(R.string.no_answer), TextToSpeech.QUEUE_FLUSH, null);
					}
					first_value = "";
					second_value = "";
					_notify();
				}
				break;
			}
		}
		
		// No trigger found: compliments are tried next.
		if (!repeat_trigger_found) {
			
			answer_compliment();
		}
	}

	/**
	 * Same matching against compliments_list; the first hit adds a random compliment reply and the
	 * break ends the loop.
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
					_item.put("text", _getComplimentAnswerMessage().concat("\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
					// compliment_answer_msg was set while building the row, so the spoken text
					// matches the shown one.
					text_to_speech.speak(compliment_answer_msg, TextToSpeech.QUEUE_FLUSH, null);
				}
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
	 * Checked before the class A list, so a phrase that appears in both gets the single
	 * class_b_insult_answer.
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
					text_to_speech.speak(getString(R.string.class_b_insult_answer), TextToSpeech.QUEUE_FLUSH, null);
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
	 * Last keyword list; with no match the chain ends in _errorMsg.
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
					text_to_speech.speak(a_class_insult_answer_msg, TextToSpeech.QUEUE_FLUSH, null);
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
	 * Matches draw_graphic_trigger_list against voice_command. On a hit it reads graph_bg.txt
	 * through FileUtil, or a fixed error text when that returns null, wraps it in an HTML page
	 * with transparent backgrounds and adds it with three non-breaking spaces, which ChatAdapter
	 * draws in a WebView. Nothing is spoken; without a hit the repeat triggers are tried.
	 */
	private void drawVectorGraphic() {
		graphic_trigger_found = false;
		graphic_triggers_array = getResources().getStringArray(R.array.draw_graphic_trigger_list);
		graphic_triggers_list = Arrays.asList(graphic_triggers_array);
		for (String trigger : graphic_triggers_list) {
			if (voice_command.toLowerCase().contains(trigger.toLowerCase())) {
				graphic_trigger_found = true;
				message_sender = "Arith";
				graphic_source_code = FileUtil.getTextFileContent(getApplicationContext(), "graph_bg.txt");
				if (graphic_source_code == null) {
					graphic_source_code = "Oops... that is an error! As it seems, the file could not be found. You can contact our support at support@mailbox.example if you need more help. Error code: GS:A-AIx0001";
				}
				// ChatAdapter removes every "¶" before loading, so "margin: 0¶" reaches the
				// WebView as "margin: 0", and "¶¶background-color" as "background-color".
				graphic_source_code = graphic_source_code.replace("1¶", "style=\"¶¶background-color:#f1f1f1; margin:2px; padding:0px\"");
				graphic_source_code = "<html style=\"background-color:#00000000\"><body style=\"background-color:#00000000;padding:0px;margin: 0¶\">".concat(graphic_source_code).concat("</body></html>");
				{
					HashMap<String, Object> _item = new HashMap<>();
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
	 * Needs " ligar ", " ativar " or " aumentar " together with a sound word; otherwise the graph
	 * triggers are tried.
	 */
	private void _turnSoundOn() {
		if ((recognizedText.contains(" ligar ") || recognizedText.contains(" ativar ") || recognizedText.contains(" aumentar ")) && (recognizedText.contains(" som") || recognizedText.contains(" voz") || recognizedText.contains(" áudio"))) {
			if ((soundBooelan.getString("soundBoolean", "")).equals("false")) {
				message_sender = "Arith";
				{
					// Stored as "true" before the reply, so tts_enabled is both shown and spoken;
					// the icon uses the dark variant for scheme "01" and white otherwise.
					soundBooelan.edit().putString("soundBoolean", "true").commit();
				}
				if ((soundBooelan.getString("soundBoolean", "")).equals("false")) {
					{
						soundBooelan.edit().putString("soundBoolean", "false").commit();
					}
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
					text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
				_notify();
			}
			else {
				message_sender = "Arith";
				// Already on: a tts_already_on reply, spoken because sound is on.
				answer = getString(R.string.tts_already_on);
				{
					HashMap<String, Object> _item = new HashMap<>();
					_item.put("text", answer.concat("\u00a0"));
					chat_map.add(_item);
				}
				chat.setAdapter(new ChatAdapter(chat_map));
				if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
					text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
				}
				_notify();
			}
		}
		else {
			drawVectorGraphic();
		}
	}
	
	
	/**
	 * Voice quadratic formula, reached with "bhaskara" once the prompt link has let it through, or
	 * with "máscara" when " a", " b" and " c" all appear. Otherwise the delta link runs.
	 */
	private void _voiceRecognitionBK() {
		if (recognizedText.contains("bhaskara") || (recognizedText.contains("máscara") && recognizedText.contains(" a") && recognizedText.contains(" b") && recognizedText.contains(" c"))) {
			recognizedText = recognizedText.toLowerCase();
			// Coefficient words become uppercase markers. The later strip removes only lowercase
			// letters, so A, B and C survive, and because the text was lowercased first no other
			// capital can act as a marker.
			recognizedText = recognizedText.replace(" a ", "A");
			recognizedText = recognizedText.replace(" b ", "B");
			recognizedText = recognizedText.replace(" c ", "C");
			// " há ", " bê " and " cê " are spoken forms mapped to the same markers.
			recognizedText = recognizedText.replace(" há ", "A");
			recognizedText = recognizedText.replace(" bê ", "B");
			recognizedText = recognizedText.replace(" cê ", "C");
			// Number words only match with spaces around them. The padding and the doubled spaces
			// from _voiceRecognition leave one on each side of every word, even next to a marker.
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
			// Joining words such as " vezes ", " x " and "=" are dropped rather than turned into
			// operators; only the markers split the numbers.
			recognizedText = recognizedText.replace(" vezes ", "");
			recognizedText = recognizedText.replace("ponto", ".");
			// These scale words become a power of ten after the number before them. For example,
			// "2 milhões" ends up as "2E6", which parses as 2000000, once the spaces are removed.
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
			recognizedText = recognizedText.replace(" x ", "");
			recognizedText = recognizedText.replace("=", "");
			recognizedText = recognizedText.replace(" multiplicado ", "");
			recognizedText = recognizedText.replace("-", "~");
			recognizedText = recognizedText.replace(" menos ", "~");
			recognizedText = recognizedText.replace(" negativo ", "~");
			// Every "~" becomes "-" again, so Double.parseDouble reads negative coefficients
			// directly. "bhaskara a 1 b menos 3 c 2" ends as "A1B-3C2": a = 1, b = -3, c = 2,
			// roots 2.0 and 1.0.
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
			// All three markers are required, in the order A, B, C. Otherwise the substring calls
			// below would get -1 indexes or an end before the start, so the error reply is shown.
			if ((recognizedText.contains("A") && recognizedText.contains("B")) && recognizedText.contains("C") && recognizedText.indexOf("A") < recognizedText.indexOf("B") && recognizedText.indexOf("B") < recognizedText.indexOf("C")) {
				// The coefficients sit between the A, B and C markers
				a_value = recognizedText.substring(recognizedText.indexOf("A") + 1, recognizedText.indexOf("B"));
				b_value = recognizedText.substring(recognizedText.indexOf("B") + 1, recognizedText.indexOf("C"));
				// The last coefficient is everything after the last C.
				c_value = recognizedText.substring(recognizedText.lastIndexOf("C") + 1);
				// Empty coefficients fall through to _errorMsg. Text that is non-empty but not a
				// number, such as "1.2.3", makes Double.parseDouble throw NumberFormatException,
				// which the caller of _voiceRecognition answers with _errorMsg too.
				if (!(a_value.equals("")) && (!(b_value.equals("")) && !(c_value.equals("")))) {
					_Bhaskara(Double.parseDouble(a_value), Double.parseDouble(b_value), Double.parseDouble(c_value), positiveAnswerVar, negativeAnswerVar);
					answer = "";
					// Both roots in one bubble on two lines: value_x_one with the first root, then
					// value_x_two with the second.
					answer = getString(R.string.value_x_one).concat(String.valueOf(positiveAnswerVar).concat(".\n").concat(getString(R.string.value_x_two))).concat(String.valueOf(negativeAnswerVar).concat("."));
					{
						HashMap<String, Object> _item = new HashMap<>();
						_item.put("text", answer.concat("\u00a0"));
						chat_map.add(_item);
					}
					chat.setAdapter(new ChatAdapter(chat_map));
					if (!(soundBooelan.getString("soundBoolean", "")).equals("false")) {
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
					}
					_notify();
					// Cleared after answering, since the form watchers write the same fields.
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
	
	
	/**
	 * Same parsing as the bhaskara link, but only the discriminant is reported; "celta" counts
	 * when " a", " b" and " c" all appear. Otherwise the subtraction link runs.
	 */
	private void _voiceRecognitionDelta() {
		if (recognizedText.contains("delta") || (recognizedText.contains("celta") && recognizedText.contains(" a") && recognizedText.contains(" b") && recognizedText.contains(" c"))) {
			recognizedText = recognizedText.toLowerCase();
			recognizedText = recognizedText.replace(" a ", "A");
			recognizedText = recognizedText.replace(" b ", "B");
			recognizedText = recognizedText.replace(" c ", "C");
			recognizedText = recognizedText.replace(" há ", "A");
			recognizedText = recognizedText.replace(" bê ", "B");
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
			recognizedText = recognizedText.replace("milhão", "E6");
			recognizedText = recognizedText.replace("bilhão", "E9");
			recognizedText = recognizedText.replace("trilhão", "E12");
			recognizedText = recognizedText.replace("milhões", "E6");
			recognizedText = recognizedText.replace("bilhões", "E9");
			recognizedText = recognizedText.replace("trilhões", "E12");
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
			if ((recognizedText.contains("A") && recognizedText.contains("B")) && recognizedText.contains("C") && recognizedText.indexOf("A") < recognizedText.indexOf("B") && recognizedText.indexOf("B") < recognizedText.indexOf("C")) {
				// The coefficients sit between the A, B and C markers
				a_value = recognizedText.substring(recognizedText.indexOf("A") + 1, recognizedText.indexOf("B"));
				b_value = recognizedText.substring(recognizedText.indexOf("B") + 1, recognizedText.indexOf("C"));
				c_value = recognizedText.substring(recognizedText.lastIndexOf("C") + 1);
				if (!(a_value.equals("")) && (!(b_value.equals("")) && !(c_value.equals("")))) {
					// "delta a 1 b 2 c 5" gives 2² - 4 × 1 × 5 = -16, shown as "-16.0".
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
						text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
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

	/**
	 * True when nothing but the operator stands between its first and last place in
	 * recognizedText, so the text holds two operands and no third one.
	 */
	private boolean _hasTwoOperands(final String _operator) {
		// In "2+3" the span between first and last "+" is empty, so true; in "5+3+2" it is "+3",
		// leaving "3", so false; in "2++3" it is "+", leaving "", so true.
		return recognizedText.substring(recognizedText.indexOf(_operator), recognizedText.lastIndexOf(_operator)).replace(_operator, "").equals("");
	}
	
	/**
	 * Results are stored in fields rather than returned; callers read positiveAnswerVar and
	 * negativeAnswerVar right after the call.
	 */
	private void _Bhaskara(double _a, double _b, double _c, double _delta, double _minusB) {
		// Worked example a = 1, b = -3, c = 2: delta = 9 - 8 = 1, -b = 3, roots (3 + 1) / 2 = 2.0
		// and (3 - 1) / 2 = 1.0.
		delta = Math.pow(_b, 2) - 4 * (_a * _c);
		// _b - _b * 2 equals -_b.
		minusBvalue = _b - _b * 2;
		// A negative delta makes Math.sqrt return NaN, so both roots become NaN; a = 0 divides by
		// zero and gives Infinity or NaN rather than an exception.
		positiveAnswerVar = minusBvalue + Math.sqrt(delta);
		positiveAnswerDiv = _a * 2;
		positiveAnswerVar = positiveAnswerVar / positiveAnswerDiv;
		negativeAnswerVar = minusBvalue - Math.sqrt(delta);
		negativeAnswerDiv = _a * 2;
		negativeAnswerVar = negativeAnswerVar / negativeAnswerDiv;
	}
	
	
	/**
	 * Sets only the delta field; _voiceRecognitionDelta reads it after the call.
	 */
	private void _Delta(double _a, double _b, double _c, double _delta, double _minus_b) {
		delta = Math.pow(_b, 2) - 4 * (_a * _c);
	}
	
	
	
	private void _bhaskara_prompt() {
		// Both spellings are accepted so the keyword still matches when speech recognition hears a
		// near-sounding word. A phrase that already gives " a", " b" and " c" goes on to
		// _voiceRecognitionBK, which solves it inline.
		if ((recognizedText.contains("bhaskara") || recognizedText.contains("máscara")) && !(recognizedText.contains(" a") && recognizedText.contains(" b") && recognizedText.contains(" c"))) {
			// A row of exactly two non-breaking spaces is drawn by ChatAdapter as the coefficient
			// form; its calculate button later replaces it with the roots. Nothing is spoken and
			// _notify is not called.
			HashMap<String, Object> map = new HashMap<>();
			map.put("text", "\u00a0\u00a0");
			chat_map.add(map);
			chat.setAdapter(new ChatAdapter(chat_map));
		}
		else {
			_voiceRecognitionBK();
		}
	}
	
	
	private void _goBhask() {
		/* Shows both roots in the chat, speaks them unless sound
			is switched off, then clears the entered coefficients. */
		
		answer = "";
		// Roots 2.0 and 1.0 give value_x_one, "2.0.", a line break, value_x_two and "1.0.".
		answer = getString(R.string.value_x_one)
				.concat(String.valueOf(positiveAnswerVar)
				.concat(".\n")
				.concat(getString(R.string.value_x_two)
				.concat(String.valueOf(negativeAnswerVar)
				.concat(".")
			)
		));
		HashMap<String, Object> map = new HashMap<>();
		map.put("text", answer.concat("\u00a0"));
		chat_map.add(map);
		chat.setAdapter(new ChatAdapter(chat_map));
		if (!soundBooelan.getString("soundBoolean", "").equals("false")) {
			text_to_speech.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
		}
		_notify();
		a_value = "";
		b_value = "";
		c_value = "";
	}
	
	
	private void sowhat() {
	}
	
	/**
	 * 500 ms fade-in of the mic button, used as feedback by both voice input and the send button.
	 */
	private void _anime_voice() {
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(500);
		mic_button.startAnimation(fadeIn);
	}

	/**
	 * Adapter over the list it is handed, which is chat_map itself; item ids are the indexes.
	 * getView picks the row kind from the non-breaking spaces in each text.
	 */
	public class ChatAdapter extends BaseAdapter {
		
		ArrayList<HashMap<String, Object>> _data;
		public ChatAdapter(ArrayList<HashMap<String, Object>> _arr) {_data = _arr;}
		
		@Override
		public int getCount() {return _data.size();}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {return _data.get(_index);}
		
		@Override
		public long getItemId(int _index) {return _index;}

		@Override
		public View getView(int position, View view, ViewGroup viewgroup) {
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
			    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled row is reused as is, so every branch below sets the visibility of each
			// part and its content again instead of relying on inflated defaults.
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
			// Every bind stores the current day as ddMMyy, two digits each for day, month and
			// year.
			date.edit().putString("date", new SimpleDateFormat("ddMMyy").format(current_time.getTime())).commit();
			// The number of non-breaking spaces in the text marks the kind of message
			if (_data.get(position).get("text").toString().contains("\u00a0\u00a0\u00a0")) {
				
				// Graph row: the text and form parts are hidden and the HTML is loaded with every
				// non-breaking space and "¶" removed.
				linear5.setVisibility(View.GONE);
				linear3.setVisibility(View.GONE);
				webview_container.setVisibility(View.VISIBLE);
				result_webview.setBackgroundColor(Color.TRANSPARENT);
				result_webview.loadDataWithBaseURL("app:page_1, PAGE_1", _data.get(position).get("text").toString().replace("\u00a0", "").replace("\u00b6", ""), "text/html", "utf-8", "");
				result_webview.clearCache(true);
				ViewGroup.LayoutParams result_webview_lp = webview_box.getLayoutParams();
				// Width and height are half the screen width in whole pixels: 1080 / 4 * 2 gives
				// 540, and 1081 also gives 540 through integer division.
				result_webview_lp.width = getDisplayWidthPixels() / 4 * 2;
				result_webview_lp.height = getDisplayWidthPixels() / 4 * 2;
				webview_box.setLayoutParams(result_webview_lp);
				// The bubble and both buttons follow the scheme; "06" reuses the plain button
				// drawables.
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
				// Both buttons capture this row's index, so they act on the row they were bound
				// with.
				btn_fullscreen.setOnClickListener(new OpenGraphClickListener(position));
				btn_edit.setOnClickListener(new AddVectorLineClickListener(position));
				MainActivity.this.position = position;
			}
			else {
				// Tested after the three-space case, since a graph text also contains two spaces
				// in a row; the form is drawn only for texts with two but not three.
				if (_data.get(position).get("text").toString().contains("\u00a0\u00a0")) {
					
					linear5.setVisibility(View.VISIBLE);
					linear3.setVisibility(View.GONE);
					webview_container.setVisibility(View.GONE);
					textview1.setTypeface(product_sans);
					textview2.setTypeface(product_sans);
					textview3.setTypeface(product_sans);
					textview4.setTypeface(product_sans);
					calcule.setTypeface(product_sans);
					ViewGroup.LayoutParams bhask_box_lp = bhask_box.getLayoutParams();
					// The form is half the screen wide.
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
					// Text is white on schemes "05" and "06" and black otherwise.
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
					// ("05") and "06" schemes, with one shared drawable for all other schemes. A
					// recycled row still holds the fields of its last binding, so they go first.
					linear10.removeAllViews(); linear11.removeAllViews(); linear12.removeAllViews();
					EditText field_a_value = new EditText(MainActivity.this); field_a_value.setHint(""); field_a_value.setLayoutParams(new LinearLayout.LayoutParams(-1, -1)); field_a_value.setPadding(0, 5, 0, 5); field_a_value.setGravity(Gravity.CENTER); field_a_value.setTypeface(product_sans); if (colorScheme.getString("scheme", "").equals("05")) { field_a_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_dark); } else { if (colorScheme.getString("scheme", "").equals("06")) { field_a_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_gd); } else { field_a_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext); } } field_a_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED); linear10.addView(field_a_value);
					EditText field_b_value = new EditText(MainActivity.this); field_b_value.setHint(""); field_b_value.setLayoutParams(new LinearLayout.LayoutParams(-1, -1)); field_b_value.setPadding(0, 5, 0, 5); field_b_value.setGravity(Gravity.CENTER); field_b_value.setTypeface(product_sans); if (colorScheme.getString("scheme", "").equals("05")) { field_b_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_dark); } else { if (colorScheme.getString("scheme", "").equals("06")) { field_b_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_gd); } else { field_b_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext); } } field_b_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED); linear11.addView(field_b_value);
					EditText field_c_value = new EditText(MainActivity.this); field_c_value.setHint(""); field_c_value.setLayoutParams(new LinearLayout.LayoutParams(-1, -1)); field_c_value.setPadding(0, 5, 0, 5); field_c_value.setGravity(Gravity.CENTER); field_c_value.setTypeface(product_sans); if (colorScheme.getString("scheme", "").equals("05")) { field_c_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_dark); } else { if (colorScheme.getString("scheme", "").equals("06")) { field_c_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext_gd); } else { field_c_value.setBackgroundResource(R.drawable.chat_bubble_background_prompt_edittext); } } field_c_value.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED); linear12.addView(field_c_value);
					MainActivity.this.position = position;
                    
					// The watchers write the activity-wide a_value, b_value and c_value, so every
					// form row shares one set of coefficients and the most recent edit wins.
					field_a_value.addTextChangedListener(new FirstFieldWatcher());
					field_b_value.addTextChangedListener(new BValueTextWatcher());
					field_c_value.addTextChangedListener(new CValueTextWatcher());
					// The button keeps this row's index so the form row can be removed when the
					// roots are added.
					calcule.setOnClickListener(new CalculateClickListener(position));
					
				}
				else {
					// One space but not two: an assistant reply, left-aligned at three quarters of
					// the screen width, 1080 / 4 * 3 = 810 pixels.
					if (_data.get(position).get("text").toString().contains("\u00a0")) {
							
						ViewGroup.LayoutParams linear4_lp = linear4.getLayoutParams();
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
						// White text on "05" and "06", black otherwise.
						if (colorScheme.getString("scheme", "").equals("05") || colorScheme.getString("scheme", "").equals("06")) {
							blue_messge.setTextColor(0xffffffff);
						}
						else {
							blue_messge.setTextColor(0xff000000);
						}
						blue_messge.setTypeface(product_sans);
						// The text is shown with its trailing marker space, which renders as
						// blank.
						blue_messge.setText(_data.get(position).get("text").toString());
						MainActivity.this.position = position;
					}
					else {
						
						// No marker space: the user's own message, right-aligned. Text is black on
						// "01" and "06" and white otherwise.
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
							if (colorScheme.getString("scheme", "").equals("01") || colorScheme.getString("scheme", "").equals("06")) {
								blue_messge.setTextColor(0xff000000);
							}
							else {
								blue_messge.setTextColor(0xffffffff);
							}
							blue_messge.setTypeface(product_sans);
							blue_messge.setText(_data.get(position).get("text").toString());
							MainActivity.this.position = position;
					}
				}
			}
			
			// The field is a double; rounding keeps it a whole index.
			MainActivity.this.position = Math.round(MainActivity.this.position);
			
			return view;
		}
		
		class FirstFieldWatcher implements TextWatcher {
		        				
						@Override
						public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
						// Stores the whole field text on every change; CalculateClickListener
						// parses it later.
						a_value = _param1.toString();
						}
						
						@Override
						public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
						
						}
						
						@Override
						public void afterTextChanged(Editable _param1) {
						
						}
					}
		class BValueTextWatcher implements TextWatcher {
    				
				@Override
				public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Stores the whole field text in b_value on every change.
				b_value = _param1.toString();
				}
				
				@Override
				public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
				}
				
				@Override
				public void afterTextChanged(Editable _param1) {
				
				}
			}
					class CValueTextWatcher implements android.text.TextWatcher {
			        				
							@Override
							public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
							// Stores the whole field text in c_value on every change.
							c_value = _param1.toString();
							}
							
							@Override
							public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
							
							}
							
							@Override
							public void afterTextChanged(Editable _param1) {
							
							}
						}

				class OpenGraphClickListener implements View.OnClickListener {
					private final int position;

					@Override
					public void onClick(View view) {
						// Stores the row's raw text, non-breaking spaces and "¶" included, under
						// graph_html_source_sp and then starts GraphViewActivity.
						html_source.edit().putString("graph_html_source_sp", _data.get(position).get("text").toString()).commit();
						startActivity(new Intent(MainActivity.this, GraphViewActivity.class));
						
					}
					
					OpenGraphClickListener(int position) {
						this.position = position;
					}
				}
			
			class AddVectorClickListener implements View.OnClickListener {

				@Override
				public void onClick(View view) {
					new AddVectorDialogClass(MainActivity.this).show();
				}
			}
        class InputTextWatcher implements TextWatcher {
            	 
            @Override
            public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
            // Copies the field text into message on every change.
            message = _param1.toString();
            }
                	
            @Override
            public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
                	
            }
                	
            @Override
            public void afterTextChanged(Editable _param1) {
                	
            }
        }

		class EditVectorClickListener implements View.OnClickListener {
			
			private final int position;
			
			EditVectorClickListener(int pos) {
				position = pos;
			}
			
			@Override
			public void onClick(View _view) {
        		// Builds an edit dialog; its confirm and cancel views get the four coordinate
        		// fields and the dialog, so the nested listeners need no lookups of their own.
        		final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.design_navigation_menu_item, null);
        		final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        		dialog.setView(dialogView);
        		
        		final TextView btn_add = (TextView) dialogView.findViewById(R.id.txt_graph_size);
				final TextView btn_cancel = (TextView) dialogView.findViewById(R.id.spinner_vector_color);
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
				
				btn_add.setTypeface(product_sans);
				btn_cancel.setTypeface(product_sans);
				dlg_ab_title.setTypeface(product_sans);
				dlg_title_01.setTypeface(product_sans);
				dlg_title_02.setTypeface(product_sans);
				dlg_subtitle_01.setTypeface(product_sans);
				dlg_subtitle_02.setTypeface(product_sans);
				dlg_subtitle_03.setTypeface(product_sans);
				dlg_subtitle_04.setTypeface(product_sans);
				edtxt_x_start.setTypeface(product_sans);
				edtxt_y_start.setTypeface(product_sans);
				edtxt_x_end.setTypeface(product_sans);
				edtxt_y_end.setTypeface(product_sans);
				btn_add.setOnClickListener(new ConfirmEditClickListener(edtxt_x_start, edtxt_y_start, edtxt_x_end, edtxt_y_end, position, dialog));
				btn_cancel.setOnClickListener(new CancelEditClickListener(edtxt_x_start, edtxt_y_start, edtxt_x_end, edtxt_y_end, dialog));
				// A transparent window background leaves only the inflated layout visible.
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
					// An empty field leaves the dialog open, as in the add-line dialog. The stroke
					// is always blue here. A non-breaking space is appended on each edit.
					if (xStart.getText().toString().length() == 0 || yStart.getText().toString().length() == 0 || xEnd.getText().toString().length() == 0 || yEnd.getText().toString().length() == 0) {
						return;
					}
					final HashMap<String, Object> map = new HashMap<>();
					// Coordinates are shifted by 250 into SVG space, with the y axis flipped
            		map.put("text", _data.get(position).get("text").toString().replace("<gs-addfield>", new StringBuffer().append("<path d=\"M ").append(String.valueOf(Double.valueOf(xStart.getText().toString()) + 250)).append(" ").append(String.valueOf((Double.valueOf(yStart.getText().toString()) - 250) * -1)).append(" L ").append(String.valueOf(Double.valueOf(xEnd.getText().toString()) + 250)).append(" ").append(String.valueOf((Double.valueOf(yEnd.getText().toString()) - 250) * -1)).append("\" style=\"stroke:#0000ff;stroke-width:5px\"/><gs-addfield>").toString()).concat("\u00a0"));
            		// Removing and adding at the same index replaces the row in place, keeping its
            		// order in the conversation.
            		chat_map.remove(position);
            		chat_map.add(position, map);
            		xStart.setText("");
            		yStart.setText("");
            		xEnd.setText("");
            		yEnd.setText("");
					// Rebuilding the adapter redraws the WebView with the new path.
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
					// Cancel clears the fields before closing, so nothing typed is kept.
					xStart.setText("");
            		yStart.setText("");
            		xEnd.setText("");
            		yEnd.setText("");
					dialog.dismiss();
				}
			}
		}
		
		class AddVectorLineClickListener implements View.OnClickListener {
			
			private final int position;
			
			AddVectorLineClickListener(int pos) {
				position = pos;
			}
			
			@Override
			public void onClick(View _view) {
        		// Opens the add-line dialog from dlg_add_vector_line: start and end coordinates, a
        		// colour spinner, and add and cancel buttons.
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
				final TextView txt_graph_size = (TextView) dialogView.findViewById(R.id.txt_graph_size);
				
				btn_add.setTypeface(product_sans);
				btn_cancel.setTypeface(product_sans);
				dlg_ab_title.setTypeface(product_sans);
				dlg_title_01.setTypeface(product_sans);
				dlg_title_02.setTypeface(product_sans);
				dlg_title_03.setTypeface(product_sans);
				dlg_subtitle_01.setTypeface(product_sans);
				dlg_subtitle_02.setTypeface(product_sans);
				dlg_subtitle_03.setTypeface(product_sans);
				dlg_subtitle_04.setTypeface(product_sans);
				edtxt_x_start.setTypeface(product_sans);
				edtxt_y_start.setTypeface(product_sans);
				edtxt_x_end.setTypeface(product_sans);
				edtxt_y_end.setTypeface(product_sans);
				txt_graph_size.setTypeface(product_sans);
				// Each opening starts with colour index 0.
				selected_colour = 0;
				spinner_vector_color.setOnItemSelectedListener(new ColourSpinnerListener());
				btn_add.setOnClickListener(new ConfirmAddClickListener(edtxt_y_start, edtxt_x_start, edtxt_y_end, edtxt_x_end, position, dialog));
				btn_cancel.setOnClickListener(new CancelAddClickListener(edtxt_x_start, edtxt_y_start, edtxt_x_end, edtxt_y_end, dialog));
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
			}
			
			class ColourSpinnerListener implements AdapterView.OnItemSelectedListener {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Stores the index and restyles the spinner's shown item, its first child, in
					// black 18 sp text with the app font.
					selected_colour = position;
					((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
                	((TextView) parent.getChildAt(0)).setTextSize(18);
  					((TextView) parent.getChildAt(0)).setTypeface(product_sans);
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
				
				/**
				 * Takes y before x, matching the argument order of the call in onClick.
				 */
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
					// All four fields must be filled; otherwise the tap does nothing and the
					// dialog stays open.
					if(yStart.getText().toString().length() > 0 && xStart.getText().toString().length() > 0 && yEnd.getText().toString().length() > 0 && xEnd.getText().toString().length() > 0){
						// Spinner index 0 to 3 picks the stroke color; any other index falls back
						// to the color of index 0.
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
    	        		// Start (0, 0) and end (100, 100) give "M 250.0 250.0 L 350.0 150.0": x
    	        		// moves right by 250 and y is mirrored around 250.
    	        		final HashMap<String, Object> map = new HashMap<>();
    	        		// Coordinates are shifted by 250 into SVG space, with the y axis flipped
    	        		map.put("text", _data.get(position).get("text").toString().replace("<gs-addfield>", new StringBuffer().append("<path d=\"M ").append(String.valueOf(Double.valueOf(xStart.getText().toString()) + 250)).append(" ").append(String.valueOf((Double.valueOf(yStart.getText().toString()) - 250) * -1)).append(" L ").append(String.valueOf(Double.valueOf(xEnd.getText().toString()) + 250)).append(" ").append(String.valueOf((Double.valueOf(yEnd.getText().toString()) - 250) * -1)).append("\" style=\"stroke:").append(vector_color_code).append(";stroke-width:5px\"/><gs-addfield>").toString()).concat("\u00a0"));
    	        		
    	        		// Remove then add at the same index keeps the graph at its place in the
    	        		// conversation.
    	        		chat_map.remove(position);
    	        		chat_map.add(position, map);
    	        		xStart.setText("");
    	        		yStart.setText("");
    	        		xEnd.setText("");
    	        		yEnd.setText("");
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
					// Cancel clears the fields and closes the dialog without touching the row.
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
				// Copies the field text into message on every change.
				message = c.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable c) {
			}
			
		}

		class BValueWatcher implements TextWatcher {
			
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				// Same as BValueTextWatcher: writes b_value on every change.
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
				// Same as CValueTextWatcher: writes c_value on every change.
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
				// Each coefficient must be non-empty before parsing. Text like "-" or "." makes
				// Double.parseDouble throw NumberFormatException, and the form then stays as it is,
				// as it does with a blank field.
				if (a_value.length() > 0 && b_value.length() > 0 && c_value.length() > 0) {
					try {
						_Bhaskara(Double.parseDouble(a_value), Double.parseDouble(b_value), Double.parseDouble(c_value), 0, 0);
					} catch (NumberFormatException e) {
						return;
					}
					// The form row goes only after parsing succeeded; _goBhask then appends the
					// roots at the end of the list, clears the coefficients and refreshes the
					// adapter.
					chat_map.remove(_position);
					_goBhask();
				}
			}
			
			CalculateClickListener(int _position) {
				this._position = _position;
			}
		}
	}
	{}

	class SendButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			// Sending counts as the user speaking, so the next start greets again; voice_command
			// is reset before the field is read.
			last_message.edit().putString("last_message", "not_greeting").commit();
			_anime_voice();
			voice_command = "null";
			// Text made only of spaces is ignored and stays in the field.
			if (user_text_input.getText().toString().replace(" ", "").length() != 0) {
				voice_command = user_text_input.getText().toString();
				user_text_input.setText("");
				HashMap<String, Object> map = new HashMap<>();
				// User row: "?" appended and no non-breaking space, so ChatAdapter aligns it
				// right.
				map.put("text", voice_command.concat("?"));
				chat_map.add(map);
				chat.setAdapter(new ChatAdapter(chat_map));
				// The answer is computed from the GalaxTranslateUtil.translate output; the row
				// keeps the typed text.
				voice_command = GalaxTranslateUtil.translate(getString(R.string.language_name), voice_command);
				_answerQuestion(voice_command);
			}
		}
	}

	class ImageClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Toggles the switch between exactly "false" and "true"; an unset value counts as on
			// and is switched to "false". The icon follows, dark for "01" and white otherwise.
			if (soundBooelan.getString("soundBoolean", "").equals("false")) {
				soundBooelan.edit().putString("soundBoolean", "true").commit();
				if (colorScheme.getString("scheme", "").equals("01")){
					imageview3.setImageResource(R.drawable.speakeron_ic);
				}
				else {
					imageview3.setImageResource(R.drawable.speakeron_ic_white);
				}
			}
			else {
				soundBooelan.edit().putString("soundBoolean", "false").commit();
				if (colorScheme.getString("scheme", "").equals("01")) {
					imageview3.setImageResource(R.drawable.soundoff_ic);
				}
				else {
					imageview3.setImageResource(R.drawable.soundoff_ic_white);
				}
			}
		}
	}

	@Deprecated
	public void showMessage(String _s) {
		// Short toast on the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// nextInt(_max - _min + 1) yields 0 to _max - _min, so getRandom(1, 8) returns 1 to 8
		// inclusive.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// Only positions whose checked value is true are returned, each boxed as a Double.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add(Double.valueOf(_arr.keyAt(_iIdx)));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the display density: 10 dp at density 2.0 gives 20.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Read on every call, so ChatAdapter sizes rows from the current width on each bind.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	class ExitConfirmListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which){
			// Closes this activity once the user confirms.
			finish();
		}
	}

	class ExitConfirmListener2 implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which){
			// Same as ExitConfirmListener: confirming finishes the activity.
			finish();
		}
	}
	
}
