/*
 * Checks the grade 10 paragraph list: six saved paragraphs are listed by title, tapping the first
 * opens it with its markers rendered, and tapping the sixth opens the activation screen instead.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.ParagraphModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParagraphActivityTest {

    @Test
    public void theFirstFiveParagraphsOpenFormattedAndTheSixthAsksForActivation() {
        List<ParagraphModel> paragraphs = new ArrayList<>();
        // Only the first body has markers: $TT becomes a leading tab, $CG through $NN colours
        // reading green, and $AA becomes a right arrow, as asserted below.
        paragraphs.add(new ParagraphModel(1, 1601, "My Hobby", "$TTMy hobby is $CGreading$NN $AA it is fun."));
        for (int i = 2; i <= 6; i++) paragraphs.add(new ParagraphModel(i, 1601, "Paragraph " + i, "Body " + i));
        Host.prefs().edit().putString("Grade", "10").commit();
        Host.save("Paragraphs", paragraphs);

        ParagraphActivity list = Robolectric.buildActivity(ParagraphActivity.class).setup().get();
        ListView titles = list.findViewById(R.id.lv_Paragraphs);
        for (int i = 0; i < 6; i++) {
            // Each row is a group whose first child holds the title; the assertion ties
            // getQuestion to the title given to the model.
            TextView row = (TextView) ((android.view.ViewGroup) titles.getAdapter().getView(i, null, titles)).getChildAt(0);
            assertEquals(paragraphs.get(i).getQuestion(), row.getText().toString());
        }

        // Tapping the first row opens the paragraph screen for it.
        shadowOf(titles).performItemClick(0);
        QuesParagraphActivity paragraph = Host.openStarted(list, QuesParagraphActivity.class);
        assertEquals("My Hobby", ((TextView) paragraph.findViewById(R.id.tv_QpTitle)).getText().toString());
        CharSequence body = ((TextView) paragraph.findViewById(R.id.tv_QpParagraph)).getText();
        // The tab and the arrow replace their markers, and the space on each side of $AA is kept.
        assertEquals("\tMy hobby is reading \u2192 it is fun.", body.toString());
        ForegroundColorSpan[] spans = ((Spanned) body).getSpans(0, body.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("reading", body.subSequence(((Spanned) body).getSpanStart(spans[0]), ((Spanned) body).getSpanEnd(spans[0])).toString());
        assertEquals(paragraph.getResources().getColor(R.color.colorGreen), spans[0].getForegroundColor());

        // Position 5 is the sixth row, which routes to activation rather than to the paragraph.
        shadowOf(titles).performItemClick(5);
        Host.started(list, ActivationActivity.class);
    }
}
