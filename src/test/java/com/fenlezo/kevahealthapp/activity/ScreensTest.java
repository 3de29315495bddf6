/*
 * Drives the app's screens under Robolectric against a local Backend that replies to each named
 * request with canned JSON and records the form each request sent. Before each test a fresh
 * Backend is made and a registered user is stored, so screens that read the current user find id
 * 7. Tests fill fields through the small helpers, click views, wait on the Backend for the
 * expected number of requests, then check the sent forms, stored user, dialog text, toasts and
 * started intents. Helpers that open screens must set `answers` before the activity starts, since
 * requests go out during setup.
 */
package com.fenlezo.kevahealthapp.activity;

import static com.fenlezo.kevahealthapp.Backend.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppController;
import com.fenlezo.kevahealthapp.Backend;
import com.fenlezo.kevahealthapp.Firebase.FirebaseInstance;
import com.fenlezo.kevahealthapp.Firebase.FirebaseMessageService;
import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;
import com.fenlezo.kevahealthapp.model.Registration;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Registered user as JSON; its name, mobile number and id reappear as expected values in the
     * profile and feedback forms.
     */
    private static final String USER = "{\"id\":\"7\",\"name\":\"Asha\",\"mobileno\":\"9876543210\",\"dob1\":\"01/02/1990\"}";
    /**
     * Built anew for every test and closed after it, so replies, recorded forms and request counts
     * never carry over between tests.
     */
    private Backend backend;
    private Context app;

    @Before
    public void start() throws Exception {
        backend = new Backend();
        app = RuntimeEnvironment.getApplication();
        // Storing this user before any activity starts lets Profile pre-fill its fields and lets
        // the feedback form carry Name, Mobile and userid.
        AppController.setReg(new Gson().fromJson(USER, Registration.class), app);
    }

    @After
    public void stop() {
        backend.close();
    }

    /**
     * Sets each view in `fields` to the text at the same index; `texts` must have at least as many
     * entries as `fields`, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static void fill(Activity a, int[] fields, String... texts) {
        for (int i = 0; i < fields.length; i++)
            ((EditText) a.findViewById(fields[i])).setText(texts[i]);
    }

    /**
     * Returns the field's error text, or null when validation left it unmarked.
     */
    private static CharSequence error(Activity a, int field) {
        return ((EditText) a.findViewById(field)).getError();
    }

    /**
     * Clicks the positive button of the latest AlertDialog, then idles the main looper so work the
     * click posts, such as finishing the screen, runs before the caller checks isFinishing.
     */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Order matches the columns of each profile case and the text order in updateProfile.
     */
    private static final int[] PROFILE = {R.id.eTextName, R.id.eTextMobileNo, R.id.eTextDob};

    @Test
    public void profileRejectsEachBadFieldAndSendsNothing() {
        Profile a = Robolectric.setupActivity(Profile.class);
        // The mobile field starts filled from the user stored in start().
        assertEquals("9876543210", ((EditText) a.findViewById(R.id.eTextMobileNo)).getText().toString());
        // Each row breaks only the field at its own index (a two-letter name, a five-digit number,
        // a short date), so row i must flag PROFILE[i].
        String[][] cases = {{"As", "9876543210", "01/02/1990"}, {"Asha", "98765", "01/02/1990"}, {"Asha", "9876543210", "01"}};
        for (int i = 0; i < 3; i++) {
            fill(a, PROFILE, cases[i]);
            a.findViewById(R.id.btnUpdate).performClick();
            assertTrue(error(a, PROFILE[i]) != null);
        }
        // No request reaches the Backend while any field fails validation.
        assertTrue(backend.sent.isEmpty());
    }

    /**
     * Sets the reply first because the request goes out on the click, enters valid values, and
     * waits for that single request before returning the still-open screen.
     */
    private Profile updateProfile(String answer) throws Exception {
        backend.answers.put("updateprofile", answer);
        Profile a = Robolectric.setupActivity(Profile.class);
        fill(a, PROFILE, "Asha Rao", "9876500000", "03/04/1991");
        a.findViewById(R.id.btnUpdate).performClick();
        backend.await(1);
        return a;
    }

    @Test
    public void profileUpdateSavesTheReturnedUserAndCloses() throws Exception {
        // The home screen is built first, and its two start-up requests awaited, so that pausing
        // and resuming it later shows whether it re-reads the updated user.
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        backend.await(2);
        Profile a = updateProfile("{\"msg\":\"Success\",\"Data\":[{\"id\":\"7\",\"name\":\"Asha Rao\",\"mobileno\":\"9876500000\",\"dob1\":\"03/04/1991\"}]}");
        Map<String, String> form = backend.sent.get("updateprofile");
        assertEquals("7", form.get("id"));
        assertEquals("Asha Rao", form.get("name"));
        assertEquals("9876500000", form.get("mobileno"));
        assertEquals("03/04/1991", form.get("dob"));
        // The user in the reply, not the typed text, is what gets stored, both in AppController
        // and under the REG preference.
        assertEquals("Asha Rao", AppController.getReg(a).getName());
        assertTrue(new PrefrencesShared(a).getPrefrenceString("REG").contains("9876500000"));
        assertEquals("Profile updated successfully.", Backend.dialogMessage());
        ok();
        assertTrue(a.isFinishing());
        // Resuming re-reads the stored user, so the drawer name changes from Asha to Asha Rao.
        homeScreen.pause().resume();
        assertEquals("Asha Rao", ((TextView) homeScreen.get().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void profileFailureShowsTheServersReasonOrTheGenericText() throws Exception {
        // A non-success msg comes back as the dialog text, while the bare "Failed" reply gets the
        // generic sentence; in both cases the screen stays open.
        updateProfile("{\"msg\":\"No user with id 7\",\"Data\":\"No Data\"}");
        assertEquals("No user with id 7", Backend.dialogMessage());
        Profile a = updateProfile("{\"msg\":\"Failed\"}");
        assertEquals("Something went wrong, Please try again later.", Backend.dialogMessage());
        assertFalse(a.isFinishing());
    }

    private static final int[] FEEDBACK = {R.id.eTextEmail, R.id.eTextFeed};

    @Test
    public void feedbackChecksThenSendsAndCloses() throws Exception {
        backend.answers.put("feedback", "{\"msg\":\"Success\"}");
        FeedbackActivity a = Robolectric.setupActivity(FeedbackActivity.class);
        // "asha@" fails the email check; the next try passes the email but "ok" fails the feedback
        // check, and neither sends a request.
        fill(a, FEEDBACK, "asha@", "Great app");
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(error(a, R.id.eTextEmail) != null);
        fill(a, FEEDBACK, "asha@example.com", "ok");
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(error(a, R.id.eTextFeed) != null);
        assertTrue(backend.sent.isEmpty());

        fill(a, FEEDBACK, "asha@example.com", "Great app");
        a.findViewById(R.id.btnSubmit).performClick();
        backend.await(1);
        Map<String, String> form = backend.sent.get("feedback");
        assertEquals("asha@example.com", form.get("Email"));
        assertEquals("Great app", form.get("message"));
        assertEquals("Asha", form.get("Name"));
        assertEquals("9876543210", form.get("Mobile"));
        assertEquals("7", form.get("userid"));
        // Datetime is the send date as dd/MM/yyyy, compared with today's date formatted the same
        // way when the assert runs.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), form.get("Datetime"));
        assertEquals("Feedback Submitted.", Backend.dialogMessage());
        ok();
        assertTrue(a.isFinishing());
    }

    @Test
    public void healthCalculatorOpensBothCalculators() {
        HealthCalculator a = Robolectric.setupActivity(HealthCalculator.class);
        a.findViewById(R.id.cardBMI).performClick();
        // started(a) gives the intent this activity last started, read back right after each
        // click.
        assertEquals(BMICalculator.class.getName(), started(a).getComponent().getClassName());
        a.findViewById(R.id.cardBMR).performClick();
        assertEquals(BMRCalculator.class.getName(), started(a).getComponent().getClassName());
    }

    /**
     * Invokes the calculate handler directly with a null view, then returns whatever the result
     * TextView shows.
     */
    private static String calculate(Activity a, int[] fields, String... texts) {
        fill(a, fields, texts);
        if (a instanceof BMICalculator)
            ((BMICalculator) a).calculateBMI(null);
        else
            ((BMRCalculator) a).calculateBMR(null);
        return ((TextView) a.findViewById(R.id.result)).getText().toString();
    }

    @Test
    public void bmiShowsTheValueAndItsBand() {
        BMICalculator a = Robolectric.setupActivity(BMICalculator.class);
        int[] fields = {R.id.height, R.id.weight};
        // A blank weight leaves the result empty and its container hidden; e.g. 170 cm and 65 kg
        // gives 65 / 1.7² ≈ 22.49, shown as 22.
        assertEquals("", calculate(a, fields, "170", ""));
        assertEquals(View.GONE, a.findViewById(R.id.llResult).getVisibility());
        assertEquals("BMI : 22\nStatus : Normal", calculate(a, fields, "170", "65"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llResult).getVisibility());
        // With height 100 the BMI equals the weight, so each value lands exactly on or just past a
        // band boundary, e.g. 18.5 reads Underweight and 40.5 reads Obese Class III.
        String[][] edges = {{"15", "Very severely underweight"}, {"15.5", "Severely underweight"}, {"18.5", "Underweight"},
                {"25", "Normal"}, {"30", "Overweight"}, {"35", "Obese Class I"}, {"40", "Obese Class II"}, {"40.5", "Obese Class III"}};
        for (String[] edge : edges)
            assertTrue(edge[1], calculate(a, fields, "100", edge[0]).endsWith("Status : " + edge[1]));
        // A blank or "." height still yields a status, and the test pins it as Obese Class III.
        assertTrue(calculate(a, fields, "", "65").endsWith("Obese Class III"));
        assertTrue(calculate(a, fields, ".", "65").endsWith("Obese Class III"));
    }

    @Test
    public void bmrFollowsHarrisBenedictForEachSex() {
        BMRCalculator a = Robolectric.setupActivity(BMRCalculator.class);
        int[] fields = {R.id.height, R.id.weight, R.id.age};
        assertEquals("", calculate(a, fields, "170", "65", ""));
        // Harris-Benedict for a man: 66.5 + 13.75×65 + 5.003×170 − 6.755×30 ≈ 1608.
        assertEquals("BMR : 1608 kcal/day", calculate(a, fields, "170", "65", "30"));
        a.findViewById(R.id.rbFemale).performClick();
        // For a woman: 655.1 + 9.563×65 + 1.850×170 − 4.676×30 ≈ 1451.
        assertEquals("BMR : 1451 kcal/day", calculate(a, fields, "170", "65", "30"));
        // A weight of "-" does not replace the previous result, so the text read back is still
        // 1451.
        assertEquals("BMR : 1451 kcal/day", calculate(a, fields, "170", "-", "30"));
    }

    private MainActivity home() throws Exception {
        // Reply for the category request MainActivity makes on start; home() then waits for both
        // of its start-up requests.
        backend.answers.put("category", "{\"msg\":\"Success\",\"Data\":[{\"id\":1,\"category\":\"Diseases\",\"isnotcategory\":0}]}");
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        backend.await(2);
        return a;
    }

    @Test
    public void drawerLinksOpenTheirScreens() throws Exception {
        MainActivity a = home();
        int[] links = {R.id.tv2, R.id.tv6, R.id.tv7};
        Class<?>[] screens = {Profile.class, FeedbackActivity.class, ActivityContactUs.class};
        for (int i = 0; i < links.length; i++) {
            a.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), started(a).getComponent().getClassName());
        }
        a.findViewById(R.id.tv5).performClick();
        // The Events title comes from the intent tv5 started, so the screen is built from that
        // exact intent.
        ComingSoon events = Robolectric.buildActivity(ComingSoon.class, started(a)).setup().get();
        assertEquals("Events", events.getSupportActionBar().getTitle());

        // The icon, title and link arrays are paired by index; each WebActivity is built from the
        // intent its icon started.
        int[] icons = {R.id.ivFb, R.id.ivGplus, R.id.ivTwitter, R.id.ivYoutube};
        String[] titles = {"Facebook", "Instagram", "Twitter", "YouTube"};
        int[] pages = {R.string.fb_link, R.string.gplus_link, R.string.tw_link, R.string.yt_link};
        for (int i = 0; i < icons.length; i++) {
            a.findViewById(icons[i]).performClick();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, started(a)).setup().get();
            assertEquals(titles[i], web.getSupportActionBar().getTitle());
            assertEquals(a.getString(pages[i]), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void rateUsOpensTheStoreOrSaysNothingCanOpenIt() throws Exception {
        MainActivity a = home();
        // From here an intent with no resolving activity cannot start, so the first click has no
        // store to open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.tv4).performClick();
        assertEquals("Unable to find app", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));

        // Registering a resolver for the store's details URI for this package lets the second
        // click start that intent.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(market, store);
        a.findViewById(R.id.tv4).performClick();
        assertEquals(market.getData(), started(a).getData());
    }

    @Test
    public void pdfViewerHandsTheLinkOn() {
        Intent intent = new Intent(app, MyPdfViewActivity.class).putExtra("linkpdf", "http://localhost:8765/files/a.pdf");
        MyPdfViewActivity a = Robolectric.buildActivity(MyPdfViewActivity.class, intent).setup().get();
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8765/files/a.pdf", view.getData().toString());
        assertEquals("application/pdf", view.getType());
        // With activity checks on and no PDF viewer registered, opening the same link shows the
        // toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(MyPdfViewActivity.class, intent).setup();
        assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestErrorsReachTheScreenWithTheirTagAndShowTheirDialog() throws Exception {
        MainActivity a = home();
        ServerResponse failed = new ServerResponse(a);
        failed.setTAG("slider");
        failed.onErrorResponse(new NoConnectionError());
        backend.await(1); // MainActivity asks for the categories again after a failed "slider"

        // Error types and expected dialog texts are paired by index; each passes through a
        // ServerResponse tagged "category".
        VolleyError[] errors = {new NoConnectionError(), new ServerError(), new TimeoutError(), new ParseError()};
        String[] messages = {"Please Check Your Internet Connection and Try Again", "Server Not Responding Please Try Again Later",
                "Connection TimeOut! Please check your internet connection.", "Parsing error! Please try again after some time!!"};
        for (int i = 0; i < errors.length; i++) {
            ServerResponse response = new ServerResponse(a);
            response.setTAG("category");
            response.onErrorResponse(errors[i]);
            assertEquals(messages[i], Backend.dialogMessage());
        }
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensHome() {
        FirebaseMessageService service = Robolectric.setupService(FirebaseMessageService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with no notification body posts nothing; only the one with a body becomes
        // notification 0.
        service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("timeon", "now")));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        service.onMessageReceived(new RemoteMessage("Drink more water", Collections.singletonMap("timeon", "now")));
        Notification n = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Drink more water", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens MainActivity with the fcm flag set.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("fcm", false));
    }

    @Test
    public void tokenRefreshLogsTheToken() {
        // getToken creates the token once and saves it in preferences, so this later call returns
        // the same token the service logged.
        Robolectric.setupService(FirebaseInstance.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The refresh writes one DEBUG entry under the "ContentValues" tag, read back as the first
        // entry for that tag.
        assertEquals("Refreshed token: " + token, ShadowLog.getLogsForTag("ContentValues").get(0).msg);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("ContentValues").get(0).type);
    }
}
