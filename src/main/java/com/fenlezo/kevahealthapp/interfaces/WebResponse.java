/*
 * Receiver for a tagged network result: a success string or a VolleyError.
 */
package com.fenlezo.kevahealthapp.interfaces;

import com.android.volley.VolleyError;

public interface WebResponse {
    void WResponse(String response, String TAG);
    void ErrorResponse(VolleyError volleyError, String TAG);
}
