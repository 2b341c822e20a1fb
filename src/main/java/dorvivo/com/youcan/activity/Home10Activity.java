/*
 * Shows the grade 10 home menu, which opens the practice screens and takes its flags and question
 * lists from the "Shared" preferences file. onCreate reads Active10, which chooses between the
 * full and the free passage and translation lists. It also starts DataService when DataWasSaved is
 * "False" or absent. PassagesOC and TranslateOC load a stored list, shuffle it and overwrite
 * "Questions" before opening the question screen. UpdateOC resets DataWasSaved and opens
 * SplashActivity.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.PassageModel;
import dorvivo.com.youcan.model.TranslateModel;
import dorvivo.com.youcan.service.DataService;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class Home10Activity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;

    /**
     * Active is read once in onCreate, so a change to Active10 takes effect only when the activity
     * is created again.
     */
    String Active, DataWasSaved;

    ArrayList<TranslateModel> TQuestions=new ArrayList<>();
    ArrayList<PassageModel> PQuestions=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home10);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);

        Active = ShP.getString("Active10", "False");

        // A missing key counts as "False", so the first run starts the service.
        DataWasSaved = ShP.getString("DataWasSaved", "False");

        if (DataWasSaved.equals("False")) {
            Intent serviceIntent = new Intent(this, DataService.class);
            startService(serviceIntent);
        }

    }

    public void DictationOC(View v) {
        Intent Goto=new Intent(getApplicationContext(), Dictation10Activity.class);
        startActivity(Goto);
    }

    public void ChooseOC(View v) {
        Intent Goto=new Intent(getApplicationContext(),Choose10Activity.class);
        startActivity(Goto);
    }

    public void FillOC(View v) {
        Intent Goto=new Intent(getApplicationContext(),Fill10Activity.class);
        startActivity(Goto);
    }

    /**
     * Only the exact value "True" selects the full "Passages" list; any other Active10 value falls
     * back to "FreePassages".
     */
    public void PassagesOC(View v) {
        if(Active.equals("True")) {
            PQuestions=PStringToArray("Passages");
        } else {
            PQuestions=PStringToArray("FreePassages");
        }
        // The order is reshuffled on each tap. The result replaces "Questions", the key
        // GradesActivity used for the downloaded list.
        Collections.shuffle(PQuestions);
        Gson gson = new Gson();
        String json = gson.toJson(PQuestions);
        SaveString("Questions", json);
        Intent Goto=new Intent(getApplicationContext(),QuesPassageActivity.class);
        startActivity(Goto);
    }

    /**
     * Reads a Gson-encoded list from preferences. A missing key gives null JSON, which Gson turns
     * into null; that is replaced here by an empty list so the caller can shuffle and save it.
     */
    private ArrayList<PassageModel> PStringToArray(String key)
    {
        ArrayList<PassageModel> list = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString(key, null);
        Type type = new TypeToken<ArrayList<PassageModel>>() {}.getType();
        list.clear();
        list = gson.fromJson(json, type);
        if (list == null) { list = new ArrayList<>(); }
        return list;
    }

    public void ParagraphOC(View v) {
        Intent Goto=new Intent(getApplicationContext(),ParagraphActivity.class);
        startActivity(Goto);
    }

    /**
     * Works like PassagesOC, choosing between "Translations" and "FreeTranslations" by Active10
     * and opening the translation question screen.
     */
    public void TranslateOC(View v) {
        if(Active.equals("True")) {
            TQuestions=TStringToArray("Translations");
        } else {
            TQuestions=TStringToArray("FreeTranslations");
        }
        Collections.shuffle(TQuestions);

        Gson gson = new Gson();
        String json = gson.toJson(TQuestions);
        SaveString("Questions", json);
        Intent Goto=new Intent(getApplicationContext(),QuesTranslateActivity.class);
        startActivity(Goto);
    }

    /**
     * Same decoding as PStringToArray, for translation entries.
     */
    private ArrayList<TranslateModel> TStringToArray(String key)
    {
        ArrayList<TranslateModel> list = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString(key, null);
        Type type = new TypeToken<ArrayList<TranslateModel>>() {}.getType();
        list.clear();
        list = gson.fromJson(json, type);
        if (list == null) { list = new ArrayList<>(); }
        return list;
    }

    public void NovelOC(View v) {
        Intent Goto=new Intent(getApplicationContext(),Novel10Activity.class);
        startActivity(Goto);
    }

    /**
     * Asks before a refresh. Agree stores DataWasSaved as "False", so the next home-screen
     * onCreate starts DataService again, then opens SplashActivity. Cancel only closes the dialog.
     */
    public void UpdateOC(View v) {
        final DialogInterface.OnClickListener listener = (dialog, which) -> {
            switch (which){
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    SaveString("DataWasSaved", "False");
                    Intent Goto=new Intent(getApplicationContext(),SplashActivity.class);
                    startActivity(Goto);
                    break;
            }
        };

        new AlertDialog.Builder(this)
                .setMessage("يتطلب هذا الإجراء إعادة فتح التطبيق من جديد.")
                .setTitle("تحديث الأسئلة ؟!.")
                .setPositiveButton(R.string.Agree, listener)
                .setCancelable(false)
                .setNegativeButton(R.string.Cancel, listener)
                .show();
    }

    public void AboutOC(View v) {
        Intent Goto=new Intent(getApplicationContext(),AboutActivity.class);
        startActivity(Goto);
    }

    public void FontsOC(View v) {
        Intent Goto=new Intent(getApplicationContext(),FontsActivity.class);
        startActivity(Goto);
    }

    public void SaveString(String Key,String Value) {
        Ed = ShP.edit();
        Ed.putString(Key,Value);
        Ed.apply();
    }

    public void BackOC(View v) {
        onBackPressed();
    }
    /**
     * Back opens the device home screen instead of returning to the grade picker.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
    }
    /**
     * Finishes whenever it is no longer visible, so leaving for any practice screen also closes
     * this menu.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
