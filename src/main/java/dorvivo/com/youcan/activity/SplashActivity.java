/*
 * Startup screen that picks the next screen from the saved grade and the network state. With no
 * grade chosen, it opens GradesActivity after two seconds. Online with a grade, ToHome asks the
 * grade's server for a question count, GetQuestions splits it into pages of 250, and GetQues
 * fetches them one after another into AllData.Questions. After the last page the list is saved as
 * JSON under "Questions", and OpenHome opens the grade's home screen. Offline, saved data leads to
 * the home screen after two seconds; otherwise a dialog sends the user to the device home screen.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.model.QuestionModel;
import dorvivo.com.youcan.others.AllData;
import dorvivo.com.youcan.others.AllUrls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Only the exact value "True" counts as saved data for the offline path.
     */
    String DataWasSaved;
    String Grade;
    /**
     * Chosen from the grade before ToHome. Every request URL begins with it.
     */
    String BaseUrl;
    String Teacher;

    ProgressDialog pDialog;
    SharedPreferences ShP;
    SharedPreferences.Editor Ed;

    LinearLayout LlSplash;

    /**
     * Holds the re-decoded body of the latest response, for both the count request and the page
     * requests.
     */
    String SResponse;

    /**
     * Read from the "state" field of the first "flags" entry, and 0 when that cannot be read.
     */
    int noOfQues;
    /**
     * Number of pages to fetch. BatchNum counts from 1 up to it.
     */
    int INumOfBatches;
    int BatchNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        LlSplash = findViewById(R.id.ll_Splash);

        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);

        Teacher = ShP.getString("Teacher", "Teacher");
        SetBackground(Teacher);

        DataWasSaved = ShP.getString("DataWasSaved", "False");
        Grade = ShP.getString("Grade", "00");

        Handler handler = new Handler();
        
        // "00" is the default, meaning no grade has been chosen yet.
        if (Grade.equals("00")){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(getApplicationContext(), GradesActivity.class);
                    startActivity(intent);

                }
            }, 2000);
        }else if(isNetworkAvailable()){

            // Any other grade value starts no download and leaves this screen showing.
            switch (Grade){
                case "10":
                    BaseUrl = AllUrls.First;
                    ToHome();
                    break;
                case "11":
                    BaseUrl = AllUrls.Second;
                    ToHome();
                    break;
                case "12":
                    BaseUrl = AllUrls.Third;
                    ToHome();
                    break;
            }

        }else if (DataWasSaved.equals("True")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    switch (Grade){
                        case "10":
                            Intent intent = new Intent(getApplicationContext(), Home10Activity.class);
                            startActivity(intent);
                            break;
                        case "11":
                            intent = new Intent(getApplicationContext(), Home11Activity.class);
                            startActivity(intent);
                            break;
                        case "12":
                            intent = new Intent(getApplicationContext(), Home12Activity.class);
                            startActivity(intent);
                            break;
                    }

                }
            }, 2000);
        } else {

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both buttons do the same thing. onBackPressed opens the device home screen,
                    // and onPause then finishes this activity.
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            onBackPressed();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            onBackPressed();
                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
            // Because the dialog is not cancelable, it can only be closed with its two buttons.
            builder.setMessage(R.string.NoInternetConnection).setPositiveButton(R.string.Agree, dialogClickListener)
                    .setCancelable(false)
                    .setNegativeButton(R.string.Cancel, dialogClickListener).show();

        }

    }

    private void SetBackground(String BK){

        // Any other value keeps the layout's own background.
        switch (BK){
            case "Teacher":
                LlSplash.setBackgroundResource(R.drawable.splash);
                break;
            case "Test":
                LlSplash.setBackgroundResource(R.drawable.background);
                break;
        }

    }

    private void ToHome(){

        // Created before any request, so it exists on every path that reaches OpenHome. It stays
        // up until OpenHome dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("جار تحديث الأسئلة ...\nقد يستغرق ذلك بعض الوقت :)");
        pDialog.show();

        String finalUrl = BaseUrl + AllUrls.getData;

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest objectRequest = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue serves this one request, so its threads end here.
                requestQueue.stop();
                Log.d("Volley Log", response);

                try {
                    // Encoding each character as an ISO-8859-1 byte and then decoding those bytes
                    // as UTF-8 turns a UTF-8 body that was read as Latin-1 back into the intended
                    // characters, such as Arabic text.
                    SResponse = URLDecoder.decode(URLEncoder.encode(response,"ISO-8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(SResponse);
                    SetData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A count reply that is not JSON skips the download and goes straight home.
                    OpenHome();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                OpenHome();
                VolleyLog.d("Volley Log", "Error: " + error.getMessage());
            }
        });

        requestQueue.add(objectRequest);

    }

    public void SetData(JSONObject jsonObject) {

        try {
            // With no "flags" array, no questions are downloaded.
            SetFlags(jsonObject.getJSONArray("flags"));
        } catch (JSONException e) {
            e.printStackTrace();
            OpenHome();
        }

    }

    public void SetFlags(JSONArray jsonArray) {

        // Reset first, so a missing flags entry still ends with a count of 0 and a one-page
        // download.
        noOfQues = 0;
        try {

            JSONObject jsonObject = jsonArray.getJSONObject(0);
            noOfQues = jsonObject.getInt("state");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when the count could not be read.
        GetQuestions();

    }

    /**
     * Ceiling division into pages of 250: 600 questions give 2 full pages plus 1 for the
     * remaining 100, so 3. With 0 questions one page is still requested, and the download ends
     * after it.
     */
    private void GetQuestions() {
        INumOfBatches = noOfQues / 250;
        if (noOfQues % 250 > 0) {
            INumOfBatches++;
        }
        // Pages count from 1, and only page 1 uses the getQuestions address without range
        // parameters.
        BatchNum = 1;
        GetQues();
    }

    /**
     * Fetches the page BatchNum points to. Its success callback calls this method again for the
     * next page, so pages arrive strictly in order and never overlap.
     */
    private void GetQues() {
        String finalUrl;
        if (BatchNum == 1) {
            finalUrl = BaseUrl + AllUrls.getQuestions;
        } else {
            // Example: for BatchNum = 2 this requests sid=250 and eid=501.
            finalUrl = BaseUrl + AllUrls.getMoreQuestions + "?sid=" + ((BatchNum - 1) * 250) + "&eid=" + (BatchNum * 250 + 1);
        }

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest objectRequest = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue serves this one page, so its threads end here.
                requestQueue.stop();
                Log.d("Volley Log", response);

                try {
                    SResponse = URLDecoder.decode(URLEncoder.encode(response,"ISO-8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jsonObject = new JSONObject(SResponse);
                    SetQuestions(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A page that is not JSON fails like a page that does not answer: nothing is
                    // saved and no more pages are asked for.
                    OpenHome();
                    return;
                }

                // With INumOfBatches = 3, pages 1 and 2 lead to more calls and page 3 saves. With
                // 0, page 1 already ends the download.
                if (BatchNum >= INumOfBatches) {
                    Gson gson = new Gson();
                    // The whole collected list replaces the saved questions, and only after the
                    // final page.
                    String json = gson.toJson(AllData.Questions);
                    SaveString("Questions", json);

                    OpenHome();

                } else {
                    BatchNum++;
                    GetQues();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                VolleyLog.d("Volley Log", "Error: " + error.getMessage());
                // A failed page stops the download. Pages fetched so far stay in memory but are
                // not saved.
                OpenHome();
            }
        });

        requestQueue.add(objectRequest);

    }

    /**
     * Closes the dialog and opens the saved grade's home screen: after the last page is saved, or
     * when the server failed or gave no usable count or page, and the questions saved before stay.
     */
    private void OpenHome() {
        // Reached from every download path, so the progress dialog closes on both success and
        // failure.
        pDialog.dismiss();
        switch (Grade){
            case "10": startActivity(new Intent(getApplicationContext(), Home10Activity.class)); break;
            case "11": startActivity(new Intent(getApplicationContext(), Home11Activity.class)); break;
            case "12": startActivity(new Intent(getApplicationContext(), Home12Activity.class)); break;
        }
    }

    /**
     * Page 1 clears AllData.Questions and later pages append to it. A reply without a "questions"
     * array adds nothing. A row missing a field ends the loop, and the rows read before it are
     * kept.
     */
    public void SetQuestions(JSONObject jsonObject) {

        JSONArray jsonArray = new JSONArray();

        try {
            jsonArray = jsonObject.getJSONArray("questions");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (BatchNum == 1) {
            AllData.Questions.clear();
        }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                int id = jsonObject2.getInt("id");
                int lessonCode = jsonObject2.getInt("lessoncode");
                String category = jsonObject2.getString("category");
                String QN = jsonObject2.getString("qn");
                String QT = jsonObject2.getString("qt");
                String QText = jsonObject2.getString("qtext");
                String question = jsonObject2.getString("question");
                String ca = jsonObject2.getString("ca");
                String cb = jsonObject2.getString("cb");
                String cc = jsonObject2.getString("cc");
                String cd = jsonObject2.getString("cd");
                String cn = jsonObject2.getString("cn");
                String answer = jsonObject2.getString("answer");

                QuestionModel model = new QuestionModel(id, lessonCode, category, QN, QT, QText, question, ca, cb, cc, cd, cn, answer);
                AllData.Questions.add(model);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (conManager != null) {
            networkInfo = conManager.getActiveNetworkInfo();
        }
        // True only when the active network reports itself connected. The server itself is not
        // contacted here.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void SaveString(String key, String value) {
        Ed = ShP.edit();
        Ed.putString(key, value);
        // apply() updates the stored value in memory at once and writes it to disk in the
        // background.
        Ed.apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause takes this screen out of the back stack once the next activity covers
        // it or the user leaves.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Opens the launcher instead of closing this activity. onPause then finishes it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
