/*
 * Runs QuesChooseActivity from a lesson list screen. startUnitOne saves one unit under Ch01, picks
 * spinner position 1, presses Unit 1 twice and opens the quiz that was started. The first test
 * answers choice 1 on every question and checks the score, the saved result and the review
 * colours. The second checks that a unit smaller than the chosen count is used whole. Question
 * order is not fixed, so each question is identified by its text.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.time.Duration;
import java.util.Arrays;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.ChooseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {

    /**
     * The choice button ids in order, so choice number n (1 to 4) is CHOICES[n - 1].
     */
    private static final int[] CHOICES = {R.id.rb_QcCH1, R.id.rb_QcCH2, R.id.rb_QcCH3, R.id.rb_QcCH4};

    private static QuesChooseActivity startUnitOne(String grade, Class<? extends android.app.Activity> lessonsClass,
                                                   int spinner, ChooseModel... unit) {
        Host.prefs().edit().putString("Grade", grade).commit();
        Host.save("Ch01", Arrays.asList(unit));
        android.app.Activity lessons = Robolectric.buildActivity(lessonsClass).setup().get();
        ((Spinner) lessons.findViewById(spinner)).setSelection(1);
        // Idling lets the spinner's selection reach its listener before a unit is pressed. With no
        // count chosen, pressing a unit starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Started twice on the same screen, as when the learner comes back to it: the quiz holds
        // the second start's questions alone.
        for (int start = 0; start < 2; start++) {
            // Drops the Intent from the earlier press, so openStarted reads the second press's
            // Intent.
            shadowOf(lessons).getNextStartedActivity();
            if (lessons instanceof Choose10Activity) ((Choose10Activity) lessons).Unit01OC(null);
            else ((Choose11Activity) lessons).Unit01OC(null);
        }
        return Host.openStarted(lessons, QuesChooseActivity.class);
    }

    private static RadioButton choice(QuesChooseActivity quiz, int number) {
        return quiz.findViewById(CHOICES[number - 1]);
    }

    @Test
    public void chosenOptionsAreScoredAndTheReviewMarksTheChoiceRedAndTheAnswerGreen() {
        QuesChooseActivity quiz = startUnitOne("10", Choose10Activity.class, R.id.sp_C10Nums,
                new ChooseModel(1, 1101, "She ___ to school.", "go", "goes", "going", "gone", "4", "2", "0"),
                new ChooseModel(2, 1101, "They ___ football yesterday.", "played", "play", "plays", "", "3", "1", "0"),
                new ChooseModel(3, 1101, "Is it your book? Yes, it ___.", "is", "are", "", "", "2", "1", "0"));
        for (int q = 0; q < 3; q++) {
            String question = ((TextView) quiz.findViewById(R.id.tv_QcQuesText)).getText().toString();
            // Recovers the choice count cn from the text: 4, 3 or 2, matching the models above.
            int shown = question.startsWith("She") ? 4 : question.startsWith("They") ? 3 : 2;
            for (int c = 1; c <= 4; c++) {
                assertEquals(c <= shown ? View.VISIBLE : View.GONE, choice(quiz, c).getVisibility());
            }
            // Choice 1 is wrong for the first question only.
            choice(quiz, 1).performClick();
            // Next on the third question ends the quiz and shows the score dialog.
            quiz.findViewById(R.id.iv_QcQNext).performClick();
        }

        AlertDialog score = ShadowAlertDialog.getLatestAlertDialog();
        // The answers are "2", "1" and "1" against choice 1 each time, which gives two right out
        // of three.
        assertTrue(shadowOf(score).getMessage().toString().startsWith("نتيجة الإختبار هي 2 من 3"));
        JsonArray results = Host.list("ChooseResults");
        assertEquals(1, results.size());
        // degree is the count of right answers, 2.0 here, not a percentage.
        assertEquals(2.0, results.get(0).getAsJsonObject().get("degree").getAsDouble(), 0);

        score.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("She ___ to school.", ((TextView) quiz.findViewById(R.id.tv_QcQuesText)).getText().toString());
        // The review shows the one wrongly answered question: the picked choice 1 in red, the
        // right choice 2 in green and untouched choice 3 in blue.
        assertEquals(quiz.getResources().getColor(R.color.colorRed), choice(quiz, 1).getCurrentTextColor());
        assertEquals(quiz.getResources().getColor(R.color.colorGreen), choice(quiz, 2).getCurrentTextColor());
        assertEquals(quiz.getResources().getColor(R.color.colorBlue), choice(quiz, 3).getCurrentTextColor());
    }

    @Test
    public void aLessonWithFewerQuestionsThanTheCountGivesThemAll() {
        QuesChooseActivity quiz = startUnitOne("11", Choose11Activity.class, R.id.sp_C11Nums,
                new ChooseModel(1, 2101, "Cairo is ___ than Giza.", "bigger", "big", "", "", "2", "1", "0"),
                new ChooseModel(2, 2101, "He ___ a doctor.", "is", "are", "", "", "2", "1", "0"));
        // Spinner position 1 allows 20 questions, so this two-question unit is used whole.
        assertEquals("Question No. 1", ((TextView) quiz.findViewById(R.id.tv_QcQuesNum)).getText().toString());
        quiz.findViewById(R.id.iv_QcQNext).performClick();
        assertEquals("Question No. 2", ((TextView) quiz.findViewById(R.id.tv_QcQuesNum)).getText().toString());
        // Questions holds the quiz's drawn list as JSON, so its size is the number actually asked.
        assertEquals(2, Host.list("Questions").size());
    }
}
