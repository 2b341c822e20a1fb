package dorvivo.com.youcan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import dorvivo.com.youcan.model.QuestionModel;
import dorvivo.com.youcan.others.AllData;
import dorvivo.com.youcan.service.DataService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host's part for the tests: serves the stand-in content server from stubs/ at the
 * address AllUrls reads, opens the activities and runs the service that the app starts, and lets
 * the main looper run while Volley answers.
 */
public final class Host {
    public static final Path QUESTIONS = Paths.get("stubs", "questions");
    private static HttpServer server;
    private static int port;

    /** Serves the stand-in over stubs/questions unless it is serving already. */
    public static void startServer() throws IOException {
        if (server == null) serve(QUESTIONS);
    }

    /** Serves the stand-in over the given question files, on the address the app was given. */
    public static void serve(Path questions) throws IOException {
        if (server != null) server.stop(0);
        server = ContentServer.start(port, questions);
        port = server.getAddress().getPort();
        System.setProperty("youcan.server", "http://127.0.0.1:" + port + "/api/quiz/");
    }

    /** Serves a grade-10 file of dictation words with ids 1 to count, in place of stubs/questions. */
    public static void serveWords(int count) throws IOException {
        Path dir = Files.createTempDirectory("questions");
        StringBuilder file = new StringBuilder("id\tlessoncode\tcategory\tqn\tqt\tqtext\tquestion\tca\tcb\tcc\tcd\tcn\tanswer\n");
        for (int id = 1; id <= count; id++) {
            file.append(id).append("\t1001\tdictation\t1\t0\tكلمة\tword").append(id).append("\t\t\t\t\t\t\n");
        }
        Files.write(dir.resolve("grade10.tsv"), file.toString().getBytes(StandardCharsets.UTF_8));
        serve(dir);
    }

    /** Stops the stand-in and gives its port; startServer brings it back there. */
    public static int stopServer() {
        server.stop(0);
        server = null;
        return port;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Shared", Context.MODE_PRIVATE);
    }

    /** Saves a list under the key as JSON, the way DataService saves the lessons. */
    public static void save(String key, Object list) {
        prefs().edit().putString(key, new Gson().toJson(list)).commit();
    }

    /** The JSON list saved under the key (a missing key fails). */
    public static JsonArray list(String key) {
        return JsonParser.parseString(prefs().getString(key, "null")).getAsJsonArray();
    }

    /** The distinct ids in the JSON list saved under the key. */
    public static Set<Integer> ids(String key) {
        Set<Integer> ids = new HashSet<>();
        list(key).forEach(q -> ids.add(q.getAsJsonObject().get("id").getAsInt()));
        return ids;
    }

    /** Takes the network away, as the connectivity service reports it. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Has DataService sort these downloaded rows for the grade, as a Home screen has it do. */
    public static void sort(String grade, QuestionModel... rows) {
        prefs().edit().putString("Grade", grade).commit();
        AllData.Questions.clear();
        Collections.addAll(AllData.Questions, rows);
        Robolectric.buildService(DataService.class).create().startCommand(0, 1);
    }

    /** Runs the main looper, a little at a time, until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start another one and gives that one's Intent. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The Intent of the activity that this one started last, checked to be of the given class. */
    public static Intent started(Activity activity, Class<? extends Activity> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /** Opens the activity that an Intent names, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity of the given class that this one starts, and gives it. */
    public static <T extends Activity> T openStarted(Activity activity, Class<T> expected) {
        return open(started(activity, expected));
    }

    /** Runs DataService if the app has started it; tells whether it had. */
    public static boolean runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) return false;
        Service service = Robolectric.buildService(DataService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return true;
    }
}
