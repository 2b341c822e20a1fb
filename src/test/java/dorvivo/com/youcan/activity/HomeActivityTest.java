package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import dorvivo.com.youcan.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void confirmedUpdateMarksTheDataUnsavedSoTheNextHomeSortsAgain() {
        Host.prefs().edit().putString("Grade", "10").putString("DataWasSaved", "True").commit();
        Home10Activity home = Robolectric.buildActivity(Home10Activity.class).setup().get();
        assertFalse(Host.runStartedService());

        home.UpdateOC(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("False", Host.prefs().getString("DataWasSaved", null));
        Host.started(home, SplashActivity.class);
        Robolectric.buildActivity(Home10Activity.class).setup();
        assertTrue(Host.runStartedService());
        assertEquals("True", Host.prefs().getString("DataWasSaved", null));
    }
}
