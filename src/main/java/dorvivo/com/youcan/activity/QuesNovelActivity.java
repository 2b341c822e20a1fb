/*
 * Shows a saved list of novel questions one at a time, either as multiple choice or as a written
 * question with a hidden model answer. onCreate loads the list as JSON from the "Shared"
 * preferences and applies fonts and sizes, then SetUpActivity shows the first question.
 * SetQuestion chooses SetRadioGroup or SetAnswer from the question's type string, and NextOC and
 * PrevOC move QN with wrap-around. ShowAnsOC checks the same type string, so it acts on the choice
 * buttons or on the answer view that SetQuestion prepared. Leaving by back takes two presses
 * within four seconds and then opens the list screen for the saved grade.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.NovelModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class QuesNovelActivity extends AppCompatActivity {

    // Shared Preferenes ::
        SharedPreferences ShP;

    // Questions Model+list
        ArrayList<NovelModel> Questions = new ArrayList<>();
        /**
         * Current question, set by SetQuestion and read again by ShowAnsOC to mark or reveal the
         * answer.
         */
        NovelModel QuesToShow;

    //NumberOfQuestions + QuestionNumberToShow
        int NumOfQues,QN;

    //Typeface + Size
        Typeface TfHead,TfBody;
        float fHead,fBody;

    //Views
        TextView TvTitle,TvQuesText,TvAnswer,TvQuesType ;
        /**
         * RbCH0 gets no choice text here; it is checked by default so the group starts with none
         * of the real choices RbCH1 to RbCH4 selected.
         */
        RadioButton RbCH0,RbCH1,RbCH2,RbCH3,RbCH4;
        RadioGroup RgChoose;
        ImageView IvBack,IvQNext,IvQPrev;
        ScrollView SvQues,SvAns;
    //States
        boolean BackState =false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_novel);

    // Find Views

        TvTitle=findViewById(R.id.tv_QnTitle);
        TvQuesText=findViewById(R.id.tv_QnQuesText);
        TvQuesType=findViewById(R.id.tv_QnQuesType);
        TvAnswer=findViewById(R.id.tv_QnAnswer);

        RgChoose=findViewById(R.id.rg_QnChoose);
        RbCH0=findViewById(R.id.rb_QnCH0);
        RbCH1=findViewById(R.id.rb_QnCH1);
        RbCH2=findViewById(R.id.rb_QnCH2);
        RbCH3=findViewById(R.id.rb_QnCH3);
        RbCH4=findViewById(R.id.rb_QnCH4);

        IvBack=findViewById(R.id.iv_QnBack);
        IvQNext=findViewById(R.id.iv_QnQNext);
        IvQPrev=findViewById(R.id.iv_QnQPrev);

        SvQues=findViewById(R.id.sv_QnQues);
        SvAns=findViewById(R.id.sv_QnAns);


    // Get Questions from sharedPreference and put All in ArrayList
        ShP=getSharedPreferences("Shared",Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = ShP.getString("Questions", null);
        Type type = new TypeToken<ArrayList<NovelModel>>() {}.getType();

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
        TvQuesType.setTypeface(TfHead);
        RbCH0.setTypeface(TfBody);
        RbCH1.setTypeface(TfBody);
        RbCH2.setTypeface(TfBody);
        RbCH3.setTypeface(TfBody);
        RbCH4.setTypeface(TfBody);
        TvAnswer.setTypeface(TfBody);
    }
    private void SetTextSize()
    {

        // Text sizes in sp from the preferences, 17 for the question and 20 for choices and answer
        // when nothing is stored.
        fHead=ShP.getFloat("MainFont",17);
        fBody=ShP.getFloat("SecFont",20);


        TvQuesText.setTextSize( fHead);
        RbCH0.setTextSize( fBody);
        RbCH1.setTextSize( fBody);
        RbCH2.setTextSize( fBody);
        RbCH3.setTextSize( fBody);
        RbCH4.setTextSize( fBody);
        TvAnswer.setTextSize( fBody);

    }
    private void SetUpActivity()
    {
        TvTitle.setText(ShP.getString("LessonName","Novel"));

        QN=0;
        SetQuestion();

    }

    private void SetQuestion()
    {

        // Relies on the early return in onCreate for an empty list, since get(0) on an empty list
        // throws.
        QuesToShow=Questions.get(QN);
        // Type "2" is multiple choice; any other value is shown as a written question.
        if(QuesToShow.getQt().equals("2"))
        {
            SetRadioGroup();
        }
        else
        {
            SetAnswer();
        }
    }

    private void SetRadioGroup()
    {
        TvAnswer.setVisibility(View.GONE);
        RgChoose.setVisibility(View.VISIBLE);

        // Resets the selection and all choice colours to blue, clearing the red and green marks
        // ShowAnsOC left on the previous question.
        RbCH0.setChecked(true);
        RbCH1.setChecked(false);
        RbCH2.setChecked(false);
        RbCH3.setChecked(false);
        RbCH4.setChecked(false);
        RbCH0.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH1.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH2.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH3.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH4.setTextColor(getResources().getColor(R.color.colorBlue));

        RbCH1.setVisibility(View.VISIBLE);
        RbCH2.setVisibility(View.VISIBLE);
        RbCH3.setVisibility(View.VISIBLE);
        RbCH4.setVisibility(View.VISIBLE);
        RbCH1.setText(QuesToShow.getCa());
        RbCH2.setText(QuesToShow.getCb());
        RbCH3.setText(QuesToShow.getCc());
        RbCH4.setText(QuesToShow.getCd());

        // Cn is the number of choices: "3" hides the fourth, "2" hides the third and fourth, and
        // any other value keeps all four shown.
        if(QuesToShow.getCn().equals("3"))
        {
            RbCH4.setVisibility(View.GONE);
        }
        else if(QuesToShow.getCn().equals("2"))
        {
            RbCH3.setVisibility(View.GONE);
            RbCH4.setVisibility(View.GONE);
        }

        TvQuesType.setText(R.string.novelQuesType2);

        SvQues.smoothScrollTo(0,TvQuesText.getTop());

        TvQuesText.setText(QuesToShow.getQuestion());
    }

    /**
     * For written questions the answer text is loaded now but stays hidden until ShowAnsOC makes
     * it visible.
     */
    private void SetAnswer()
    {
        TvAnswer.setVisibility(View.GONE);
        RgChoose.setVisibility(View.GONE);

        TvQuesType.setText(R.string.novelQuesType1);
        SvQues.smoothScrollTo(0,TvQuesText.getTop());

        TvQuesText.setText(QuesToShow.getQuestion());
        TvAnswer.setText(QuesToShow.getAnswer());
    }

    /**
     * Moves to the next question, wrapping from the last to the first; with 5 questions, QN 4
     * becomes 0.
     */
    public void NextOC(View view)
    {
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
    public void PrevOC(View view)
    {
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
     * For multiple choice the checked button is coloured red first and the correct one green
     * second, so a right pick ends green: picking RbCH2 with answer "3" leaves RbCH2 red and RbCH3
     * green, while picking RbCH3 ends with RbCH3 green. If no real choice was picked, RbCH0 turns
     * red.
     */
    public void ShowAnsOC(View view)
    {
        if(QuesToShow.getQt().equals("2"))
        {
            if(RbCH0.isChecked())
            {
                RbCH0.setTextColor(getResources().getColor(R.color.colorRed));
            }
            else if (RbCH1.isChecked())
            {
                RbCH1.setTextColor(getResources().getColor(R.color.colorRed));
            }
            else if (RbCH2.isChecked())
            {
                RbCH2.setTextColor(getResources().getColor(R.color.colorRed));
            }
            else if (RbCH3.isChecked())
            {
                RbCH3.setTextColor(getResources().getColor(R.color.colorRed));
            }
            else if (RbCH4.isChecked())
            {
                RbCH4.setTextColor(getResources().getColor(R.color.colorRed));
            }

            // The answer holds the choice number counted from 1; a value other than "1" to "4"
            // marks no choice green.
            switch (QuesToShow.getAnswer())
            {
                case "1":
                    RbCH1.setTextColor(getResources().getColor(R.color.colorGreen));
                    break;
                case "2":
                    RbCH2.setTextColor(getResources().getColor(R.color.colorGreen));
                    break;
                case "3":
                    RbCH3.setTextColor(getResources().getColor(R.color.colorGreen));
                    break;
                case "4":
                    RbCH4.setTextColor(getResources().getColor(R.color.colorGreen));
                    break;
            }
        }
        else{
            // Written answers are shown and scrolled into view inside their own scroll view.
            TvAnswer.setVisibility(View.VISIBLE);
            SvAns.smoothScrollTo(0,TvAnswer.getTop());
        }
    }

    public void BackOC(View view)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        if(BackState)
        {
            // The grade picks the list screen to open; with the "00" default or any grade other
            // than 10, 11 or 12, the second press does nothing.
            String grade=ShP.getString("Grade","00");

            switch(grade)
            {
                case "10":
                    startActivity(new Intent(getApplicationContext(),Novel10Activity.class));
                    break;
                case "11":
                    startActivity(new Intent(getApplicationContext(),Novel11Activity.class));
                    break;
                case "12":
                    startActivity(new Intent(getApplicationContext(),Novel12Activity.class));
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
