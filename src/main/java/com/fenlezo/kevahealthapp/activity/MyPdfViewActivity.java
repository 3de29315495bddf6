/*
 * Passes a PDF link on to another app. onCreate loads the layout and enables JavaScript and
 * plugins on the WebView, then starts an ACTION_VIEW intent whose data is the linkpdf extra, typed
 * as application/pdf. The network and click callbacks required by the base class do nothing here.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;

public class MyPdfViewActivity extends AppActivityClass {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pdf_view);
        webView=findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse throws a NullPointerException on null, so the launching intent must carry the
        // linkpdf extra.
        intent.setDataAndType(Uri.parse(getIntent().getStringExtra("linkpdf")), "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void WResponse(String result, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    @Override
    public void onClick(View v) {

    }
}
