/*
 * Checks where the splash screen goes for each start state. A fresh install opens the grade picker
 * after two seconds. With a grade saved and the network up, it downloads that grade's questions,
 * even across several batches, and opens that grade's home. When the server fails or sends no
 * JSON, home still opens and the saved questions stay as they were. Offline, it either opens home
 * after two seconds or shows the no-internet dialog, depending on DataWasSaved.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.QuestionModel;
import dorvivo.com.youcan.others.AllData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void freshInstallOpensTheGradePickerAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts before the two-second delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Host.started(splash, GradesActivity.class);
    }

    @Test
    public void onlineWithAGradeSavedItFetchesTheQuestionsAgainAndOpensThatHome() throws Exception {
        Host.startServer();
        // The saved empty list must be replaced by the fresh download.
        Host.prefs().edit().putString("Grade", "11").putString("Questions", "[]").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(Home11Activity.class.getName(), Host.awaitStarted(splash).getComponent().getClassName());
        // An empty list was saved, so dictation rows here can only come from the download.
        assertTrue(Host.prefs().getString("Questions", "").contains("\"category\":\"dictation\""));
    }

    @Test
    public void onlineItSavesEveryQuestionOfAGradeOfSeveralBatchesOnce() throws Exception {
        // 600 questions need several batches; the finally puts the normal data back even if the
        // wait fails.
        Host.serveWords(600);
        try {
            Host.prefs().edit().putString("Grade", "10").putString("Questions", "[]").commit();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.awaitStarted(splash);
        } finally {
            Host.serve(Host.QUESTIONS);
        }
        assertEquals(600, Host.list("Questions").size());
        // The ids count matching the entry count is what rules out a question saved twice.
        assertEquals(600, Host.ids("Questions").size());
    }

    /** Answers each script with the given body (none: an empty one), on the stand-in's address. */
    private static HttpServer answering(Map<String, String> bodies) throws IOException {
        // Host's server is started and stopped only to obtain the port the app already calls; the
        // new server then binds to it.
        Host.startServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Host.stopServer()), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The key is the last path segment, so /x/getdata.php looks up getdata.php; any script
            // not in the map gets an empty 200 body.
            byte[] body = bodies.getOrDefault(path.substring(path.lastIndexOf('/') + 1), "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void aServerThatFailsOrAnswersNoJsonOpensHomeAndKeepsTheSavedQuestions() throws Exception {
        QuestionModel word = new QuestionModel(1, 1001, "dictation", "1", "0", "", "word1", "", "", "", "", "", "");
        String saved = new Gson().toJson(Collections.singletonList(word));
        // Four failures in turn. First, getdata.php sends HTML; then it sends an object with no
        // flags. Then it sends flags, but questions.php sends HTML while getmorequestions.php
        // offers word2. Last, nothing answers at all.
        List<Map<String, String>> answers = Arrays.asList(
                Map.of("getdata.php", "<html>error</html>"),
                Map.of("getdata.php", "{}"),
                Map.of("getdata.php", "{\"flags\":[{\"state\": 300}]}", "questions.php", "<html>error</html>",
                        "getmorequestions.php", "{\"questions\":[{\"id\":2,\"lessoncode\":1001,\"category\":\"dictation\",\"qn\":\"1\","
                                + "\"qt\":\"0\",\"qtext\":\"\",\"question\":\"word2\",\"ca\":\"\",\"cb\":\"\",\"cc\":\"\",\"cd\":\"\",\"cn\":\"\",\"answer\":\"\"}]}"),
                Collections.emptyMap());
        for (Map<String, String> answer : answers) {
            // An earlier download of this run left its questions in memory, and they are saved.
            AllData.Questions.clear();
            AllData.Questions.add(word);
            // Resetting prefs on every pass keeps one case's outcome from carrying into the next.
            Host.prefs().edit().putString("Grade", "10").putString("Questions", saved).commit();
            HttpServer server = answering(answer);
            if (answer.isEmpty()) server.stop(0); // the server is down
            try {
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                assertEquals(Home10Activity.class.getName(), Host.awaitStarted(splash).getComponent().getClassName());
            } finally {
                server.stop(0);
                Host.startServer();
            }
            // The stored JSON must be unchanged: neither word2 nor an emptied list may replace it.
            assertEquals(saved, Host.prefs().getString("Questions", null));
        }
    }

    @Test
    public void offlineWithDataSavedItOpensHomeAfterTwoSeconds() {
        Host.offline();
        // DataWasSaved set to True is what lets the offline splash go on to grade 12's home.
        Host.prefs().edit().putString("Grade", "12").putString("DataWasSaved", "True").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Host.started(splash, Home12Activity.class);
    }

    @Test
    public void offlineWithoutSavedDataItShowsTheNoInternetDialog() {
        Host.offline();
        // DataWasSaved is left unset, so the offline splash has no home to open.
        Host.prefs().edit().putString("Grade", "10").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.NoInternetConnection), shadowOf(dialog).getMessage().toString());
        // The dialog takes the place of navigation, so no activity is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
