package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.time.Duration;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void freshInstallOpensTheGradePickerAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Host.started(splash, GradesActivity.class);
    }

    @Test
    public void onlineWithAGradeSavedItFetchesTheQuestionsAgainAndOpensThatHome() throws Exception {
        Host.startServer();
        Host.prefs().edit().putString("Grade", "11").putString("Questions", "[]").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(Home11Activity.class.getName(), Host.awaitStarted(splash).getComponent().getClassName());
        assertTrue(Host.prefs().getString("Questions", "").contains("\"category\":\"dictation\""));
    }

    @Test
    public void onlineItSavesEveryQuestionOfAGradeOfSeveralBatchesOnce() throws Exception {
        Host.serveWords(600);
        try {
            Host.prefs().edit().putString("Grade", "10").putString("Questions", "[]").commit();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.awaitStarted(splash);
        } finally {
            Host.serve(Host.QUESTIONS);
        }
        assertEquals(600, Host.list("Questions").size());
        assertEquals(600, Host.ids("Questions").size());
    }

    @Test
    public void offlineWithDataSavedItOpensHomeAfterTwoSeconds() {
        Host.offline();
        Host.prefs().edit().putString("Grade", "12").putString("DataWasSaved", "True").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Host.started(splash, Home12Activity.class);
    }

    @Test
    public void offlineWithoutSavedDataItShowsTheNoInternetDialog() {
        Host.offline();
        Host.prefs().edit().putString("Grade", "10").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.NoInternetConnection), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
