/*
 * Checks how the passage and dialogue quiz screens turn inline markers into spans. Each marker is
 * removed from the shown text, a $NN closes the style opened before it, and a style marker that is
 * never closed applies nothing. Questions are saved through Host, the screen is built, and the
 * spans on its question TextView are compared by the text they cover.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.DialogueModel;
import dorvivo.com.youcan.model.PassageModel;
import dorvivo.com.youcan.model.QuesModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkupTest {

    /**
     * Returns the exact characters a span covers, so a span that is off by one fails the equality
     * check.
     */
    private static String spanned(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void passageSpansFallOnTheTextLeftAfterTheMarkersAndAnUnclosedOneAppliesNone() {
        ArrayList<QuesModel> questions = new ArrayList<>();
        questions.add(new QuesModel("1", "Why?", "", "", "", "", "", "Because.", ""));
        Host.save("Questions", Collections.singletonList(
                new PassageModel(1, 1401, 1, "a$BBbc$NN$UUd$NN $UUef$NN g$CCh", questions)));
        QuesPassageActivity quiz = Robolectric.buildActivity(QuesPassageActivity.class).setup().get();

        Spanned text = (Spanned) ((TextView) quiz.findViewById(R.id.tv_QpsQuesText)).getText();
        assertEquals("abcd ef gh", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("bc", spanned(text, bold[0]));
        // The $UU right after a $NN is read too.
        UnderlineSpan[] underlined = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(2, underlined.length);
        assertEquals("d", spanned(text, underlined[0]));
        assertEquals("ef", spanned(text, underlined[1]));
        // The unclosed $CC leaves no colour span at all, not even one over h.
        assertEquals(0, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void dialogueSpansFallOnTheTextLeftAfterTheMarkersAndAnUnclosedOneAppliesNone() {
        Host.save("Questions", Collections.singletonList(
                new DialogueModel(1, 3701, "$CGab$NN$CCde$NN f $CGg", "A", "B", "C", "D", "E", "F")));
        QuesDialogueActivity quiz = Robolectric.buildActivity(QuesDialogueActivity.class).setup().get();

        Spanned text = (Spanned) ((TextView) quiz.findViewById(R.id.tv_QdQuesText)).getText();
        assertEquals("abde f g", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("ab", spanned(text, spans[0]));
        assertEquals(quiz.getResources().getColor(R.color.colorGreen), spans[0].getForegroundColor());
        assertEquals("de", spanned(text, spans[1]));
        assertEquals(quiz.getResources().getColor(R.color.colorRed), spans[1].getForegroundColor());
    }
}
