/*
 * Drives Dictation10Activity and QuesDictationActivity, with grade 10 and three unit-one words
 * saved before each test. One test types answers, steps back and forward, then checks the score,
 * the saved result and the review of the wrong word. The other checks four things: a count must be
 * chosen, unit 2 leads to activation, 25 words give at most 20, and an empty unit shows a message
 * and starts nothing.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.DictationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictationTest {

    private Dictation10Activity lessons;

    @Before
    public void saveUnitOne() {
        Host.prefs().edit().putString("Grade", "10").commit();
        // All three words share id 1, so the tests tell them apart by prompt text, not by id.
        Host.save("Di01", Arrays.asList(new DictationModel(1, 1001, "تفاحة", "apple", ""),
                new DictationModel(1, 1001, "كتاب", "book", ""), new DictationModel(1, 1001, "باب", "door", "")));
        lessons = Robolectric.buildActivity(Dictation10Activity.class).setup().get();
    }

    /**
     * Idles 100 ms after the selection so its listener runs before a unit is pressed.
     */
    private void chooseCount(int position) {
        ((Spinner) lessons.findViewById(R.id.sp_D10Nums)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(QuesDictationActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void aUnitQuizKeepsTheAnswersScoresThemAndReviewsTheWrongWords() {
        chooseCount(1);
        lessons.Unit01OC(null);
        QuesDictationActivity quiz = Host.openStarted(lessons, QuesDictationActivity.class);
        assertEquals("Unit 1", text(quiz, R.id.tv_QdcTitle));

        // The order is not fixed, so each answer is looked up by the prompt on screen. "APPLE"
        // differs from "apple" only in case and counts as right, "boke" is wrong and "door" is
        // right, giving two of three.
        Map<String, String> typed = new HashMap<>();
        typed.put("تفاحة", "APPLE");
        typed.put("كتاب", "boke");
        typed.put("باب", "door");
        EditText answer = quiz.findViewById(R.id.et_QdcAnswer);
        answer.setText(typed.get(text(quiz, R.id.tv_QdcQuesText)));
        quiz.findViewById(R.id.iv_QdcQNext).performClick();
        String second = text(quiz, R.id.tv_QdcQuesText);
        answer.setText(typed.get(second));
        // Prev then Next must bring back the second answer, so moving between words keeps what was
        // typed.
        quiz.findViewById(R.id.iv_QdcQPrev).performClick();
        quiz.findViewById(R.id.iv_QdcQNext).performClick();
        assertEquals(typed.get(second), answer.getText().toString());
        quiz.findViewById(R.id.iv_QdcQNext).performClick();
        answer.setText(typed.get(text(quiz, R.id.tv_QdcQuesText)));
        // Next on the last word ends the quiz and shows the score.
        quiz.findViewById(R.id.iv_QdcQNext).performClick();

        AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(score).getMessage().toString().startsWith("نتيجة الإختبار هي 2 من 3"));
        JsonArray results = Host.list("DictationResults");
        assertEquals(1, results.size());
        assertEquals(2.0, results.get(0).getAsJsonObject().get("degree").getAsDouble(), 0);
        // The saved result carries the same title the quiz showed.
        assertEquals("Unit 1", results.get(0).getAsJsonObject().get("LessonName").getAsString());

        score.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The review shows only the misspelt word with the typed and right spellings, and hides
        // the input.
        assertEquals("كتاب", text(quiz, R.id.tv_QdcQuesText));
        assertEquals("boke", text(quiz, R.id.tv_QdcWrongAns));
        assertEquals("book", text(quiz, R.id.tv_QdcCorrectAns));
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void aUnitNeedsACountIsLockedWithoutActivationAndTakesAtMostThatManyWords() {
        // No count chosen yet: the warning shows and nothing starts.
        lessons.Unit01OC(null);
        assertEquals(View.VISIBLE, lessons.findViewById(R.id.tv_D10NumsW).getVisibility());
        assertNull(shadowOf(lessons).getNextStartedActivity());

        chooseCount(2);
        // With a count chosen the warning hides, and unit 2, locked without activation, opens
        // ActivationActivity instead of the quiz.
        lessons.Unit02OC(null);
        assertEquals(View.INVISIBLE, lessons.findViewById(R.id.tv_D10NumsW).getVisibility());
        Host.started(lessons, ActivationActivity.class);

        List<DictationModel> words = new ArrayList<>();
        for (int i = 0; i < 25; i++) words.add(new DictationModel(i, 1001, "كلمة", "word" + i, ""));
        Host.save("Di01", words);
        // The screen is rebuilt after saving so it picks up the 25 words.
        lessons = Robolectric.buildActivity(Dictation10Activity.class).setup().get();
        chooseCount(1);
        lessons.Unit01OC(null);
        Host.started(lessons, QuesDictationActivity.class);
        // Position 1 caps the quiz at 20 of the 25. A second press must give 20 again, not add to
        // the saved list.
        assertEquals(20, Host.list("Questions").size());
        lessons.Unit01OC(null);
        Host.started(lessons, QuesDictationActivity.class);
        assertEquals(20, Host.list("Questions").size());

        Host.save("Di01", new ArrayList<DictationModel>());
        lessons = Robolectric.buildActivity(Dictation10Activity.class).setup().get();
        chooseCount(1);
        lessons.Unit01OC(null);
        // An empty unit shows a toast instead of starting the quiz.
        assertEquals("لا توجد كلمات لهذا الدرس حتى الآن.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lessons).getNextStartedActivity());
    }
}
