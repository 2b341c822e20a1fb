/*
 * Shows saved quiz results in a list, newest first. The results come from the "ChooseResults"
 * preference as JSON, are deserialized into ResultModel objects and are shown through
 * ResultAdapter. Back navigation returns to the selection screen that matches the stored "Grade"
 * value.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.adapter.ResultAdapter;
import dorvivo.com.youcan.model.ResultModel;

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

public class ChooseResultsActivity extends AppCompatActivity {

    TextView TvTitle;
    ImageView IvBack;
    ListView LvResults;

    SharedPreferences ShP;

    ArrayList<ResultModel> Results = new ArrayList<>();

    Typeface TfHead;

    ResultAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_choose_results);

        TvTitle = findViewById(R.id.tv_CrTitle);
        IvBack = findViewById(R.id.iv_CrBack);
        LvResults = findViewById(R.id.lv_ChooseResults);

        ShP = getSharedPreferences("Shared",MODE_PRIVATE);

        Gson gson = new Gson();
        String json = ShP.getString("ChooseResults",null);
        Type type = new TypeToken<ArrayList<ResultModel>>() {}.getType();
        Results.clear();
        // A missing "ChooseResults" key gives null JSON and a null result, which is replaced by an
        // empty list so the adapter always gets a list.
        Results =  gson.fromJson(json, type);
        if(Results == null){
            Results = new ArrayList<>();
        }

        // Loads the title font from the app's assets folder. If the file is absent,
        // createFromAsset fails here.
        TfHead = Typeface.createFromAsset(getAssets(),"fonts/tit.ttf");
        TvTitle.setTypeface(TfHead);

        // newest results first
        Collections.reverse(Results);

        adapter = new ResultAdapter(Results,getApplicationContext());

        LvResults.setAdapter(adapter);

        // Rows are display only and are not set up to respond to clicks.
        LvResults.setClickable(false);

    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The "Grade" value decides which selection screen to return to. Any value other than
        // "10", "11" or "12", including the default "00", starts nothing and leaves this screen
        // open.
        String Grd = ShP.getString("Grade","00");
        switch (Grd){
            case "10":
                startActivity(new Intent(getApplicationContext(),Choose10Activity.class));
                break;
            case "11":
                startActivity(new Intent(getApplicationContext(),Choose11Activity.class));
                break;
            case "12":
                startActivity(new Intent(getApplicationContext(),Choose12Activity.class));
                break;
        }

    }
}
