/*
 * Verifies a one-time code for a mobile number. The submit button gets its listener once the
 * window attaches; a non-empty code is posted as a verifyotp request together with a password
 * string resource and the mobileno extra from the launching screen. On a Success reply, WResponse
 * reads the first Detail entry into a Registration, stores it through AppController, sets isLogin
 * and replaces this screen with MainActivity. Any other reply asks for the code again in a
 * snackbar.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.AppController;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;
import com.fenlezo.kevahealthapp.model.Registration;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressWarnings("all")
public class OTPActivity extends AppActivityClass {
    Button btnSubmit;
    private EditText txtotp;
    private TextInputLayout tvOTP;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        context=OTPActivity.this;
        btnSubmit=findViewById(R.id.btnSubmit);
        tvOTP=findViewById(R.id.tvOTP);
        // getEditText returns the field inside the TextInputLayout, or null if the layout holds
        // none, so the layout must contain one.
        txtotp=tvOTP.getEditText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Only emptiness is checked; any non-empty text is sent as the code.
                if (txtotp.getText().toString().isEmpty())
                    callSnackBarMsg("Enter OTP");
                else
                    Login();
                break;
        }
    }
    private void Login() {
        prg.show();
        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("password", getString(R.string.passwd));
        // Null if the launching intent carries no mobileno extra.
        jsonParams.put("mobileno", getIntent().getStringExtra("mobileno"));
        jsonParams.put("otp", txtotp.getText().toString());
        Webrequest("verifyotp", jsonParams, new ServerResponse(context));
    }
    @Override
    public void WResponse(String result, String method) {
        if (method.equals("verifyotp")) {
            try {
                // Dismissed before parsing so the dialog closes even when parsing throws.
                prg.dismiss();
                JSONObject jObj = new JSONObject(result);
                if (jObj.optString("msg").equals("Success")) {
                    // Only the first Detail entry is used; an empty or missing array throws, which
                    // leads to the error dialog showing the raw reply.
                    JSONObject jsonObject = jObj.getJSONArray("Detail").getJSONObject(0);
                    reg = new Gson().fromJson(jsonObject.toString(), Registration.class);
                    // Replaces the inherited reg and hands the same object to AppController before
                    // the login flag is set.
                    AppController.setReg(reg, this);
                    new PrefrencesShared(OTPActivity.this).setPrefrenceBoolean("isLogin", true);
                    startActivity(new Intent(context,MainActivity.class));
                    // Finishing removes this screen so Back from MainActivity cannot return to
                    // code entry.
                    finish();
                } else {callSnackBarMsg("Please enter correct OTP");}
            } catch (Exception e) {
                e.printStackTrace();
                displayDialog(context, result, "Error");
            }
        }
    }
    @Override
    public void ErrorResponse(VolleyError error, String method) {prg.dismiss();
        error.printStackTrace();
    }
    private void callSnackBarMsg(String message) {
        Snackbar snackbar = Snackbar
                .make(btnSubmit, message, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        // snackbar_text is the design library's message view inside the snackbar, recoloured
        // yellow here.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }
}
