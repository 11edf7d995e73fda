/*
 * Displays an HTML page kept in the "graph_html_source_sp" shared preferences in a WebView, with
 * pinch zoom plus two zoom buttons, and returns to MainActivity on back. onCreate must call IDs
 * before Startup, because Startup dereferences graph_webview and would throw NullPointerException
 * if the views were unbound.
 */
package com.zallenia.arithai;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public class GraphViewActivity extends Activity {
	
	
	public ImageView btn_back;
	public WebView graph_webview;
	public SharedPreferences html_source;
	public ImageView btn_zoom_in;
	public ImageView btn_zoom_out;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graph_view_screen);
		IDs();
		Startup();
	}
	
	public void IDs(){
		btn_back = (ImageView) findViewById(R.id.btn_back);
		graph_webview = (WebView) findViewById(R.id.graph_webview);
		btn_zoom_in = (ImageView) findViewById(R.id.btn_zoom_in);
		btn_zoom_out = (ImageView) findViewById(R.id.btn_zoom_out);
	}
	
	public void Startup(){
		html_source = getSharedPreferences("graph_html_source_sp", Activity.MODE_PRIVATE);
		// Built-in zoom enables pinch gestures; hiding the on-screen controls leaves zooming to
		// pinch and the two image buttons.
		graph_webview.getSettings().setBuiltInZoomControls(true);
		graph_webview.getSettings().setDisplayZoomControls(false);
		graph_webview.setBackgroundColor(Color.parseColor("#f1f1f1"));
		// The stored HTML has its non-breaking spaces removed, and two marker sequences are
		// expanded into inline CSS before loading. If nothing was stored, the default "" loads an
		// empty page.
		graph_webview.loadDataWithBaseURL("app:page_1, PAGE_1", html_source.getString("graph_html_source_sp", "").replace("\u00a0", "").replace("0¶", "10px; position: relative").replace("¶¶", "position:absolute; top: 50%;-webkit-transform: translateY(-50%);-ms-transform: translateY(-50%);transform: translateY(-50%);"), "text/html", "utf-8", "");
	}
	
	public void _finishActivity(final View _view) {
		startActivity(new Intent(GraphViewActivity.this, MainActivity.class));
		finish();
	}
	
	public void ZoomIn(final View _view) {
		if(graph_webview!=null){
			graph_webview.zoomIn();
		}else{
			// If the WebView is not bound yet, this click only rebinds the views and does not
			// zoom; the next click does.
			IDs();
		}
	}
	
	
	public void ZoomOut(final View _view) {
		if(graph_webview!=null){
			graph_webview.zoomOut();
		}else{
			IDs();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity, and MainActivity is then started explicitly.
		startActivity(new Intent(GraphViewActivity.this, MainActivity.class));
	}
}
