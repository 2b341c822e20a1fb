/*
 * Lists the grade 11 fill-in units and revisions and starts a quiz for the one tapped. onCreate
 * reads the "Active11" flag and decodes each unit's question list from the "Shared" preferences.
 * Each unit handler passes its list, display name and code to GetInt. GetInt either opens
 * ActivationActivity, or shuffles the list, saves it as "Questions" with "LessonName", and starts
 * QuesFillActivity.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.FillModel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class Fill11Activity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    /**
     * Only the exact stored string "True" unlocks every lesson; a missing key reads as "False".
     */
    String Active;

    /**
     * One list per unit or revision, filled once in onCreate; Questions is the buffer serialized
     * when a lesson opens.
     */
    ArrayList<FillModel> Fi01 = new ArrayList<>(), Fi02 = new ArrayList<>(), Fi03 = new ArrayList<>(),
            Fi04 = new ArrayList<>(), Fi05 = new ArrayList<>(), Fi06 = new ArrayList<>(),
            Fi07 = new ArrayList<>(), Fi08 = new ArrayList<>(),
            FiR1 = new ArrayList<>(), FiR2 = new ArrayList<>(), Questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fill11);

        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);
        Active = ShP.getString("Active11", "False");

        getArrays();
    }

    //region Arrays

    private void getArrays() {
        // These keys are the same ones Fill10Activity reads from the same "Shared" file, with Fi07
        // and Fi08 added.
        Fi01 = StringToArray("Fi01");
        Fi02 = StringToArray("Fi02");
        Fi03 = StringToArray("Fi03");
        Fi04 = StringToArray("Fi04");
        Fi05 = StringToArray("Fi05");
        Fi06 = StringToArray("Fi06");
        Fi07 = StringToArray("Fi07");
        Fi08 = StringToArray("Fi08");
        FiR1 = StringToArray("FiR1");
        FiR2 = StringToArray("FiR2");
    }

    /**
     * Decodes the JSON list stored under Key; a missing key gives null from getString and then
     * from Gson, which becomes an empty list so GetInt can test size() without a null check.
     */
    private ArrayList<FillModel> StringToArray(String Key) {
        ArrayList<FillModel> arrayList = new ArrayList<>();

        Gson gson = new Gson();
        String json = ShP.getString(Key, null);
        Type type = new TypeToken<ArrayList<FillModel>>() {
        }.getType();
        arrayList.clear();
        arrayList = gson.fromJson(json, type);

        if (arrayList == null)
            arrayList = new ArrayList<>();

        return arrayList;
    }

    //endregion

    //region Units

    public void Unit01OC(View view) {
        // 2201 is the only code GetInt lets through without activation.
        GetInt(Fi01, "Unit 1", 2201);
    }

    public void Unit02OC(View view) {
        GetInt(Fi02, "Unit 2", 2202);
    }

    public void Unit03OC(View view) {
        GetInt(Fi03, "Unit 3", 2203);
    }

    public void Unit04OC(View view) {
        GetInt(Fi04, "Unit 4", 2204);
    }

    public void Unit05OC(View view) {
        GetInt(Fi05, "Unit 5", 2205);
    }

    public void Unit06OC(View view) {
        GetInt(Fi06, "Unit 6", 2206);
    }

    public void Unit07OC(View view) {
        GetInt(Fi07, "Unit 7", 2207);
    }

    public void Unit08OC(View view) {
        GetInt(Fi08, "Unit 8", 2208);
    }

    public void Revision1OC(View view) {
        GetInt(FiR1, "Revision 1", 2217);
    }

    public void Revision2OC(View view) {
        GetInt(FiR2, "Revision 2", 2218);
    }

    //endregion

    //region GetInt

    // Only the first unit is available without activation
    public void GetInt(ArrayList<FillModel> arrayList, String Name, int lessonCode) {
        // An activated user reaches every lesson; anyone else reaches only code 2201 and is sent
        // to ActivationActivity for the rest, even when that lesson has no questions.
        if (Active.equals("True") || lessonCode == 2201) {
            if (arrayList.size() != 0) {
                // Shuffles the field's own list in place, so its order stays shuffled for later
                // taps; Questions then receives the same element references.
                Collections.shuffle(arrayList);
                Questions.clear();
                Questions.addAll(arrayList);
                // Both values are written with apply() to the same "Shared" file before
                // QuesFillActivity starts.
                SaveString("Questions", new Gson().toJson(Questions));
                SaveString("LessonName", Name);
                startActivity(new Intent(getApplicationContext(), QuesFillActivity.class));
            } else
                Toast.makeText(this, "لا توجد اسئلة لهذا الدرس حتى الآن.", Toast.LENGTH_SHORT).show();

        } else
            startActivity(new Intent(getApplicationContext(), ActivationActivity.class));
    }

    //endregion

    //region SaveString

    public void SaveString(String key, String Data) {
        Ed = ShP.edit();
        Ed.putString(key, Data);
        Ed.apply();
    }

    //endregion

    //region onClick

    public void BackOC(View view) {
        onBackPressed();
    }

    //endregion

    //region OnBackPress

    @Override
    public void onBackPressed() {
        // Back always starts Home11Activity rather than popping the stack, and super is not
        // called.
        startActivity(new Intent(getApplicationContext(), Home11Activity.class));
    }

    //endregion
}
