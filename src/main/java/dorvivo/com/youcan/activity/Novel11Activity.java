/*
 * Lists novel chapters and revisions. onCreate reads the Active11 flag and deserializes six
 * question lists from the keys No01 to No04, NoR1 and NoR2 in the "Shared" preferences, the same
 * keys the other novel screens read. Each button hands its list, a label and a number to GetInt,
 * which gates on activation, skips empty lists with a toast, and otherwise saves the shuffled
 * questions and label before opening QuesNovelActivity. Back opens Home11Activity.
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

public class Novel11Activity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    String Active;

    /**
     * These are loaded only in onCreate, from preference keys shared with the other novel screens.
     */
    ArrayList<NovelModel> No01 = new ArrayList<>();
    ArrayList<NovelModel> No02 = new ArrayList<>();
    ArrayList<NovelModel> No03 = new ArrayList<>();
    ArrayList<NovelModel> No04 = new ArrayList<>();
    ArrayList<NovelModel> NoR1 = new ArrayList<>();
    ArrayList<NovelModel> NoR2 = new ArrayList<>();

    /**
     * Holds a copy of the chosen chapter so that it can be serialized as one list under
     * "Questions".
     */
    ArrayList<NovelModel> Questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_novel11);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);
        // The activation flag is kept per screen under its own key, here Active11.
        Active = ShP.getString("Active11", "False");

        getArrays();
    }

    private void getArrays() {
        No01 = StringToArray("No01");
        No02 = StringToArray("No02");
        No03 = StringToArray("No03");
        No04 = StringToArray("No04");
        NoR1 = StringToArray("NoR1");
        NoR2 = StringToArray("NoR2");
    }

    private ArrayList<NovelModel> StringToArray(String Name) {
        ArrayList<NovelModel> Ques = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString(Name, null);
        Type type = new TypeToken<ArrayList<NovelModel>>() {
        }.getType();
        Ques.clear();
        // A null or absent value ends up as an empty list rather than null, so GetInt can call
        // size() without a null check.
        Ques = gson.fromJson(json, type);

        if (Ques == null) {
            Ques = new ArrayList<>();
        }
        return Ques;
    }

    public void Chapter01OC(View view) {
        GetInt(No01, "Chapter 1", 2301);
    }

    public void Chapter02OC(View view) {
        GetInt(No02, "Chapter 2", 2302);
    }

    public void Chapter03OC(View view) {
        GetInt(No03, "Chapter 3", 2303);
    }

    public void Chapter04OC(View view) {
        GetInt(No04, "Chapter 4", 2304);
    }

    public void Revision1OC(View view) {
        GetInt(NoR1, "Revision 1", 2309);
    }

    public void Revision2OC(View view) {
        GetInt(NoR2, "Revision 2", 2310);
    }

    public void GetInt(ArrayList<NovelModel> NoChapter, String Name, int ChapterNumber) {

        // Only 2301, the first chapter, is open without activation. For example, Revision 1 passes
        // 2309 and, when not activated, opens ActivationActivity.
        if (!Active.equals("True") && ChapterNumber != 2301) {
            Intent Act;
            Act = new Intent(getApplicationContext(), ActivationActivity.class);
            startActivity(Act);
        } else {
            Intent Que;
            if (NoChapter.size() == 0) {
                Toast.makeText(Novel11Activity.this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show();
            } else {
                // Shuffling reorders this instance's field list, and Questions receives the
                // elements in that new order.
                Collections.shuffle(NoChapter);
                Questions.clear();
                Questions.addAll(NoChapter);

                // The list and its label are both saved before launching, so the question screen
                // reads a matching pair.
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
        // Back opens Home11Activity rather than closing this screen.
        Hm = new Intent(getApplicationContext(), Home11Activity.class);
        startActivity(Hm);
    }
}
