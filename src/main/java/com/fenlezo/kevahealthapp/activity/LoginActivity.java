/*
 * Collects a name, mobile number and date of birth, requests storage and camera permissions on
 * Android 6.0 and above, and sends the details to the "sendotp" endpoint. onClick checks the
 * fields in order and calls Login, which adds the Firebase registration token and sends the
 * request. On success WResponse opens OTPActivity with the mobile number and finishes this screen.
 * Validation and login failures appear in a recolored Snackbar anchored to the sign-in button.
 */
package com.fenlezo.kevahealthapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.model.Registration;
import com.fenlezo.kevahealthapp.util.Util;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends AppActivityClass {

    private Button btnSignIn;
    private boolean wallet = false;
    private EditText txtNeme;
    private EditText txtMobile;
    private EditText txtDOB;
    private String did = "";
    /**
     * Set to this in onCreate; it is the context passed to the date picker, the dialogs and
     * ServerResponse.
     */
    private Context dthis;

    private TextInputLayout tvName, tvMobileNo, etDateOfBirth;
    /**
     * Request code 124 is passed to requestPermissions to identify this batch of permission
     * requests.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private Registration reg;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dthis = this;
        btnSignIn = findViewById(R.id.btnSignIn);

        tvName = findViewById(R.id.tvName);
        tvMobileNo = findViewById(R.id.tvMobileNo);
        etDateOfBirth = findViewById(R.id.etDateOfBirth);

        // getEditText returns the EditText wrapped by each TextInputLayout, and all text is read
        // from these.
        txtNeme = tvName.getEditText();
        txtMobile = tvMobileNo.getEditText();
        txtDOB = etDateOfBirth.getEditText();
        // Runtime permission requests exist only from API 23 (M); earlier versions grant
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMultiplePermissions();
        }
        // When the date field gains focus, Util.DatePickerDialog is opened with the field's view.
        txtDOB.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Util.DatePickerDialog(dthis, v);
                }
            }
        });
    }

    private void checkMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();
            // Each permission not yet granted is added to permissionsList; permissionsNeeded gets
            // a label whenever addPermission returns false.
            if (!addPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!addPermission(permissionsList, android.Manifest.permission.CAMERA))
                permissionsNeeded.add("Read Camera");

            // Asks only for the missing permissions, all in one request; nothing is requested when
            // all three are already granted.
            if (permissionsList.size() > 0)
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }

    }

    /**
     * Appends the permission when it is not granted, and returns false only when it is missing and
     * shouldShowRequestPermissionRationale is false; in every other case it returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sign-in listener is set once the window is attached, so taps reach onClick only from
        // that point.
        btnSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                // Checks run in order and stop at the first failure: empty name, empty mobile,
                // mobile shorter than 10 characters, then empty date of birth; for example,
                // "12345" fails the length check.
                if (txtNeme.getText().toString().isEmpty()) {
                    callSnackBarMsg("Enter Name");
                } else if (txtMobile.getText().toString().isEmpty()) {
                    callSnackBarMsg("Enter mobile");
                } else if (txtMobile.getText().toString().length() < 10) {
                    callSnackBarMsg("Enter correct mobile no");
                } else if (txtDOB.getText().toString().isEmpty()) {
                    callSnackBarMsg("Enter Dob");
                } else {
                    Login();
                }
                break;
        }
    }

    private void Login() {
        prg.show();
        HashMap<String, String> para = new HashMap<String, String>();
        para.put("mobileno", txtMobile.getText().toString());
        para.put("name", txtNeme.getText().toString());
        para.put("dob", txtDOB.getText().toString());
        // The Firebase registration token is sent as "regid".
        para.put("regid", FirebaseInstanceId.getInstance().getToken());
        Webrequest("sendotp", para, new ServerResponse(dthis));
    }

    @Override
    public void WResponse(String resp, String method) {
        if (method.equals("sendotp")) {
            try {
                prg.dismiss();
                JSONObject job = new JSONObject(resp);
                if (job.optString("msg").equals("Success")) {
                    // Only "Success" moves on; the mobile number is passed as the "mobileno"
                    // extra, and finish removes this screen from the back stack.
                    startActivity(new Intent(this, OTPActivity.class).putExtra("mobileno", txtMobile.getText().toString()));
                    finish();

                } else {
                    callSnackBarMsg("Unable to login please check your ID or Password");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows the raw reply text.
                displayDialog(dthis, resp, "Error");
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {
        // Only dismisses the progress dialog and logs the error; no Snackbar or dialog is shown.
        prg.dismiss();
        error.printStackTrace();

    }

    private void callSnackBarMsg(String msg) {
        // The "OK" action has an empty handler, so tapping it only dismisses the Snackbar.
        Snackbar snackbar = Snackbar.make(btnSignIn, msg, Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        View view = snackbar.getView();
        // Looks up the Snackbar's message view by the support library id snackbar_text to color
        // the message yellow; the action text is white.
        TextView txt = view.findViewById(R.id.snackbar_text);
        txt.setTextColor(Color.YELLOW);
        snackbar.show();
    }

}
