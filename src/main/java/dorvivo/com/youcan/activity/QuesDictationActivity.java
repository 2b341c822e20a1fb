/*
 * Runs a dictation quiz over a word list that is stored as JSON in shared preferences. The learner
 * types an answer for each word and moves through the list with next and previous buttons. On the
 * last word the answers are scored and a result record is appended to stored history. A dialog
 * then either leaves the screen or restarts the same views in a review mode. Review mode walks
 * only the wrongly answered words, showing the typed answer beside the correct one. ShowType, QN
 * and NumOfQues are shared state that decides which views, which list and which position every
 * step uses.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.DictationModel;
import dorvivo.com.youcan.model.ResultModel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class QuesDictationActivity extends AppCompatActivity {

    /**
     * The active list: the full word list while answering, and only the missed words during
     * review.
     */
    ArrayList<DictationModel> Questions = new ArrayList<DictationModel>();
    /**
     * Filled by CalcAnswers with the words whose typed answer did not match; it is a separate
     * list, so clearing Questions leaves it intact.
     */
    ArrayList<DictationModel> WrongQuestions = new ArrayList<DictationModel>();

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;

    TextView TvTitle , TvQuesTitle, TvQuesText, TvQuesNum, TvWrongAnsT, TvWrongAns, TvCorrectAnsT, TvCorrectAns;
    ImageView IvBack,IvQNext,IvQPrev;

    EditText EtAnswer;

    DictationModel QuesToShow;
    /**
     * QN is the zero-based index into Questions and NumOfQues is its current size. Ans holds the
     * last score and NumOfWQues the count of missed words.
     */
    int QN, NumOfQues, Ans, NumOfWQues ;

    Typeface TfHead,TfBody;
    float fHead, fBody;

    /**
     * BackState arms leaving the screen, so a back press while it is true navigates away. ShowType
     * is true while answering and false in review.
     */
    boolean BackState = false , ShowType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_dictation);

        TvTitle = findViewById(R.id.tv_QdcTitle);
        TvQuesTitle = findViewById(R.id.tv_QdcQuesTitle);
        TvQuesText = findViewById(R.id.tv_QdcQuesText);
        TvQuesNum = findViewById(R.id.tv_QdcQuesNum);
        TvWrongAnsT = findViewById(R.id.tv_QdcWrongAnsT);
        TvWrongAns = findViewById(R.id.tv_QdcWrongAns);
        TvCorrectAnsT = findViewById(R.id.tv_QdcCorrectAnsT);
        TvCorrectAns = findViewById(R.id.tv_QdcCorrectAns);

        IvBack = findViewById(R.id.iv_QdcBack);
        IvQNext = findViewById(R.id.iv_QdcQNext);
        IvQPrev = findViewById(R.id.iv_QdcQPrev);

        EtAnswer = findViewById(R.id.et_QdcAnswer);

        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // A missing key yields null JSON, for which Gson returns null; the next line replaces that
        // with an empty list.
        String json = ShP.getString("Questions", null);
        Type type = new TypeToken<ArrayList<DictationModel>>() {}.getType();
        Questions.clear();
        Questions = gson.fromJson(json, type);
        if (Questions == null) Questions = new ArrayList<DictationModel>();

        NumOfQues = Questions.size();
        // With nothing saved there is no question to show: say so and close, back to the screen
        // that opened this one.
        if (NumOfQues == 0) { Toast.makeText(this, "لا توجد كلمات لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show(); finish(); return; }

        // Fonts must be loaded before SetTypeface applies them, and SetUpActivity runs last
        // because it fills the views with the first word.
        TfBody = Typeface.createFromAsset(getAssets(), "fonts/min.ttf");
        TfHead = Typeface.createFromAsset(getAssets(), "fonts/tit.ttf");

        SetTypeface();

        SetTextSize();

        SetUpActivity();

    } //END 0F ONCREATE-------------------------------------

    private void SetTypeface() {

        TvTitle.setTypeface(TfHead);
        TvQuesNum.setTypeface(TfHead);
        TvQuesTitle.setTypeface(TfHead);
        TvQuesText.setTypeface(TfHead);

        TvWrongAnsT.setTypeface(TfHead);
        TvCorrectAnsT.setTypeface(TfHead);

        EtAnswer.setTypeface(TfBody);
        TvWrongAns.setTypeface(TfBody);
        TvCorrectAns.setTypeface(TfBody);

    }

    private void SetTextSize() {

        // Stored sizes win; with none saved the defaults are 17 for the word and 20 for the answer
        // fields, in scaled pixels as setTextSize(float) uses.
        fHead = ShP.getFloat("MainFont", 17);
        fBody = ShP.getFloat("SecFont", 20);

        TvQuesText.setTextSize(fHead);

        EtAnswer.setTextSize(fBody);
        TvWrongAns.setTextSize(fBody);
        TvCorrectAns.setTextSize(fBody);
    }

    private void SetUpActivity() {

        // Resets position and chooses the visible views from ShowType; it runs once at start and
        // again when review begins.
        TvTitle.setText(ShP.getString("LessonName", "Dictation"));

        QN = 0;

        IvQPrev.setEnabled(false);

        if (ShowType)
        {
            EtAnswer.setVisibility(View.VISIBLE);
            TvWrongAnsT.setVisibility(View.GONE);
            TvCorrectAnsT.setVisibility(View.GONE);
            TvWrongAns.setVisibility(View.GONE);
            TvCorrectAns.setVisibility(View.GONE);
        }
        else
        {
            EtAnswer.setVisibility(View.GONE);
            TvWrongAnsT.setVisibility(View.VISIBLE);
            TvCorrectAnsT.setVisibility(View.VISIBLE);
            TvWrongAns.setVisibility(View.VISIBLE);
            TvCorrectAns.setVisibility(View.VISIBLE);
        }

        SetQuestion();
    }

    private void SetQuestion() {

        // QN must be within 0..NumOfQues-1 here; SetButtons keeps the previous button off at 0 and
        // NextOC stops at the last index.
        QuesToShow = Questions.get(QN);

        String QNum = "Word: " + QuesToShow.getId();
        TvQuesNum.setText(QNum);

        TvQuesText.setText(QuesToShow.getQuestion());

        if (ShowType)
        {
            // While answering, the field is refilled with any answer already typed for this word,
            // so moving back and forth keeps earlier input.
            EtAnswer.setText(QuesToShow.getStuAnswer());
        }
        else
        {
            TvWrongAns.setText(QuesToShow.getStuAnswer());
            TvCorrectAns.setText(QuesToShow.getAnswer());
        }

        SetButtons();
    }

    private void SetButtons() {

        // Only indices 0 and 1 change the previous button: stepping 0 to 1 enables it and stepping
        // back to 0 disables it. Every other index is reached through 1, so its state is already
        // correct.
        if (QN == 1)
        {
            IvQPrev.setEnabled(true);
            IvQPrev.setClickable(true);
        }
        else if (QN == 0)
        {
            IvQPrev.setEnabled(false);
            IvQPrev.setClickable(false);
        }

        // On the last index the next button shows the finish image, and NextOC treats a press
        // there as the end of the list.
        if (QN == NumOfQues-1)
        {
            IvQNext.setImageResource(R.drawable.btn_finish);
        }
        else
        {
            IvQNext.setImageResource(R.drawable.btn_next);
        }
    }

    public void NextOC (View v) {

        if (QN == NumOfQues-1)
        {
            if (ShowType)
            {
                // The answer on the last word is saved before scoring, or CalcAnswers would
                // compare a stale value.
                Questions.get(QN).setStuAnswer(EtAnswer.getText().toString());

                Ans = CalcAnswers();

                DialogInterface.OnClickListener ListenerYN = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick (DialogInterface dialog,int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // A perfect score leaves. Otherwise review starts: Questions is
                                // refilled from WrongQuestions and NumOfQues shrinks to match, so
                                // SetQuestion and SetButtons work on the missed words only.
                                if (Ans == NumOfQues)
                                {
                                    // Setting BackState first makes onBackPressed navigate at once
                                    // instead of asking for a second press.
                                    BackState = true;
                                    onBackPressed();
                                }
                                else
                                {
                                    ShowType = false;
                                    QN = 0;
                                    NumOfQues = NumOfWQues;
                                    Questions.clear();
                                    Questions.addAll(WrongQuestions);
                                    SetUpActivity();
                                }
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                BackState = true;
                                onBackPressed();
                                break;

                        }
                    }
                };

                AlertDialog.Builder Build = new AlertDialog.Builder(this);

                if (Ans == NumOfQues)
                {
                    // The dialog cannot be cancelled, so only its two buttons can continue. A
                    // perfect score, say 5 of 5, gets the plain message and any lower score gets
                    // the review offer.
                    Build.setMessage("نتيجة الإختبار هي " + Ans +" من " + NumOfQues)
                            .setPositiveButton(R.string.Agree, ListenerYN)
                            .setCancelable(false)
                            .setNegativeButton("عودة", ListenerYN)
                            .show();
                }
                else
                {
                    Build.setMessage("نتيجة الإختبار هي " + Ans +" من " + NumOfQues + " \n هل تود مراجعة الإجابات الخاطئة ")
                            .setPositiveButton("مراجعة", ListenerYN)
                            .setCancelable(false)
                            .setNegativeButton("شكرا", ListenerYN)
                            .show();
                }
            }
            else
            {
                // The finish press in review mode scores nothing again and just leaves.
                BackState = true;
                onBackPressed();
            }
        }
        else
        {
            // In review no answer field is shown, so nothing is saved before moving on.
            if (ShowType)  Questions.get(QN).setStuAnswer(EtAnswer.getText().toString());

            ++QN;
            SetQuestion();
        }
    }

    /**
     * Scores the active list and rebuilds WrongQuestions, then appends the result to history, so
     * each call adds one record.
     */
    private int CalcAnswers() {

        int Ans = 0;

        WrongQuestions.clear();

        DictationModel iModel;

        for (int i = 0 ; i < NumOfQues ; ++i) {

            iModel = Questions.get(i);

            // The match ignores letter case but nothing else: "Apple" against "apple" counts,
            // while a stray space makes the answer wrong.
            if (iModel.getStuAnswer().toLowerCase().equals(iModel.getAnswer().toLowerCase()))
            {
                ++Ans;
            }
            else
            {
                WrongQuestions.add(iModel);
            }
        }

        NumOfWQues = WrongQuestions.size();

        StoreResult(Ans);

        return Ans;
    }

    private void StoreResult(int Ans) {

        ArrayList<ResultModel> ResultList = new ArrayList<>();

        Gson gson = new Gson();
        String json = ShP.getString("DictationResults", null);
        Type type = new TypeToken<ArrayList<ResultModel>>() {}.getType();
        ResultList.clear();
        ResultList = gson.fromJson(json, type);
        if (ResultList == null) ResultList = new ArrayList<>();
        // Records are numbered by position; with 3 records already stored, the new one gets number
        // 4.
        int ResultNumber = ResultList.size() + 1;

        // Each record holds the score, the word count, a formatted day, a formatted time and the
        // lesson name.
        ResultList.add(new ResultModel(ResultNumber,Ans,NumOfQues,GetDay(),GetTime(),ShP.getString("LessonName", "Dictation") ));

        Gson gson2 = new Gson();
        String json2 = gson2.toJson(ResultList);

        Ed = ShP.edit();
        Ed.putString("DictationResults", json2);
        // apply writes the preferences in the background and does not report failure.
        Ed.apply();
    }

    private String GetDay() {

        GregorianCalendar gc = new GregorianCalendar();
        // Calendar.MONTH is zero-based and DATE is the day of the month, so both are matched
        // against the Calendar constants rather than plain numbers.
        int Month = gc.get(Calendar.MONTH);
        int Day = gc.get(Calendar.DATE);
        String DayName;
        int DayType = gc.get(Calendar.DAY_OF_WEEK);
        switch (DayType)
        {
            case Calendar.SATURDAY:
                DayName = "السبت";
                break;
            case Calendar.SUNDAY:
                DayName = "الأحد";
                break;
            case Calendar.MONDAY:
                DayName = "الأثنين";
                break;
            case Calendar.TUESDAY:
                DayName = "الثلاثاء";
                break;
            case Calendar.WEDNESDAY:
                DayName = "الأربعاء";
                break;
            case Calendar.THURSDAY:
                DayName = "الخميس";
                break;
            case Calendar.FRIDAY:
                DayName = "الجمعة";
                break;
            default:
                DayName = "";
        }

        // For example, a Tuesday the 5th gives the Tuesday label, then " 5 ", then the month label
        // appended below.
        String Date = DayName + " " + Day + " ";

        switch (Month)
        {
            case Calendar.JANUARY:
                return Date += "يناير";
            case Calendar.FEBRUARY:
                return Date += "فبراير";
            case Calendar.MARCH:
                return Date += "مارس";
            case Calendar.APRIL:
                return Date += "ابريل";
            case Calendar.MAY:
                return Date += "مايو";
            case Calendar.JUNE:
                return Date += "يونيو";
            case Calendar.JULY:
                return Date += "يوليو";
            case Calendar.AUGUST:
                return Date += "أغسطس";
            case Calendar.SEPTEMBER:
                return Date += "سبتمبر";
            case Calendar.OCTOBER:
                return Date += "أكتوبر";
            case Calendar.NOVEMBER:
                return Date += "نوفمبر";
            case Calendar.DECEMBER:
                return Date += "ديسمبر";
            default: return Date;
        }

    }

    private String GetTime() {

        String Time ;

        GregorianCalendar gc = new GregorianCalendar();
        int HH24 = gc.get(Calendar.HOUR_OF_DAY);
        int mm = gc.get(Calendar.MINUTE);
        int HH12;

        // Converts to a 12-hour clock: hour 0 stays 0 and becomes "12:", 13 becomes "01:", and 12
        // stays "12:".
        if (HH24 > 12)
        {
            HH12 = HH24-12;
        }
        else
        {
            HH12 = HH24;
        }

        if (HH12 == 0)
        {
            Time = "12:";
        }
        else if (HH12<10)
        {
            Time = "0" + HH12 + ":" ;
        }
        else
        {
            Time = HH12 + ":";
        }

        // Minutes are zero-padded to two digits, so 7 minutes gives "07".
        if (mm<10)
        {
            Time = Time + "0" + mm;
        }
        else
        {
            Time = Time + mm;
        }

        // Hours 12 to 23 get the afternoon suffix and 0 to 11 the morning suffix; for example
        // 13:07 becomes "01:07" with the afternoon suffix.
        if (HH24 >11)
        {
            return  Time + " م.";
        }
        else
        {
            return  Time + " ص.";
        }

    }

    public void PrevOC (View v) {

        // The typed answer is kept before moving back, the same as when moving forward.
        if (ShowType) Questions.get(QN).setStuAnswer(EtAnswer.getText().toString());

        --QN;
        SetQuestion();
    }

    public void BackOC (View v) {

        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // When armed, the screen for the stored grade is opened; this screen then ends through
        // onStop.
        if (BackState)
        {
            String StuGrade = ShP.getString("Grade", "00");

            // Only grades "10", "11" and "12" lead anywhere. Any other stored value, including the
            // "00" default, starts no activity and the screen stays.
            switch (StuGrade)
            {
                case "10":
                    startActivity(new Intent(getApplicationContext(),Dictation10Activity.class));
                    break;
                case "11":
                    startActivity(new Intent(getApplicationContext(),Dictation11Activity.class));
                    break;
                case "12":
                    startActivity(new Intent(getApplicationContext(),Dictation12Activity.class));
                    break;
            }
        }
        else
        {
            // The first press only shows a hint and arms BackState. A second press within 4000 ms
            // navigates, and after that the Handler callback on the main thread disarms it again.
            Toast.makeText(this, "أضغط مرة أخرى لتأكيد الخروج من الإختبار", Toast.LENGTH_LONG).show();
            BackState = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BackState = false;
                }
            }, 4000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing whenever the screen stops means leaving it, even to the grade screen, discards
        // the quiz progress, and returning starts the quiz again.
        finish();
    }
}
