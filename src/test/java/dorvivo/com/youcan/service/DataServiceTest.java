/*
 * Feeds made-up question rows for one grade into Host.sort and reads back the lists stored under
 * preference keys. The tests check which rows land in which lesson and review list, how passage
 * rows are grouped, and which rows are dropped. Rows that must go nowhere carry "dropped" in their
 * text, so a stray copy shows up.
 */
package dorvivo.com.youcan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.model.QuestionModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    /**
     * Uses the code as both id and lesson code, so only the category and the question text vary
     * between rows.
     */
    private static QuestionModel row(int code, String category, String question) {
        return new QuestionModel(code, code, category, "1", "2", "q", question, "a", "b", "c", "d", "n", "answer");
    }

    /** Each code lands in its lesson list and in the review list that groups it, and nowhere else. */
    private static void assertRouted(String... keysOfEachCode) {
        int expected = 0;
        for (String key : keysOfEachCode) {
            // A dictation row yields four entries and every other kind one; the key doubles as the
            // failure message.
            assertEquals(key, key.startsWith("Di") ? 4 : 1, Host.list(key).size());
            expected += Host.list(key).size();
        }
        int total = 0;
        for (Map.Entry<String, ?> entry : Host.prefs().getAll().entrySet()) {
            // Matches every lesson or review key, such as "Di04" or "NoR2". Because the sum must
            // equal the expected count, no unlisted key of this shape may hold entries.
            if (entry.getKey().matches("(Di|Ch|Fi|No)(\\d\\d|R\\d)")) {
                total += Host.list(entry.getKey()).size();
                assertFalse(entry.getValue().toString().contains("dropped"));
            }
        }
        assertEquals(expected, total);
    }

    @Test
    public void grade10SortsLessonsThreeToAReviewGroupsPassagesAndDropsOtherCodes() {
        Host.sort("10", row(1001, "dictation", "w"), row(1004, "dictation", "w"), row(1013, "dictation", "dropped"),
                row(1112, "choose", "c"), row(1113, "choose", "dropped"), row(1212, "fill", "f"),
                row(1304, "novel", "n"), row(1307, "novel", "dropped"), row(3701, "dialogue", "d"),
                new QuestionModel(20, 1401, "passage", "1", "2", "", "first?", "a", "b", "", "", "2", "1"),
                new QuestionModel(21, 1401, "passage", "end", "1", "Passage one", "second?", "", "", "", "", "", "yes"),
                new QuestionModel(22, 1401, "passage", "end", "1", "Passage two", "only?", "", "", "", "", "", "no"),
                new QuestionModel(23, 1401, "passage", "2", "1", "", "trailing", "", "", "", "", "", "dropped"),
                row(1601, "paragraph", "Title"));

        // Lesson 4 falls in review 2 and lesson 12 in review 4, three lessons to each review;
        // 1013, 1113 and 1307 land nowhere.
        assertRouted("Di01", "DiR1", "Di04", "DiR2", "Ch12", "ChR4", "Fi12", "FiR4", "No04", "NoR2");
        // The second of the four entries from dictation 1001 carries the row's "a" and "b" values
        // as question and answer.
        JsonObject word = Host.list("Di01").get(1).getAsJsonObject();
        assertEquals("a", word.get("question").getAsString());
        assertEquals("b", word.get("answer").getAsString());
        assertEquals(0, Host.list("Dialogues").size());
        assertEquals(1, Host.list("Paragraphs").size());

        JsonArray passages = Host.list("Passages");
        assertEquals(2, passages.size());
        JsonObject first = passages.get(0).getAsJsonObject();
        assertEquals("Passage one", first.get("qtext").getAsString());
        // Rows 20 and 21 form the first passage, closed by the "end" row that gives its text. Row
        // 22 forms a passage on its own, and trailing row 23, with no "end" row after it, is not
        // kept.
        assertEquals(2, first.get("noOfQues").getAsInt());
        JsonArray subQuestions = JsonParser.parseString(first.get("questionsText").getAsString()).getAsJsonArray();
        assertEquals("second?", subQuestions.get(1).getAsJsonObject().get("question").getAsString());
        assertEquals(1, JsonParser.parseString(passages.get(1).getAsJsonObject().get("questionsText").getAsString())
                .getAsJsonArray().size());
        assertEquals("True", Host.prefs().getString("DataWasSaved", null));
    }

    @Test
    public void grade11GroupsFourLessonsToAReviewAndNovelChaptersInPairs() {
        Host.sort("11", row(2005, "dictation", "w"), row(2017, "dictation", "dropped"), row(2116, "choose", "c"),
                row(2216, "fill", "f"), row(2303, "novel", "n"), row(2309, "novel", "dropped"), row(3701, "dialogue", "d"));
        // Four lessons to a review here: lesson 5 gives review 2 and lesson 16 gives review 4.
        // Novel chapter 3 gives review 2, two chapters to each review.
        assertRouted("Di05", "DiR2", "Ch16", "ChR4", "Fi16", "FiR4", "No03", "NoR2");
        assertEquals(0, Host.list("Dialogues").size());
    }

    @Test
    public void grade12GroupsThreeLessonsToAReviewKeepsDialoguesAndReadsNoFill() {
        Host.sort("12", row(3004, "dictation", "w"), row(3019, "dictation", "dropped"), row(3118, "choose", "c"),
                row(3201, "fill", "dropped"), row(3307, "novel", "n"), row(9999, "dialogue", "d"));
        // Three lessons to a review again; novel chapter 7 gives review 4, and the fill row is
        // kept nowhere.
        assertRouted("Di04", "DiR2", "Ch18", "ChR6", "No07", "NoR4");
        assertEquals(1, Host.list("Dialogues").size());
    }

    @Test
    public void anUnknownGradeSavesEmptyListsAndStillMarksTheDataSaved() {
        Host.sort("00", row(1001, "dictation", "w"), row(1501, "translate", "t"), row(1601, "paragraph", "p"),
                new QuestionModel(4, 1401, "passage", "end", "1", "Passage", "q", "", "", "", "", "", "a"));
        for (String key : new String[]{"Di01", "DiR1", "Passages", "FreeTranslations", "Paragraphs"}) {
            assertEquals(key, 0, Host.list(key).size());
        }
        assertEquals("True", Host.prefs().getString("DataWasSaved", null));
    }
}
