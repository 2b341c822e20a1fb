/*
 * Runs a reading-comprehension quiz screen. onCreate reads a saved JSON list of passages from
 * shared preferences. For the current passage, SetPassage parses that passage's own JSON list of
 * sub-questions and SetQuestion shows them one at a time, choosing either a multiple-choice layout
 * or a written-answer layout. The click handlers NextOC, PrevOC, ShowAnsOC and PassageOC move the
 * shared indices QN and PN, and passages wrap from the last to the first. Every displayed text
 * passes through SetTxtV, which turns inline $ tags into styled spans. Back presses and passage
 * changes ask for a second press within four seconds, except that back needs only one press after
 * the last sub-question.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.FormatModel;
import dorvivo.com.youcan.model.PassageModel;
import dorvivo.com.youcan.model.QuesModel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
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

public class QuesPassageActivity extends AppCompatActivity {

    /**
     * QN indexes SubQuestions and PN indexes Questions. The two counts are the list sizes, taken
     * when each list is loaded, and the range checks in SetButtons, NextOC and PassageOC compare
     * the indices against them.
     */
    int QN, PN, NumOfSubQues, NumOfQues;
    float fBody, fHead;

    SharedPreferences ShP;
    QuesModel QuesToShow;
    PassageModel PassageToShow;
    /**
     * The span being built while parsing: an opening tag sets its start and style, and a $NN sets
     * its end and adds it to CharState.
     */
    FormatModel formatModel;

    ArrayList <PassageModel> Questions = new ArrayList<>();
    ArrayList <QuesModel> SubQuestions = new ArrayList<>();
    /**
     * Spans found by the latest SetTxtV call, each with a start, an end and a style number. The
     * list is cleared at the start of every call, so it only ever holds one text's spans.
     */
    ArrayList <FormatModel> CharState;

    Typeface TfBody, TfHead;

    /**
     * When BackState is true, the next back press leaves for the grade's home screen. It is set by
     * a first press (for four seconds) or by reaching the last sub-question, and SetPassage clears
     * it. PassageState arms the passage button in the same way.
     */
    boolean BackState = false, PassageState = false;

    TextView TvQuesHead,TvQuesText, TvQuestion, TvAnswer;
    RadioButton RbCH0, RbCH1, RbCH2, RbCH3, RbCH4;
    RadioGroup RgChoose;
    ImageView IvPassage, IvQNext, IvQPrev;
    ScrollView SvQues, SvAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_passage);

        CharState = new ArrayList<>();

        TvQuesHead = findViewById(R.id.tv_QpsQuesHead);
        TvQuesText = findViewById(R.id.tv_QpsQuesText);
        TvQuestion = findViewById(R.id.tv_QpsQuestion);
        TvAnswer = findViewById(R.id.tv_QpsAnswer);

        RgChoose = findViewById(R.id.rg_QpsChoose);
        RbCH0 = findViewById(R.id.rb_QpsCH0);
        RbCH1 = findViewById(R.id.rb_QpsCH1);
        RbCH2 = findViewById(R.id.rb_QpsCH2);
        RbCH3 = findViewById(R.id.rb_QpsCH3);
        RbCH4 = findViewById(R.id.rb_QpsCH4);

        IvPassage = findViewById(R.id.iv_QpsPassage);
        IvQNext = findViewById(R.id.iv_QpsQNext);
        IvQPrev = findViewById(R.id.iv_QpsQPrev);

        SvQues = findViewById(R.id.sv_QpsQues);
        SvAns = findViewById(R.id.sv_QpsAns);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);

        Gson gson = new Gson();
        String json;
        Type type;

        // A missing key gives a null JSON string, and Gson returns null for it, which is why the
        // null check follows.
        json = ShP.getString("Questions", null); type = new TypeToken<ArrayList<PassageModel>>(){}.getType();
        Questions.clear(); Questions = gson.fromJson(json, type);
        if(Questions == null) Questions = new ArrayList<>();

        NumOfQues = Questions.size();
        // With nothing saved there is no question to show: say so and close, back to the screen
        // that opened this one.
        if (NumOfQues == 0) { Toast.makeText(this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show(); finish(); return; }
        // The heading font goes to the passage and question views; the body font goes to the
        // choices and the answer.
        TfBody = Typeface.createFromAsset(getAssets(), "fonts/min.ttf");
        TfHead = Typeface.createFromAsset(getAssets(), "fonts/tit.ttf");

        SetTypeface();
        SetTextSize();
        SetUpActivity();
    }

    private void SetTypeface(){
        TvQuesHead.setTypeface(TfHead);
        TvQuesText.setTypeface(TfHead);
        TvQuestion.setTypeface(TfHead);

        RbCH0.setTypeface(TfBody);
        RbCH1.setTypeface(TfBody);
        RbCH2.setTypeface(TfBody);
        RbCH3.setTypeface(TfBody);
        RbCH4.setTypeface(TfBody);

        TvAnswer.setTypeface(TfBody);
    }

    private void SetTextSize(){
        // Sizes come from preferences, defaulting to 17 and 20 sp when unset. TvQuesHead gets no
        // size here, so it keeps its layout size.
        fHead = ShP.getFloat("MainFont",17);
        fBody = ShP.getFloat("SecFont",20);

        TvQuesText.setTextSize(fHead);
        TvQuestion.setTextSize(fHead);

        RbCH0.setTextSize(fBody);
        RbCH1.setTextSize(fBody);
        RbCH2.setTextSize(fBody);
        RbCH3.setTextSize(fBody);
        RbCH4.setTextSize(fBody);

        TvAnswer.setTextSize(fBody);
    }

    private void SetUpActivity(){
        PN = 0;
        SetPassage();
    }

    private void SetPassage(){
        BackState = false;

        // PN must be in range. Every caller keeps it within 0 to NumOfQues-1 by wrapping.
        PassageToShow = Questions.get(PN);
        SetTxtV(PassageToShow.getQtext(), TvQuesText);

        SubQuestions.clear();

        Gson gson = new Gson();
        // The sub-questions are stored as a JSON string inside the passage and are parsed again on
        // every passage change.
        String json = PassageToShow.getQuestionsText();
        Type type = new TypeToken<ArrayList<QuesModel>>(){}.getType();
        SubQuestions = gson.fromJson(json, type);
        if(SubQuestions == null) SubQuestions = new ArrayList<>();
        NumOfSubQues = SubQuestions.size();

        // Resetting QN before SetQuestion makes a new passage start at its first sub-question and
        // lets SetButtons disable the back arrow.
        QN = 0;
        SetQuestion();
    }

    private void SetQuestion(){
        QuesToShow = SubQuestions.get(QN);
        // A Qt of "2" marks a multiple-choice question. Any other value shows the question with a
        // written answer that starts hidden.
        if(QuesToShow.getQt().equals("2")) SetRadioGroup();
        else SetAnswer();
        SetButtons();
    }

    private void SetRadioGroup(){
        TvAnswer.setVisibility(View.GONE);
        RgChoose.setVisibility(View.VISIBLE);
        // RbCH0 gets no choice text and is checked by default. With no pick, ShowAnsOC colours it
        // red and still marks the right choice green.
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

        // All four choices are shown again first, because the previous question may have hidden
        // some. A Cn of "3" hides the fourth, "2" hides the third and fourth, and any other value
        // keeps all four.
        RbCH1.setVisibility(View.VISIBLE);
        RbCH2.setVisibility(View.VISIBLE);
        RbCH3.setVisibility(View.VISIBLE);
        RbCH4.setVisibility(View.VISIBLE);

        RbCH1.setText(QuesToShow.getCa());
        RbCH2.setText(QuesToShow.getCb());
        RbCH3.setText(QuesToShow.getCc());
        RbCH4.setText(QuesToShow.getCd());

        if(QuesToShow.getCn().equals("3")) RbCH4.setVisibility(View.GONE);
        else if(QuesToShow.getCn().equals("2")) {
            RbCH3.setVisibility(View.GONE);
            RbCH4.setVisibility(View.GONE);
        }

        // Scrolls back to the top of the passage so each new question starts there.
        SvQues.smoothScrollTo(0, TvQuesText.getTop());

        SetTxtV(QuesToShow.getQuestion(), TvQuestion);
    }

    private void SetAnswer(){
        // The answer stays hidden until ShowAnsOC reveals it.
        TvAnswer.setVisibility(View.GONE);
        RgChoose.setVisibility(View.GONE);
        SvQues.smoothScrollTo(0, TvQuesText.getTop());

        SetTxtV(QuesToShow.getQuestion(), TvQuestion);
        SetTxtV(QuesToShow.getAnswer(), TvAnswer);
    }

    private void SetButtons(){
        // Only QN values 0 and 1 change the back arrow. Moving forward from 0 reaches 1 and
        // enables it, and moving back to 0 disables it. Other indices leave it as it was, which is
        // what stops PrevOC from taking QN below zero.
        if(QN == 1){
            IvQPrev.setEnabled(true);
            IvQPrev.setClickable(true);
        }else if(QN == 0){
            IvQPrev.setEnabled(false);
            IvQPrev.setClickable(false);
        }

        // On the last sub-question the next arrow shows the finish image, and NextOC opens the end
        // dialog instead of advancing.
        if(QN == NumOfSubQues - 1) IvQNext.setImageResource(R.drawable.btn_finish);
        else IvQNext.setImageResource(R.drawable.btn_next);
    }

    public void NextOC(View v){
        if(QN == NumOfSubQues - 1){
            // Set before the dialog opens so the home button's onBackPressed call leaves at once
            // instead of asking for a second press.
            BackState = true;
            DialogInterface.OnClickListener di = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEUTRAL:
                            // Moves to the next passage, wrapping from the last back to the first.
                            // SetPassage then clears BackState again.
                            if (PN == NumOfQues - 1) PN = 0;
                            else PN++;
                            SetPassage();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE: onBackPressed(); break;
                        case DialogInterface.BUTTON_POSITIVE:
                            // Restarts the same passage's sub-questions without reloading the
                            // passage. Back asks for its second press again.
                            BackState = false;
                            QN = 0;
                            SetQuestion();
                            break;
                    }
                }
            };

            // Because the dialog is not cancelable, back and outside touches can't dismiss it, so
            // one of the three buttons must be chosen.
            new AlertDialog.Builder(this)
                    .setMessage("انتهت الأسئلة لهذه القطعة...\nهل تود إعادة الإسئلة مرة أخرى؟!")
                    .setPositiveButton(R.string.Agree, di)
                    .setNeutralButton("قطعة أخرى ؟!", di)
                    .setCancelable(false)
                    .setNegativeButton("عودة للصفحة الرئيسية", di)
                    .show();
        }else {
            QN++;
            SetQuestion();
        }
    }

    public void PrevOC(View v){
        // Relies on SetButtons having disabled the arrow at QN 0.
        QN--;
        SetQuestion();
    }

    public void ShowAnsOC(View v){
        if(QuesToShow.getQt().equals("2")) {
            // The checked choice is coloured red first, then the correct one green. When the pick
            // is right, green is set last and wins: for example, picking choice 2 with answer "2"
            // turns RbCH2 red, then green. An answer outside "1" to "4" leaves only the red mark.
            if(RbCH0.isChecked()) RbCH0.setTextColor(getResources().getColor(R.color.colorRed));
            else if(RbCH1.isChecked()) RbCH1.setTextColor(getResources().getColor(R.color.colorRed));
            else if(RbCH2.isChecked()) RbCH2.setTextColor(getResources().getColor(R.color.colorRed));
            else if(RbCH3.isChecked()) RbCH3.setTextColor(getResources().getColor(R.color.colorRed));
            else if(RbCH4.isChecked()) RbCH4.setTextColor(getResources().getColor(R.color.colorRed));

            switch (QuesToShow.getAnswer()) {
                case "1": RbCH1.setTextColor(getResources().getColor(R.color.colorGreen)); break;
                case "2": RbCH2.setTextColor(getResources().getColor(R.color.colorGreen)); break;
                case "3": RbCH3.setTextColor(getResources().getColor(R.color.colorGreen)); break;
                case "4": RbCH4.setTextColor(getResources().getColor(R.color.colorGreen)); break;
            }
        }else {
            // Reveals the written answer and scrolls its own scroll view to it.
            TvAnswer.setVisibility(View.VISIBLE);
            SvAns.smoothScrollTo(0, TvAnswer.getTop());
        }
    }

    public void PassageOC(View v){
        // A first press arms the switch for 4000 ms, and a press within that window moves to the
        // next passage; with three passages, PN 2 goes to 0. PassageState stays true until the
        // timer fires, so further presses in the same window keep switching.
        if(PassageState){
            if(PN == NumOfQues - 1) PN = 0;
            else PN++;
            SetPassage();
        }else{
            Toast.makeText(this, "أضغط مرة أخرى لتأكيد الانتقال لقطعة أخرى", Toast.LENGTH_LONG).show();
            PassageState = true;

            // A Handler built without a looper posts to the current thread's looper, here the main
            // thread, so the flag is reset on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PassageState = false;
                }
            }, 4000);
        }
    }

    // Strips the $XX markup tags from the text, recording where each span starts and its style; $NN closes the current span.
    private void SetTxtV(String x, TextView tv){
        // Resets the span list and starts a fresh span before parsing, so spans from the
        // previously shown text don't carry over.
        CharState.clear();
        formatModel = new FormatModel(0, 0, 0);

        String text = x;
        // The bound keeps substring(i, i+3) in range, and the length is re-read on every pass
        // because each removal shortens the text. Example: "a$BBbold$NN c" finds $BB at 1, giving
        // "abold$NN c" with start 1 and style 1, then finds $NN at 5, giving "abold c" with end 5,
        // so "bold" is styled.
        for (int i = 0; i < text.length()-2; i++) {
            switch (text.substring(i, i + 3)) {
                case "$BB": text = GetNewText(text, i, 1); break;
                case "$UU": text = GetNewText(text, i, 2); break;
                case "$II": text = GetNewText(text, i, 3); break;
                case "$CC": text = GetNewText(text, i, 4); break;
                case "$BU": text = GetNewText(text, i, 5); break;
                case "$BI": text = GetNewText(text, i, 6); break;
                case "$BC": text = GetNewText(text, i, 7); break;
                case "$UI": text = GetNewText(text, i, 8); break;
                case "$UC": text = GetNewText(text, i, 9); break;
                case "$IC": text = GetNewText(text, i, 10); break;
                case "$BA": text = GetNewText(text, i, 11); break;
                case "$BD": text = GetNewText(text, i, 12); break;
                case "$BF": text = GetNewText(text, i, 13); break;
                case "$UA": text = GetNewText(text, i, 14); break;
                case "$BK": text = GetNewText(text, i, 15); break;
                // The end is i in the stripped text, one past the last styled character, and a new
                // model replaces the stored one. A $NN with no opener stores style 0, which no
                // case below handles, so it adds no style. An opener with no $NN is never stored,
                // and a second opener before $NN overwrites the first one's start and style.
                case "$NN": text = text.substring(0, i) + text.substring(i + 3); formatModel.setEChar(i); CharState.add(formatModel); formatModel = new FormatModel(0, 0, 0); break;
                default: continue;
            }
            // The tag was cut out, so the text after it now starts at i: look at i again, in case
            // another tag follows at once.
            i--;
        }

        SpannableString content = new SpannableString(text);
        FormatModel fm;
        if(CharState.size() > 0) {
            for (int j = 0; j < CharState.size(); j++) {
                fm = CharState.get(j);
                // Style numbers map to combinations: 1 bold, 2 underline, 3 italic, 4 red text,
                // and higher numbers combine these, for example 12 is bold, underline and red, and
                // 15 is bold-italic, underline and red.
                switch (fm.getIState()) {
                    case 1:content.setSpan(new StyleSpan(Typeface.BOLD), fm.getSChar(), fm.getEChar(), 0); break;
                    case 2: content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); break;
                    case 3: content.setSpan(new StyleSpan(Typeface.ITALIC), fm.getSChar(), fm.getEChar(), 0); break;
                    case 4: content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                    case 5: content.setSpan(new StyleSpan(Typeface.BOLD), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); break;
                    case 6: content.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), fm.getSChar(), fm.getEChar(), 0); break;
                    case 7: content.setSpan(new StyleSpan(Typeface.BOLD), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                    case 8: content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new StyleSpan(Typeface.ITALIC), fm.getSChar(), fm.getEChar(), 0); break;
                    case 9: content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                    case 10: content.setSpan(new StyleSpan(Typeface.ITALIC), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                    case 11: content.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); break;
                    case 12: content.setSpan(new StyleSpan(Typeface.BOLD), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                    case 13: content.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                    case 14: content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new StyleSpan(Typeface.ITALIC), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                    case 15: content.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new UnderlineSpan(), fm.getSChar(), fm.getEChar(), 0); content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), fm.getSChar(), fm.getEChar(), 0); break;
                }
            }
        }

        tv.setText(content);
    }

    private String GetNewText(String oldText, int pos, int Istate){
        String nText;
        // Both branches give the same result: the three tag characters at pos are removed. The
        // recorded start is pos in the stripped text, which is the first styled character.
        if(pos == 0) nText = oldText.substring(pos + 3);
        else nText = oldText.substring(0, pos) + oldText.substring(pos + 3);
        formatModel.setSChar(pos); formatModel.setIState(Istate);
        return nText;
    }

    @Override
    public void onBackPressed() {
        if(BackState){
            // The default "00" matches no case, so no screen starts; only "10", "11" and "12" open
            // a home screen. The superclass method is never called, so this screen is not finished
            // here; it ends through onStop.
            String Grade = ShP.getString("Grade","00");
            if(Grade != null) {
                switch (Grade) {
                    case "10": startActivity(new Intent(getApplicationContext(), Home10Activity.class)); break;
                    case "11": startActivity(new Intent(getApplicationContext(), Home11Activity.class)); break;
                    case "12": startActivity(new Intent(getApplicationContext(), Home12Activity.class)); break;
                }
            }
        }else{
            Toast.makeText(this, "أضغط مرة أخرى لتأكيد الخروج", Toast.LENGTH_LONG).show();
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
        // Finishing on every stop means any screen that covers this one, such as the home screen
        // started by back, ends it. Coming back runs onCreate again from the first passage.
        finish();
    }
}
