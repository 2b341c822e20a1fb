/*
 * Lets the user pick a question count and a lesson, then builds a shuffled quiz from that lesson's
 * stored questions and passes it on to QuesChooseActivity through shared preferences. onCreate
 * reads the activation flag and loads each lesson's question list from JSON into fields. The
 * spinner listener keeps the chosen count in INumOfQues, and each button handler passes its lesson
 * list, a display name and a code to GetInt. GetInt needs a nonzero count and either activation or
 * the first unit's code before it writes "Questions" and "LessonName" and starts the quiz screen.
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

public class Choose11Activity extends AppCompatActivity {

    Spinner SpNums;
    TextView TvNumsW;
    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    /**
     * Raw text of the "Active11" preference. Only the exact, case-sensitive value "True" unlocks
     * lessons past the first. It is read once in onCreate, so a later change is seen only when
     * this activity is created again.
     */
    String Active;

    /**
     * One list per unit, loaded from the keys "Ch01" to "Ch08". These empty starting lists are
     * replaced in getArrays.
     */
    ArrayList<ChooseModel> Ch01 = new ArrayList<>();
    ArrayList<ChooseModel> Ch02 = new ArrayList<>();
    ArrayList<ChooseModel> Ch03 = new ArrayList<>();
    ArrayList<ChooseModel> Ch04 = new ArrayList<>();
    ArrayList<ChooseModel> Ch05 = new ArrayList<>();
    ArrayList<ChooseModel> Ch06 = new ArrayList<>();
    ArrayList<ChooseModel> Ch07 = new ArrayList<>();
    ArrayList<ChooseModel> Ch08 = new ArrayList<>();

    ArrayList<ChooseModel> ChR1 = new ArrayList<>();
    ArrayList<ChooseModel> ChR2 = new ArrayList<>();

    ArrayList<ChooseModel> Questions = new ArrayList<>();

    List<String> NumOfQuestions = new ArrayList<>();

    /**
     * Count chosen in the spinner. 0 means no choice yet, and GetInt then shows the warning text
     * instead of starting a quiz.
     */
    int INumOfQues = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose11);

        SpNums = findViewById(R.id.sp_C11Nums);
        TvNumsW = findViewById(R.id.tv_C11NumsW);

        ShP = getSharedPreferences("Shared",MODE_PRIVATE);
        Active = ShP.getString("Active11","False");

        setSpinner();
        // Lessons are loaded once here, so questions saved under these keys after creation are not
        // seen until the activity is recreated.
        getArrays();
    }


    private void setSpinner() {
        NumOfQuestions.clear();
        NumOfQuestions.add("اختر عدد الأسئلة");
        NumOfQuestions.add("16 ســـؤال");
        NumOfQuestions.add("30 ســـؤال");
        NumOfQuestions.add("50 ســـؤال");
        NumOfQuestions.add("75 ســـؤال");
        NumOfQuestions.add("100 ســـؤال");

        SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(),NumOfQuestions);
        SpNums.setAdapter(adapter);

        SpNums.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the labels added above, so position 1 gives 16 and
                // position 5 gives 100. If the labels are reordered, these cases must change with
                // them.
                switch (position){
                    case 0:
                        INumOfQues = 0;
                        break;
                    case 1:
                        INumOfQues = 16;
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
        // Selecting the prompt entry starts the count at 0, so the user must pick a count before
        // any lesson opens.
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

        ChR1 = StringToArray("ChR1");
        ChR2 = StringToArray("ChR2");


    }

    /**
     * A missing key gives a null string, which Gson turns into null, so each lesson comes back as
     * an empty list rather than null. The list allocated and cleared first is discarded by the
     * assignment.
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

    public  void Unit01OC(View view){
        // GetInt only compares the code with 2101, which lets the first unit open without
        // activation.
        GetInt(Ch01,"Unit 1",2101);
    }

    public  void Unit02OC(View view){
        GetInt(Ch02,"Unit 2",2102);
    }

    public  void Unit03OC(View view){
        GetInt(Ch03,"Unit 3",2103);
    }

    public  void Unit04OC(View view){
        GetInt(Ch04,"Unit 4",2104);
    }
    public  void Unit05OC(View view){
        GetInt(Ch05,"Unit 5",2105);
    }

    public  void Unit06OC(View view){
        GetInt(Ch06,"Unit 6",2106);
    }

    public  void Unit07OC(View view){
        GetInt(Ch07,"Unit 7",2107);
    }

    public  void Unit08OC(View view){
        GetInt(Ch08,"Unit 8",2108);
    }

    /**
     * Revision lists use codes 2117 and 2118. As with the units, only 2101 is treated specially.
     */
    public  void Revision1OC(View view){
        GetInt(ChR1,"Revision 1",2117);
    }

    public  void Revision2OC(View view){
        GetInt(ChR2,"Revision 2",2118);
    }

    public void GetInt(ArrayList<ChooseModel>List , String LName , int Code){
        // The warning is hidden first, so it stays visible only after a press made with no count
        // chosen.
        TvNumsW.setVisibility(View.INVISIBLE);

        if(INumOfQues == 0){
            TvNumsW.setVisibility(View.VISIBLE);

        }else {

            // Unit 1 is open without activation
            if((Active.equals("True")) || (Code == 2101)){
                if(List.size() == 0){
                    Toast.makeText(this,"لا توجد اسئلة لهذا الدرس حتى الآن.",Toast.LENGTH_SHORT).show();
                }else {
                    // Shuffles the stored field list in place, so each start takes a different
                    // first INumOfQues entries, or all of them when the lesson has fewer.
                    Collections.shuffle(List);
                    Questions.clear();
                    int i=0;
                    while (i < INumOfQues && i < List.size()){
                        ChooseModel model = List.get(i);
                        // Ids are set on the same model objects held in the lesson list, numbering
                        // the picked questions from 1. For example, with 30 chosen and 12 stored
                        // questions, all 12 are taken with ids 1 to 12.
                        model.setId(i+1);
                        Questions.add(model);
                        i++;
                    }
                    Gson gsonq = new Gson();
                    // The quiz and the lesson name go through preferences rather than the Intent.
                    // apply updates the in-memory values at once, so both are readable when the
                    // next activity starts.
                    String json = gsonq.toJson(Questions);
                    SaveString("Questions",json);
                    SaveString("LessonName" , LName);
                    startActivity(new Intent(getApplicationContext(),QuesChooseActivity.class));
                }
            }else {
                // Any lesson but the first, while Active is not "True", opens the activation
                // screen instead.
                startActivity(new Intent(getApplicationContext(),ActivationActivity.class));
            }
        }
    }

    public  void ResultsOC(View view){
        startActivity(new Intent(getApplicationContext(),ChooseResultsActivity.class));

    }

    public  void SaveString(String KEY , String Val){
        // A new editor is taken on each call. apply changes the in-memory preferences immediately
        // and writes to disk in the background.
        Ed = ShP.edit();
        Ed.putString(KEY,Val);
        Ed.apply();

    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen instead of calling super, so this method does not itself finish
        // the current activity.
        startActivity(new Intent(getApplicationContext(),Home11Activity.class));
    }
}
