/*
 * Runs a multiple-choice quiz loaded from shared preferences, one question at a time, and then
 * offers a review of the wrong answers. onCreate parses the saved question list from JSON with
 * Gson, styles the views and shows index 0; SetQuestion fills the radio group from Questions at QN
 * and updates the navigation buttons. While ShowType is true, Next and Prev first save the checked
 * option into the current model, and on the last question CalcAnswers scores them, adds a result
 * record to stored JSON and opens a dialog. Choosing review swaps Questions for the wrong ones and
 * steps through them colored, without recording answers; BackState gates leaving for the grade
 * screen.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.ChooseModel;
import dorvivo.com.youcan.model.ResultModel;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import java.util.GregorianCalendar;

public class QuesChooseActivity extends AppCompatActivity {

    TextView TvTitle, TvQuesText, TvQuesNum;
    ScrollView scroll;
    ImageView IvBack, IvQNext, IvQPrev;
    RadioGroup RgChoose;
    RadioButton RbCH0, RbCH1, RbCH2, RbCH3, RbCH4;

    /**
     * QN is the index into Questions of the question on screen; NumOfQues is the size of the list
     * being walked (the full list first, then only the wrong ones); Ans and NumOfWQues hold the
     * correct and wrong counts from the last CalcAnswers.
     */
    int NumOfQues, QN, Ans, NumOfWQues;
    /**
     * WrongQuestions is its own list holding references to the same models, so clearing Questions
     * later does not empty it.
     */
    ArrayList<ChooseModel> Questions = new ArrayList<>(),
            WrongQuestions = new ArrayList<>();
    ChooseModel QuesToShow;
    /**
     * BackState must be true for onBackPressed to navigate away; ShowType is true while answering
     * and false during review.
     */
    boolean BackState = false, ShowType = true;
    float fHead, fBody;
    Typeface TfHead, TfBody;
    SharedPreferences ShP;
    SharedPreferences.Editor Ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_choose);

        TvTitle = findViewById(R.id.tv_QcTitle);
        TvQuesText = findViewById(R.id.tv_QcQuesText);
        TvQuesNum = findViewById(R.id.tv_QcQuesNum);
        RgChoose = findViewById(R.id.rg_QcChoose);
        RbCH0 = findViewById(R.id.rb_QcCH0);
        RbCH1 = findViewById(R.id.rb_QcCH1);
        RbCH2 = findViewById(R.id.rb_QcCH2);
        RbCH3 = findViewById(R.id.rb_QcCH3);
        RbCH4 = findViewById(R.id.rb_QcCH4);
        IvBack = findViewById(R.id.iv_QcBack);
        IvQNext = findViewById(R.id.iv_QcQNext);
        IvQPrev = findViewById(R.id.iv_QcQPrev);
        scroll = findViewById(R.id.sv_QcQues);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = ShP.getString("Questions", null);
        Type type = new TypeToken<ArrayList<ChooseModel>>() {
        }.getType();
        Questions.clear();
        // Gson returns null when no "Questions" string is stored, so the fallback below gives an
        // empty list and the empty-quiz exit.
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

    private void SetTypeface() {
        TvTitle.setTypeface(TfHead);
        TvQuesText.setTypeface(TfHead);
        TvQuesNum.setTypeface(TfHead);
        RbCH0.setTypeface(TfBody);
        RbCH1.setTypeface(TfBody);
        RbCH2.setTypeface(TfBody);
        RbCH3.setTypeface(TfBody);
        RbCH4.setTypeface(TfBody);
    }

    private void SetTextSize() {
        // Defaults are 17 and 20 when no sizes were saved; only the question text and the options
        // use them, so the title and number keep their layout sizes.
        fHead = ShP.getFloat("MainFont", 17);
        fBody = ShP.getFloat("SecFont", 20);
        TvQuesText.setTextSize(fHead);
        RbCH0.setTextSize(fBody);
        RbCH1.setTextSize(fBody);
        RbCH2.setTextSize(fBody);
        RbCH3.setTextSize(fBody);
        RbCH4.setTextSize(fBody);
    }

    private void SetUpActivity() {
        TvTitle.setText(ShP.getString("LessonName", "Choose"));
        // Starting at index 0, Prev is disabled here so the first tap cannot move QN below zero.
        QN = 0;
        IvQPrev.setEnabled(false);
        SetQuestion();
    }

    private void SetQuestion() {
        // Throws if QN is outside 0..NumOfQues-1, so every caller keeps QN in that range before
        // calling.
        QuesToShow = Questions.get(QN);
        SetRadioGroup();
        SetButtons();
    }

    private void SetRadioGroup() {
        // RbCH0 gets no text from the question and starts checked, so a question the user never
        // answers is recorded as "0" by GetAnswer.
        RbCH0.setChecked(true);
        RbCH1.setChecked(false);
        RbCH2.setChecked(false);
        RbCH3.setChecked(false);
        RbCH4.setChecked(false);

        // Colors are reset on every question so the red and green marks from review mode do not
        // carry over to the next question shown.
        RbCH0.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH1.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH2.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH3.setTextColor(getResources().getColor(R.color.colorBlue));
        RbCH4.setTextColor(getResources().getColor(R.color.colorBlue));

        // All four options are made visible again first, because the previous question may have
        // hidden some.
        RbCH1.setVisibility(View.VISIBLE);
        RbCH2.setVisibility(View.VISIBLE);
        RbCH3.setVisibility(View.VISIBLE);
        RbCH4.setVisibility(View.VISIBLE);

        RbCH1.setText(QuesToShow.getCa());
        RbCH2.setText(QuesToShow.getCb());
        RbCH3.setText(QuesToShow.getCc());
        RbCH4.setText(QuesToShow.getCd());

        // Cn gives the number of choices: "3" hides the fourth, "2" hides the third and fourth,
        // and any other value leaves all four shown.
        if (QuesToShow.getCn().equals("3")){
            RbCH4.setVisibility(View.GONE);
        }else if (QuesToShow.getCn().equals("2")){
            RbCH3.setVisibility(View.GONE);
            RbCH4.setVisibility(View.GONE);
        }

        TvQuesNum.setText("Question No. " + QuesToShow.getId());
        // Scrolls back to the question text before it changes, so a long earlier question does not
        // leave the view scrolled down.
        scroll.smoothScrollTo(0, TvQuesText.getTop());
        TvQuesText.setText(QuesToShow.getQuestion());
        // Restores an answer given earlier, so moving back and forth keeps each choice; values
        // outside "0" to "4" leave RbCH0 checked.
        switch (QuesToShow.getStuAnswer()) {
            case "0":
                RbCH0.setChecked(true);
                break;
            case "1":
                RbCH1.setChecked(true);
                break;
            case "2":
                RbCH2.setChecked(true);
                break;
            case "3":
                RbCH3.setChecked(true);
                break;
            case "4":
                RbCH4.setChecked(true);
                break;
        }
    }

    private void SetButtons() {
        // Prev is switched on only when reaching index 1 and off only at index 0; at other indices
        // its state stays as it was.
        if (QN == 1) {
            IvQPrev.setEnabled(true);
            IvQPrev.setClickable(true);
        } else if (QN == 0) {
            IvQPrev.setEnabled(false);
            IvQPrev.setClickable(false);
        }
        // On the last index the Next image becomes the finish button, which NextOC treats as the
        // end of the current pass.
        if (QN == NumOfQues - 1) {
            IvQNext.setImageResource(R.drawable.btn_finish);
        } else {
            IvQNext.setImageResource(R.drawable.btn_next);
        }
    }

    /**
     * Takes a View so it can act as a click handler; on the last question it either scores the
     * quiz (first pass) or leaves (review), otherwise it moves forward.
     */
    public void NextOC(View view) {
        if (QN == NumOfQues - 1) {
            if (ShowType) {
                // The last answer is saved before scoring, since it has not been saved by any move
                // to another question.
                GetAnswer();
                Ans = CalcAnswers();
                // The positive button leaves when every answer is right and starts review
                // otherwise; the negative button always leaves.
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (Ans == NumOfQues) {
                                    BackState = true;
                                    onBackPressed();
                                } else {
                                    // Review order matters: ShowType goes false first so later
                                    // moves skip GetAnswer, and NumOfQues is shrunk to the wrong
                                    // count before the list is swapped. For example, 5 questions
                                    // with 3 right leave a review list of 2, indices 0 and 1.
                                    ShowType = false;
                                    QN = 0;

                                    NumOfQues = NumOfWQues;
                                    Questions.clear();
                                    Questions.addAll(WrongQuestions);
                                    SetWrongQuestion();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                BackState = true;
                                onBackPressed();
                                break;
                        }
                    }
                };

                // Both dialogs are non-cancelable, so the user must choose a button and the
                // listener always runs.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String CorrectsNum;
                if (Ans == NumOfQues) {
                    CorrectsNum = "نتيجة الإختبار هي " + Ans + " من " + NumOfQues;
                    builder.setMessage(CorrectsNum)
                            .setPositiveButton(R.string.Agree, dialogListener)
                            .setCancelable(false)
                            .setNegativeButton("عودة", dialogListener)
                            .show();
                } else {
                    CorrectsNum = "نتيجة الإختبار هي " + Ans + " من " + NumOfQues + " \n هل تود مراجعة الإجابات الخاطئة ";

                    builder.setMessage(CorrectsNum)
                            .setPositiveButton("مراجعة", dialogListener)
                            .setCancelable(false)
                            .setNegativeButton("شكرا", dialogListener)
                            .show();
                }
            } else {
                // In review the finish button leaves at once; no score is recalculated and no
                // result is stored again.
                BackState = true;
                onBackPressed();
            }
        } else {
            if (ShowType) {
                // The current choice is saved into the model before QN changes, since GetAnswer
                // writes to Questions at QN.
                GetAnswer();
                QN = QN + 1;
                SetQuestion();
            } else {
                QN = QN + 1;
                SetWrongQuestion();
            }
        }
    }

    /**
     * The first checked button in order 0 to 4 wins; the answer is kept only in the in-memory
     * model, and nothing here writes Questions back to preferences.
     */
    private void GetAnswer() {
        if (RbCH0.isChecked()) {
            Questions.get(QN).setStuAnswer("0");
        } else if (RbCH1.isChecked()) {
            Questions.get(QN).setStuAnswer("1");
        } else if (RbCH2.isChecked()) {
            Questions.get(QN).setStuAnswer("2");
        } else if (RbCH3.isChecked()) {
            Questions.get(QN).setStuAnswer("3");
        } else if (RbCH4.isChecked()) {
            Questions.get(QN).setStuAnswer("4");
        }
    }

    /**
     * Counts a question as correct when its stored student answer string equals its answer string,
     * and collects the others in order. Example: answers matching at indices 0, 2 and 3 of 5 give
     * 3, with the models at 1 and 4 in WrongQuestions.
     */
    private int CalcAnswers() {
        ChooseModel Model;
        WrongQuestions.clear();
        int corr = 0;
        for (int i = 0; i < NumOfQues; i++) {
            Model = Questions.get(i);
            if (Model.getStuAnswer().equals(Model.getAnswer())) {
                corr++;
            } else {
                WrongQuestions.add(Model);
            }
        }
        NumOfWQues = WrongQuestions.size();
        // Scoring and storing happen together, so each finished first pass appends exactly one
        // result record.
        StoreResult(corr);
        return corr;
    }

    /**
     * Reads the "ChooseResults" JSON list (empty if absent), appends a record with the right
     * count, the question total, the date, time and lesson name, and writes the list back
     * asynchronously with apply.
     */
    private void StoreResult(int Right) {
        ArrayList<ResultModel> Results = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString("ChooseResults", null);
        Type type = new TypeToken<ArrayList<ResultModel>>() {
        }.getType();
        Results.clear();
        Results = gson.fromJson(json, type);

        if (Results == null) {
            Results = new ArrayList<>();
        }
        // Ids count up from the list size: with 2 stored results the new record gets Id 3.
        int Id = Results.size() + 1;
        ResultModel result = new ResultModel(Id, Right,
                NumOfQues, GetDay(), GetTime(), ShP.getString("LessonName", "Choose"));
        Results.add(result);
        gson = new Gson();
        json = gson.toJson(Results);
        Ed = ShP.edit();
        Ed.putString("ChooseResults", json);
        Ed.apply();
    }

    /**
     * Builds "weekday day-of-month month" in Arabic from the current calendar, for example the
     * weekday name, then " 5 ", then the month name; MONTH is zero-based, matching the JANUARY to
     * DECEMBER constants used below.
     */
    private String GetDay() {
        GregorianCalendar Calendar = new GregorianCalendar();
        int Month = Calendar.get(GregorianCalendar.MONTH);
        int Date = Calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int Day = Calendar.get(GregorianCalendar.DAY_OF_WEEK);
        String DayName = "";

        switch (Day) {
            case GregorianCalendar.SATURDAY:
                DayName = "السبت";
                break;
            case GregorianCalendar.SUNDAY:
                DayName = "الأحد";
                break;
            case GregorianCalendar.MONDAY:
                DayName = "الأثنين";
                break;
            case GregorianCalendar.TUESDAY:
                DayName = "الثلاثاء";
                break;
            case GregorianCalendar.WEDNESDAY:
                DayName = "الأربعاء";
                break;
            case GregorianCalendar.THURSDAY:
                DayName = "الخميس";
                break;
            case GregorianCalendar.FRIDAY:
                DayName = "الجمعة";
                break;
        }
        DayName = DayName + " " + Date + " ";
        switch (Month) {
            case GregorianCalendar.JANUARY:
                DayName = DayName + "يناير";
                break;
            case GregorianCalendar.FEBRUARY:
                DayName = DayName + "فبراير";
                break;
            case GregorianCalendar.MARCH:
                DayName = DayName + "مارس";
                break;
            case GregorianCalendar.APRIL:
                DayName = DayName + "ابريل";
                break;
            case GregorianCalendar.MAY:
                DayName = DayName + "مايو";
                break;
            case GregorianCalendar.JUNE:
                DayName = DayName + "يونيو";
                break;
            case GregorianCalendar.JULY:
                DayName = DayName + "يوليو";
                break;
            case GregorianCalendar.AUGUST:
                DayName = DayName + "أغسطس";
                break;
            case GregorianCalendar.SEPTEMBER:
                DayName = DayName + "سبتمبر";
                break;
            case GregorianCalendar.OCTOBER:
                DayName = DayName + "أكتوبر";
                break;
            case GregorianCalendar.NOVEMBER:
                DayName = DayName + "نوفمبر";
                break;
            case GregorianCalendar.DECEMBER:
                DayName = DayName + "ديسمبر";
                break;
        }
        return DayName;
    }

    private String GetTime() {
        GregorianCalendar Calendar = new GregorianCalendar();
        int Hour = Calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int Minute = Calendar.get(GregorianCalendar.MINUTE);
        String Time;
        // AM/PM is decided by the 24-hour value, before it is turned into 12-hour form
        boolean Pm = Hour > 11;
        // Examples: 13:05 gives Pm true and "01:05"; 00:07 gives Pm false and "12:07"; 12:30 stays
        // "12:30" with Pm true.
        if (Hour > 12) {
            Hour = Hour - 12;
        }
        if (Hour == 0) {
            Time = "12:";
        } else if (Hour < 10) {
            Time = "0" + Hour + ":";
        } else {
            Time = Hour + ":";
        }
        // Minutes are padded to two digits, so 9 minutes past becomes ":09".
        if (Minute < 10) {
            Time = Time + "0" + Minute;
        } else {
            Time = Time + Minute;
        }

        if (Pm) {
            Time = Time + " م.";
        } else {
            Time = Time + " ص.";
        }
        return Time;
    }

    /**
     * SetQuestion runs first so its color reset happens before the marks; the student's option
     * turns red, then the correct one turns green, so green wins if both are the same. A stored
     * answer of "0" marks nothing red.
     */
    private void SetWrongQuestion() {
        SetQuestion();
        switch (QuesToShow.getStuAnswer()) {
            case "1":
                RbCH1.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case "2":
                RbCH2.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case "3":
                RbCH3.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case "4":
                RbCH4.setTextColor(getResources().getColor(R.color.colorRed));
                break;
        }
        switch (QuesToShow.getAnswer()) {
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

    /**
     * Relies on SetButtons disabling Prev at index 0 so QN never goes below zero.
     */
    public void PrevOC(View view) {
        if (ShowType) {
            GetAnswer();
            QN = QN - 1;
            SetQuestion();
        } else {
            QN = QN - 1;
            SetWrongQuestion();
        }
    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Navigation happens only while armed; a Grade value other than "10", "11" or "12" starts
        // nothing and leaves this screen open.
        if (BackState) {
            switch (ShP.getString("Grade", "00")) {
                case "10":
                    startActivity(new Intent(getApplicationContext(), Choose10Activity.class));
                    break;
                case "11":
                    startActivity(new Intent(getApplicationContext(), Choose11Activity.class));
                    break;
                case "12":
                    startActivity(new Intent(getApplicationContext(), Choose12Activity.class));
                    break;
            }
        } else {
            // The first press only arms BackState for 4000 ms; a second press within that window
            // opens the grade screen, and after it the Handler disarms it again.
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
        // Finishing on every stop means the quiz does not survive leaving the screen; any answers
        // given so far are dropped with the activity.
        finish();
    }
}
