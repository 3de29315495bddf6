/*
 * Application class that holds app-wide state in static fields: the singleton set in onCreate,
 * fonts loaded from assets, the lazily created Volley queue, a selected position and the signed-in
 * Registration. Static Webrequest overloads mirror the activity helpers but take their Context
 * from the ServerResponse and build URLs from R.string.URL. Like the activity helpers, they pass
 * the HTTP verb through the static WEB_SERVICE_Method field to the four-argument overload. getReg,
 * setReg and setClearReg keep the in-memory Registration in step with its JSON copy stored under
 * "REG" in PrefrencesShared.
 */
package com.fenlezo.kevahealthapp;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;
import com.fenlezo.kevahealthapp.model.Registration;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppController extends Application {

    private String TAG = AppController.class.getName();

    private static final String FONTS_FOLDER_NAME = "fonts/";
    /**
     * Set in onCreate; every getmInstance caller depends on the Application having been created
     * first.
     */
    private static AppController mInstance;
    /**
     * In-memory copy of the registration; null until getReg parses it or setReg sets it, and null
     * again after setClearReg.
     */
    private static Registration reg;
    /**
     * One network dispatcher thread, so queues built by prepareSerialRequestQueue run their
     * requests one at a time.
     */
    private static int MAX_SERIAL_THREAD_POOL_SIZE = 1;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes of disk cache for those serial queues.
     */
    private static final int MAX_CACHE_SIZE   = 2*1024*1024;
    public static boolean isOnlineFees;
    private RequestQueue requestQueue;
    private static int SudentSelected_Position;
    /**
     * Static and shared by every caller; each overload sets it just before the four-argument
     * Webrequest reads it.
     */
    private static  int WEB_SERVICE_Method;
    private static Typeface fontRobotoRegular,fontRobotoMedium,fontOpensansRegular,fontRobotoLight;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Fonts load once per process; the last two fields are both built from the same
        // Mukta_Regular file.
        fontRobotoRegular = Typeface.createFromAsset(getAssets(), FONTS_FOLDER_NAME + "roboto_regular.ttf");
        fontRobotoMedium = Typeface.createFromAsset(getAssets(), FONTS_FOLDER_NAME + "roboto_medium.ttf");
        fontOpensansRegular = Typeface.createFromAsset(getAssets(), FONTS_FOLDER_NAME + "Mukta_Regular.ttf");
        fontRobotoLight = Typeface.createFromAsset(getAssets(), FONTS_FOLDER_NAME + "Mukta_Regular.ttf");


        // A builder with no detections enabled, so this replaces any active VM policy with one
        // that checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    public static synchronized AppController getmInstance() {
        return mInstance;
    }

    public static Typeface getFontRobotoRegular() {
        return fontRobotoRegular;
    }

    public static Typeface getFontRobotoMedium() {
        return fontRobotoMedium;
    }

    public static Typeface getFontRobotoLight() {
        return fontRobotoLight;
    }

    public static Typeface getFontOpensansRegular() {
        return fontOpensansRegular;
    }

    /**
     * Created on first use from the application context, so it outlives any activity;
     * Volley.newRequestQueue also starts its dispatchers.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Volley's default timeout and zero retries: a request is sent exactly once, and a failure
        // or a stalled server reaches the error listener.
        req.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A null or empty tag falls back to the class name, so untagged requests can still be
        // cancelled as a group.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Unlike the tagged overload, this keeps the request's own retry policy.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing before the first request creates the queue; Volley delivers no listener
     * callbacks for requests it cancels.
     */
    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Builds a fresh queue on every call and never calls start(), so requests added to it wait
     * until the caller starts it.
     */
    private static RequestQueue prepareSerialRequestQueue(Context context){
        Cache cache = new DiskBasedCache(context.getCacheDir(), MAX_CACHE_SIZE);
        Network network = new BasicNetwork(new HurlStack());
        return new RequestQueue(cache, network, MAX_SERIAL_THREAD_POOL_SIZE);
    }

    public static RequestQueue getRequestQueue(Context context){
        return prepareSerialRequestQueue(context);
    }

    public static int getSudentSelected_Position() {
        return SudentSelected_Position;
    }

    public static void setSudentSelected_Position(int sudentSelected_Position) {
        SudentSelected_Position = sudentSelected_Position;
    }


    /**
     * POST to R.string.URL plus method, e.g. method "login" gives that URL + "login". Any
     * exception, including one from a null in, is printed and swallowed, so the listener hears
     * nothing.
     */
    public static void Webrequest(String method,HashMap map,ServerResponse in){
        try {
            String url = in.getContext().getString(R.string.URL) + method;
            in.setTAG(method);
            WEB_SERVICE_Method = Request.Method.POST;
            Webrequest(url, map, in, method);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void Webrequest(String url,String tag,HashMap map,ServerResponse in){
        try {
            in.setTAG(tag);
            WEB_SERVICE_Method = Request.Method.POST;
            Webrequest(url, map, in, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The caller picks the URL, the tag and the verb.
     */
    public static void Webrequest(String url,String tag,HashMap map,ServerResponse in,int method){
        try {
            in.setTAG(tag);
            WEB_SERVICE_Method = method;
            Webrequest(url, map, in, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void Webrequest(String method,int MethodName,HashMap map,ServerResponse in){
        try {
            String url = in.getContext().getString(R.string.URL) + method;
            in.setTAG(method);
            WEB_SERVICE_Method = MethodName;
            Webrequest(url, map, in, method);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void Webrequest(String url,HashMap map,ServerResponse in,String tags){
        try {
            // The Context is captured here because getParams runs later, when Volley builds the
            // body; a null map sends no parameters.
            final Context con=in.getContext();
            StringRequest jsonObjReq = new StringRequest(WEB_SERVICE_Method,
                    url, in, in) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    if (map != null) {
                        map.put("passwd", con.getString(R.string.passwd));
                    }
                    return map;
                }
            };

            getmInstance().addToRequestQueue(jsonObjReq, tags);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An instance method, not static, so it is called through getmInstance(); it sends the URL as
     * given with no passwd.
     */
    protected void WebrequestGet(String url,ServerResponse in,String tags){
        try {
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                    url, in, in);
            in.setTAG(tags);
            getmInstance().addToRequestQueue(jsonObjReq, tags);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Parses only while the cache is null. Missing or malformed JSON leaves reg null after
     * printing the error, so each later call re-reads the preference.
     */
    public static Registration getReg(Context con) {
        if(reg==null){
            try {
                PrefrencesShared prefShare = new PrefrencesShared(con);
                String str = prefShare.getPrefrenceString("REG");
                Gson gson = new Gson();
                // The round trip through JSONObject rejects anything that is not a JSON object
                // before Gson maps it to Registration.
                JSONObject jsonObject = new JSONObject(str);
                reg = gson.fromJson(jsonObject.toString(), Registration.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return reg;
    }

    /**
     * Writes the JSON to preferences before updating the cache, so getReg restores the same data
     * after the process restarts.
     */
    public static void setReg(Registration reg,Context con) {
        Gson gsone = new Gson();
        String jsonString = gsone.toJson(reg);
        PrefrencesShared ps = new PrefrencesShared(con);
        ps.setPrefrenceString("REG", jsonString);
        AppController.reg = reg;
    }

    /**
     * Clears the preferences and the in-memory registration, so getReg returns null until the next
     * sign-in.
     */
    public static void setClearReg(Context con) {
        PrefrencesShared ps = new PrefrencesShared(con);
        ps.setPrefrenceString("REG", "");
        ps.setPrefrenceString("LOGIN", "");
        ps.clear();
        reg = null;
    }


}
