/*
 * Walks through the free passages of grade 10, from home to the end dialog. Rows are sorted into
 * lessons through Host, and home's passage button saves the free passages. The quiz screen is then
 * driven by clicks: a double tap moves between passages, the next arrow steps through a passage's
 * questions, and the dialog after the last question repeats the passage, moves on or returns home.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.time.Duration;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.QuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PassageTest {

    private static CharSequence passage(QuesPassageActivity quiz) {
        return ((TextView) quiz.findViewById(R.id.tv_QpsQuesText)).getText();
    }

    /**
     * Clicks a dialog button and idles the main looper so the work it posts runs before the next
     * check.
     */
    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freePassagesShowTheirTextStepThroughTheirQuestionsAndMoveOn() {
        // The Nile passage has two rows, a choice question and the row holding the passage text;
        // the five other rows are one-question passages, six passages in all.
        QuestionModel[] rows = new QuestionModel[7];
        rows[0] = new QuestionModel(1, 1401, "passage", "1", "2", "", "Best title?", "The Nile", "The Sea", "", "", "2", "1");
        rows[1] = new QuestionModel(2, 1401, "passage", "end", "1", "$BBThe Nile$NN is long.", "Where does it end?", "", "", "", "", "", "In the sea.");
        for (int p = 2; p <= 6; p++) {
            rows[p] = new QuestionModel(p + 1, 1401, "passage", "end", "1", "Passage " + p, "Question " + p, "", "", "", "", "", "Answer " + p);
        }
        Host.sort("10", rows);
        Home10Activity home = Robolectric.buildActivity(Home10Activity.class).setup().get();
        home.PassagesOC(null);
        JsonArray free = Host.list("Questions");
        // Five of the six passages are free: the Nile passage is among them, Passage 6 is not.
        assertEquals(5, free.size());
        assertTrue(free.toString().contains("The Nile") && !free.toString().contains("Passage 6"));
        QuesPassageActivity quiz = Host.openStarted(home, QuesPassageActivity.class);

        // A double tap on the passage button (within 4 s) moves to the next passage; one tap does not.
        for (int moves = 0; !passage(quiz).toString().equals("The Nile is long."); moves++) {
            // Five moves cover every other free passage, so needing more means the Nile passage
            // was never reached.
            assertTrue(moves < 5);
            CharSequence before = passage(quiz);
            quiz.findViewById(R.id.iv_QpsPassage).performClick();
            assertEquals(before, passage(quiz));
            quiz.findViewById(R.id.iv_QpsPassage).performClick();
            // Waiting four seconds keeps the next single tap from pairing with this one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        Spanned text = (Spanned) passage(quiz);
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("The Nile", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());

        // The Nile passage opens on its choice question, so the options group shows.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.rg_QpsChoose).getVisibility());
        quiz.findViewById(R.id.iv_QpsQNext).performClick();
        assertEquals("Where does it end?", ((TextView) quiz.findViewById(R.id.tv_QpsQuestion)).getText().toString());
        // The written answer stays hidden until ShowAnsOC is called.
        assertEquals(View.GONE, quiz.findViewById(R.id.tv_QpsAnswer).getVisibility());
        quiz.ShowAnsOC(null);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_QpsAnswer).getVisibility());

        // Next on the last question opens the end dialog; the positive button starts the passage's
        // questions over.
        quiz.findViewById(R.id.iv_QpsQNext).performClick();
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Best title?", ((TextView) quiz.findViewById(R.id.tv_QpsQuestion)).getText().toString());
        quiz.findViewById(R.id.iv_QpsQNext).performClick();
        quiz.findViewById(R.id.iv_QpsQNext).performClick();
        // Neutral moves on to another passage.
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertNotEquals("The Nile is long.", passage(quiz).toString());
        quiz.findViewById(R.id.iv_QpsQNext).performClick();
        // On the new passage's only question, next opens the dialog again, and negative returns to
        // grade 10's home.
        answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Host.started(quiz, Home10Activity.class);
    }
}
