/*
 * Computes the basal metabolic rate with the Harris-Benedict equation from height in centimetres,
 * weight in kilograms, age in years and sex, and shows it in kcal/day in a result panel that
 * starts hidden.
 */
package com.fenlezo.kevahealthapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;

public class BMRCalculator extends AppActivityClass {
    private EditText height, weight, age;
    private RadioButton rbMale;
    private TextView result;
    private LinearLayout llResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmrcalculator);
        height = findViewById(R.id.height);
        weight = findViewById(R.id.weight);
        age = findViewById(R.id.age);
        rbMale = findViewById(R.id.rbMale);
        result = findViewById(R.id.result);
        llResult = findViewById(R.id.llResult);
    }

    /**
     * The button's click handler. If any field is empty or not a number, it does nothing and the
     * previous result stays on screen.
     */
    public void calculateBMR(View view) {
        String heightStr = height.getText().toString();
        String weightStr = weight.getText().toString();
        String ageStr = age.getText().toString();
        if (!heightStr.isEmpty() && !weightStr.isEmpty() && !ageStr.isEmpty()) {
            float h, w, a;
            try {
                h = Float.parseFloat(heightStr);
                w = Float.parseFloat(weightStr);
                a = Float.parseFloat(ageStr);
            } catch (NumberFormatException e) {
                return;
            }
            double bmr;
            if (rbMale.isChecked())
                bmr = 66.47 + 13.75 * w + 5.003 * h - 6.755 * a;
            else
                bmr = 655.1 + 9.563 * w + 1.850 * h - 4.676 * a;
            llResult.setVisibility(View.VISIBLE);
            result.setText("BMR : " + Math.round(bmr) + " kcal/day");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void WResponse(String response, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }
}
