/*
 * Drives the grade picker against the local HTTP server that Host starts before each test. Tapping
 * a grade must download that grade's questions, save the grade and open the matching home screen,
 * whose started service then sorts the questions into lessons. One test serves 600 generated
 * questions to check that several batches merge without repeats. Another swaps the server after
 * its first answer to check that home still opens with nothing saved, and the last goes offline to
 * check for the no-internet dialog.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GradesActivityTest {

    @Before
    public void serve() throws Exception {
        Host.startServer();
    }

    /**
     * Runs one grade pick end to end. Prefs are cleared first so a grade left by an earlier call
     * cannot leak into the next. The expected question count is the file's line count less one, so
     * a 9-line file gives 8 questions. lessonSize is how many questions the home's service must
     * file under lessonKey, for example 8 under Di01 for grade 10.
     */
    private void pick(Consumer<GradesActivity> button, String grade, Class<? extends Activity> home, String file,
                      String lessonKey, int lessonSize) throws Exception {
        Host.prefs().edit().clear().commit();
        GradesActivity grades = Robolectric.buildActivity(GradesActivity.class).setup().get();
        button.accept(grades);

        assertEquals(home.getName(), Host.awaitStarted(grades).getComponent().getClassName());
        assertEquals(grade, Host.prefs().getString("Grade", null));
        assertEquals(Files.readAllLines(Host.QUESTIONS.resolve(file)).size() - 1, Host.list("Questions").size());

        // Building the home is what starts the sorting service; runStartedService runs it and
        // reports that one was started, after which DataWasSaved reads True.
        Robolectric.buildActivity(home).setup();
        assertTrue(Host.runStartedService());
        assertEquals("True", Host.prefs().getString("DataWasSaved", null));
        assertEquals(lessonSize, Host.list(lessonKey).size());
    }

    @Test
    public void pickingAGradeDownloadsItsQuestionsAndItsHomeSortsThemIntoLessons() throws Exception {
        pick(g -> g.Grade10OC(null), "10", Home10Activity.class, "grade10.tsv", "Di01", 8);
        pick(g -> g.Grade11OC(null), "11", Home11Activity.class, "grade11.tsv", "Fi01", 2);
        pick(g -> g.Grade12OC(null), "12", Home12Activity.class, "grade12.tsv", "Dialogues", 2);
    }

    @Test
    public void aGradeOfSeveralBatchesGetsEveryQuestionOnce() throws Exception {
        // 600 questions need more than one batch; the finally puts the normal data files back even
        // if the wait fails.
        Host.serveWords(600);
        try {
            GradesActivity grades = Robolectric.buildActivity(GradesActivity.class).setup().get();
            grades.Grade10OC(null);
            Host.awaitStarted(grades);
        } finally {
            Host.serve(Host.QUESTIONS);
        }
        // The ids count matching the entry count is what this test relies on to rule out a
        // question saved twice.
        assertEquals(600, Host.list("Questions").size());
        assertEquals(600, Host.ids("Questions").size());
    }

    @Test
    public void aServerLostAfterTheCountStillOpensHomeWithoutSavingQuestions() throws Exception {
        // Host's server is stopped only to free its port, so the app keeps calling the same
        // address while the new server answers.
        int port = Host.stopServer();
        CountDownLatch counted = new CountDownLatch(1);
        HttpServer countOnly = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Every path gets the same flags body, and the latch records that the first request was
        // answered.
        countOnly.createContext("/", exchange -> {
            byte[] body = "{\"flags\":[{\"state\": 3}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            counted.countDown();
        });
        countOnly.start();
        try {
            GradesActivity grades = Robolectric.buildActivity(GradesActivity.class).setup().get();
            grades.Grade10OC(null);
            assertTrue(counted.await(10, TimeUnit.SECONDS));
            // Stopping right after the first answer makes every later request fail.
            countOnly.stop(0);

            assertEquals(Home10Activity.class.getName(), Host.awaitStarted(grades).getComponent().getClassName());
            // The failed download must leave no Questions entry at all.
            assertNull(Host.prefs().getString("Questions", null));
        } finally {
            // Runs even when an assertion fails, so Host's server is back on the port afterwards.
            countOnly.stop(0);
            Host.startServer();
        }
    }

    @Test
    public void withoutNetworkAPickShowsTheNoInternetDialog() {
        // With the network off, a pick must show the dialog and open nothing.
        Host.offline();
        GradesActivity grades = Robolectric.buildActivity(GradesActivity.class).setup().get();
        grades.Grade11OC(null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(grades.getString(R.string.NoInternetConnection), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(grades).getNextStartedActivity());
    }
}
