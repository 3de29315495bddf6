/*
 * Shows a web page inside the app, taking the bar title from the "title" extra and the URL from
 * the "link" extra. MyWebViewClient keeps followed links in the same WebView and hides the view
 * behind the progress dialog while each page loads.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;

public class WebActivity extends AppActivityClass {

    private WebView webView;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        mContext = this;

        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, and the wide viewport together with overview mode scales the page
        // to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }

    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to a browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page stays hidden until onPageFinished makes it visible again and closes the
            // dialog.
            webView.setVisibility(View.GONE);
            prg.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {

            prg.dismiss();
            webView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void WResponse(String response, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    @Override
    public void onClick(View v) {

    }
}
