/*
 * Starts a grade 10 multiple-choice quiz. onCreate fills the spinner and loads each unit's
 * question list, which is stored as Gson JSON in the "Shared" preferences. The user picks a
 * question count, then taps a unit. GetInt checks the count, the activation flag and the list
 * size, shuffles the list and takes up to that many questions. It renumbers them and saves them
 * under "Questions", with the lesson name, for QuesChooseActivity to read.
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

public class Choose10Activity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    TextView TvNumsW;
    Spinner SpNums;

    /**
     * Lists for each unit and revision. onCreate replaces them with the lists stored under the
     * matching keys. Questions is the selection passed to the quiz screen.
     */
    ArrayList<ChooseModel> Ch01 = new ArrayList<>();
    ArrayList<ChooseModel> Ch02 = new ArrayList<>();
    ArrayList<ChooseModel> Ch03 = new ArrayList<>();
    ArrayList<ChooseModel> Ch04 = new ArrayList<>();
    ArrayList<ChooseModel> Ch05 = new ArrayList<>();
    ArrayList<ChooseModel> Ch06 = new ArrayList<>();
    ArrayList<ChooseModel> ChR1 = new ArrayList<>();
    ArrayList<ChooseModel> ChR2 = new ArrayList<>();
    ArrayList<ChooseModel> Questions = new ArrayList<>();

    List<String> NumOfQuestions = new ArrayList<>();
    /**
     * The chosen question count. 0 means the prompt is still selected, and then every unit tap
     * only shows the warning.
     */
    int INumOfQues=0;
    /**
     * Read once in onCreate, so an activation made in ActivationActivity counts only when this
     * screen is created again.
     */
    String Active;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose10);

        SpNums =  findViewById(R.id.sp_C10Nums);
        TvNumsW =  findViewById(R.id.tv_C10NumsW);

        ShP =  getSharedPreferences("Shared", MODE_PRIVATE);
        Active = ShP.getString("Active10","False");

        setSpinner();
        getArrays();
    }

    private void setSpinner() {
        NumOfQuestions.clear();
        NumOfQuestions.add("اختر عدد الأسئلة");
        NumOfQuestions.add("16 ســؤال");
        NumOfQuestions.add("30 ســؤال");
        NumOfQuestions.add("50 ســؤال");
        NumOfQuestions.add("75 ســؤال");
        NumOfQuestions.add("100 ســؤال");

        SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(), NumOfQuestions);

        SpNums.setAdapter(adapter);

        SpNums.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps spinner position to a count: the prompt at position 0 gives 0, and position
                // 3 gives 50. The cases must follow the order of the labels added above.
                switch (i){
                    case 0: INumOfQues = 0; break;
                    case 1: INumOfQues = 16; break;
                    case 2: INumOfQues = 30; break;
                    case 3: INumOfQues = 50; break;
                    case 4: INumOfQues = 75; break;
                    case 5: INumOfQues = 100; break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Starts on the prompt, so no count is chosen until the user picks one.
        SpNums.setSelection(0);
    }

    private void getArrays() {
        Ch01 = StringToArray("Ch01");
        Ch02 = StringToArray("Ch02");
        Ch03 = StringToArray("Ch03");
        Ch04 = StringToArray("Ch04");
        Ch05 = StringToArray("Ch05");
        Ch06 = StringToArray("Ch06");
        ChR1 = StringToArray("ChR1");
        ChR2 = StringToArray("ChR2");
    }

    /**
     * A missing key gives a null string, and Gson turns that into null. So a unit never saved
     * comes back as an empty list, not null.
     */
    private ArrayList<ChooseModel> StringToArray(String Key) {
        ArrayList<ChooseModel> OutPut = new ArrayList<>(); OutPut.clear();
        Gson gson = new Gson();
        String json = ShP.getString(Key, null);
        Type type = new TypeToken<ArrayList<ChooseModel>>() {}.getType();
        OutPut = gson.fromJson(json, type);
        if (OutPut == null) { return new ArrayList<>(); } else { return OutPut; }
    }


    public void Unit01OC(View view) {
        GetInt(Ch01, "Unit 1", 1101);
    }

    public void Unit02OC(View view) {
        GetInt(Ch02, "Unit 2", 1102);
    }

    public void Unit03OC(View view) {
        GetInt(Ch03, "Unit 3", 1103);
    }

    public void Unit04OC(View view) {
        GetInt(Ch04, "Unit 4", 1104);
    }

    public void Unit05OC(View view) {
        GetInt(Ch05, "Unit 5", 1105);
    }

    public void Unit06OC(View view) {
        GetInt(Ch06, "Unit 6", 1106);
    }

    public void Revision1OC(View view) {
        GetInt(ChR1, "Revision 1", 1117);
    }

    public void Revision2OC(View view) {
        GetInt(ChR2, "Revision 2", 1118);
    }

    /**
     * R is only compared with 1101, the one list that opens without activation. Every other tap
     * needs Active to be "True"; otherwise it opens the activation screen.
     */
    public void GetInt(ArrayList<ChooseModel> C, String LessonName, int R) {
        // Hidden on every tap so the warning shows only while the count is still 0.
        TvNumsW.setVisibility(View.INVISIBLE);
        if(INumOfQues ==0){
            TvNumsW.setVisibility(View.VISIBLE);
        }else{
                if(Active.equals("True") || R==1101){
                    if(C.size()==0){
                        Toast.makeText(this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show();
                    }else{
                        // Shuffles the unit's list in place before the first items are taken, so a
                        // repeated tap draws a different set.
                        Collections.shuffle(C);
                        // take no more questions than the lesson has
                        Questions.clear();
                        int count = Math.min(INumOfQues, C.size());
                        // With 30 chosen and 20 stored, count is 20 and the ids run from 1 to 20.
                        // With 16 chosen from 40, only the first 16 shuffled items go out.
                        for (int i=0;i< count;i++) { ChooseModel obj = C.get(i);  obj.setId(i+1); Questions.add(obj); }
                        // The quiz screen gets its input through the preferences, so both keys are
                        // written before it is started.
                        SaveString("Questions", new Gson().toJson(Questions));
                        SaveString("LessonName", LessonName);
                        startActivity(new Intent(getApplicationContext(), QuesChooseActivity.class));
                    }
                } else{
                    startActivity(new Intent(getApplicationContext(), ActivationActivity.class));
                }
        }
    }

    public void ResultsOC(View view) {
        startActivity(new Intent(getApplicationContext(), ChooseResultsActivity.class));
    }

    public void SaveString(String Key,String Val){
        Ed = ShP.edit();
        Ed.putString(Key,Val);
        Ed.apply();
    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back always opens the grade 10 home screen instead of going back to the previous one.
        startActivity(new Intent(getApplicationContext(), Home10Activity.class));
    }


}
