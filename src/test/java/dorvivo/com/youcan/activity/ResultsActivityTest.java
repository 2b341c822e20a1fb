/*
 * Checks the dictation and choose results lists with one shared helper that saves two results
 * under the screen's key, builds the screen, and reads each row's lesson, score text and score
 * colour from its list adapter.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.ResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    /** Saves a passing then a failing result and checks the list shows the failing one first, red. */
    private static void newestFirstPassGreenFailRed(String key, Class<? extends Activity> screen, int list) {
        // The second result saved is shown first. With a total of 10, a score of 5 is green and
        // 4.5 is red, so the pass line lies between them. Scores and totals print with one
        // decimal, so 5 shows as 5.0.
        Host.save(key, Arrays.asList(new ResultModel(1, 5, 10, "السبت 1 مايو", "09:00 ص.", "Unit 1"),
                new ResultModel(2, 4.5f, 10, "الأحد 2 مايو", "10:30 ص.", "Unit 2")));
        Activity results = Robolectric.buildActivity(screen).setup().get();
        ListView rows = results.findViewById(list);
        String[] lessons = {"Unit 2", "Unit 1"};
        String[] scores = {"4.5 من 10.0", "5.0 من 10.0"};
        int[] colours = {R.color.colorRed, R.color.colorGreen};
        for (int i = 0; i < 2; i++) {
            // Rows are built straight from the adapter, so no layout pass is needed.
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(lessons[i], ((TextView) row.findViewById(R.id.tv_ResultLessonV)).getText().toString());
            TextView score = row.findViewById(R.id.tv_ResultV);
            assertEquals(scores[i], score.getText().toString());
            assertEquals(results.getResources().getColor(colours[i]), score.getCurrentTextColor());
        }
    }

    @Test
    public void dictationResultsShowNewestFirstWithPassGreenAndFailRed() {
        newestFirstPassGreenFailRed("DictationResults", DictationResultsActivity.class, R.id.lv_DictationResults);
    }

    @Test
    public void chooseResultsShowNewestFirstWithPassGreenAndFailRed() {
        newestFirstPassGreenFailRed("ChooseResults", ChooseResultsActivity.class, R.id.lv_ChooseResults);
    }
}
