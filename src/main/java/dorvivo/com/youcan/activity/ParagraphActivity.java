/*
 * Shows a list of paragraphs that were stored as JSON in the "Shared" preferences. Tapping a row
 * either opens the activation screen or saves that row's title and body to preferences and opens
 * QuesParagraphActivity. Whether a row is locked depends on the activation flag for the stored
 * grade, which getActive reads before the list is wired up. Back opens the home screen for that
 * grade.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.adapter.ParagraphAdapter;
import dorvivo.com.youcan.model.ParagraphModel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ParagraphActivity extends AppCompatActivity {

    TextView TvTitle;
    ImageView IvBack;
    ListView LvParagraphs;
    ArrayList<ParagraphModel> Paragraphs = new ArrayList<>();

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;

    /**
     * Holds the most recently tapped paragraph and is overwritten on every tap.
     */
    ParagraphModel QuesToShow;

    Typeface TfHead;
    float fHead;

    ParagraphAdapter adapter;
    /**
     * Holds the activation flag for the current grade, as the text "False" or whatever else was
     * stored; getActive sets it.
     */
    String Active;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paragraph);

        TvTitle = findViewById(R.id.tv_PTitle);
        IvBack = findViewById(R.id.iv_PBack);
        LvParagraphs = findViewById(R.id.lv_Paragraphs);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = ShP.getString("Paragraphs", null);
        Type type = new TypeToken<ArrayList<ParagraphModel>>() {}.getType();
        Paragraphs.clear();
        // Gson returns null when no JSON was saved, so the next line falls back to an empty list.
        Paragraphs = gson.fromJson(json, type);
        if ( Paragraphs == null ) Paragraphs = new ArrayList<>();

        TfHead = Typeface.createFromAsset(getAssets(),"fonts/tit.ttf");
        TvTitle.setTypeface(TfHead);

        // The text size handed to the adapter defaults to 17 when no "MainFont" value has been
        // saved.
        fHead = ShP.getFloat("MainFont",17);

        getActive();

        adapter = new ParagraphAdapter(Paragraphs ,getApplicationContext(),fHead);
        LvParagraphs.setAdapter(adapter);
        LvParagraphs.setClickable(true);

        LvParagraphs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                QuesToShow = Paragraphs.get(position);
                // The first five rows (positions 0 to 4) always open. From position 5 on, a
                // "False" flag sends the user to activation instead. For example, tapping position
                // 5 with the flag "False" starts ActivationActivity.
                if (Active.equals("False") && position > 4) {
                    Intent intent = new Intent(getApplicationContext(), ActivationActivity.class);
                    startActivity(intent);
                } else {
                    SaveString("ParagraphTitle", QuesToShow.getQuestion());
                    SaveString("ParagraphBody", QuesToShow.getAnswer());
                    Intent intent = new Intent(getApplicationContext(), QuesParagraphActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void getActive() {
        // The default "00" matches no case, so gr stays -1, neither switch assigns anything, and
        // Active keeps its previous value.
        String grade = ShP.getString("Grade","00");
        int gr =-1;
        switch (grade){
            case "10":
                gr=0;
                break;
            case "11":
                gr=1;
                break;
            case "12":
                gr=2;
                break;
        }
        switch (gr) {
            case 0:
                Active = ShP.getString("Active10", "False");
                break;
            case 1:
                Active = ShP.getString("Active11", "False");
                break;
            case 2:
                Active = ShP.getString("Active12", "False");
                break;
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background,
     * so later reads from the same preferences see the new value.
     */
    public void SaveString (String Key,String Value){
        Ed = ShP.edit();
        Ed.putString(Key ,Value);
        Ed.apply();
    }
    /**
     * Takes a View so it can be used as a click handler.
     */
    public void BackOC (View v){
        onBackPressed();
    }

    /**
     * Replaces the default back behaviour by starting the home screen for the stored grade. For
     * any other grade, nothing happens.
     */
    @Override
    public void onBackPressed() {
        String grade = ShP.getString("Grade","00");
        switch (grade){
            case "10":
                startActivity(new Intent(getApplicationContext(),Home10Activity.class));
                break;
            case "11":
                startActivity(new Intent(getApplicationContext(),Home11Activity.class));
                break;
            case "12":
                startActivity(new Intent(getApplicationContext(),Home12Activity.class));
                break;
        }
    }
}
