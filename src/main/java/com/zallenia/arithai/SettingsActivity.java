/*
 * Lets the user pick one of six color schemes and hosts SettingsPreferenceFragment below the
 * picker. The scheme is a two-digit code from "01" to "06" under key "scheme" in the private
 * "scheme" preferences file, and spinner position n maps to code n+1 in both directions. onCreate
 * applies the stored theme before inflating the layout, then paints the views by hand. A spinner
 * pick stores the new code, repaints, and calls changeTheme, which recreates the activity when the
 * stored code differs from the code this instance started with. Both back paths lead to
 * MainActivity.
 */
package com.zallenia.arithai;

import adrt.ADRTLogCatReader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class SettingsActivity extends PreferenceActivity
{

    private LinearLayout scheme_layout_linear;
    private LinearLayout action_bar;
    private LinearLayout bg;
    private LinearLayout divisor01;
    private LinearLayout divisor02;
    private LinearLayout divisor03;
    private Spinner scheme_selector;
    private ImageView btn_back;
    private TextView txt_color_scheme;
    private Typeface product_sans;
    private TextView ab_title;

    /**
     * Handle on the "scheme" preferences file, read by changeViewsColor. onCreate must assign it
     * before the first repaint.
     */
    private SharedPreferences colorScheme;
    /**
     * Scheme code this instance was created with. Only onCreate sets it, so after a pick it stays
     * at the old code until recreate builds a fresh instance.
     */
    private String themeSelected;

	// Applies the stored theme and recreates the activity when it differs from the one it was started with
	public void changeTheme()
	{
		// The code is re-read for every branch, but it does not change within the call, so at most
		// one branch matches. A code outside "01" to "06" sets no theme and never recreates.
		colorScheme = getSharedPreferences("scheme", Context.MODE_PRIVATE);
		if (colorScheme.getString("scheme", "").equals("01"))
		{
			setTheme(R.style.GreyTheme);
			// Example: themeSelected is "01" and the user picks position 1, so "02" is stored. The
			// "02" branch sets RedTheme and, because "02" differs from "01", recreates. The new
			// instance's onCreate then records "02".
			if (!colorScheme.getString("scheme", "").equals(themeSelected))
				recreate();
		}
		
		if (colorScheme.getString("scheme", "").equals("02"))
		{
			setTheme(R.style.RedTheme);
			if (!colorScheme.getString("scheme", "").equals(themeSelected))
				recreate();
		}

		if (colorScheme.getString("scheme", "").equals("03"))
		{
			setTheme(R.style.BlueTheme);
			if (!colorScheme.getString("scheme", "").equals(themeSelected))
				recreate();
		}
		
		if (colorScheme.getString("scheme", "").equals("04"))
		{
			setTheme(R.style.GreenTheme);
			if (!colorScheme.getString("scheme", "").equals(themeSelected))
				recreate();
		}
		
		if (colorScheme.getString("scheme", "").equals("05"))
		{
			setTheme(R.style.DarkTheme);
			if (!colorScheme.getString("scheme", "").equals(themeSelected))
				recreate();
		}
		
		if (colorScheme.getString("scheme", "").equals("06"))
		{
			setTheme(R.style.GradientTheme);
			if (!colorScheme.getString("scheme", "").equals(themeSelected))
				recreate();
		}
	}

	/**
	 * Paints the action bar, page background, three divider strips and label for the stored code,
	 * and moves the spinner to the matching position. Views are looked up on every call, so this
	 * works only after setContentView. An unknown code leaves every view unchanged.
	 */
	public void changeViewsColor()
	{
		divisor01 = (LinearLayout) findViewById(R.id.divisor01);
		divisor02 = (LinearLayout) findViewById(R.id.divisor02);
		divisor03 = (LinearLayout) findViewById(R.id.divisor03);
		txt_color_scheme = (TextView) findViewById(R.id.txt_color_scheme);
		bg = (LinearLayout) findViewById(R.id.bg);
		scheme_selector = (Spinner) findViewById(R.id.scheme_selector);
		action_bar = (LinearLayout) findViewById(R.id.action_bar);
		ab_title = (TextView) findViewById(R.id.ab_title);

		if (colorScheme.getString("scheme", "").equals("01"))
		{
			action_bar.setBackgroundColor(Color.parseColor("#f1f1f1"));
			// Keeps the spinner in step with the stored code: position 0 for "01", up to position
			// 5 for "06".
			scheme_selector.setSelection(0);
			ab_title.setTextColor(Color.parseColor("#000000"));
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor01.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor02.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor03.setBackgroundColor(Color.parseColor("#dddddd"));
			txt_color_scheme.setTextColor(Color.parseColor("#000000"));
		}

		if (colorScheme.getString("scheme", "").equals("02"))
		{
			action_bar.setBackgroundColor(Color.parseColor("#aa4444"));
			scheme_selector.setSelection(1);
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor01.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor02.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor03.setBackgroundColor(Color.parseColor("#dddddd"));
			txt_color_scheme.setTextColor(Color.parseColor("#000000"));
		}

		if (colorScheme.getString("scheme", "").equals("03"))
		{
			action_bar.setBackgroundColor(Color.parseColor("#4444aa"));
			scheme_selector.setSelection(2);
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor01.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor02.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor03.setBackgroundColor(Color.parseColor("#dddddd"));
			txt_color_scheme.setTextColor(Color.parseColor("#000000"));
		}
		
		if (colorScheme.getString("scheme", "").equals("04"))
		{
			action_bar.setBackgroundColor(Color.parseColor("#228866"));
			scheme_selector.setSelection(3);
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			bg.setBackgroundColor(Color.parseColor("#f1f1f1"));
			divisor01.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor02.setBackgroundColor(Color.parseColor("#dddddd"));
			divisor03.setBackgroundColor(Color.parseColor("#dddddd"));
			txt_color_scheme.setTextColor(Color.parseColor("#000000"));
		}
		
		if (colorScheme.getString("scheme", "").equals("05"))
		{
			action_bar.setBackgroundColor(Color.parseColor("#444444"));
			scheme_selector.setSelection(4);
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			// Only "05" darkens the page and turns the label white. Codes "01" to "04" differ only
			// in action bar and title colors.
			bg.setBackgroundColor(Color.parseColor("#222222"));
			divisor01.setBackgroundColor(Color.parseColor("#2f2f2f"));
			divisor02.setBackgroundColor(Color.parseColor("#2f2f2f"));
			divisor03.setBackgroundColor(Color.parseColor("#2f2f2f"));
			txt_color_scheme.setTextColor(Color.parseColor("#ffffff"));
		}
		
		if (colorScheme.getString("scheme", "").equals("06"))
		{
			// The action bar and page go transparent so the gradient set on the window's decor
			// view below shows through.
			action_bar.setBackgroundColor(Color.TRANSPARENT);
			scheme_selector.setSelection(5);
			ab_title.setTextColor(Color.parseColor("#ffffff"));
			bg.setBackgroundColor(Color.TRANSPARENT);
			divisor01.setBackgroundColor(Color.parseColor("#aaaaaa"));
			divisor02.setBackgroundColor(Color.parseColor("#aaaaaa"));
			divisor03.setBackgroundColor(Color.parseColor("#aaaaaa"));
			txt_color_scheme.setTextColor(Color.parseColor("#ffffff"));
			getWindow().getDecorView().setBackgroundResource(R.drawable.background_gradient_bar);
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		colorScheme = getSharedPreferences("scheme", Context.MODE_PRIVATE);
		// On first run the file has no code, so "01" is committed before anything reads it, and
		// themeSelected starts as "01".
		if (colorScheme.getString("scheme", "").equals(""))
			colorScheme.edit().putString("scheme", "01").commit();
		themeSelected = colorScheme.getString("scheme", "");
		// setTheme has to run before super.onCreate and setContentView for the inflated layout to
		// use it. The stored code equals themeSelected here, so this call never recreates.
		changeTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
		// The spinner listener is attached only after this paint. If the spinner later reports the
		// selection made here, the listener writes back the same code, and changeTheme finds no
		// change.
		changeViewsColor();
		
        ab_title = (TextView) findViewById(R.id.ab_title);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        scheme_layout_linear = (LinearLayout) findViewById(R.id.scheme_selector_linear);
		action_bar = (LinearLayout) findViewById(R.id.action_bar);
		scheme_selector = (Spinner) findViewById(R.id.scheme_selector);
		product_sans = Typeface.createFromAsset(getAssets(), "fonts/product_sans_regular.ttf");
		ab_title.setTypeface(product_sans);
        btn_back.setOnClickListener(new BackButtonListener());
		// Tapping anywhere on the scheme row opens the spinner's dropdown, as if the spinner
		// itself were touched.
		scheme_layout_linear.setOnClickListener(new SchemeLabelClickListener());
		scheme_selector.setOnItemSelectedListener(new SchemeSelectedListener());
		
		getFragmentManager().beginTransaction().replace(R.id.settings_frame, new SettingsPreferenceFragment()).commit();
    }
	
	class SchemeSelectedListener implements Spinner.OnItemSelectedListener
	{				
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// The code is stored before repainting because changeViewsColor and changeTheme both
			// read it back from the file rather than take it as an argument. Positions outside 0
			// to 5 do nothing.
			if (position == 0)
			{
				colorScheme.edit().putString("scheme", "01").commit();
				changeViewsColor();
				changeTheme();
			}
			
			if (position == 1)
			{
				colorScheme.edit().putString("scheme", "02").commit();
				changeViewsColor();
				changeTheme();
			}
			
			if (position == 2)
			{
				colorScheme.edit().putString("scheme", "03").commit();
				changeViewsColor();
				changeTheme();
			}
			
			if (position == 3)
			{
				colorScheme.edit().putString("scheme", "04").commit();
				changeViewsColor();
				changeTheme();
			}
			
			if (position == 4)
			{
				colorScheme.edit().putString("scheme", "05").commit();
				changeViewsColor();
				changeTheme();
			}
			
			if (position == 5)
			{
				colorScheme.edit().putString("scheme", "06").commit();
				changeViewsColor();
				changeTheme();
			}
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> p1)
		{

		}
	}
	
	class SchemeLabelClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View p1)
		{
			scheme_selector.performClick();
		}
	} 

	class BackButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View p1)
		{
			// Starts MainActivity anew and closes this screen, instead of returning through the
			// back stack.
			startActivity(new Intent(SettingsActivity.this, MainActivity.class));
			finish();
		}
	}

    @Override
    public void onBackPressed()
	{
        // super finishes this activity, then MainActivity is started, the same destination as the
        // action-bar back button.
        super.onBackPressed();
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
    }
}
