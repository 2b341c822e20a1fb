/*
 * Lets the user pick a question count and one of eighteen units or six revisions. It then builds a
 * shuffled quiz from that lesson's stored questions and passes it to QuesChooseActivity through
 * shared preferences. onCreate reads the "Active12" flag and deserializes every lesson list from
 * JSON into fields. The spinner keeps the chosen count in INumOfQues, and each button handler
 * forwards its list, a display name and a code to GetInt. GetInt checks the count and activation
 * before saving "Questions" and "LessonName" and opening the quiz screen. Back navigation goes to
 * Home12Activity.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.adapter.SpinnerAdapter;
import dorvivo.com.youcan.model.ChooseModel;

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

public class Choose12Activity extends AppCompatActivity {

    Spinner SpNums;
    TextView TvNumsW;
    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    /**
     * Text of the "Active12" preference, read once when the activity is created. Only the exact
     * value "True" unlocks lessons past the first.
     */
    String Active;

    /**
     * Unit lists for the keys "Ch01" to "Ch18". getArrays replaces these empty starting lists.
     */
    ArrayList<ChooseModel> Ch01 = new ArrayList<>();
    ArrayList<ChooseModel> Ch02 = new ArrayList<>();
    ArrayList<ChooseModel> Ch03 = new ArrayList<>();
    ArrayList<ChooseModel> Ch04 = new ArrayList<>();
    ArrayList<ChooseModel> Ch05 = new ArrayList<>();
    ArrayList<ChooseModel> Ch06 = new ArrayList<>();
    ArrayList<ChooseModel> Ch07 = new ArrayList<>();
    ArrayList<ChooseModel> Ch08 = new ArrayList<>();
    ArrayList<ChooseModel> Ch09 = new ArrayList<>();
    ArrayList<ChooseModel> Ch10 = new ArrayList<>();
    ArrayList<ChooseModel> Ch11 = new ArrayList<>();
    ArrayList<ChooseModel> Ch12 = new ArrayList<>();
    ArrayList<ChooseModel> Ch13 = new ArrayList<>();
    ArrayList<ChooseModel> Ch14 = new ArrayList<>();
    ArrayList<ChooseModel> Ch15 = new ArrayList<>();
    ArrayList<ChooseModel> Ch16 = new ArrayList<>();
    ArrayList<ChooseModel> Ch17 = new ArrayList<>();
    ArrayList<ChooseModel> Ch18 = new ArrayList<>();

    /**
     * Revision lists for the keys "ChR1" to "ChR6", filled the same way as the units.
     */
    ArrayList<ChooseModel> ChR1 = new ArrayList<>();
    ArrayList<ChooseModel> ChR2 = new ArrayList<>();
    ArrayList<ChooseModel> ChR3 = new ArrayList<>();
    ArrayList<ChooseModel> ChR4 = new ArrayList<>();
    ArrayList<ChooseModel> ChR5 = new ArrayList<>();
    ArrayList<ChooseModel> ChR6 = new ArrayList<>();

    /**
     * Reused buffer for the current quiz. It is cleared before each build, so only the latest
     * selection is serialized.
     */
    ArrayList<ChooseModel> Questions = new ArrayList<>();

    List<String> NumOfQuestions = new ArrayList<>();

    /**
     * Chosen count. 0 means the prompt entry is still selected and no quiz may start.
     */
    int INumOfQues = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose12);

        SpNums = findViewById(R.id.sp_C12Nums);
        TvNumsW = findViewById(R.id.tv_C12NumsW);

        ShP = getSharedPreferences("Shared",MODE_PRIVATE);
        // A missing flag defaults to "False", which leaves only the first unit open.
        Active = ShP.getString("Active12","False");

        setSpinner();
        // All twenty-four lists are loaded here once. Questions saved later under these keys
        // appear only after the activity is recreated.
        getArrays();
    }


    private void setSpinner() {
        NumOfQuestions.clear();
        NumOfQuestions.add("اختر عدد الأسئلة");
        NumOfQuestions.add("15 ســـؤال");
        NumOfQuestions.add("30 ســـؤال");
        NumOfQuestions.add("50 ســـؤال");
        NumOfQuestions.add("75 ســـؤال");
        NumOfQuestions.add("100 ســـؤال");

        SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(),NumOfQuestions);
        SpNums.setAdapter(adapter);

        SpNums.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the order of the labels above: position 1 gives 15, 2 gives 30,
                // and 5 gives 100. Any position outside 0 to 5 leaves the previous count
                // unchanged.
                switch (position){
                    case 0:
                        INumOfQues = 0;
                        break;
                    case 1:
                        INumOfQues = 15;
                        break;
                    case 2:
                        INumOfQues = 30;
                        break;
                    case 3:
                        INumOfQues = 50;
                        break;
                    case 4:
                        INumOfQues = 75;
                        break;
                    case 5:
                        INumOfQues = 100;
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Resetting to position 0 sets the count to 0, so a count must be picked before a lesson
        // can open.
        SpNums.setSelection(0);

    }

    private  void getArrays(){
        Ch01 = StringToArray("Ch01");
        Ch02 = StringToArray("Ch02");
        Ch03 = StringToArray("Ch03");
        Ch04 = StringToArray("Ch04");
        Ch05 = StringToArray("Ch05");
        Ch06 = StringToArray("Ch06");
        Ch07 = StringToArray("Ch07");
        Ch08 = StringToArray("Ch08");
        Ch09 = StringToArray("Ch09");
        Ch10 = StringToArray("Ch10");
        Ch11 = StringToArray("Ch11");
        Ch12 = StringToArray("Ch12");
        Ch13 = StringToArray("Ch13");
        Ch14 = StringToArray("Ch14");
        Ch15 = StringToArray("Ch15");
        Ch16 = StringToArray("Ch16");
        Ch17 = StringToArray("Ch17");
        Ch18 = StringToArray("Ch18");

        ChR1 = StringToArray("ChR1");
        ChR2 = StringToArray("ChR2");
        ChR3 = StringToArray("ChR3");
        ChR4 = StringToArray("ChR4");
        ChR5 = StringToArray("ChR5");
        ChR6 = StringToArray("ChR6");

    }

    /**
     * Returns an empty list for a missing key: getString yields null, Gson returns null for it,
     * and the null check replaces it. The first allocation and clear have no effect on the result.
     */
    private ArrayList<ChooseModel> StringToArray(String KEY) {

        ArrayList<ChooseModel>ChGet = new ArrayList<>();

        Gson gson = new Gson();
        String json = ShP.getString(KEY,null);
        Type type = new TypeToken<ArrayList<ChooseModel>>() {}.getType();
        ChGet.clear();
        ChGet =  gson.fromJson(json, type);
        if(ChGet == null){
            ChGet = new ArrayList<>();
        }
        return ChGet;
    }

    /**
     * Unit codes run from 3101 to 3118, but GetInt only checks for 3101, the unit that opens
     * without activation.
     */
    public  void Unit01OC(View view){
        GetInt(Ch01,"Unit 1",3101);
    }

    public  void Unit02OC(View view){
        GetInt(Ch02,"Unit 2",3102);
    }

    public  void Unit03OC(View view){
        GetInt(Ch03,"Unit 3",3103);
    }

    public  void Unit04OC(View view){
        GetInt(Ch04,"Unit 4",3104);
    }
    public  void Unit05OC(View view){
        GetInt(Ch05,"Unit 5",3105);
    }

    public  void Unit06OC(View view){
        GetInt(Ch06,"Unit 6",3106);
    }

    public  void Unit07OC(View view){
        GetInt(Ch07,"Unit 7",3107);
    }

    public  void Unit08OC(View view){
        GetInt(Ch08,"Unit 8",3108);
    }

    public  void Unit09OC(View view){
        GetInt(Ch09,"Unit 9",3109);
    }

    public  void Unit10OC(View view){
        GetInt(Ch10,"Unit 10",3110);
    }

    public  void Unit11OC(View view){
        GetInt(Ch11,"Unit 11",3111);
    }

    public  void Unit12OC(View view){
        GetInt(Ch12,"Unit 12",3112);
    }

    public  void Unit13OC(View view){
        GetInt(Ch13,"Unit 13",3113);
    }

    public  void Unit14OC(View view){
        GetInt(Ch14,"Unit 14",3114);
    }

    public  void Unit15OC(View view){
        GetInt(Ch15,"Unit 15",3115);
    }

    public  void Unit16OC(View view){
        GetInt(Ch16,"Unit 16",3116);
    }

    public  void Unit17OC(View view){
        GetInt(Ch17,"Unit 17",3117);
    }

    public  void Unit18OC(View view){
        GetInt(Ch18,"Unit 18",3118);
    }

    /**
     * Revisions continue the codes at 3119 to 3124. Like every code except 3101, they need
     * activation.
     */
    public  void Revision1OC(View view){
        GetInt(ChR1,"Revision 1",3119);
    }

    public  void Revision2OC(View view){
        GetInt(ChR2,"Revision 2",3120);
    }

    public  void Revision3OC(View view){
        GetInt(ChR3,"Revision 3",3121);
    }

    public  void Revision4OC(View view){
        GetInt(ChR4,"Revision 4",3122);
    }

    public  void Revision5OC(View view){
        GetInt(ChR5,"Revision 5",3123);
    }

    public  void Revision6OC(View view){
        GetInt(ChR6,"Revision 6",3124);
    }

    public void GetInt(ArrayList<ChooseModel>List , String LName , int Code){
        // The warning is hidden on every press, so it shows only when this press has no count
        // chosen.
        TvNumsW.setVisibility(View.INVISIBLE);

        if(INumOfQues == 0){
            TvNumsW.setVisibility(View.VISIBLE);

        }else {

            // Unit 1 is open without activation
            if((Active.equals("True")) || (Code == 3101)){
                // Lessons with no stored questions show a toast and do not change the saved quiz.
                if(List.size() == 0){
                    Toast.makeText(this,"لا توجد اسئلة لهذا الدرس حتى الآن.",Toast.LENGTH_SHORT).show();
                }else {
                    // Shuffles the stored field list in place, so each start takes a different
                    // first INumOfQues entries, or all of them when the lesson has fewer.
                    Collections.shuffle(List);
                    Questions.clear();
                    int i=0;
                    // Stops at whichever is smaller, the chosen count or the list size. For
                    // example, 50 chosen with 20 stored questions takes all 20.
                    while (i < INumOfQues && i < List.size()){
                        ChooseModel model = List.get(i);
                        // setId changes the model objects shared with the lesson list, so the
                        // field list keeps these new ids until the next pick reassigns them.
                        model.setId(i+1);
                        Questions.add(model);
                        i++;
                    }
                    Gson gsonq = new Gson();
                    // Serializes the picked questions into the same "Questions" key the quiz
                    // screen opens after. It is saved before startActivity so the new screen can
                    // read it from the in-memory preferences.
                    String json = gsonq.toJson(Questions);
                    SaveString("Questions",json);
                    SaveString("LessonName" , LName);
                    startActivity(new Intent(getApplicationContext(),QuesChooseActivity.class));
                }
            }else {
                // Reached when the lesson is locked, meaning Active is not "True" and the code is
                // not 3101.
                startActivity(new Intent(getApplicationContext(),ActivationActivity.class));
            }
        }
    }

    /**
     * Opens the results list. That screen finds its way back here from the "Grade" preference, not
     * from this activity.
     */
    public  void ResultsOC(View view){
        startActivity(new Intent(getApplicationContext(),ChooseResultsActivity.class));

    }

    public  void SaveString(String KEY , String Val){
        // apply makes the value visible to later reads in this process at once, while the disk
        // write happens in the background.
        Ed = ShP.edit();
        Ed.putString(KEY,Val);
        Ed.apply();

    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Starts Home12Activity instead of calling super, so this method does not itself close the
        // current activity.
        startActivity(new Intent(getApplicationContext(),Home12Activity.class));
    }
}
