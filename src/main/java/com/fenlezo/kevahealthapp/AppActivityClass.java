/*
 * Base activity that subclasses extend for shared setup, form-POST and GET networking through
 * AppController's Volley queue, SIM-country lookup, alert dialogs and image sharing. onCreate
 * fills the shared fields (context, action bar, title, method extra, cached Registration, progress
 * dialog) before subclass code uses them. Each non-private Webrequest overload builds a URL, tags
 * the ServerResponse and stores the HTTP verb in WEB_SERVICE_Method, then hands off to the private
 * overload, which reads that field when it builds the request. The ServerResponse acts as both the
 * success and the error listener. The four shorter displayDialog overloads all call the
 * six-argument version.
 */
package com.fenlezo.kevahealthapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.fenlezo.kevahealthapp.custom.ServerResponse;
import com.fenlezo.kevahealthapp.interfaces.WebResponse;
import com.fenlezo.kevahealthapp.model.Registration;
import com.fenlezo.kevahealthapp.util.Util;

import java.util.HashMap;
import java.util.Map;

public abstract class AppActivityClass extends AppCompatActivity implements View.OnClickListener,WebResponse {
    /**
     * Same object as this, kept as a Context so code that needs one, such as AppController.getReg,
     * can be handed it directly.
     */
    protected Context dthis;
    protected ActionBar action;
    protected String tit;
    /**
     * Built in onCreate as indeterminate and non-cancelable, so the user cannot dismiss it;
     * dismisProgress closes it.
     */
    protected ProgressDialog prg;
    /**
     * Upper-case SIM country ISO code, e.g. "in" becomes "IN"; filled as a side effect of
     * getAndroidId or lazily by getCountryCode.
     */
    protected  String  VcountryCode;

    // Method name passed in through the launching intent.
    protected String method;
    private boolean men_previous_next=false;
    /**
     * Registration read once in onCreate from AppController's cache; null when none is stored or
     * the stored JSON fails to parse.
     */
    public Registration reg;

    /**
     * Must be assigned before the private Webrequest runs; it is a field rather than a parameter,
     * so a verb set by one call stays until the next overload overwrites it.
     */
    private  int WEB_SERVICE_Method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dthis = this;
        // Covers themes with no action bar: getSupportActionBar then returns null, the next call
        // throws, and the title stays as the activity label.
        try {
            action = getSupportActionBar();
            action.setDisplayHomeAsUpEnabled(true);
            setTitle(getTitle());
            // A TITLE extra overrides the label; when the extra is absent, the label set just
            // above stays.
            tit = getIntent().getStringExtra(getString(R.string.TITLE));
            if (tit != null)
                setTitleR(tit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        method = getIntent().getStringExtra(getString(R.string.METHOD_NAME));
        reg = AppController.getReg(dthis);
        Util.setScreenHightWidth(this);
        prg=new ProgressDialog(this);
        prg.setTitle(R.string.PROGESS_TITLE);
        prg.setMessage(getString(R.string.PROGESS_MSG));
        prg.setIndeterminate(true);
        prg.setCancelable(false);
    }

    /**
     * For layouts that supply their own Toolbar: installs it as the action bar and redoes the
     * title setup, but reads the literal "tit" extra and applies it through setTitle rather than
     * setTitleR.
     */
    public void setToolbars(Toolbar toolbar){
        setSupportActionBar(toolbar);
        action = getSupportActionBar();
        action.setDisplayHomeAsUpEnabled(true);
        setTitle(getTitle());
        tit=getIntent().getStringExtra("tit");
        if(tit!=null)
            setTitle(tit);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow behaves like Back; the event is still passed to super, so the return value
        // comes from the superclass.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets only the action-bar title, not the activity title, and does nothing while action is
     * null.
     */
    protected void setTitleR(final String title){
        try{
            if(action!=null)
                action.setTitle(title);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts map to BASE_URL plus method, e.g. method "login" gives BASE_URL + "login". The method
     * name doubles as listener tag and queue tag, so cancelPendingRequests(method) cancels it.
     */
    protected void Webrequest(String method,HashMap map,ServerResponse in){
        String url=getString(R.string.BASE_URL)+method;
        in.setTAG(method);
        WEB_SERVICE_Method= Request.Method.POST;
        Webrequest(url,map,in,method);
    }
    /**
     * Same as the previous overload but against BASE_URL_HINDI; the boolean only selects this
     * overload.
     */
    protected void Webrequest(String method,HashMap map,ServerResponse in,boolean isHindi){
        String url=getString(R.string.BASE_URL_HINDI)+method;
        in.setTAG(method);
        WEB_SERVICE_Method= Request.Method.POST;
        Webrequest(url,map,in,method);
    }



    /**
     * The caller supplies the full URL and a separate tag; the verb is always POST.
     */
    protected void Webrequest(String url,String tag,HashMap map,ServerResponse in){
        in.setTAG(tag);
        WEB_SERVICE_Method= Request.Method.POST;
        Webrequest(url,map,in,tag);
    }
    /**
     * Full URL with a verb chosen by the caller, e.g. Request.Method.PUT.
     */
    protected void Webrequest(String url,String tag,HashMap map,ServerResponse in,int method){
        in.setTAG(tag);
        WEB_SERVICE_Method= method;
        Webrequest(url,map,in,tag);
    }
    /**
     * BASE_URL plus method like the first overload, but with the caller's verb passed in
     * MethodName.
     */
    protected void Webrequest(String method,int MethodName,HashMap map,ServerResponse in){
        String url=getString(R.string.BASE_URL)+method;
        in.setTAG(method);
        WEB_SERVICE_Method= MethodName;
        Webrequest(url,map,in,method);
    }
    /**
     * Sends through AppController's shared queue, where addToRequestQueue gives the request zero
     * retries.
     */
    private void Webrequest(String url,HashMap map,ServerResponse in,String tags){

        StringRequest jsonObjReq = new StringRequest(WEB_SERVICE_Method,
                url, in, in) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if(map!=null) {
                    map.put("passwd", getString(R.string.passwd));
                }
                return map;
            }
        };
        AppController.getmInstance().addToRequestQueue(jsonObjReq, tags);
    }

    /**
     * GET variant: no parameters and no passwd entry, and the URL is used exactly as given,
     * including any query string.
     */
    protected void WebrequestGet(String url,ServerResponse in,String tags){
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                url, in, in);
        in.setTAG(tags);
        AppController.getmInstance().addToRequestQueue(jsonObjReq, tags);
    }

    /**
     * Returns Settings.Secure.ANDROID_ID. The SIM country is cached as a side effect.
     */
    protected String getAndroidId(){
        String identifier = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                identifier = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
            VcountryCode =tm.getSimCountryIso().toUpperCase();
        }catch (Exception e){
            e.printStackTrace();
        }
        return identifier;
    }

    /**
     * Queries TelephonyManager only while no code is cached; if that throws, the error is printed,
     * null is returned, and the next call tries again.
     */
    public String getCountryCode(){
        if(VcountryCode==null){
            try {
                final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                VcountryCode = tm.getSimCountryIso().toUpperCase();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return VcountryCode;
    }

    public static void displayDialog(Context con,String msg,String title){
        displayDialog(con,msg,title,false,false,null);
    }
    public static void displayDialog(Context con,String msg,String title,boolean ck){
        displayDialog(con,msg,title,ck,false,null);
    }
    public static void displayDialog(boolean isFinish,Context con,String msg,String title){
        displayDialog(con,msg,title,false,isFinish,null);
    }
    public static void displayDialog(Context con,String msg,String title,Intent intent){
        displayDialog(con,msg,title,false,false,intent);
    }
    /**
     * isDestroyed needs API 17, hence the annotation. The check skips dismissing a dialog on a
     * destroyed activity, and any other failure is printed rather than thrown.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void dismisProgress(){
        if(prg!=null){
            if(!isDestroyed()){
                try {
                    prg.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * con must be an Activity, since both the finish and the isFinishing check cast it. OK closes
     * the dialog, starts intent if one is given and, when isFinish is set, finishes the activity
     * after starting it.
     */
    public static void displayDialog(final Context con,String msg,String title,boolean ck,final boolean isFinish,final Intent intent){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(con, R.style.DialogTheme);
            if (title != null)
                builder.setTitle(title);
            else
                builder.setTitle("Message");
            builder.setIcon(R.mipmap.app_ic_launcher);
            builder.setMessage(msg);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (isFinish) {
                        if (intent != null) con.startActivity(intent);
                        ((Activity) con).finish();
                    } else if (intent != null) con.startActivity(intent);

                }
            });

            // The Cancel button only closes the dialog; it starts nothing and finishes nothing.
            if (ck) {
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            // The dialog is skipped while the activity is finishing; exceptions from building or
            // showing it are printed, not rethrown.
            if(con!=null){
                if(!((Activity)con).isFinishing()){
                    builder.show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

// share image using uri
    public void shareImage(Uri imguri){
        if(imguri!=null){
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, imguri);//pass uri here
            startActivity(Intent.createChooser(share, "Choose an app"));
        }
    }



}
