/*
 * Shows a saved list of fill-in-the-gap questions one at a time and reveals each question's four
 * gap answers one press at a time. onCreate reads the list as JSON from the "Shared" preferences
 * and applies fonts and sizes, then SetUpActivity starts at the first question. SetQuestion
 * redraws the screen from QN, which NextOC and PrevOC move with wrap-around. GapNum counts the
 * revealed gaps; SetQuestion resets it, and ShowAnsOC advances it. Leaving by back takes two
 * presses within four seconds and then opens a list screen chosen by grade.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.FillModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QuesFillActivity extends AppCompatActivity {

    // Shared Preferenes ::
        SharedPreferences ShP;

    // Questions Model+list
        ArrayList<FillModel> Questions = new ArrayList<>();
        FillModel QuesToShow;

    //NumberOfQuestions + QuestionNumberToShow
        int NumOfQues,QN;

    //Typeface + Size
        Typeface TfHead,TfBody;
        /**
         * Text sizes in sp read from the preferences, with 17 for headings and 20 for body text
         * when nothing is stored.
         */
        float fHead,fBody;

    //Views
        TextView TvTitle,TvQuesHead,TvQuesText ,TvQuestion , TvGapAT,TvGapBT,TvGapCT,TvGapDT  , TvGapAV,TvGapBV,TvGapCV,TvGapDV;
        ImageView IvBack,IvShowAns,IvQNext,IvQPrev;
        ScrollView scroll;
        LinearLayout LlGapA,LlGapB,LlGapC,LlGapD;

    //States
        int GapNum;
        /**
         * True for four seconds after a first back press; a second press inside that window leaves
         * the screen.
         */
        boolean BackState =false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_fill);

    // Find Views

        TvTitle=findViewById(R.id.tv_QfTitle);
        TvQuesHead = findViewById(R.id.tv_QfQuesHead);
        TvQuesText = findViewById(R.id.tv_QfQuesText);
        TvQuestion = findViewById(R.id.tv_QfQuestion);

        TvGapAT = findViewById(R.id.tv_QfGapAT);
        TvGapBT = findViewById(R.id.tv_QfGapBT);
        TvGapCT = findViewById(R.id.tv_QfGapCT);
        TvGapDT = findViewById(R.id.tv_QfGapDT);

        TvGapAV = findViewById(R.id.tv_QfGapAV);
        TvGapBV = findViewById(R.id.tv_QfGapBV);
        TvGapCV = findViewById(R.id.tv_QfGapCV);
        TvGapDV = findViewById(R.id.tv_QfGapDV);

        IvBack = findViewById(R.id.iv_QfBack);
        IvShowAns = findViewById(R.id.iv_QfShowAns);
        IvQNext = findViewById(R.id.iv_QfQNext);
        IvQPrev = findViewById(R.id.iv_QfQPrev);
        scroll = findViewById(R.id.sv_QfQues);

        LlGapA = findViewById(R.id.ll_QfGapA);
        LlGapB = findViewById(R.id.ll_QfGapB);
        LlGapC = findViewById(R.id.ll_QfGapC);
        LlGapD = findViewById(R.id.ll_QfGapD);

    // Get Questions from sharedPreference and put All in ArrayList
        ShP=getSharedPreferences("Shared",Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = ShP.getString("Questions", null);
        Type type = new TypeToken<ArrayList<FillModel>>() {}.getType();

        Questions.clear();
        // Gson returns null for a null string, which is what getString gives when no questions
        // were saved; the check below turns that into an empty list.
        Questions=gson.fromJson(json,type);
        if(Questions==null)
        {
            Questions=new ArrayList<>();
        }
        NumOfQues=Questions.size();
        // With nothing saved there is no question to show: say so and close, back to the screen
        // that opened this one.
        if (NumOfQues == 0) { Toast.makeText(this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show(); finish(); return; }

    // Setup FontStyle
        TfBody=Typeface.createFromAsset(getAssets(),"fonts/min.ttf");
        TfHead=Typeface.createFromAsset(getAssets(),"fonts/tit.ttf");
        SetTypeface();

        SetTextSize();
    // Setup Activity
        SetUpActivity();
    }

    private void SetTypeface()
    {
        TvTitle.setTypeface(TfHead);
        TvQuesText.setTypeface(TfHead);
        TvQuesHead.setTypeface(TfHead);

        TvGapAT.setTypeface(TfHead);
        TvGapBT.setTypeface(TfHead);
        TvGapCT.setTypeface(TfHead);
        TvGapDT.setTypeface(TfHead);

        TvQuestion.setTypeface(TfBody);
        TvGapAV.setTypeface(TfBody);
        TvGapBV.setTypeface(TfBody);
        TvGapCV.setTypeface(TfBody);
        TvGapDV.setTypeface(TfBody);
    }
    private void SetTextSize()
    {

        fHead=ShP.getFloat("MainFont",17);
        fBody=ShP.getFloat("SecFont",20);

        TvQuesText.setTextSize( fHead);
        TvGapAT.setTextSize( fHead);
        TvGapBT.setTextSize( fHead);
        TvGapCT.setTextSize( fHead);
        TvGapDT.setTextSize( fHead);

        TvQuestion.setTextSize( fBody);
        TvGapAV.setTextSize( fBody);
        TvGapBV.setTextSize( fBody);
        TvGapCV.setTextSize( fBody);
        TvGapDV.setTextSize( fBody);

    }
    private void SetUpActivity()
    {
        TvTitle.setText(ShP.getString("LessonName","Fill In"));

        QN=0;
        SetQuestion();

    }

    private void SetQuestion()
    {

        // Relies on the early return in onCreate for an empty list, since get(0) on an empty list
        // throws.
        QuesToShow=Questions.get(QN);

        // All gap rows are hidden again and the prompt and show-answer button made visible,
        // undoing what ShowAnsOC changed for the previous question.
        LlGapA.setVisibility(View.INVISIBLE);
        LlGapB.setVisibility(View.INVISIBLE);
        LlGapC.setVisibility(View.INVISIBLE);
        LlGapD.setVisibility(View.INVISIBLE);

        TvQuestion.setVisibility(View.VISIBLE);
        IvShowAns.setVisibility(View.VISIBLE);

        TvQuesText.setText(QuesToShow.getQuestion());

        TvQuestion.setText(R.string.gapaq);
        TvGapAV.setText(QuesToShow.getGapA());
        TvGapBV.setText(QuesToShow.getGapB());
        TvGapCV.setText(QuesToShow.getGapC());
        TvGapDV.setText(QuesToShow.getGapD());

        // Brings the question text back into view when the previous question had been scrolled
        // down.
        scroll.smoothScrollTo(0,TvQuesText.getTop());

        // Restarts the reveal sequence at gap A.
        GapNum=1;

    }

    /**
     * Moves to the next question, wrapping from the last to the first; with 5 questions, QN 4
     * becomes 0.
     */
    public void NextOC(View view) {

        if(QN==NumOfQues-1)
        {
            QN=0;
        }else
        {
            QN++;
        }
        SetQuestion();
    }
    /**
     * From the first question it jumps to the last, e.g. QN 0 becomes 4 when there are 5
     * questions.
     */
    public void PrevOC(View view) {
        if(QN==0)
        {
            QN=NumOfQues-1;
        }else
        {
            QN--;
        }
        SetQuestion();
    }
    /**
     * Each press shows one more gap row, A to D in order, and sets the prompt to ask for the
     * following gap; on the fourth press the prompt and this button are hidden because every gap
     * is shown.
     */
    public void ShowAnsOC(View view) {

        switch (GapNum)
        {
            case 1:
                LlGapA.setVisibility(View.VISIBLE);
                TvQuestion.setText(R.string.gapbq);
                break;
            case 2:
                LlGapB.setVisibility(View.VISIBLE);
                TvQuestion.setText(R.string.gapcq);
                break;
            case 3:
                LlGapC.setVisibility(View.VISIBLE);
                TvQuestion.setText(R.string.gapdq);
                break;
            case 4:
                TvQuestion.setVisibility(View.GONE);
                IvShowAns.setVisibility(View.GONE);
                LlGapD.setVisibility(View.VISIBLE);
                break;

        }
        // Advances after the switch so that press number n handles gap n.
        GapNum++;

    }
    public void BackOC(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed()
    {
        if(BackState)
        {
            // The grade picks the list screen to open; with the "00" default or any grade other
            // than 10 or 11, the second press does nothing.
            String grade=ShP.getString("Grade","00");

            switch(grade)
            {
                case "10":
                    startActivity(new Intent(getApplicationContext(),Fill10Activity.class));
                    break;
                case "11":
                    startActivity(new Intent(getApplicationContext(),Fill11Activity.class));
                    break;
            }

        }
        else
        {
            Toast.makeText(this,"أضغط مرة أخرى لتأكيد الخروج",Toast.LENGTH_LONG).show();
            BackState=true;
            // After 4000 ms the flag clears, so a later press shows the toast again instead of
            // leaving.
            Handler h=new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BackState=false;
                }
            },4000);
        }
    }
    /**
     * Finishing on every stop means that leaving this screen by any route, including the intent
     * started on back, removes it from the back stack.
     */
    protected void onStop()
    {
        super.onStop();
        finish();

    }
}
