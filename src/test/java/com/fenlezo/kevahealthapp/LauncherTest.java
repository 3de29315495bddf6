/*
 * Checks DisclaimerActivity's fork on the stored isLogin flag under Robolectric. Without the flag,
 * the disclaimer buttons appear and nothing else starts. With it, MainActivity is started and the
 * launcher is finishing.
 */
package com.fenlezo.kevahealthapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlezo.kevahealthapp.activity.DisclaimerActivity;
import com.fenlezo.kevahealthapp.activity.LoginActivity;
import com.fenlezo.kevahealthapp.activity.MainActivity;
import com.fenlezo.kevahealthapp.model.PrefrencesShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void nobodySignedInSeesTheDisclaimer() {
        DisclaimerActivity a = Robolectric.setupActivity(DisclaimerActivity.class);
        assertNotNull(a.findViewById(R.id.btnEnglish));
        // null shows that onCreate started no screen while isLogin is unset.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signedInGoesHome() {
        new PrefrencesShared(RuntimeEnvironment.getApplication()).setPrefrenceBoolean("isLogin", true);
        // create() alone is enough, because onCreate starts MainActivity and calls finish() before
        // any layout is set.
        DisclaimerActivity a = Robolectric.buildActivity(DisclaimerActivity.class).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
