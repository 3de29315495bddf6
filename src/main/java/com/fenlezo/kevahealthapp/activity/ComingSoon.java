/*
 * Placeholder screen with a fixed layout that uses the caller's "title" intent extra as its action
 * bar title; its network and click callbacks do nothing.
 */
package com.fenlezo.kevahealthapp.activity;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;

public class ComingSoon extends AppActivityClass {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);

        // If the extra is absent, getStringExtra returns null and the title is set to null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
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
