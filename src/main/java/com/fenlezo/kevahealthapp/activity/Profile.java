/*
 * Lets the signed-in user edit their name, mobile number and date of birth. onCreate fills the
 * fields from the inherited reg record. The update button validates the fields in onClick, and
 * Submit then posts them, together with reg's id, as "updateprofile". On a "Success" reply the
 * returned record replaces reg and is stored through AppController.setReg, after which a dialog
 * finishes the screen. Failed replies and Volley errors end in message dialogs.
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
import com.fenlezo.kevahealthapp.AppController;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.model.Registration;
import com.fenlezo.kevahealthapp.util.Util;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Profile extends AppActivityClass{

    private EditText eTextMobileNo, eTextName, eTextDob;
    private Button btnUpdate;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Kept so that the anonymous focus listener and the dialog helpers can receive the
        // activity as a Context.
        mContext = this;

        getSupportActionBar().setTitle("My Profile");

        eTextMobileNo = findViewById(R.id.eTextMobileNo);
        eTextName = findViewById(R.id.eTextName);
        eTextDob = findViewById(R.id.eTextDob);
        btnUpdate = findViewById(R.id.btnUpdate);

        setData();

        // The activity itself is the click listener, so a click on the button lands in onClick
        // below.
        btnUpdate.setOnClickListener(this);

        eTextDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The picker opens only when the field gains focus; losing focus does nothing.
                if (hasFocus){
                    Util.DatePickerDialog(mContext,v);
                }
            }
        });
    }

    private void setData(){
        eTextName.setText(reg.getName());
        eTextMobileNo.setText(reg.getMobileno());
        eTextDob.setText(reg.getDob1());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnUpdate){
            // The checks run in order and stop at the first failure, so only one field shows an
            // error at a time. For example, a name of "Al" (length 2) fails here before the mobile
            // number is examined.
            if(eTextName.length() < 3){
                eTextName.setError("Please Enter Your Full Name.");
                eTextName.requestFocus();
            }else if(eTextMobileNo.length() != 10){
                eTextMobileNo.setError("Please Enter Correct Mobile No.");
                eTextMobileNo.requestFocus();
            } else if(eTextDob.length() < 3){
                eTextDob.setError("Please Enter DOB.");
                eTextDob.requestFocus();
            }else {
               Submit();
            }
        }
    }
    private void Submit(){
        prg.show();
        HashMap<String,String> parms = new HashMap<String, String>();
        parms.put("name", eTextName.getText().toString());
        parms.put("mobileno", eTextMobileNo.getText().toString());
        parms.put("dob", eTextDob.getText().toString());
        // reg's id is sent as text so that the server updates that record.
        parms.put("id", reg.getId() + "");

        Webrequest("updateprofile", parms, new ServerResponse(mContext));
    }

    @Override
    public void WResponse(String response, String method) {
        if(method.equals("updateprofile")){
            try{
                prg.dismiss();
                JSONObject  object = new JSONObject(response);
                // optString returns an empty string when "msg" is missing, so a reply without it
                // falls through to the error branch.
                if(object.optString("msg").equals("Success")){
                    JSONArray subArr = object.getJSONArray("Data");
                    // Only the first element of "Data" is taken as the new record.
                    JSONObject oo = subArr.getJSONObject(0);

                    reg = new Gson().fromJson(oo.toString(), Registration.class);
                    // The updated record is stored here so that it outlives this screen.
                    AppController.setReg(reg, mContext);

                    Util.showDialogForFinish(mContext, "Profile updated successfully.", "Message");

                } else {
                    // A "No Data" reply shows the server's own msg. Any other failure shows a
                    // generic message instead.
                    if(object.optString("Data").equals("No Data")) {
                        displayDialog(mContext, object.optString("msg"), "Error");
                    } else {
                        displayDialog(mContext,"Something went wrong, Please try again later.", "Error");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any parse failure shows the exception text itself in the dialog.
                displayDialog(mContext, e.toString(), "Error");
            }
        }
    }
    @Override
    public void ErrorResponse(VolleyError error, String method) {
        error.printStackTrace();
        prg.dismiss();
        // The branches are tested in this order and the first match wins. A VolleyError of any
        // other type gets only the stack trace and no dialog.
        if (error instanceof NetworkError) {
            Util.showDialog(mContext, "Cannot connect to Internet... \nPlease check your connection!", "NetworkError");
        } else if (error instanceof ServerError) {
            Util.showDialog(mContext, "The server could not be found. \nPlease try again after some time!!", "ServerError!");
        } else if (error instanceof AuthFailureError) {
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
