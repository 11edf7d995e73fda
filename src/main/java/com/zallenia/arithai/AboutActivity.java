/*
 * Shows an about screen. onCreate sets the about_screen layout, binds the views through IDs, then
 * calls Startup. Startup puts a font from the assets on the title, loads about.html from the
 * assets into the WebView, and wires the back button. IDs must run before Startup, because Startup
 * uses the fields that IDs fills. Both the on-screen back button and the system back key lead to
 * SettingsActivity.
 */
package com.zallenia.arithai;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity extends Activity {

    WebView webview;
    String html;
    ImageView btn_back;
    TextView ab_title;
    Typeface product_sans;

    /**
     * Fills the view fields from the current layout, so it only works after setContentView; before
     * that, findViewById finds nothing.
     */
    public void IDs(){
        btn_back  = findViewById(R.id.btn_back);
        webview   = findViewById(R.id.webview);
        ab_title  = findViewById(R.id.ab_title);
    }


    public void Startup(){
        product_sans = Typeface.createFromAsset(getAssets(), "fonts/product_sans_regular.ttf");
        ab_title.setTypeface(product_sans);
        /*
            read HTML from "about.html" file in assets folder
            and then enter it to WebView component.
         */
        try {
            // Any exception while opening or reading about.html is caught below, which leaves the
            // WebView without content while the back button is still wired.
            InputStream html_file = getAssets().open("about.html");

            InputStreamReader html_reader = new InputStreamReader(html_file);
            BufferedReader buffer_reader = new BufferedReader(html_reader);
            StringBuilder html_string = new StringBuilder();
              String line;
            // readLine strips line endings, so one "\n" is appended per line: a three-line file
            // yields three lines, each ending in a newline.
            while((line = buffer_reader.readLine()) != null){
                html_string.append(line).append("\n");
            }
            // Closing the BufferedReader also closes the wrapped reader and the asset stream
            // beneath it.
            buffer_reader.close();


            // stop reading html

            webview.loadDataWithBaseURL(null,html_string.toString(),"text/html","UTF-8",null);
        } catch (Exception e){

        }
        // back button on Click Listener.
        // this listener will go to SettingsActivity
        btn_back.setOnClickListener(new BackButtonListener());
    } // EOM(Startup)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_screen);
        IDs();
        Startup();
    } //EOM

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; SettingsActivity is then started as a
        // new instance.
        super.onBackPressed();
        startActivity(new Intent(this, SettingsActivity.class));
    }


    class BackButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Starts a new SettingsActivity and finishes this one, as the back key does.
            startActivity(new Intent(AboutActivity.this,SettingsActivity.class));
            // Removing this activity from the back stack means pressing back in SettingsActivity
            // does not return here.
            finish();
        }
    } // EOC (BackButtonListener)
} //EOC (AboutActivity)
