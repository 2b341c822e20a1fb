/*
 * Lets the user start a dictation quiz for eight units or two revisions, using the "Active11" flag
 * to decide which of them are unlocked. onCreate binds the views, reads the flag, fills the count
 * spinner and loads every unit list from JSON in the "Shared" preferences. A unit button calls
 * GetInt with its list. GetInt demands a chosen count and unlocked access, then shuffles the list
 * and writes the first words as "Questions", together with "LessonName", before opening
 * QuesDictationActivity. Locked units lead to ActivationActivity.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.adapter.SpinnerAdapter;
import dorvivo.com.youcan.model.DictationModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Dictation11Activity extends AppCompatActivity {

    /**
     * Assigned in onCreate; getArrays, StringToArray and SaveString all depend on it, so none of
     * them may run before that.
     */
    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    /**
     * Ten per-unit word lists loaded by getArrays, plus Questions, which holds only the words of
     * the quiz being launched.
     */
    ArrayList<DictationModel> Di01 = new ArrayList<>(), Di02 = new ArrayList<>(), Di03 = new ArrayList<>(),
            Di04 = new ArrayList<>(), Di05 = new ArrayList<>(), Di06 = new ArrayList<>(),
            Di07 = new ArrayList<>(), Di08 = new ArrayList<>(),
            DiR1 = new ArrayList<>(), DiR2 = new ArrayList<>(), Questions = new ArrayList<>();
    Spinner SpNums;
    TextView TvNumsW;
    List<String> NumOfQuestions = new ArrayList<>();
    /**
     * Word count from the spinner; stays 0 until a real row is selected, and 0 blocks GetInt.
     */
    int INumOfQues = 0;
    String Active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dictation11);
        SpNums = findViewById(R.id.sp_D11Nums);
        TvNumsW = findViewById(R.id.tv_D11NumsW);
        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);
        // A missing "Active11" key yields "False", so a fresh install treats every unit but the
        // first as locked.
        Active = ShP.getString("Active11", "False");
        setSpinner();
        getArrays();
    }

    private void setSpinner() {
        NumOfQuestions.clear();
        NumOfQuestions.add("اختر عدد الكلمات");
        NumOfQuestions.add("20 كلمة");
        NumOfQuestions.add("30 \u0633\u0640\u0640\u0624\u0627\u0644");
        NumOfQuestions.add("40 \u0633\u0640\u0640\u0624\u0627\u0644");

        SpinnerAdapter dataAdapter = new SpinnerAdapter(getApplicationContext(), NumOfQuestions);
        SpNums.setAdapter(dataAdapter);

        SpNums.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position-to-count mapping: 1 gives 20, 2 gives 30, 3 gives 40; the prompt row
                // resets the count to 0.
                switch (i) {
                    case 0:
                        INumOfQues = 0;
                        break;
                    case 1:
                        INumOfQues = 20;
                        break;
                    case 2:
                        INumOfQues = 30;
                        break;
                    case 3:
                        INumOfQues = 40;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selecting the prompt row first leaves INumOfQues at 0 until the user chooses.
        SpNums.setSelection(0);
    }

    /**
     * Loaded once during onCreate; later changes to the stored lists are picked up only when the
     * activity is created again.
     */
    private void getArrays() {
        Di01 = StringToArray("Di01");
        Di02 = StringToArray("Di02");
        Di03 = StringToArray("Di03");
        Di04 = StringToArray("Di04");
        Di05 = StringToArray("Di05");
        Di06 = StringToArray("Di06");
        Di07 = StringToArray("Di07");
        Di08 = StringToArray("Di08");
        DiR1 = StringToArray("DiR1");
        DiR2 = StringToArray("DiR2");
    }

    private ArrayList<DictationModel> StringToArray(String Key) {
        ArrayList<DictationModel> Words = new ArrayList<>();
        Gson gson = new Gson();
        String SavedList = ShP.getString(Key, null);
        Type type = new TypeToken<ArrayList<DictationModel>>() {
        }.getType();
        Words.clear();
        // A never-saved key gives a null string and so a null result from Gson; it is turned into
        // an empty list so that GetInt can show its toast instead of failing.
        ArrayList<DictationModel> Words0 = gson.fromJson(SavedList, type);
        if (Words0 == null) { // حالة تظهر في حال لم اقم بتهيئة المصفوفة اصلا وضغط على زر من ازرار الصورة
            Words = new ArrayList<>();
        } else {
            Words = Words0;
        }
        return Words;
    }

    /**
     * Each handler forwards its list, name and number; GetInt gives special treatment only to
     * 2001.
     */
    public void Unit01OC(View view) {
        GetInt(Di01, "Unit 1", 2001);
    }

    public void Unit02OC(View view) {
        GetInt(Di02, "Unit 2", 2002);
    }

    public void Unit03OC(View view) {
        GetInt(Di03, "Unit 3", 2003);
    }

    public void Unit04OC(View view) {
        GetInt(Di04, "Unit 4", 2004);
    }

    public void Unit05OC(View view) {
        GetInt(Di05, "Unit 5", 2005);
    }

    public void Unit06OC(View view) {
        GetInt(Di06, "Unit 6", 2006);
    }

    public void Unit07OC(View view) {
        GetInt(Di07, "Unit 7", 2007);
    }

    public void Unit08OC(View view) {
        GetInt(Di08, "Unit 8", 2008);
    }

    public void Revision1OC(View view) {
        GetInt(DiR1, "Revision 1", 2017);
    }

    public void Revision2OC(View view) {
        GetInt(DiR2, "Revision 2", 2018);
    }

    public void GetInt(ArrayList<DictationModel> Words, String Name, int Num) {
        // The warning is reset to hidden on each press and shown again only while no count is
        // chosen.
        TvNumsW.setVisibility(View.INVISIBLE);
        if (INumOfQues == 0) {
            TvNumsW.setVisibility(View.VISIBLE);
        } else {
            // Unit 1 (2001) bypasses the activation check; any other unit needs "Active11" to
            // equal "True" exactly.
            if ((Active.equals("True") || Num == 2001)) {
                // An empty list, for example a key that was never saved, produces a toast and no
                // navigation.
                if (Words.size() == 0) {
                    Toast.makeText(this, "لا توجد كلمات لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show();
                } else {
                    // Mutates the field list itself, so its order changes on every press.
                    Collections.shuffle(Words);
                    Questions.clear();
                    // The loop stops at whichever limit comes first, e.g. 40 chosen with 25 words
                    // gives 25 questions, and 20 chosen with 50 words gives the first 20 after
                    // shuffling.
                    for (int i = 0; i < INumOfQues && i < Words.size(); i++) {
                        // Numbers the chosen words 1 to n on the shared objects, overwriting any
                        // ids from a previous quiz.
                        Words.get(i).setId(i + 1);
                        Questions.add(Words.get(i));
                    }
                    // The selection and lesson name are stored just before the quiz screen starts,
                    // replacing whatever was there.
                    SaveString("Questions", new Gson().toJson(Questions));
                    SaveString("LessonName", Name);
                    startActivity(new Intent(getApplicationContext(), QuesDictationActivity.class));
                }
            } else {
                startActivity(new Intent(getApplicationContext(), ActivationActivity.class));
            }
        }
    }

    public void ResultsOC(View view) {
        startActivity(new Intent(getApplicationContext(), DictationResultsActivity.class));
    }

    /**
     * Each call opens a new editor and applies one key; apply makes the value visible in memory
     * before the disk write ends.
     */
    public void SaveString(String Which, String What) {
        Ed = ShP.edit();
        Ed.putString(Which, What);
        Ed.apply();
    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back leads to Home11Activity by starting it, not by the default back behaviour.
        startActivity(new Intent(getApplicationContext(), Home11Activity.class));
    }
}
