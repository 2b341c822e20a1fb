/*
 * Offers dictation quizzes for eighteen units and six revisions, gated by the "Active12" flag.
 * onCreate binds the spinner and warning text, reads the flag, fills the spinner with word-count
 * choices and decodes twenty-four stored JSON word lists from the "Shared" preferences. Each unit
 * or revision button passes its list to GetInt. GetInt checks that a count was chosen and that the
 * unit is unlocked or is the first one. It shuffles the list, numbers and stores up to that many
 * words with the lesson name, and opens QuesDictationActivity. Locked units open
 * ActivationActivity instead.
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

public class Dictation12Activity extends AppCompatActivity {

    /**
     * Set in onCreate to the "Shared" file; all list loading and saving in this class uses it.
     */
    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    /**
     * Eighteen unit lists and six revision lists, each replaced by its decoded copy in getArrays;
     * Questions is rebuilt on every GetInt call.
     */
    ArrayList<DictationModel> Di01 = new ArrayList<>(), Di02 = new ArrayList<>(), Di03 = new ArrayList<>(),
            Di04 = new ArrayList<>(), Di05 = new ArrayList<>(), Di06 = new ArrayList<>(),
            Di07 = new ArrayList<>(), Di08 = new ArrayList<>(), Di09 = new ArrayList<>(),
            Di10 = new ArrayList<>(), Di11 = new ArrayList<>(), Di12 = new ArrayList<>(),
            Di13 = new ArrayList<>(), Di14 = new ArrayList<>(), Di15 = new ArrayList<>(),
            Di16 = new ArrayList<>(), Di17 = new ArrayList<>(), Di18 = new ArrayList<>(),
            DiR1 = new ArrayList<>(), DiR2 = new ArrayList<>(), DiR3 = new ArrayList<>(),
            DiR4 = new ArrayList<>(), DiR5 = new ArrayList<>(), DiR6 = new ArrayList<>(),
            Questions = new ArrayList<>();
    Spinner SpNums;
    TextView TvNumsW;
    List<String> NumOfQuestions = new ArrayList<>();
    /**
     * The number of words to draw; 0 means the prompt row is selected, and GetInt then only shows
     * the warning.
     */
    int INumOfQues = 0;
    /**
     * Read once in onCreate from "Active12"; GetInt compares it with the exact string "True".
     */
    String Active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dictation12);
        SpNums = findViewById(R.id.sp_D12Nums);
        TvNumsW = findViewById(R.id.tv_D12NumsW);
        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);
        // A missing key falls back to "False", which leaves every unit except the first locked.
        Active = ShP.getString("Active12", "False");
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

                // Maps the row index to a count: 0 gives 0, 1 gives 20, 2 gives 30, 3 gives 40;
                // any other index leaves the current count unchanged.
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
        // The prompt row is the starting choice, so no quiz can begin until a count is picked.
        SpNums.setSelection(0);
    }

    /**
     * Each key's stored JSON is decoded once here; later edits to those keys are not reflected
     * until the activity is created again.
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
        Di09 = StringToArray("Di09");
        Di10 = StringToArray("Di10");
        Di11 = StringToArray("Di11");
        Di12 = StringToArray("Di12");
        Di13 = StringToArray("Di13");
        Di14 = StringToArray("Di14");
        Di15 = StringToArray("Di15");
        Di16 = StringToArray("Di16");
        Di17 = StringToArray("Di17");
        Di18 = StringToArray("Di18");
        // The revision lists use their own "DiR" keys and are handled exactly like the units.
        DiR1 = StringToArray("DiR1");
        DiR2 = StringToArray("DiR2");
        DiR3 = StringToArray("DiR3");
        DiR4 = StringToArray("DiR4");
        DiR5 = StringToArray("DiR5");
        DiR6 = StringToArray("DiR6");
    }

    private ArrayList<DictationModel> StringToArray(String Key) {
        ArrayList<DictationModel> Words = new ArrayList<>();
        Gson gson = new Gson();
        String SavedList = ShP.getString(Key, null);
        Type type = new TypeToken<ArrayList<DictationModel>>() {
        }.getType();
        Words.clear();
        // A missing key means a null string, for which Gson returns null; the branch below
        // replaces that with an empty list, so every field is non-null after getArrays.
        ArrayList<DictationModel> Words0 = gson.fromJson(SavedList, type);
        if (Words0 == null) { // حالة تظهر في حال لم اقم بتهيئة المصفوفة اصلا وضغط على زر من ازرار الصورة
            Words = new ArrayList<>();
        } else {
            Words = Words0;
        }
        return Words;
    }

    /**
     * Unit handlers pass their list, label and number; GetInt checks the number only for 3001,
     * which decides the free first unit.
     */
    public void Unit01OC(View view) {
        GetInt(Di01, "Unit 1", 3001);
    }

    public void Unit02OC(View view) {
        GetInt(Di02, "Unit 2", 3002);
    }

    public void Unit03OC(View view) {
        GetInt(Di03, "Unit 3", 3003);
    }

    public void Unit04OC(View view) {
        GetInt(Di04, "Unit 4", 3004);
    }

    public void Unit05OC(View view) {
        GetInt(Di05, "Unit 5", 3005);
    }

    public void Unit06OC(View view) {
        GetInt(Di06, "Unit 6", 3006);
    }

    public void Unit07OC(View view) {
        GetInt(Di07, "Unit 7", 3007);
    }

    public void Unit08OC(View view) {
        GetInt(Di08, "Unit 8", 3008);
    }

    public void Unit09OC(View view) {
        GetInt(Di09, "Unit 9", 3009);
    }

    public void Unit10OC(View view) {
        GetInt(Di10, "Unit 10", 3010);
    }

    public void Unit11OC(View view) {
        GetInt(Di11, "Unit 11", 3011);
    }

    public void Unit12OC(View view) {
        GetInt(Di12, "Unit 12", 3012);
    }

    public void Unit13OC(View view) {
        GetInt(Di13, "Unit 13", 3013);
    }

    public void Unit14OC(View view) {
        GetInt(Di14, "Unit 14", 3014);
    }

    public void Unit15OC(View view) {
        GetInt(Di15, "Unit 15", 3015);
    }

    public void Unit16OC(View view) {
        GetInt(Di16, "Unit 16", 3016);
    }

    public void Unit17OC(View view) {
        GetInt(Di17, "Unit 17", 3017);
    }

    public void Unit18OC(View view) {
        GetInt(Di18, "Unit 18", 3018);
    }

    /**
     * The revision buttons continue the same numbering and are locked the same way as units 2 to
     * 18.
     */
    public void Revision1OC(View view) {
        GetInt(DiR1, "Revision 1", 3019);
    }

    public void Revision2OC(View view) {
        GetInt(DiR2, "Revision 2", 3020);
    }

    public void Revision3OC(View view) {
        GetInt(DiR3, "Revision 3", 3021);
    }

    public void Revision4OC(View view) {
        GetInt(DiR4, "Revision 4", 3022);
    }

    public void Revision5OC(View view) {
        GetInt(DiR5, "Revision 5", 3023);
    }

    public void Revision6OC(View view) {
        GetInt(DiR6, "Revision 6", 3024);
    }

    public void GetInt(ArrayList<DictationModel> Words, String Name, int Num) {
        // Clears any earlier warning before the checks run again.
        TvNumsW.setVisibility(View.INVISIBLE);
        if (INumOfQues == 0) {
            TvNumsW.setVisibility(View.VISIBLE);
        } else {
            // Without activation, only unit 1 (3001) reaches the quiz; "Active12" must be exactly
            // "True" for the rest.
            if ((Active.equals("True") || Num == 3001)) {
                // An empty list shows a toast and stays on this screen, so no empty quiz is ever
                // saved.
                if (Words.size() == 0) {
                    Toast.makeText(this, "لا توجد كلمات لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show();
                } else {
                    // The shuffle reorders the field list in place, so the next press of the same
                    // button starts from the new order.
                    Collections.shuffle(Words);
                    Questions.clear();
                    // The count is capped by the list size, e.g. 40 chosen with 33 words gives 33
                    // questions, and 20 chosen with 33 gives 20.
                    for (int i = 0; i < INumOfQues && i < Words.size(); i++) {
                        // setId writes 1 to n onto the shared model objects, so words keep these
                        // ids until the next quiz renumbers them.
                        Words.get(i).setId(i + 1);
                        Questions.add(Words.get(i));
                    }
                    // "Questions" holds the JSON of just the drawn words, and "LessonName" holds
                    // the label passed in, e.g. "Revision 3"; both replace earlier values.
                    SaveString("Questions", new Gson().toJson(Questions));
                    SaveString("LessonName", Name);
                    startActivity(new Intent(getApplicationContext(), QuesDictationActivity.class));
                }
            } else {
                // Reached when the unit is locked, even if a count was chosen and the list has
                // words.
                startActivity(new Intent(getApplicationContext(), ActivationActivity.class));
            }
        }
    }

    public void ResultsOC(View view) {
        startActivity(new Intent(getApplicationContext(), DictationResultsActivity.class));
    }

    /**
     * Used for both quiz keys; apply makes the new value readable from these preferences at once,
     * while the disk write finishes in the background.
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
        // Back starts Home12Activity rather than running the default back behaviour.
        startActivity(new Intent(getApplicationContext(), Home12Activity.class));
    }
}
