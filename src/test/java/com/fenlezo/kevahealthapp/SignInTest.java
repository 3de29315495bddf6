/*
 * Drives sign-in end to end against the local Backend server. It covers the language choice that
 * leads to LoginActivity, LoginActivity's field checks and date picker, the sendotp form and its
 * outcome, OTPActivity's code check against verifyotp and the stored session, and logout from
 * MainActivity. Each test builds a fresh Backend in @Before and stops it in @After. backend.await
 * drives the main looper until the expected number of requests is handled, so assertions see the
 * app's reaction to each reply.
 */
package com.fenlezo.kevahealthapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlezo.kevahealthapp.activity.DisclaimerActivity;
import com.fenlezo.kevahealthapp.activity.LoginActivity;
import com.fenlezo.kevahealthapp.activity.MainActivity;
import com.fenlezo.kevahealthapp.activity.OTPActivity;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;
import com.fenlezo.kevahealthapp.model.Registration;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A new server per test. Its answers and sent maps start empty, so a path with no answer
     * replies {}.
     */
    private Backend backend;
    private PrefrencesShared prefs;

    @Before
    public void start() throws Exception {
        backend = new Backend();
        prefs = new PrefrencesShared(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // Stopping frees port 8765. Otherwise the next test's Backend could not bind to it.
        backend.close();
    }

    /**
     * Class name of the next screen started, skipping permission requests. Returns null when none
     * was started.
     */
    static String started(Activity a) {
        Intent next = Backend.started(a);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Idles the main looper first so that work posted by the click has run. Returns null when no
     * Snackbar is in the view tree.
     */
    static String snackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = a.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The form fields are TextInputLayouts, so the text goes into their inner EditText.
     */
    private static void type(Activity a, int layout, String text) {
        ((TextInputLayout) a.findViewById(layout)).getEditText().setText(text);
    }

    @Test
    public void languageChoiceIsStoredAndOpensLogin() {
        // Both buttons share one onClick. isHindi is stored true only for btnHindi, and either
        // button opens LoginActivity.
        for (int button : new int[]{R.id.btnEnglish, R.id.btnHindi}) {
            DisclaimerActivity a = Robolectric.setupActivity(DisclaimerActivity.class);
            a.findViewById(button).performClick();
            assertEquals(button == R.id.btnHindi, prefs.getPrefrenceBoolean("isHindi"));
            assertEquals(LoginActivity.class.getName(), started(a));
        }
    }

    @Test
    public void loginRejectsEachMissingFieldAndSendsNothing() {
        // Each row gives name, mobile, date of birth and the expected message, with one field
        // wrong. The nine-digit 987654321 shows that a present but short number gets its own
        // message.
        String[][] cases = {{"", "9876543210", "01/02/1990", "Enter Name"}, {"Asha", "", "01/02/1990", "Enter mobile"},
                {"Asha", "987654321", "01/02/1990", "Enter correct mobile no"}, {"Asha", "9876543210", "", "Enter Dob"}};
        for (String[] c : cases) {
            LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
            type(a, R.id.tvName, c[0]);
            type(a, R.id.tvMobileNo, c[1]);
            type(a, R.id.etDateOfBirth, c[2]);
            a.findViewById(R.id.btnSignIn).performClick();
            assertEquals(c[3], snackbar(a));
        }
        // No row reached the server, so validation stops before any sendotp request.
        assertTrue(backend.sent.isEmpty());
    }

    @Test
    public void dateOfBirthFieldOpensThePickerAndTakesTheDate() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        EditText dob = ((TextInputLayout) a.findViewById(R.id.etDateOfBirth)).getEditText();
        // Focusing the date field alone opens the picker; no click is needed.
        dob.requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based here, so 1990, 1, 3 is 3 February 1990, which the field shows as
        // 03/02/1990.
        picker.updateDate(1990, 1, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03/02/1990", dob.getText().toString());
    }

    /**
     * Fills a valid form, taps sign-in and waits for the single sendotp call to be handled. answer
     * is the body the server returns.
     */
    private LoginActivity signIn(String answer) throws Exception {
        backend.answers.put("sendotp", answer);
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.tvName, "Asha");
        type(a, R.id.tvMobileNo, "9876543210");
        type(a, R.id.etDateOfBirth, "01/02/1990");
        a.findViewById(R.id.btnSignIn).performClick();
        backend.await(1);
        return a;
    }

    @Test
    public void loginSendsTheFormAndOpensCodeEntry() throws Exception {
        LoginActivity a = signIn("{\"msg\":\"Success\"}");
        Map<String, String> form = backend.sent.get("sendotp");
        assertEquals("9876543210", form.get("mobileno"));
        assertEquals("Asha", form.get("name"));
        assertEquals("01/02/1990", form.get("dob"));
        // Only the presence of regid is checked, not its value.
        assertNotNull(form.get("regid"));
        // The form carries the app's passwd string resource.
        assertEquals(a.getString(R.string.passwd), form.get("passwd"));
        Intent next = Backend.started(a);
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("mobileno"));
    }

    @Test
    public void loginRefusedShowsTheMessage() throws Exception {
        LoginActivity a = signIn("{\"msg\":\"Blocked\"}");
        // A msg of Blocked rather than Success gives this fixed text instead of the server's text,
        // and no screen opens.
        assertEquals("Unable to login please check your ID or Password", snackbar(a));
        assertNull(started(a));
    }

    /**
     * Opens OTPActivity with the mobileno extra as LoginActivity passes it, types the code and
     * taps submit. Callers await only when a request is expected.
     */
    private OTPActivity enterCode(String code, String answer) throws Exception {
        backend.answers.put("verifyotp", answer);
        OTPActivity a = Robolectric.buildActivity(OTPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class).putExtra("mobileno", "9876543210")).setup().get();
        ((TextInputLayout) a.findViewById(R.id.tvOTP)).getEditText().setText(code);
        a.findViewById(R.id.btnSubmit).performClick();
        return a;
    }

    @Test
    public void emptyCodeIsNotSent() throws Exception {
        // The empty answer would make the server reply 500, but an empty code must stop before any
        // request is sent.
        OTPActivity a = enterCode("", "");
        assertEquals("Enter OTP", snackbar(a));
        assertTrue(backend.sent.isEmpty());
    }

    @Test
    public void rightCodeSignsInAndOpensHome() throws Exception {
        // The verifyotp reply holds the user as the single Registration in Detail.
        OTPActivity a = enterCode("123456", "{\"msg\":\"Success\",\"Detail\":[{\"id\":\"7\",\"name\":\"Asha\",\"mobileno\":\"9876543210\",\"dob1\":\"01/02/1990\"}]}");
        backend.await(1);
        Map<String, String> form = backend.sent.get("verifyotp");
        assertEquals("123456", form.get("otp"));
        assertEquals("9876543210", form.get("mobileno"));
        assertEquals(a.getString(R.string.passwd), form.get("password"));
        assertTrue(prefs.getPrefrenceBoolean("isLogin"));
        // The session keeps the user as JSON under REG, and AppController.getReg returns it.
        assertTrue(prefs.getPrefrenceString("REG").contains("\"id\":\"7\""));
        assertEquals("Asha", AppController.getReg(a).getName());
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void wrongCodeAsksAgain() throws Exception {
        OTPActivity a = enterCode("000000", "{\"msg\":\"Invalid OTP\"}");
        backend.await(1);
        assertEquals("Please enter correct OTP", snackbar(a));
        assertFalse(prefs.getPrefrenceBoolean("isLogin"));
        assertNull(started(a));
    }

    @Test
    public void logoutAsksThenClearsTheSession() throws Exception {
        // Seeds a signed-in Hindi user directly, skipping the OTP flow.
        AppController.setReg(new Gson().fromJson("{\"id\":\"7\",\"name\":\"Asha\",\"mobileno\":\"9876543210\"}",
                Registration.class), RuntimeEnvironment.getApplication());
        prefs.setPrefrenceBoolean("isLogin", true);
        prefs.setPrefrenceBoolean("isHindi", true);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // MainActivity sends two requests on start, slider and category. Waiting for them keeps
        // their replies from landing mid-test.
        backend.await(2);
        a.findViewById(R.id.tv8).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels: the session is kept and nothing starts.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(prefs.getPrefrenceBoolean("isLogin"));
        assertNull(started(a));

        a.findViewById(R.id.tv8).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the positive button run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getPrefrenceBoolean("isLogin"));
        assertFalse(prefs.getPrefrenceBoolean("isHindi"));
        // Logout also wipes the language choice and the stored user.
        assertEquals("", prefs.getPrefrenceString("REG"));
        assertNull(AppController.getReg(a));
        assertEquals(DisclaimerActivity.class.getName(), started(a));
        DisclaimerActivity next = Robolectric.setupActivity(DisclaimerActivity.class);
        // With isLogin cleared, the launcher now stays open instead of forwarding.
        assertFalse(next.isFinishing());

        prefs.setPrefrenceBoolean("isLogin", true);
        // SignOut on its own also clears isLogin.
        prefs.SignOut();
        assertFalse(prefs.getPrefrenceBoolean("isLogin"));
    }
}
