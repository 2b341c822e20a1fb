/*
 * Shows the dictation results saved as a JSON list under "DictationResults" in the "Shared"
 * preferences, with the last stored entry first. Back navigation goes to the dictation screen for
 * the saved grade. onCreate decodes the list with Gson, falls back to an empty list, reverses it
 * and hands it to ResultAdapter. Both the back icon handler and the system back button end in
 * onBackPressed, which reads "Grade" from the same preferences.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.adapter.ResultAdapter;
import dorvivo.com.youcan.model.ResultModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class DictationResultsActivity extends AppCompatActivity {

    TextView TvTitle;
    ImageView IvBack;
    ListView LvResults;
    ResultAdapter adapter;
    ArrayList<ResultModel> Results = new ArrayList<>();
    Typeface TfHead;
    SharedPreferences ShP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dictation_results);

        TvTitle = findViewById(R.id.tv_DrTitle);
        IvBack = findViewById(R.id.iv_DrBack);
        LvResults = findViewById(R.id.lv_DictationResults);

        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);

        //region Results

        Gson gson = new Gson();
        // A missing key yields null, and Gson returns null for null input, so the check below
        // keeps ResultAdapter from receiving a null list.
        String json = ShP.getString("DictationResults", null);
        Type type = new TypeToken<ArrayList<ResultModel>>() {
        }.getType();
        Results.clear();
        Results = gson.fromJson(json, type);

        if (Results == null)
            Results = new ArrayList<>();

        //endregion

        TfHead = Typeface.createFromAsset(getAssets(), "fonts/tit.ttf");
        TvTitle.setTypeface(TfHead);

        // Reversing puts the last stored result at the top, e.g. a stored order A, B, C is listed
        // as C, B, A.
        Collections.reverse(Results);
        adapter = new ResultAdapter(Results, getApplicationContext());
        LvResults.setAdapter(adapter);

        LvResults.setClickable(false);
    }

    //region onClick

    public void BackOC(View view) {
        onBackPressed();
    }

    //endregion

    //region OnBackPress

    @Override
    public void onBackPressed() {

        // Only "10", "11" and "12" start a screen; any other value, including the "00" default
        // when no grade was saved, starts nothing, and since super is not called the activity
        // stays open.
        String Grade = ShP.getString("Grade", "00");
        switch (Grade) {
            case "10":
                startActivity(new Intent(getApplicationContext(), Dictation10Activity.class));
                break;

            case "11":
                startActivity(new Intent(getApplicationContext(), Dictation11Activity.class));
                break;

            case "12":
                startActivity(new Intent(getApplicationContext(), Dictation12Activity.class));
                break;
        }
    }

    //endregion
}
