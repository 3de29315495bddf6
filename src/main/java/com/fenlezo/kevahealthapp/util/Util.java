/*
 * Static helpers with no instance state apart from the captured display size. Both dialog wrappers
 * forward to AppActivityClass.displayDialog, so a change there changes both of them.
 */
package com.fenlezo.kevahealthapp.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.fenlezo.kevahealthapp.AppActivityClass;

import java.util.Calendar;
import java.util.Locale;

/**
 * Screen size, dialogs, the date picker and the email check shared by the screens.
 */
public class Util {
    /**
     * Static and shared by all callers. Both stay 0 until setScreenHightWidth has run.
     */
    private static int screenWidth, screenHeight;

    public static void setScreenHightWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static void showDialog(Context con, String msg, String title) {
        AppActivityClass.displayDialog(con, msg, title);
    }

    // The OK button also finishes the screen.
    public static void showDialogForFinish(Context con, String msg, String title) {
        AppActivityClass.displayDialog(true, con, msg, title);
    }

    // Opens a date picker and writes the picked date into the given EditText as dd/MM/yyyy.
    public static void DatePickerDialog(Context con, final View view) {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(con, new DatePickerDialog.OnDateSetListener() {
            // Calendar months count from 0, hence month + 1. For example, 3 February 1990 arrives
            // as month 1 and is written 03/02/1990. Locale.US keeps the digits ASCII. The view
            // must be an EditText, or the cast throws when a date is picked.
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                ((EditText) view).setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The whole string must match Android's email pattern, so an empty string fails. A null string
     * would throw in matcher.
     */
    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
