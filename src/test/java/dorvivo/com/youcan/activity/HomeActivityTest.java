/*
 * Checks the home screens and the quiz screens they open, with state seeded straight into prefs
 * through Host. Confirming an update on home sets DataWasSaved to False and returns to the splash
 * screen, so the next home sorts the questions again. Each home button opens its screen, and back
 * returns to home. Quiz screens need two back presses within four seconds to leave, close
 * themselves when no questions are saved, and size their text from the font prefs that the fonts
 * screen writes.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.DictationModel;
import dorvivo.com.youcan.model.TranslateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void confirmedUpdateMarksTheDataUnsavedSoTheNextHomeSortsAgain() {
        // With DataWasSaved already True, building home must not start the sorting service.
        Host.prefs().edit().putString("Grade", "10").putString("DataWasSaved", "True").commit();
        Home10Activity home = Robolectric.buildActivity(Home10Activity.class).setup().get();
        assertFalse(Host.runStartedService());

        home.UpdateOC(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog's click posted, before the prefs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("False", Host.prefs().getString("DataWasSaved", null));
        // The confirmed update returns to the splash screen; the next home then sees False, sorts
        // again and sets True.
        Host.started(home, SplashActivity.class);
        Robolectric.buildActivity(Home10Activity.class).setup();
        assertTrue(Host.runStartedService());
        assertEquals("True", Host.prefs().getString("DataWasSaved", null));
    }

    /**
     * Taps one home button, expects the given screen to open, then presses back on it and expects
     * Home10Activity to start again, so every screen routes back to its grade's home.
     */
    private static void opensAndGoesBack(Home10Activity home, Runnable button, Class<? extends Activity> screen) {
        button.run();
        Activity opened = Host.openStarted(home, screen);
        opened.onBackPressed();
        Host.started(opened, Home10Activity.class);
    }

    @Test
    public void homeButtonsOpenTheirScreensAndTheScreensGoBackHome() {
        Host.prefs().edit().putString("Grade", "10").putString("DataWasSaved", "True").commit();
        Home10Activity home = Robolectric.buildActivity(Home10Activity.class).setup().get();
        opensAndGoesBack(home, () -> home.DictationOC(null), Dictation10Activity.class);
        opensAndGoesBack(home, () -> home.ChooseOC(null), Choose10Activity.class);
        opensAndGoesBack(home, () -> home.FillOC(null), Fill10Activity.class);
        opensAndGoesBack(home, () -> home.NovelOC(null), Novel10Activity.class);
        opensAndGoesBack(home, () -> home.ParagraphOC(null), ParagraphActivity.class);
        opensAndGoesBack(home, () -> home.FontsOC(null), FontsActivity.class);
        opensAndGoesBack(home, () -> home.AboutOC(null), AboutActivity.class);
    }

    @Test
    public void aQuizScreenLeavesOnlyOnASecondBackPressWithinFourSeconds() {
        // Grade 11 is what sends the quiz's exit to Home11Activity.
        Host.prefs().edit().putString("Grade", "11").commit();
        Host.save("Questions", Collections.singletonList(new TranslateModel(1, 2501, "EtoA", "Hello.", "مرحبا.")));
        QuesTranslateActivity quiz = Robolectric.buildActivity(QuesTranslateActivity.class).setup().get();

        quiz.onBackPressed();
        // The first press only shows this toast and leaves the screen open.
        assertEquals("أضغط مرة أخرى لتأكيد الخروج", ShadowToast.getTextOfLatestToast());
        // Letting four seconds pass expires the first press, so the next press counts as a first
        // one again and opens nothing; only the press straight after it leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        quiz.onBackPressed();
        assertNull(shadowOf(quiz).getNextStartedActivity());
        quiz.onBackPressed();
        Host.started(quiz, Home11Activity.class);
    }

    @Test
    public void aQuizScreenWithNoQuestionsSaysSoAndCloses() {
        Host.prefs().edit().putString("Grade", "12").commit();
        // No Questions are saved, so the dialogue screen finishes as soon as it is set up and
        // shows its empty-lesson toast.
        Home12Activity home = Robolectric.buildActivity(Home12Activity.class).setup().get();
        home.DialogueOC(null);
        assertTrue(Host.openStarted(home, QuesDialogueActivity.class).isFinishing());
        assertEquals("لا توجد اسئلة لهذا الدرس حتى الآن.", ShadowToast.getTextOfLatestToast());

        // Every other quiz screen must also be finishing right after setup when no questions are
        // saved.
        for (Class<? extends Activity> quiz : Arrays.asList(QuesTranslateActivity.class, QuesPassageActivity.class,
                QuesDictationActivity.class, QuesChooseActivity.class, QuesFillActivity.class, QuesNovelActivity.class)) {
            assertTrue(Robolectric.buildActivity(quiz).setup().get().isFinishing());
        }
    }

    @Test
    public void aFontSizeIsSavedAndAQuizScreenUsesIt() {
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class).setup().get();
        // LargeOC stores 20 for the main font and 24 for the second one.
        fonts.LargeOC(null);
        assertEquals(20f, Host.prefs().getFloat("MainFont", 0), 0);
        assertEquals(24f, Host.prefs().getFloat("SecFont", 0), 0);

        Host.save("Questions", Collections.singletonList(new TranslateModel(1, 1501, "AtoE", "مرحبا.", "Hello.")));
        QuesTranslateActivity quiz = Robolectric.buildActivity(QuesTranslateActivity.class).setup().get();
        // getTextSize returns pixels, so the expected values are the saved sizes times
        // scaledDensity. At a density of 2, the question text would be 40 px and the answer 48 px.
        float scale = quiz.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * scale, ((TextView) quiz.findViewById(R.id.tv_QtQuesText)).getTextSize(), 0.01);
        assertEquals(24 * scale, ((TextView) quiz.findViewById(R.id.tv_QtAnswer)).getTextSize(), 0.01);

        // The dictation screen reads the same main font size for its question text.
        Host.save("Questions", Collections.singletonList(new DictationModel(1, 1001, "تفاحة", "apple", "")));
        QuesDictationActivity dictation = Robolectric.buildActivity(QuesDictationActivity.class).setup().get();
        assertEquals(20 * scale, ((TextView) dictation.findViewById(R.id.tv_QdcQuesText)).getTextSize(), 0.01);
    }
}
