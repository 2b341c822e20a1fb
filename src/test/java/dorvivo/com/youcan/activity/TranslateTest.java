/*
 * Runs grade-11 translation rows through Host.sort, opens the translation quiz from the grade-11
 * home screen and steps through it with Robolectric. Each step checks the direction label and that
 * the answer stays hidden until the reveal control is clicked, then moves on. The end checks that
 * Next and Previous wrap around the six sentences shown.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.QuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    private static String text(QuesTranslateActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void theFreeSetShowsItsLabelRevealsTheAnswerAndWrapsAround() {
        QuestionModel[] rows = new QuestionModel[7];
        for (int i = 0; i < 7; i++) {
            // Even i gets "EtoA" and odd i "AtoE", so Sentence 0, 2, 4 and 6 run one way and 1, 3
            // and 5 the other; each answer text carries the same number as its sentence.
            rows[i] = new QuestionModel(i + 1, 2501, "translate", "1", i % 2 == 0 ? "EtoA" : "AtoE", "",
                    "Sentence " + i, "", "", "", "", "", "جملة " + i);
        }
        Host.sort("11", rows);
        Home11Activity home = Robolectric.buildActivity(Home11Activity.class).setup().get();
        home.TranslateOC(null);
        QuesTranslateActivity quiz = Host.openStarted(home, QuesTranslateActivity.class);

        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            String sentence = text(quiz, R.id.tv_QtQuesText);
            seen.add(sentence);
            // Gets the row index back from the shown text: "Sentence 4" gives 4, which is even, so
            // the label must be transQuesType1.
            int number = Integer.parseInt(sentence.substring("Sentence ".length()));
            assertEquals(quiz.getString(number % 2 == 0 ? R.string.transQuesType1 : R.string.transQuesType2),
                    text(quiz, R.id.tv_QtQuesType));
            assertEquals(View.GONE, quiz.findViewById(R.id.tv_QtAnswer).getVisibility());
            quiz.findViewById(R.id.iv_QtShowAns).performClick();
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_QtAnswer).getVisibility());
            assertEquals("جملة " + number, text(quiz, R.id.tv_QtAnswer));
            quiz.findViewById(R.id.iv_QtQNext).performClick();
        }
        // Six free sentences (the first three and the last three), then Next wraps to the first.
        assertFalse(seen.contains("Sentence 3"));
        assertEquals(seen.get(0), text(quiz, R.id.tv_QtQuesText));
        quiz.findViewById(R.id.iv_QtQPrev).performClick();
        // Previous from the first sentence wraps back to the last one seen.
        assertEquals(seen.get(5), text(quiz, R.id.tv_QtQuesText));
    }
}
