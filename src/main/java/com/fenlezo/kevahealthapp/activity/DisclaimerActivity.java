/*
 * The launcher. A signed-in user goes straight on to MainActivity; anyone else reads the
 * disclaimer and picks English or Hindi, which is stored as isHindi before LoginActivity opens.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;

public class DisclaimerActivity extends AppActivityClass {
    private PrefrencesShared shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = new PrefrencesShared(this);
        if (shared.getPrefrenceBoolean("isLogin")) {
            startActivity(new Intent(dthis, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_disclaimer);
        findViewById(R.id.btnEnglish).setOnClickListener(this);
        findViewById(R.id.btnHindi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        shared.setPrefrenceBoolean("isHindi", v.getId() == R.id.btnHindi);
        startActivity(new Intent(dthis, LoginActivity.class));
        finish();
    }

    @Override
    public void WResponse(String response, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }
}
