/*
 * Lists novel chapters and revisions. onCreate reads the Active10 flag and deserializes eight
 * question lists from the "Shared" preferences keys No01 to No06, NoR1 and NoR2. Each button
 * passes its list, a display name and a number to GetInt. GetInt either sends a user who is not
 * activated to ActivationActivity or, when the list has questions, shuffles it, stores it under
 * "Questions" with the name under "LessonName" and opens QuesNovelActivity. Back opens
 * Home10Activity.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.NovelModel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class Novel10Activity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    String Active;

    /**
     * These lists are filled once in onCreate, so a preference change made after that is not seen
     * until the activity is created again.
     */
    ArrayList<NovelModel> No01 = new ArrayList<>();
    ArrayList<NovelModel> No02 = new ArrayList<>();
    ArrayList<NovelModel> No03 = new ArrayList<>();
    ArrayList<NovelModel> No04 = new ArrayList<>();
    ArrayList<NovelModel> No05 = new ArrayList<>();
    ArrayList<NovelModel> No06 = new ArrayList<>();
    ArrayList<NovelModel> NoR1 = new ArrayList<>();
    ArrayList<NovelModel> NoR2 = new ArrayList<>();

    /**
     * This buffer is reused: it is cleared and refilled on each permitted tap, then serialized.
     */
    ArrayList<NovelModel> Questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_novel10);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);
        // Only the exact string "True" unlocks chapters beyond the first.
        Active = ShP.getString("Active10", "False");

        getArrays();
    }

    private void getArrays() {
        No01 = StringToArray("No01");
        No02 = StringToArray("No02");
        No03 = StringToArray("No03");
        No04 = StringToArray("No04");
        No05 = StringToArray("No05");
        No06 = StringToArray("No06");
        NoR1 = StringToArray("NoR1");
        NoR2 = StringToArray("NoR2");
    }

    private ArrayList<NovelModel> StringToArray(String Name) {
        ArrayList<NovelModel> Ques = new ArrayList<>();
        Gson gson = new Gson();
        // A missing key gives null, which Gson turns into null and the check below turns into an
        // empty list, so that chapter later shows a toast instead of opening.
        String json = ShP.getString(Name, null);
        Type type = new TypeToken<ArrayList<NovelModel>>() {
        }.getType();
        Ques.clear();
        Ques = gson.fromJson(json, type);

        if (Ques == null) {
            Ques = new ArrayList<>();
        }
        return Ques;
    }

    public void Chapter01OC(View view) {
        GetInt(No01, "Chapter 1", 1301);
    }

    public void Chapter02OC(View view) {
        GetInt(No02, "Chapter 2", 1302);
    }

    public void Chapter03OC(View view) {
        GetInt(No03, "Chapter 3", 1303);
    }

    public void Chapter04OC(View view) {
        GetInt(No04, "Chapter 4", 1304);
    }

    public void Chapter05OC(View view) {
        GetInt(No05, "Chapter 5", 1305);
    }

    public void Chapter06OC(View view) {
        GetInt(No06, "Chapter 6", 1306);
    }

    public void Revision1OC(View view) {
        GetInt(NoR1, "Revision 1", 1309);
    }

    public void Revision2OC(View view) {
        GetInt(NoR2, "Revision 2", 1310);
    }

    public void GetInt(ArrayList<NovelModel> NoChapter, String Name, int ChapterNumber) {

        // For example, when not activated, Chapter 2 passes 1302, which differs from 1301, so the
        // activation screen opens even if that list is empty. Chapter 1 passes 1301 and always
        // skips this gate.
        if (!Active.equals("True") && ChapterNumber != 1301) {
            Intent Act;
            Act = new Intent(getApplicationContext(), ActivationActivity.class);
            startActivity(Act);
        } else {
            Intent Que;
            // With an empty list only the toast is shown, and nothing is written, so "Questions"
            // and "LessonName" keep their previous values.
            if (NoChapter.size() == 0) {
                Toast.makeText(Novel10Activity.this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show();
            } else {
                // The field list is shuffled in place, so the new order carries over to the next
                // tap on the same chapter while this instance lives.
                Collections.shuffle(NoChapter);
                Questions.clear();
                Questions.addAll(NoChapter);

                SaveString("Questions", new Gson().toJson(Questions));
                SaveString("LessonName", Name);
                Que = new Intent(getApplicationContext(), QuesNovelActivity.class);
                startActivity(Que);
            }
        }
    }

    public void SaveString(String key, String value) {
        Ed = ShP.edit();
        Ed.putString(key, value);
        Ed.apply();
    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent Hm;
        // Back starts the home screen instead of the default behavior of closing this activity.
        Hm = new Intent(getApplicationContext(), Home10Activity.class);
        startActivity(Hm);
    }
}
