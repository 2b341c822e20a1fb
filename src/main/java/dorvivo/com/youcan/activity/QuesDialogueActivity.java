/*
 * Shows a list of saved fill-in-the-gap questions one at a time. onCreate reads them as JSON from
 * shared preferences, applies asset fonts and saved text sizes, and shows the first. SetQuestion
 * draws the current question with its six answer rows hidden, and each tap on the show-answer
 * button reveals the next row in order. Next and previous wrap around the list. SetTxtV strips
 * colour markers from the question text and turns them into coloured spans, sharing the
 * formatModel field with GetNewText as the span being built.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.DialogueModel;
import dorvivo.com.youcan.model.FormatModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

public class QuesDialogueActivity extends AppCompatActivity {


    TextView TvQuesHead,TvQuesText,TvGapAT,TvGapBT,TvGapCT,TvGapDT,TvGapET,TvGapFT;
    TextView TvGapAV,TvGapBV,TvGapCV,TvGapDV,TvGapEV,TvGapFV;
    ImageView IvShowAns,IvQNext,IvQPrev;
    LinearLayout LlGapA,LlGapB,LlGapC,LlGapD,LlGapE,LlGapF;

    SharedPreferences ShP;
    ScrollView SvQues,SvAns;

    /**
     * Replaced wholesale by the list decoded in onCreate; its size is fixed for the life of the
     * screen.
     */
    ArrayList<DialogueModel> Questions = new ArrayList<>();

    int NumOfQues;
    DialogueModel QuesToShow;

    /**
     * Always kept within 0 to NumOfQues-1 by the wrap-around in NextOC and PrevOC.
     */
    int QN;//Question Number
    Typeface TfHead,TfBody;
    float fHead,fBody;

    /**
     * Next answer row to reveal, 1 for row A up to 6 for row F; reset to 1 for each new question.
     */
    int GapNum;

    /**
     * True only during the four seconds after a first back press.
     */
    boolean BackState=false;


    /**
     * Span being built while SetTxtV scans: GetNewText fills its start and colour state, and a
     * closing marker fills its end.
     */
    FormatModel formatModel;
    /**
     * Finished spans for the current question text, cleared at the start of each SetTxtV call.
     */
    ArrayList<FormatModel> CharState = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_dialogue);


        TvQuesHead=findViewById(R.id.tv_QdQuesHead);
        TvQuesText=findViewById(R.id.tv_QdQuesText);

        TvGapAT=findViewById(R.id.tv_QdGapAT);
        TvGapBT=findViewById(R.id.tv_QdGapBT);
        TvGapCT=findViewById(R.id.tv_QdGapCT);
        TvGapDT=findViewById(R.id.tv_QdGapDT);
        TvGapET=findViewById(R.id.tv_QdGapET);
        TvGapFT=findViewById(R.id.tv_QdGapFT);

        TvGapAV=findViewById(R.id.tv_QdGapAV);
        TvGapBV=findViewById(R.id.tv_QdGapBV);
        TvGapCV=findViewById(R.id.tv_QdGapCV);
        TvGapDV=findViewById(R.id.tv_QdGapDV);
        TvGapEV=findViewById(R.id.tv_QdGapEV);
        TvGapFV=findViewById(R.id.tv_QdGapFV);


        IvShowAns=findViewById(R.id.iv_QdShowAns);
        IvQNext=findViewById(R.id.iv_QdQNext);
        IvQPrev=findViewById(R.id.iv_QdQPrev);

        SvQues=findViewById(R.id.sv_QdQues);
        SvAns=findViewById(R.id.sv_QdAns);


        LlGapA=findViewById(R.id.ll_QdGapA);
        LlGapB=findViewById(R.id.ll_QdGapB);
        LlGapC=findViewById(R.id.ll_QdGapC);
        LlGapD=findViewById(R.id.ll_QdGapD);
        LlGapE=findViewById(R.id.ll_QdGapE);
        LlGapF=findViewById(R.id.ll_QdGapF);

        ShP=getSharedPreferences("Shared", Context.MODE_PRIVATE);
        //-------------------------------------------------------------Questions
        Gson gson=new Gson();
        String json=ShP.getString("Questions",null);
        Type type=new TypeToken<ArrayList<DialogueModel>>(){}.getType();

        Questions.clear();
        // Gson returns null for a null string, so a missing key ends up as the empty list made
        // below.
        Questions=gson.fromJson(json,type);

        if(Questions==null){
            Questions=new ArrayList<>();
        }

        NumOfQues=Questions.size();
        // With nothing saved there is no question to show: say so and close, back to the screen
        // that opened this one.
        if (NumOfQues == 0) { Toast.makeText(this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show(); finish(); return; }


        // Both fonts are read from the app's assets folder; body font for answers, head font for
        // labels and the question.
        TfBody=Typeface.createFromAsset( getAssets(), "fonts/min.ttf" );//احرف الكويز
        TfHead=Typeface.createFromAsset( getAssets(), "fonts/tit.ttf" );//عناوين

        SetTypeface();
        SetTextSize();

        QN=0;
        SetQuestion();





    }

    private void SetTypeface(){
        TvQuesText.setTypeface(TfHead);
        TvQuesHead.setTypeface(TfHead);

        TvGapAT.setTypeface(TfHead);TvGapBT.setTypeface(TfHead);TvGapCT.setTypeface(TfHead);
        TvGapDT.setTypeface(TfHead);TvGapET.setTypeface(TfHead);TvGapFT.setTypeface(TfHead);

        TvGapAV.setTypeface(TfBody);TvGapBV.setTypeface(TfBody);TvGapCV.setTypeface(TfBody);
        TvGapDV.setTypeface(TfBody);TvGapEV.setTypeface(TfBody);TvGapFV.setTypeface(TfBody);
    }

    private void SetTextSize(){
        //-----------------------------------------------------------fhead & fBody size
        fHead = ShP.getFloat("MainFont",17f);//الخط الاساسي
        fBody=ShP.getFloat("SecFont",20f);

        TvQuesText.setTextSize(fHead);

        TvGapAT.setTextSize(fHead);TvGapBT.setTextSize(fHead);TvGapCT.setTextSize(fHead);TvGapDT.setTextSize(fHead);TvGapET.setTextSize(fHead);
        TvGapFT.setTextSize(fHead);

        TvGapAV.setTextSize(fBody);TvGapBV.setTextSize(fBody);TvGapCV.setTextSize(fBody);
        TvGapDV.setTextSize(fBody);TvGapEV.setTextSize(fBody);TvGapFV.setTextSize(fBody);
    }

    private void SetQuestion(){
        // Safe to index because onCreate returns early on an empty list and QN never leaves the
        // valid range.
        QuesToShow=Questions.get(QN);

        // All six rows start hidden so answers appear only through ShowAnsOC.
        LlGapA.setVisibility(View.GONE);LlGapB.setVisibility(View.GONE);LlGapC.setVisibility(View.GONE);
        LlGapD.setVisibility(View.GONE);LlGapE.setVisibility(View.GONE);LlGapF.setVisibility(View.GONE);

        SetTxtV(QuesToShow.getQuestion(),TvQuesText);
        TvGapAV.setText(QuesToShow.getGapA());TvGapBV.setText(QuesToShow.getGapB());TvGapCV.setText(QuesToShow.getGapC());
        TvGapDV.setText(QuesToShow.getGapD());TvGapEV.setText(QuesToShow.getGapE());TvGapFV.setText(QuesToShow.getGapF());

        SvQues.smoothScrollTo(0,TvQuesText.getTop());
        // Restarts the reveal order so the new question begins with gap A.
        GapNum=1;
        IvShowAns.setVisibility(View.VISIBLE);

    }

    //--------------------------------------------------------------Next Prev
    public void NextOC(View view) {
        // With 5 questions, Next from index 4 goes back to 0; Prev below mirrors it, going from 0
        // to 4.
        if(QN==NumOfQues-1){
            QN=0;
        }else {
            QN++;
        }
        SetQuestion();
    }

    public void PrevOC(View view) {
        if(QN==0){
            QN=NumOfQues-1;
        }else {
            QN--;
        }
        SetQuestion();
    }

    //-------------------------------------------------------------------show Ans
    public void ShowAnsOC(View view) {
        // Taps one to six show rows A to F in turn; on the sixth the button itself is hidden, so
        // no further taps arrive.
        switch (GapNum){
            case 1:
                LlGapA.setVisibility(View.VISIBLE);break;
            case 2:
                LlGapB.setVisibility(View.VISIBLE);break;
            case 3:
                LlGapC.setVisibility(View.VISIBLE);break;
            case 4:
                LlGapD.setVisibility(View.VISIBLE);break;
            case 5:
                LlGapE.setVisibility(View.VISIBLE);break;
            case 6:
                LlGapF.setVisibility(View.VISIBLE);IvShowAns.setVisibility(View.GONE);break;

        }
        // Scrolls to the end of the gaps once the one just shown is laid out, so it comes into view.
        SvAns.post(new Runnable() { @Override public void run() { SvAns.smoothScrollTo(0,SvAns.getChildAt(0).getHeight()); } });
        GapNum++;

    }
    //---------------------------------------------------------------------------------------------Spannable

    private void SetTxtV(String Text, TextView TxtV){
        String Tx=Text;
        CharState.clear();
        formatModel=new FormatModel(0,0,0);

        String ChType;




        // Tx shrinks as markers are cut out, so the bound is rechecked each pass. Positions saved
        // below are indexes in the stripped text, which is the text the spans are applied to. After
        // each cut i steps back one, so a marker that follows the cut one at once is read too.
        for (int i=0;i<Tx.length()-2;i++){
            // Three-character window; the loop bound keeps i+3 within the text.
            ChType=Tx.substring(i,i+3);



            // Example: "ab$CGcd$NNe" becomes "abcd$NNe" with a green span starting at 2; then $NN
            // at index 4 leaves "abcde" and closes the span at 4, colouring "cd".
            if(ChType.equals("$CG")){
                //Change TO Green

                Tx=GetNewText(Tx,i,3);
                i--;


            }else {
                // Closing marker: its position in the stripped text is the span's exclusive end.
                if(ChType.equals("$NN")){

                    Tx=Tx.substring(0,i)+Tx.substring(i+3);


                    formatModel.setEChar(i);

                    CharState.add(formatModel);

                    // A fresh model is needed so the next opening marker does not overwrite the
                    // span just added.
                    formatModel=new FormatModel(0,0,0);
                    i--;
                }else {
                    if(ChType.equals("$CC")){
                        //Change TO Red
                        Tx=GetNewText(Tx,i,4);
                        i--;



                    }
                }
            }
        }


        //-------------------------------------------------------------------------------SetUI

        Spannable WordtoSpan= new SpannableString(Tx);
        // Only states 3 and 4 are drawn; a closing marker with no opener adds a model with state 0
        // that gets no span, and an opener never closed is never added.
        if(CharState.size()>0){
            for (int s=0;s<CharState.size();s++){
                FormatModel FTO = CharState.get(s);
                switch (FTO.getIState()){
                    case 3:
                        WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGreen)), FTO.getSChar(),FTO.getEChar(), 0);
                        break;
                    case 4:
                        WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)), FTO.getSChar(),FTO.getEChar(), 0);
                        break;

                }


            }

        }




        TxtV.setText(WordtoSpan);





    }

    /**
     * Removes the three-character marker at index i and records i and the colour state in
     * formatModel, which SetTxtV later closes and stores. Both branches drop the same three
     * characters.
     */
    private String GetNewText(String T, int i, int State ){
        String TX;
        if(i==0){
            TX=T.substring(i+3);
        }else {
            TX=T.substring(0,i)+ T.substring(i + 3);
        }


        formatModel.setSChar(i);
        formatModel.setIState(State);
        return TX;

    }


    //---------------------------------------------------------------------------------------------onBack
    @Override
    public void onBackPressed() {
        // First press warns and arms BackState; a second press within 4000 ms opens the home
        // screen.
        if(!BackState){
            Toast.makeText(this, "أضغط مرة أخرى لتأكيد الخروج", Toast.LENGTH_LONG).show();
            BackState=true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BackState=false;
                }
            }, 4000);

        }else
        {
            Intent Goto=new Intent(getApplicationContext(),Home12Activity.class);
            startActivity(Goto);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends this screen whenever it stops being visible, so opening the home screen or leaving
        // the app does not keep it on the back stack.
        finish();
    }
}
