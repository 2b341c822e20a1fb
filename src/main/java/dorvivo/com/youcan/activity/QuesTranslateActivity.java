/*
 * Shows saved translation questions one at a time, with an answer that stays hidden until asked
 * for. onCreate reads the list from the JSON stored under "Questions" in the "Shared" preferences
 * and sets fonts and text sizes. It then starts at the first question, and SetQuestion draws
 * whichever question QN points to. The next and previous handlers move QN with wrap-around and
 * redraw. Back must be pressed twice within four seconds, and the second press opens the home
 * screen for the saved grade.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.TranslateModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QuesTranslateActivity extends AppCompatActivity {

    TextView TvTitle;
    TextView TvQuesText;
    TextView TvQuesType;
    TextView TvAnswer;

    SharedPreferences ShP;

    ImageView IvBack;
    ImageView IvQNext;
    ImageView IvQPrev;
    ImageView IvShowAns;

    ScrollView SvQues;
    ScrollView SvAns;

    ArrayList<TranslateModel> Questions = new ArrayList<>();
    TranslateModel QuesToShow;

    /**
     * Fixed in onCreate from the loaded list; the wrap-around in NextOC and PrevOC depends on it.
     */
    int NumOfQues;
    /**
     * Index of the question on screen. NextOC and PrevOC keep it within 0 to NumOfQues - 1.
     */
    int QN;

    Typeface TfBody;
    Typeface TfHead;

    float fHead;
    float fBody;

    /**
     * True only during the four seconds after a first back press.
     */
    boolean BackState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_translate);

        TvTitle = findViewById(R.id.tv_QtTitle);
        TvQuesText = findViewById(R.id.tv_QtQuesText);
        TvQuesType = findViewById(R.id.tv_QtQuesType);
        TvAnswer = findViewById(R.id.tv_QtAnswer);

        IvBack = findViewById(R.id.iv_QtBack);
        IvQNext = findViewById(R.id.iv_QtQNext);
        IvQPrev = findViewById(R.id.iv_QtQPrev);
        IvShowAns = findViewById(R.id.iv_QtShowAns);

        SvQues = findViewById(R.id.sv_QtQues);
        SvAns = findViewById(R.id.sv_QtAns);

        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = ShP.getString("Questions", null);
        Type type = new TypeToken<ArrayList<TranslateModel>>(){}.getType();
        Questions.clear();
        // Gson returns null when no string was saved under the key, and the check below turns that
        // into an empty list.
        Questions = gson.fromJson(json, type);
        if (Questions == null) {
            Questions = new ArrayList<>();
        }
        NumOfQues = Questions.size();
        // With nothing saved there is no question to show: say so and close, back to the screen
        // that opened this one.
        if (NumOfQues == 0) { Toast.makeText(this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show(); finish(); return; }

        TfBody = Typeface.createFromAsset(getAssets(), "fonts/min.ttf");
        TfHead = Typeface.createFromAsset(getAssets(), "fonts/tit.ttf");

        SetTypeface();
        SetTextSize();
        SetUpActivity();
    }

    private void SetTypeface(){

        TvTitle.setTypeface(TfHead);
        TvQuesText.setTypeface(TfHead);
        TvQuesType.setTypeface(TfHead);
        TvAnswer.setTypeface(TfBody);

    }

    private void SetTextSize(){

        // The defaults 17 and 20 apply until a size is saved. TextView.setTextSize(float) reads
        // them as sp.
        fHead = ShP.getFloat("MainFont", 17);
        fBody = ShP.getFloat("SecFont", 20);

        TvQuesText.setTextSize(fHead);
        TvAnswer.setTextSize(fBody);

    }

    private void SetUpActivity(){

        // Each time the screen opens, it starts again from the first question.
        QN = 0;
        SetQuestion();

    }

    private void SetQuestion(){

        // Always in range here, because onCreate returns before this point when the list is empty.
        QuesToShow = Questions.get(QN);
        // Every type value other than exactly "EtoA" gets the second label.
        if(QuesToShow.getType().equals("EtoA")){
            TvQuesType.setText(R.string.transQuesType1);
        }else{
            TvQuesType.setText(R.string.transQuesType2);
        }
        TvQuesText.setText(QuesToShow.getQuestion());
        SvQues.smoothScrollTo(0,TvQuesText.getTop());
        TvAnswer.setText(QuesToShow.getAnswer());
        // The answer is hidden again each time a question is drawn, so moving to another question
        // never shows its answer until ShowAnsOC.
        TvAnswer.setVisibility(View.GONE);

    }

    public void NextOC(View view) {

        // With 5 questions, QN 4 wraps to 0, and any other QN goes up by one.
        QN = (QN == NumOfQues - 1)? 0 : QN + 1;
        SetQuestion();

    }

    public void PrevOC(View view) {

        // With 5 questions, QN 0 wraps to 4, and any other QN goes down by one.
        QN = (QN == 0)? NumOfQues - 1 : QN - 1;
        SetQuestion();

    }

    public void ShowAnsOC(View view) {

        TvAnswer.setVisibility(View.VISIBLE);
        SvAns.smoothScrollTo(0, TvAnswer.getTop());

    }

    public void BackOC(View view) {

        // The on-screen back icon goes through the same two-press check as the device back key.
        onBackPressed();

    }

    @Override
    public void onBackPressed() {

        if(BackState){

            String Grade = ShP.getString("Grade", "00");
            // A grade other than "10", "11" or "12" starts nothing, so the press has no visible
            // effect.
            switch (Grade){
                case "10":
                    startActivity(new Intent(getApplicationContext(), Home10Activity.class));
                    break;
                case "11":
                    startActivity(new Intent(getApplicationContext(), Home11Activity.class));
                    break;
                case "12":
                    startActivity(new Intent(getApplicationContext(), Home12Activity.class));
                    break;
            }

        }else{

            Toast.makeText(this,"أضغط مرة أخرى لتأكيد الخروج", Toast.LENGTH_LONG).show();
            BackState = true;
            // Clears the flag after 4000 ms, so a second press later than that shows the hint
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BackState = false;
                }
            },4000);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing when stopped means returning to the app never lands back here. Starting a home
        // screen stops, and so ends, this one.
        finish();
    }
}
