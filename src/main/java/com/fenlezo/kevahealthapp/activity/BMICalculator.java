/*
 * Computes body-mass index from a height in centimetres and a weight, maps it to a status band and
 * shows both in a result panel that starts hidden. calculateBMI reads and converts the two fields,
 * and displayBMI classifies and renders the value.
 */
package com.fenlezo.kevahealthapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenlezo.kevahealthapp.AppActivityClass;
import com.fenlezo.kevahealthapp.R;

public class BMICalculator extends AppActivityClass {
    private EditText height, weight;
    private TextView result;
    private LinearLayout llResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmicalculator);
        height = findViewById(R.id.height);
        weight = findViewById(R.id.weight);
        result = findViewById(R.id.result);
        llResult = findViewById(R.id.llResult);

    }

    /**
     * Takes a View so it can act as a click handler. If either field is empty or not a number, it
     * does nothing and the previous result stays on screen.
     */
    public void calculateBMI(View view) {
        String heightStr = height.getText().toString();
        String weightStr = weight.getText().toString();
        if (heightStr != null && !"".equals(heightStr)
                && weightStr != null && !"".equals(weightStr)) {
            float heightValue, weightValue;
            try {
                // height is entered in centimetres
                heightValue = Float.parseFloat(heightStr) / 100;
                weightValue = Float.parseFloat(weightStr);
            } catch (NumberFormatException e) {
                return;
            }
            // Example: 170 cm and 65 kg give 1.7 m, and 65 / 2.89 ≈ 22.49. A height of 0 gives
            // Infinity (or NaN when the weight is also 0).
            float bmi = weightValue / (heightValue * heightValue);
            displayBMI(bmi);
        }

    }

    private void displayBMI(float bmi) {
        String title;
        // Each band includes its upper bound, so 18.5 is underweight and 25 is normal. Infinity
        // and NaN, which Float.compare places above every number, fall through to obese class III.
        if (Float.compare(bmi,15f) <= 0)
            title = getString(R.string.very_severely_underweight);
        else if (Float.compare(bmi,15f) > 0 && Float.compare(bmi,16f) <= 0)
            title = getString(R.string.severely_underweight);
        else if (Float.compare(bmi,16f) > 0 && Float.compare(bmi,18.5f) <= 0)
            title = getString(R.string.underweight);
        else if (Float.compare(bmi,18.5f) > 0 && Float.compare(bmi,25f) <= 0)
            title = getString(R.string.normal);
        else if (Float.compare(bmi,25f) > 0  && Float.compare(bmi,30f) <= 0)
            title = getString(R.string.overweight);
        else if (Float.compare(bmi,30f) > 0  && Float.compare(bmi,35f) <= 0)
            title = getString(R.string.obese_class_i);
        else if (Float.compare(bmi,35f) > 0 && Float.compare(bmi,40f) <= 0)
            title = getString(R.string.obese_class_ii);
        else
            title = getString(R.string.obese_class_iii);

        // Math.round gives the nearest whole number, so 22.49 shows as "BMI : 22".
        String bmiLabel = "BMI : " + Math.round(bmi) + "\nStatus : " + title;
        llResult.setVisibility(View.VISIBLE);
        result.setText(bmiLabel);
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
