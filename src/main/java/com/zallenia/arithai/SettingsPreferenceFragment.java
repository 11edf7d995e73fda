/*
 * Builds the settings list from R.xml.settings, backed by the "com.packagename.prefs" file, and
 * wires four entries: a clean action behind a confirmation dialog, two entries that open other
 * screens, and a vibration switch. The vibration state read and written here is the string "true"
 * or "false" in the separate "vibrationState" file. Confirming the clean dialog only sets "state"
 * to "true" in the "state" file.
 */
package com.zallenia.arithai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

public class SettingsPreferenceFragment extends PreferenceFragment 
{
	
	public SharedPreferences deleteMessages;
    public SharedPreferences vibrationSharedPref;
	public SwitchPreference vibratePref;
	public PreferenceManager pm;
	public boolean isVibrateChecked;
	public AlertDialog.Builder dlg_delete;

	public Preference cleanPref;
	public Preference aboutPref;
	public Preference specialThanksPref;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Writes the XML defaults into the named file. With readAgain false this happens only the
		// first time, so later launches keep the user's changes.
		PreferenceManager.setDefaultValues(getActivity(), "com.packagename.prefs", 0, R.xml.settings, false);
		dlg_delete = new AlertDialog.Builder(getActivity());
		
		pm = getPreferenceManager();
		// Must come before addPreferencesFromResource so the inflated entries bind to the same
		// file the defaults went into.
		pm.setSharedPreferencesName("com.packagename.prefs");
		addPreferencesFromResource(R.xml.settings);
		cleanPref = findPreference("clean_key");
		aboutPref = findPreference("info_key");
		specialThanksPref = findPreference("special_thanks_key");
        // Each of these keys must exist in R.xml.settings. findPreference returns null otherwise,
        // and the listener setup below throws.
        vibratePref = (SwitchPreference) findPreference("vibrate_key");
		
        deleteMessages = getActivity().getSharedPreferences("state", Context.MODE_PRIVATE);
        vibrationSharedPref = getActivity().getSharedPreferences("vibrationState", Context.MODE_PRIVATE);
        
        // An empty string means the value was never set, so "false" is seeded. Any stored value
        // other than "true" shows the switch as off.
        if (vibrationSharedPref.getString("vibrationState","").equals(""))
            vibrationSharedPref.edit().putString("vibrationState", "false").commit();
        
        if(vibrationSharedPref.getString("vibrationState", "").equals("true"))
        {
            vibratePref.setChecked(true);
            isVibrateChecked = true;
        }
        else
        {
            vibratePref.setChecked(false);
            isVibrateChecked = false;
        }
        
        cleanPref.setOnPreferenceClickListener(new CleanClickListener());
		aboutPref.setOnPreferenceClickListener(new AboutClickListener());
		specialThanksPref.setOnPreferenceClickListener(new SpecialThanksClickListener());
        vibratePref.setOnPreferenceClickListener(new VibrateClickListener());
	}
	
	class CleanClickListener implements Preference.OnPreferenceClickListener
	{
		@Override
		public boolean onPreferenceClick(Preference p1) 
		{
			// The one builder is reconfigured on every click, and a new dialog is created from it
			// each time.
			dlg_delete.setTitle(getString(R.string.cofirm_action));
			dlg_delete.setMessage(getString(R.string.delete_conversation_dialog));
			dlg_delete.setPositiveButton(getString(R.string.action_yes), new ConfirmDeleteListener());
			dlg_delete.setNegativeButton(getString(R.string.action_cancel), new CancelDeleteListener());
			
			dlg_delete.create().show();
			
			return false;
		}

		class ConfirmDeleteListener implements DialogInterface.OnClickListener
		{
			@Override
			public void onClick(DialogInterface p1, int p2)
			{
				// Nothing is removed here; the click only records "true" under "state" in the
				// "state" file.
				deleteMessages.edit().putString("state", "true").commit();
			}
		}

		/**
		 * Cancel needs no action, because AlertDialog buttons dismiss the dialog themselves.
		 */
		class CancelDeleteListener implements DialogInterface.OnClickListener
		{
			@Override
			public void onClick(DialogInterface p1, int p2)
			{

			}
		}
		
	}
	
	class AboutClickListener implements Preference.OnPreferenceClickListener
	{
		@Override
		public boolean onPreferenceClick(Preference p1)
		{
			startActivity(new Intent(SettingsPreferenceFragment.this.getActivity(), AboutActivity.class));
			return false;
		}
	}
	
	class SpecialThanksClickListener implements Preference.OnPreferenceClickListener
	{
		@Override
		public boolean onPreferenceClick(Preference p1)
		{
			startActivity(new Intent(SettingsPreferenceFragment.this.getActivity(), SpecialThanksActivity.class));
			return false;
		}
	}
    
		class VibrateClickListener implements Preference.OnPreferenceClickListener
		{
			@Override
			public boolean onPreferenceClick(Preference p1)
			{
        		// Toggles from the stored string, not from the switch's own state. "false" becomes
        		// "true", and any other value, "true" included, becomes "false". setChecked then
        		// forces the switch to match. The method returns the new state, so the click
        		// counts as handled only when vibration is turned on.
        		if(vibrationSharedPref.getString("vibrationState", "").equals("false"))
        		{
          		  	isVibrateChecked = true;
          		  	vibrationSharedPref.edit().putString("vibrationState", "true").commit();
                	vibratePref.setChecked(true);
        		}
        		else
        		{
          		  	isVibrateChecked = false;
           		 	vibrationSharedPref.edit().putString("vibrationState", "false").commit();
            		vibratePref.setChecked(false);
						}
					return isVibrateChecked;
				}
		}
}
