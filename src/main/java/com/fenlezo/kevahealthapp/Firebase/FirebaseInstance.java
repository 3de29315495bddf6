/*
 * Logs each refreshed Firebase instance-ID token under the tag "ContentValues"; the token is not
 * stored or sent anywhere else.
 */
package com.fenlezo.kevahealthapp.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstance extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("ContentValues", "Refreshed token: " + refreshedToken);
    }
}
