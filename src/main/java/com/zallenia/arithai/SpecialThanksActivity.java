/*
 * Shows a credits list in which localized category headings and the names under them form one flat
 * list in display order, rendered by TestersListAdapter. onCreate inflates the layout, IDs looks
 * up the views and creates the empty list, and Startup fills the list and attaches the adapter.
 * That order is required because Startup uses what IDs sets. Both back paths return to
 * SettingsActivity.
 */
package com.zallenia.arithai;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SpecialThanksActivity extends Activity
{

    ImageView btn_back;
    TextView ab_title;
	ListView testersList;
	/**
	 * Entries in display order. A heading entry is the heading text plus a trailing non-breaking
	 * space, and a name listed under several headings is added once per heading.
	 */
	ArrayList<TestersList> testersArray;
	ArrayAdapter lAdapter;

	public void IDs()
	{
		btn_back = (ImageView) findViewById(R.id.btn_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		testersList = (ListView) findViewById(R.id.testersList);
		testersArray = new ArrayList();
	}


	// Category headers end with a non-breaking space so the adapter can tell them apart from names
	public void Startup()
	{
		btn_back.setOnClickListener(new SpecialThanksBackListener());
		testersArray.add(new TestersList(getString(R.string.cat_team) + "\u00A0"));
		testersArray.add(new TestersList("Caio Nunes Barros"));
		testersArray.add(new TestersList("Bruno Teixeira"));
		testersArray.add(new TestersList("Felipe Moura"));
		testersArray.add(new TestersList(getString(R.string.cat_alpha_testers) + "\u00A0"));
		testersArray.add(new TestersList("Gustavo Pires Lopes"));
		testersArray.add(new TestersList("Rafael Campos Rocha"));
		testersArray.add(new TestersList("Diego Almeida Reis"));
		testersArray.add(new TestersList("Leandro Castro Neto"));
		testersArray.add(new TestersList("Vitor Gomes Prado"));
		testersArray.add(new TestersList("Otavio Mendes"));
		testersArray.add(new TestersList("Samuel Farias Tavares"));
		testersArray.add(new TestersList("Mateus Carvalho"));
		testersArray.add(new TestersList("Renato Queiroz Brito"));
		testersArray.add(new TestersList("Daniel Fontes"));
		testersArray.add(new TestersList(getString(R.string.cat_english_version) + "\u00A0"));
		testersArray.add(new TestersList("Sam Porter"));
		testersArray.add(new TestersList("Caio Nunes Barros"));
		testersArray.add(new TestersList(getString(R.string.cat_portuguese_version) + "\u00A0"));
		testersArray.add(new TestersList("Caio Nunes Barros"));
		testersArray.add(new TestersList(getString(R.string.cat_spanish_version) + "\u00A0"));
		testersArray.add(new TestersList("Alves"));
		testersArray.add(new TestersList(getString(R.string.cat_russian_version) + "\u00A0"));
		testersArray.add(new TestersList("Caio Nunes Barros"));
		testersArray.add(new TestersList(getString(R.string.cat_deustch_version) + "\u00A0"));
		testersArray.add(new TestersList("Caio Nunes Barros"));
		// The adapter holds this same list, and it inflates rows with the application context
		// rather than with this activity.
		lAdapter = new TestersListAdapter(getApplicationContext(), testersArray);
		testersList.setAdapter(lAdapter);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_thanks_screen);
		IDs();
		Startup();
    }

    class SpecialThanksBackListener implements View.OnClickListener
    {
        @Override
        public void onClick(View p1)
        {
            // Starts SettingsActivity anew and closes this screen, instead of returning through
            // the back stack.
            startActivity(new Intent(SpecialThanksActivity.this, SettingsActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // super finishes this activity, then SettingsActivity is started, matching the action-bar
        // back button.
        super.onBackPressed();
        startActivity(new Intent(SpecialThanksActivity.this, SettingsActivity.class));
    }
}
