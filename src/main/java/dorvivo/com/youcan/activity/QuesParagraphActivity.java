/*
 * Shows a stored paragraph under its title, reading the title, the body text and both font sizes
 * from the "Shared" preferences and applying two asset fonts. The body text holds three-character
 * markers. A first pass turns tab and arrow markers into characters. A second pass cuts out the
 * color markers and records each colored range as a FormatModel in CharState, and each recorded
 * range becomes a foreground color span. Back needs two presses within four seconds to open
 * ParagraphActivity, and the activity finishes whenever it stops.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.FormatModel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class QuesParagraphActivity extends AppCompatActivity {

    SharedPreferences ShP;
    TextView TvTitle, TvParagraph;
    ImageView IvBack;
    /**
     * Sizes read in SetTextSize, defaulting to 17 for the title and 20 for the body.
     */
    float fBody, fHead;
    Typeface TfHead, TfBody;
    /**
     * True only during the four seconds after a first back press.
     */
    boolean BackState = false;

    /**
     * CharState holds finished ranges; formatModel is the range still open between a color marker
     * and its $NN.
     */
    ArrayList<FormatModel> CharState = new ArrayList<>();
    FormatModel formatModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ques_paragraph);

        TvTitle = findViewById(R.id.tv_QpTitle);
        TvParagraph = findViewById(R.id.tv_QpParagraph);
        IvBack = findViewById(R.id.iv_QpBack);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);
        TfBody = Typeface.createFromAsset(getAssets(), "fonts/min.ttf");
        TfHead = Typeface.createFromAsset(getAssets(), "fonts/tit.ttf");

        // Must run after the views are found and the fonts are loaded.
        SetTypeface();
        SetTextSize();

        // When nothing is stored, each key name itself is shown as the text.
        TvTitle.setText(ShP.getString("ParagraphTitle", "ParagraphTitle"));
        SetTxtV(ShP.getString("ParagraphBody", "ParagraphBody"), TvParagraph);
    }


    private void SetTypeface() {
        TvTitle.setTypeface(TfHead);
        TvParagraph.setTypeface(TfBody);
    }


    private void SetTextSize() {
        fHead = ShP.getFloat("MainFont", 17);
        fBody = ShP.getFloat("SecFont", 20);
        TvTitle.setTextSize(fHead);
        TvParagraph.setTextSize(fBody);
    }

    private void SetTxtV(String strText, TextView tvText) {
        // $NN => end of the current colored span
        // $CB => Color Black
        // $CU => Color Blue
        // $CG => Color Green
        // $CC => Color Red

        // $AA => →
        // $TT => tab

        String strT = strText;
        int iInitial;
        // The bound keeps substring(i, i + 3) in range and is rechecked as the text shrinks. Text
        // under three characters skips the loop.
        for (iInitial = 0; iInitial < strT.length() - 2; iInitial++)
        {
            switch (strT.substring(iInitial, iInitial + 3)){
                case "$TT":
                    if(iInitial == 0)
                        strT = "\t" + strT.substring(iInitial + 3);
                    else
                        strT = strT.substring(0, iInitial) + "\t" + strT.substring(iInitial + 3);
                    break;
                case "$AA":
                    strT = strT.substring(0, iInitial) + "\u2192" + strT.substring(iInitial + 3);
                    break;
            }
        }


        CharState.clear();
        formatModel = new FormatModel(0 , 0 , 0);
        // Each marker is cut before its index is stored, so indices point into the cleaned text.
        // For "a$CBbc$NNd", $CB at 1 gives "abc$NNd" with start 1. Then $NN at 3 gives "abcd" with
        // end 3, so "bc" is colored.
        for (iInitial = 0; iInitial < strT.length() - 2; iInitial++)
        {
            // i = start  +  3 = end

            switch (strT.substring(iInitial, iInitial + 3)) {
                case "$NN":
                    strT = strT.substring(0 , iInitial) + strT.substring(iInitial + 3);
                    // Span ends are exclusive, so the color stops on the character just before
                    // $NN.
                    formatModel.setEChar(iInitial);
                    CharState.add(formatModel);
                    // A color marker with no later $NN is never added, so its text stays
                    // uncolored. A $NN with no color marker adds state 0, which matches no case
                    // below.
                    formatModel = new FormatModel(0 , 0 , 0);
                    break;

                case "$CB":
                    strT = GetNewText(strT, iInitial , 1);
                    break;

                case "$CU":
                    strT = GetNewText(strT, iInitial , 2);
                    break;

                case "$CG":
                    strT = GetNewText(strT, iInitial , 3);
                    break;

                case "$CC":
                    strT = GetNewText(strT, iInitial , 4);
                    break;

                // Skips the decrement below, so the index moves on.
                default:
                    continue;
            }
            // The marker was cut out, so the text after it now starts at iInitial: look there
            // again, in case another marker follows at once.
            iInitial--;
        }

        SpannableString spannableString = new SpannableString(strT);

        if(CharState.size() > 0)
        {
            for (int ii = 0 ; ii < CharState.size() ; ii++)
            {
                FormatModel formatModel = CharState.get(ii);

                switch (formatModel.getIState())
                {
                    case 1:
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)),formatModel.getSChar() ,formatModel.getEChar(),0);
                        break;
                    case 2:
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),formatModel.getSChar() ,formatModel.getEChar(),0);
                        break;
                    case 3:
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGreen)),formatModel.getSChar() ,formatModel.getEChar(),0);
                        break;
                    case 4:
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorRed)),formatModel.getSChar() ,formatModel.getEChar(),0);
                        break;
                }
            }
        }

        tvText.setText(spannableString);

    }

    /**
     * Cuts the marker out and writes its start and color code into the shared formatModel. A
     * second color marker before $NN overwrites the first.
     */
    private String GetNewText(String strT, int iInitial , int i) {

        if(iInitial == 0)
            strT = strT.substring(iInitial + 3);
        else
            strT = strT.substring(0 , iInitial) + strT.substring(iInitial + 3);

        formatModel.setSChar(iInitial);
        formatModel.setIState(i); //1 = $CB

        return strT;
    }


    /**
     * Takes a View so it fits a layout click handler, and goes through the same two-press check.
     */
    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A second press inside the window opens ParagraphActivity; once that covers this screen,
        // onStop finishes this one.
        if(BackState)
            startActivity(new Intent(getApplicationContext(), ParagraphActivity.class));
        else
        {
            Toast.makeText(this, "أضغط مرة أخرى لتأكيد الخروج", Toast.LENGTH_LONG).show();
            BackState = true;
            // Posts on this thread's looper and clears the flag after 4000 ms.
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
        finish();
    }

    public void ShowAnsOC(View view) {
    }
}
