/*
 * Shows two cards that open the BMR and BMI calculator screens; it sends no requests, so both
 * network callbacks are left empty.
 */
package com.fenlezo.kevahealthapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;

public class HealthCalculator extends AppActivityClass {


    private CardView cardBMR, cardBMI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_calculator);

        cardBMR = findViewById(R.id.cardBMR);
        cardBMI = findViewById(R.id.cardBMI);

        // Both cards route to this activity's onClick, which starts BMRCalculator or BMICalculator
        // according to the clicked view's id.
        cardBMR.setOnClickListener(this);
        cardBMI.setOnClickListener(this);
    }

    /**
     * Left empty because this screen never calls Webrequest.
     */
    @Override
    public void WResponse(String resp, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardBMR:

                startActivity(new Intent(dthis, BMRCalculator.class));
                break;

            case R.id.cardBMI:

                startActivity(new Intent(dthis, BMICalculator.class));
                break;
        }
    }
}
