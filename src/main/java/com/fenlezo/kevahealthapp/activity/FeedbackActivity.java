/*
 * Collects an email address and a feedback message, checks them, and posts them with the signed-in
 * user's details to the "feedback" endpoint. onClick validates the fields and calls Submit, which
 * shows the progress dialog and sends the request. The reply returns through WResponse for a JSON
 * result or ErrorResponse for a Volley failure, and both dismiss that dialog. A successful reply
 * goes to Util.showDialogForFinish, while every other outcome shows an error dialog.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackActivity extends AppActivityClass {

    private EditText eTextEmail, eTextFeed;
    private Button btnSubmit;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        getSupportActionBar().setTitle("Feedback");

        eTextEmail = findViewById(R.id.eTextEmail);
        eTextFeed = findViewById(R.id.eTextFeed);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:

                /*email*/

                if ((eTextEmail.length() < 3) || (!(Util.isValidEmailAddress(eTextEmail.getText().toString())))) {
                    eTextEmail.setError("Please Enter Your Email Id.");
                    eTextEmail.requestFocus();
                    return;
                }

                /*feedback*/

                if (eTextFeed.length() < 4) {
                    eTextFeed.setError("Please Enter Your Feedback.");
                    eTextFeed.requestFocus();
                    return;
                }

                Submit();
                break;
        }
    }

    private void Submit() {
        // Formats the current date as a two-digit day, two-digit month and four-digit year
        // separated by slashes.
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        Date d = new Date();
        prg.show();
        HashMap<String, String> params = new HashMap<String, String>();
        // The password comes from the string resource R.string.passwd, not from anything the user
        // types.
        params.put("password", getString(R.string.passwd));
        params.put("Email", eTextEmail.getText().toString());
        params.put("message", eTextFeed.getText().toString());
        // Name, mobile number and id come from reg, which is not declared in this class; appending
        // "" turns the id into a string.
        params.put("Name", reg.getName());
        params.put("Mobile", reg.getMobileno());
        params.put("Datetime", f.format(d));
        params.put("userid", reg.getId() + "");

        Webrequest("feedback", params, new ServerResponse(mContext));
    }

    @Override
    public void WResponse(String resp, String method) {
        if (method.equals("feedback")) {
            try {
                prg.dismiss();
                JSONObject job = new JSONObject(resp);
                // Only a "msg" equal to "Success" counts as submitted.
                if (job.optString("msg").equals("Success")) {
                    Util.showDialogForFinish(mContext,"Feedback Submitted.", "Message");
                } else {
                    // When "Data" is "No Data", the server's own "msg" text is shown; any other
                    // failure gets a generic message.
                    if (job.optString("Data").equals("No Data")) {
                        displayDialog(mContext, job.optString("msg"), "Error");
                    } else {
                        displayDialog(mContext, "Something went wrong, Please try again later.", "Error");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows the exception's text in the dialog.
                displayDialog(mContext, e.toString(), "Error");
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {
        error.printStackTrace();
        prg.dismiss();
        // Picks the dialog by Volley error type, testing in this order; an error that matches none
        // of the listed types shows no dialog.
        if (error instanceof NetworkError) {
            Util.showDialog(mContext, "Cannot connect to Internet... \nPlease check your connection!", "NetworkError");
        } else if (error instanceof ServerError) {
            Util.showDialog(mContext, "The server could not be found. \nPlease try again after some time!!", "ServerError!");
        } else if (error instanceof AuthFailureError) {
            // An auth failure shows the same connection message as a network error, but with its
            // own title.
            Util.showDialog(mContext, "Cannot connect to Internet... \nPlease check your connection!", "AuthFailureError!");
        } else if (error instanceof ParseError) {
            Util.showDialog(mContext, "Parsing error! Please try again after some time!!", "ParseError!");
        } else if (error instanceof NoConnectionError) {
            Util.showDialog(mContext, "Cannot connect to Internet... \nPlease check your connection!", "NoConnectionError!");
        } else if (error instanceof TimeoutError) {
            Util.showDialog(mContext, "Connection TimeOut! Please check your internet connection.", "TimeoutError!");
        }

    }
}
