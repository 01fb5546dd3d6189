package com.quabebex.myofer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.quabebex.myofer.activities.LocationActivity;
import com.quabebex.myofer.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTestBase {

    @Test
    public void newInstallGoesFromSplashToLocation() throws Exception {
        launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        Intent next = awaitNextActivity(20000);
        assertNotNull("splash opened no screen", next);
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
    }
}
