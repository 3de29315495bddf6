/*
 * Adapts Volley's success and error callbacks into one WebResponse object, the Context passed in,
 * tagging each callback with the TAG string set on this instance. On success the raw response
 * string is forwarded unchanged. On failure the error is forwarded first, then a dialog is shown
 * on the same context with a message chosen by the error's type. One instance is meant to serve
 * one request so the TAG tells the receiver which call answered.
 */
package com.fenlezo.kevahealthapp.custom;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.interfaces.WebResponse;
import com.fenlezo.kevahealthapp.util.Util;

import java.net.UnknownHostException;

public class ServerResponse implements Response.Listener<String>, Response.ErrorListener{

    private WebResponse resp;
    private Context context;
    private String TAG;

    /**
     * The context must also implement WebResponse, or the cast throws ClassCastException here,
     * before any request is made.
     */
    public ServerResponse(Context context) {
        this.context = context;
        resp = (WebResponse) context;
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * Set this before the request is queued; otherwise both callbacks report a null TAG.
     */
    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The receiver hears about the error before the dialog opens, whatever branch below is
        // taken.
        resp.ErrorResponse(volleyError, this.TAG);
        // Order matters because Volley's NoConnectionError is a subclass of NetworkError; testing
        // NetworkError first would show the wrong message.
        if (volleyError instanceof NoConnectionError) {
            Util.showDialog(context, "Please Check Your Internet Connection and Try Again", null);
        } else if (volleyError instanceof ServerError) {
            Util.showDialog(context, "Server Not Responding Please Try Again Later", null);
        } else if ((Object) volleyError instanceof UnknownHostException) {
            Util.showDialog(context, "Somthing Went Wrong Please Try Again later", null);
        } else if (volleyError instanceof NetworkError) {
            Util.showDialog(context, "Cannot connect to Internet... \nPlease check your connection!", null);
        } else if (volleyError instanceof ServerError) {
            Util.showDialog(context, "The server could not be found. \nPlease try again after some time!!", null);
        } else if (volleyError instanceof AuthFailureError) {
            Util.showDialog(context, "Cannot connect to Internet... \nPlease check your connection!", null);
        } else if (volleyError instanceof ParseError) {
            Util.showDialog(context, "Parsing error! Please try again after some time!!", null);
        } else if (volleyError instanceof NoConnectionError) {
            Util.showDialog(context, "Cannot connect to Internet... \nPlease check your connection!", null);
        } else if (volleyError instanceof TimeoutError) {
            Util.showDialog(context, "Connection TimeOut! Please check your internet connection.", null);
        }
    }

    @Override
    public void onResponse(String s) {
        // The body reaches the receiver as a plain string; no parsing happens here.
        resp.WResponse(s, this.TAG);
    }

    public Context getContext() {
        return context;
    }
}
