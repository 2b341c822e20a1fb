/*
 * Sorts six dialogue rows for grade 12 through DataService and opens the dialogue quiz from
 * Home12Activity. It then checks the coloured gaps in the question text, and that each Show Answer
 * tap reveals one more answer gap until all six show and the button hides.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;


import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.QuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogueTest {

    @Test
    public void theFreeDialoguesColourTheirGapsAndRevealTheAnswersOneByOne() {
        QuestionModel[] rows = new QuestionModel[6];
        for (int i = 0; i < 6; i++) {
            // Each text marks two gaps, $CG(A)$NN and $CC(B)$NN. Once the markers are stripped,
            // the test expects "(A)" in green and "(B)" in red, three characters each.
            rows[i] = new QuestionModel(i + 1, 3701, "dialogue", "1", "0", "", "A" + i + ": Hi. B: $CG(A)$NN A: Far? B: $CC(B)$NN",
                    "Hello.", "No.", "c", "d", "e", "f");
        }
        Host.sort("12", rows);
        Home12Activity home = Robolectric.buildActivity(Home12Activity.class).setup().get();
        home.DialogueOC(null);
        // Six rows go in but the quiz keeps five.
        assertEquals(5, Host.list("Questions").size());
        QuesDialogueActivity quiz = Host.openStarted(home, QuesDialogueActivity.class);

        Spanned text = (Spanned) ((TextView) quiz.findViewById(R.id.tv_QdQuesText)).getText();
        String plain = text.toString();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // The spans are expected in text order, A before B.
        int[][] expected = {{plain.indexOf("(A)"), R.color.colorGreen}, {plain.indexOf("(B)"), R.color.colorRed}};
        for (int s = 0; s < 2; s++) {
            assertEquals(expected[s][0], text.getSpanStart(spans[s]));
            assertEquals(expected[s][0] + 3, text.getSpanEnd(spans[s]));
            assertEquals(quiz.getResources().getColor(expected[s][1]), spans[s].getForegroundColor());
        }

        int[] gaps = {R.id.ll_QdGapA, R.id.ll_QdGapB, R.id.ll_QdGapC, R.id.ll_QdGapD, R.id.ll_QdGapE, R.id.ll_QdGapF};
        for (int tap = 0; tap < 6; tap++) {
            quiz.findViewById(R.id.iv_QdShowAns).performClick();
            for (int g = 0; g < 6; g++) {
                assertEquals(g <= tap ? View.VISIBLE : View.GONE, quiz.findViewById(gaps[g]).getVisibility());
            }
        }
        // After the sixth reveal nothing is left to show, so the button is gone.
        assertEquals(View.GONE, quiz.findViewById(R.id.iv_QdShowAns).getVisibility());
    }
}
