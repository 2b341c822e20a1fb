/*
 * Lists novel chapters and revisions. onCreate reads Active12 and deserializes twelve question
 * lists, No01 to No08 and NoR1 to NoR4, from the "Shared" preferences. Each of the twelve buttons
 * sends its list, label and a number from 3301 to 3312 to GetInt. GetInt lets an unactivated user
 * open only the 3301 chapter and routes every other tap to ActivationActivity. An allowed tap on a
 * non-empty list shuffles it, saves it with its label and opens QuesNovelActivity, while an empty
 * list gives a toast. Back opens Home12Activity.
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

public class Novel12Activity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    String Active;

    /**
     * These are read once at creation; a list whose key is missing stays empty.
     */
    ArrayList<NovelModel> No01 = new ArrayList<>();
    ArrayList<NovelModel> No02 = new ArrayList<>();
    ArrayList<NovelModel> No03 = new ArrayList<>();
    ArrayList<NovelModel> No04 = new ArrayList<>();
    ArrayList<NovelModel> No05 = new ArrayList<>();
    ArrayList<NovelModel> No06 = new ArrayList<>();
    ArrayList<NovelModel> No07 = new ArrayList<>();
    ArrayList<NovelModel> No08 = new ArrayList<>();
    ArrayList<NovelModel> NoR1 = new ArrayList<>();
    ArrayList<NovelModel> NoR2 = new ArrayList<>();
    ArrayList<NovelModel> NoR3 = new ArrayList<>();
    ArrayList<NovelModel> NoR4 = new ArrayList<>();

    /**
     * This buffer is cleared before each fill, so only the last chosen chapter's questions are
     * serialized.
     */
    ArrayList<NovelModel> Questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_novel12);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);
        // Uses the same Active12 key as Home12Activity, so both screens agree on activation.
        Active = ShP.getString("Active12", "False");

        getArrays();
    }

    private void getArrays() {
        No01 = StringToArray("No01");
        No02 = StringToArray("No02");
        No03 = StringToArray("No03");
        No04 = StringToArray("No04");
        No05 = StringToArray("No05");
        No06 = StringToArray("No06");
        No07 = StringToArray("No07");
        No08 = StringToArray("No08");
        NoR1 = StringToArray("NoR1");
        NoR2 = StringToArray("NoR2");
        NoR3 = StringToArray("NoR3");
        // The four revision keys NoR1 to NoR4 are loaded alongside the eight chapter keys.
        NoR4 = StringToArray("NoR4");
    }

    private ArrayList<NovelModel> StringToArray(String Name) {
        ArrayList<NovelModel> Ques = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString(Name, null);
        Type type = new TypeToken<ArrayList<NovelModel>>() {
        }.getType();
        Ques.clear();
        // A missing key means null JSON and a null result, which is replaced below by an empty
        // list.
        Ques = gson.fromJson(json, type);

        if (Ques == null) {
            Ques = new ArrayList<>();
        }
        return Ques;
    }

    public void Chapter01OC(View view) {
        GetInt(No01, "Chapter 1", 3301);
    }

    public void Chapter02OC(View view) {
        GetInt(No02, "Chapter 2", 3302);
    }

    public void Chapter03OC(View view) {
        GetInt(No03, "Chapter 3", 3303);
    }

    public void Chapter04OC(View view) {
        GetInt(No04, "Chapter 4", 3304);
    }

    public void Chapter05OC(View view) {
        GetInt(No05, "Chapter 5", 3305);
    }

    public void Chapter06OC(View view) {
        GetInt(No06, "Chapter 6", 3306);
    }

    public void Chapter07OC(View view) {
        GetInt(No07, "Chapter 7", 3307);
    }

    public void Chapter08OC(View view) {
        GetInt(No08, "Chapter 8", 3308);
    }

    public void Revision1OC(View view) {
        GetInt(NoR1, "Revision 1", 3309);
    }

    public void Revision2OC(View view) {
        GetInt(NoR2, "Revision 2", 3310);
    }

    public void Revision3OC(View view) {
        GetInt(NoR3, "Revision 3", 3311);
    }

    public void Revision4OC(View view) {
        GetInt(NoR4, "Revision 4", 3312);
    }

    public void GetInt(ArrayList<NovelModel> NoChapter, String Name, int ChapterNumber) {

        // For example, when not activated, Revision 4 passes 3312, which differs from 3301, so
        // ActivationActivity opens. When activated, every number passes and only the list size
        // decides what follows.
        if (!Active.equals("True") && ChapterNumber != 3301) {
            Intent Act;
            Act = new Intent(getApplicationContext(), ActivationActivity.class);
            startActivity(Act);
        } else {
            Intent Que;
            // Here the user may open the chapter, but it has no stored questions, so only a toast
            // is shown and no key is written.
            if (NoChapter.size() == 0) {
                Toast.makeText(Novel12Activity.this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show();
            } else {
                // The in-place shuffle also changes the order seen on a later tap of the same
                // chapter in this instance.
                Collections.shuffle(NoChapter);
                Questions.clear();
                Questions.addAll(NoChapter);

                // "Questions" and "LessonName" are written in this order with apply, before the
                // question screen starts.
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
        // Back starts Home12Activity instead of simply closing this screen.
        Hm = new Intent(getApplicationContext(), Home12Activity.class);
        startActivity(Hm);
    }
}
