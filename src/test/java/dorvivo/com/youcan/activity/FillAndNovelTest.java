/*
 * Checks two quizzes: fill-in-the-gaps for grade 11 and the novel quiz for grade 12. Each is
 * started twice from its lesson screen, with a two-item lesson saved first. The fill test reveals
 * four gaps one tap at a time while the prompt moves from gap A to D, then checks that Next and
 * Prev wrap around. The novel test tells its questions apart by text and checks the choice colours
 * and the hidden written answer.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.FillModel;
import dorvivo.com.youcan.model.NovelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FillAndNovelTest {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fillRevealsTheGapsOneByOneAndNextAndPrevWrapAround() {
        Host.prefs().edit().putString("Grade", "11").commit();
        Host.save("Fi01", Arrays.asList(new FillModel(1, 2201, "I (A).. up, (B).. tea, (C).. out, (D).. home.", "got", "had", "went", "came"),
                new FillModel(2, 2201, "We (A).., (B).., (C).. and (D)..", "sang", "ate", "slept", "ran")));
        Fill11Activity lessons = Robolectric.buildActivity(Fill11Activity.class).setup().get();
        lessons.Unit01OC(null);
        // Clears the first press's Intent so openStarted reads the second. The list must still
        // hold two items, not four.
        shadowOf(lessons).getNextStartedActivity();
        lessons.Unit01OC(null);
        assertEquals(2, Host.list("Questions").size());
        QuesFillActivity quiz = Host.openStarted(lessons, QuesFillActivity.class);
        String first = text(quiz, R.id.tv_QfQuesText);

        int[] gaps = {R.id.ll_QfGapA, R.id.ll_QfGapB, R.id.ll_QfGapC, R.id.ll_QfGapD};
        // prompts[t] is the prompt expected after tap t, naming the next gap. There is none after
        // the fourth tap.
        int[] prompts = {R.string.gapbq, R.string.gapcq, R.string.gapdq};
        assertEquals(quiz.getString(R.string.gapaq), text(quiz, R.id.tv_QfQuestion));
        for (int tap = 0; tap < 4; tap++) {
            quiz.findViewById(R.id.iv_QfShowAns).performClick();
            for (int g = 0; g < 4; g++) {
                // Hidden gaps here are INVISIBLE, not GONE as in the dialogue quiz, so they keep
                // their place in the layout.
                assertEquals(g <= tap ? View.VISIBLE : View.INVISIBLE, quiz.findViewById(gaps[g]).getVisibility());
            }
            if (tap < 3) assertEquals(quiz.getString(prompts[tap]), text(quiz, R.id.tv_QfQuestion));
        }
        assertEquals(View.GONE, quiz.findViewById(R.id.iv_QfShowAns).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.tv_QfQuestion).getVisibility());

        quiz.findViewById(R.id.iv_QfQNext).performClick();
        String second = text(quiz, R.id.tv_QfQuesText);
        // Moving to another question hides its gaps again.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.ll_QfGapA).getVisibility());
        quiz.findViewById(R.id.iv_QfQNext).performClick();
        // With two questions, Next from the second wraps to the first and Prev from the first
        // wraps to the second.
        assertEquals(first, text(quiz, R.id.tv_QfQuesText));
        quiz.findViewById(R.id.iv_QfQPrev).performClick();
        assertEquals(second, text(quiz, R.id.tv_QfQuesText));
    }

    @Test
    public void novelShowsTheChoiceRedAndTheAnswerGreenOrRevealsTheWrittenAnswer() {
        Host.prefs().edit().putString("Grade", "12").commit();
        // qt "2" makes the first item a choice question whose right answer is choice 2. qt "1"
        // makes the second a written one.
        Host.save("No01", Arrays.asList(new NovelModel(1, 3301, "2", "Who is the hero?", "Ali", "Omar", "Sami", "Hadi", "4", "2", "0"),
                new NovelModel(2, 3301, "1", "Why did he leave?", "", "", "", "", "", "To find work.", "0")));
        Novel12Activity chapters = Robolectric.buildActivity(Novel12Activity.class).setup().get();
        chapters.Chapter01OC(null);
        shadowOf(chapters).getNextStartedActivity();
        chapters.Chapter01OC(null);
        assertEquals(2, Host.list("Questions").size());
        QuesNovelActivity quiz = Host.openStarted(chapters, QuesNovelActivity.class);

        for (int q = 0; q < 2; q++) {
            if (text(quiz, R.id.tv_QnQuesText).equals("Who is the hero?")) {
                assertEquals(quiz.getString(R.string.novelQuesType2), text(quiz, R.id.tv_QnQuesType));
                // Choice 3 is wrong, so ShowAnsOC should mark it red and choice 2 green.
                RadioButton picked = quiz.findViewById(R.id.rb_QnCH3);
                picked.performClick();
                quiz.ShowAnsOC(null);
                assertEquals(quiz.getResources().getColor(R.color.colorRed), picked.getCurrentTextColor());
                assertEquals(quiz.getResources().getColor(R.color.colorGreen),
                        ((RadioButton) quiz.findViewById(R.id.rb_QnCH2)).getCurrentTextColor());
            } else {
                assertEquals(quiz.getString(R.string.novelQuesType1), text(quiz, R.id.tv_QnQuesType));
                // The written answer stays hidden until ShowAnsOC is called.
                assertEquals(View.GONE, quiz.findViewById(R.id.tv_QnAnswer).getVisibility());
                quiz.ShowAnsOC(null);
                assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_QnAnswer).getVisibility());
                assertEquals("To find work.", text(quiz, R.id.tv_QnAnswer));
            }
            quiz.findViewById(R.id.iv_QnQNext).performClick();
        }
    }
}
