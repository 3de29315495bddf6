/*
 * Shows the contact-us screen. onCreate inflates the layout, titles the support action bar and
 * looks up the map image; the network and click callbacks required by the base class do nothing.
 */
package com.fenlezo.kevahealthapp.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;

public class ActivityContactUs extends AppActivityClass {
    ImageView ivMap;

    protected ActionBar action;

    /**
     * The title changes only when the framework ActionBar field has been set, and any exception
     * from setTitle is printed rather than thrown.
     */
    @Override
    protected void setTitleR(String title) {
        try {
            if (action != null) {
                action.setTitle(title);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // The title goes through the support action bar, not the action field that setTitleR uses.
        getSupportActionBar().setTitle("Contact Us");
        ivMap = findViewById(R.id.ivMap);
    }

    @Override
    public void WResponse(String response, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    @Override
    public void onClick(View v) {

    }
}
