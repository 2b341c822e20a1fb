/*
 * Serves as a home menu. onCreate reads the activation flag and the data-saved flag from the
 * "Shared" preferences, and starts DataService while the data is not marked as saved. The
 * dialogue, passage and translation handlers each load a stored JSON question list, choosing the
 * full or free variant by the activation flag. Each then shuffles the list, writes it back under
 * the one "Questions" key and opens the matching question screen, so that key always holds the
 * list from the last tap. The other handlers only open screens, back sends the app to the
 * launcher, and onStop finishes this activity.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.DialogueModel;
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

public class Home12Activity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    /**
     * Both are read once in onCreate, and only the exact string "True" in Active counts as
     * activated; any other value, including the default, selects the free lists.
     */
    String Active, DataWasSaved;

    ArrayList<DialogueModel> DQuestions = new ArrayList<>();
    ArrayList<TranslateModel> TQuestions = new ArrayList<>();
    ArrayList<PassageModel> PQuestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home12);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);
        // A missing key yields "False", so a fresh install is treated as not activated and as
        // having no saved data.
        Active = ShP.getString("Active12", "False");
        DataWasSaved = ShP.getString("DataWasSaved", "False");

        // The service is started on every creation while the flag is still "False". Because onStop
        // finishes this activity, each return here runs onCreate and this check again.
        if (DataWasSaved.equals("False")) {
            Intent SIntent = new Intent(Home12Activity.this, DataService.class);
            startService(SIntent);
        }
    }

    public void DictationOC(View view) {
        startActivity(new Intent(getApplicationContext(), Dictation12Activity.class));
    }
    public void ChooseOC(View view) {
        startActivity(new Intent(getApplicationContext(), Choose12Activity.class));
    }

    /**
     * Activated users get the full "Dialogues" list, others get "FreeDialogues". An empty list is
     * still saved as "[]"; the question screen then says there are no questions and closes.
     */
    public void DialogueOC(View view) {

        if (Active.equals("True")){
            DQuestions = DStringToArray("Dialogues");
        }else {
            DQuestions = DStringToArray("FreeDialogues");
        }

        // The list is freshly deserialized on each tap, so shuffling it changes only the copy
        // about to be saved, not the stored "Dialogues" or "FreeDialogues" value.
        Collections.shuffle(DQuestions);
        // This is written before startActivity so that the question screen finds the new list
        // under "Questions" rather than one left by an earlier tap.
        SaveString("Questions", new Gson().toJson(DQuestions));

        Intent Dial;
        Dial = new Intent(getApplicationContext(), QuesDialogueActivity.class);
        startActivity(Dial);
    }

    /**
     * A missing key gives null JSON. Gson returns null for null input, and the null check turns
     * that into an empty list, while malformed JSON would throw from fromJson. PStringToArray and
     * TStringToArray follow the same steps for their own model types.
     */
    private ArrayList<DialogueModel> DStringToArray(String Name) {
        ArrayList<DialogueModel> Questions = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString(Name, null);
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DialogueModel objects instead of generic maps.
        Type type = new TypeToken<ArrayList<DialogueModel>>() {
        }.getType();
        Questions.clear();
        Questions = gson.fromJson(json, type);

        if (Questions == null) {
            Questions = new ArrayList<>();
        }
        return Questions;
    }

    public void PassagesOC(View view) {
        if (Active.equals("True")){
            PQuestions = PStringToArray("Passages");
        }else {
            PQuestions = PStringToArray("FreePassages");
        }

        // Passages follow the same select, shuffle, save and launch order as dialogues, keyed by
        // "Passages" or "FreePassages".
        Collections.shuffle(PQuestions);
        SaveString("Questions", new Gson().toJson(PQuestions));

        Intent Pass;
        Pass = new Intent(getApplicationContext(), QuesPassageActivity.class);
        startActivity(Pass);
    }

    private ArrayList<PassageModel> PStringToArray(String Name) {
        ArrayList<PassageModel> Questions = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString(Name, null);
        Type type = new TypeToken<ArrayList<PassageModel>>() {
        }.getType();
        Questions.clear();
        Questions = gson.fromJson(json, type);

        if (Questions == null) {
            Questions = new ArrayList<>();
        }
        return Questions;
    }

    public void ParagraphOC(View view) {
        Intent Para;
        Para = new Intent(getApplicationContext(), ParagraphActivity.class);
        startActivity(Para);
    }

    public void TranslateOC(View view) {
        if (Active.equals("True")){
            TQuestions = TStringToArray("Translations");
        }else {
            TQuestions = TStringToArray("FreeTranslations");
        }
        // Translations use "Translations" or "FreeTranslations" and overwrite the same shared
        // "Questions" key.
        Collections.shuffle(TQuestions);
        SaveString("Questions", new Gson().toJson(TQuestions));

        Intent Trans;
        Trans = new Intent(getApplicationContext(), QuesTranslateActivity.class);
        startActivity(Trans);
    }

    private ArrayList<TranslateModel> TStringToArray(String Name) {
        ArrayList<TranslateModel> Questions = new ArrayList<>();
        Gson gson = new Gson();
        String json = ShP.getString(Name, null);
        Type type = new TypeToken<ArrayList<TranslateModel>>() {
        }.getType();
        Questions.clear();
        Questions = gson.fromJson(json, type);

        if (Questions == null) {
            Questions = new ArrayList<>();
        }
        return Questions;
    }

    public void NovelOC(View view) {
        Intent Nov;
        Nov = new Intent(getApplicationContext(), Novel12Activity.class);
        startActivity(Nov);
    }

    public void UpdateOC(View view) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Resetting the flag makes the next onCreate of this activity start
                        // DataService again. SplashActivity is opened right after.
                        SaveString("DataWasSaved", "False");
                        Intent i = new Intent(getApplicationContext(), SplashActivity.class);
                        startActivity(i);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        // The dialog is not cancelable, so it closes only through one of its two buttons, and both
        // use the same listener.
        new AlertDialog.Builder(this)
                .setMessage("يتطلب هذا الإجراء إعادة فتح التطبيق من جديد.")
                .setTitle("تحديث الأسئلة ؟!.")
                .setPositiveButton(R.string.Agree, dialogClickListener)
                .setCancelable(false)
                .setNegativeButton(R.string.Cancel, dialogClickListener)
                .show();
    }

    public void AboutOC(View view) {
        startActivity(new Intent(getApplicationContext(), AboutActivity.class));
    }

    public void FontsOC(View view) {
        Intent Fonts;
        Fonts = new Intent(getApplicationContext(), FontsActivity.class);
        startActivity(Fonts);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * screen started right after reads the new value.
     */
    public void SaveString(String key, String value) {
        Ed = ShP.edit();
        Ed.putString(key, value);
        Ed.apply();
    }

    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Launching the home category sends the app to the background instead of returning to an
        // earlier screen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means every return here builds a fresh instance, which re-reads
        // Active12 and DataWasSaved.
        finish();
    }
}
