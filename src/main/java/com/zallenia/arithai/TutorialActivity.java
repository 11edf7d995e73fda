package com.zallenia.arithai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shown by MainActivity on first use. Its button records "firstUse", which _randomMessage waits
 * for before greeting, and opens the main screen again.
 */
public class TutorialActivity extends Activity {
	
	private Button btn_start;
	private SharedPreferences firstUse;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.tutorial_screen);
		firstUse = getSharedPreferences("firstUse", Activity.MODE_PRIVATE);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_start.setOnClickListener(new StartClickListener());
	}
	
	class StartClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View _view) {
			// commit writes before returning, so firstUse is stored before MainActivity starts and
			// reads it.
			firstUse.edit().putString("firstUse", "true").commit();
			startActivity(new Intent(TutorialActivity.this, MainActivity.class));
			// Finishing takes the tutorial off the back stack, so back from the main screen does
			// not return here.
			finish();
		}
	}
}
