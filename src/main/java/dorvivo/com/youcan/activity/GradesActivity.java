/*
 * Lets the user pick grade 10, 11 or 12, then downloads that grade's questions with Volley and
 * opens the matching home screen. A grade button stores the grade and its base URL, and ToHome
 * checks connectivity and requests the count endpoint. SetData and SetFlags read the question
 * count from that response, and GetQuestions splits the count into batches. GetQues requests the
 * batches one at a time, each response starting the next. SetQuestions appends every batch to the
 * shared AllData.Questions list, which is written as JSON under "Questions" after the last batch.
 * BaseUrl, Grade, BatchNum and INumOfBatches are fields shared across these asynchronous
 * callbacks, so a grade handler must set them before ToHome runs.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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

public class GradesActivity extends AppCompatActivity {

    /**
     * Handle to the "Shared" preferences file, opened in onCreate; SaveString writes the grade and
     * the question list through it.
     */
    SharedPreferences ShP;
    SharedPreferences.Editor Ed;

    /**
     * SResponse holds the last response body after re-decoding; the count request and every batch
     * request each overwrite it.
     */
    String BaseUrl, Grade, SResponse;
    ProgressDialog pDialog;
    /**
     * noOfQues is the total count reported by the server; BatchNum and INumOfBatches drive the
     * batch loop in GetQues.
     */
    int noOfQues, BatchNum=0, INumOfBatches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the framework rejects
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grades);

        ShP = getSharedPreferences("Shared", MODE_PRIVATE);

    }

    /**
     * Each grade button saves the grade to preferences and keeps it in Grade for the later
     * home-screen switch. It also picks that grade's base URL, then starts the download.
     */
    public void Grade10OC(View v) {
        SaveString("Grade", "10");
        Grade="10";
        BaseUrl = AllUrls.First;
        ToHome();
    }

    /**
     * Same steps as Grade10OC, with grade 11 and AllUrls.Second.
     */
    public void Grade11OC(View v) {
        SaveString("Grade", "11");
        Grade="11";
        BaseUrl = AllUrls.Second;
        ToHome();
    }

    /**
     * Same steps as Grade10OC, with grade 12 and AllUrls.Third.
     */
    public void Grade12OC(View v) {
        SaveString("Grade", "12");
        Grade="12";
        BaseUrl = AllUrls.Third;
        ToHome();
    }

    /**
     * With a connection, shows a progress dialog and fetches the count endpoint. Without one,
     * shows a dialog that can't be cancelled, whose two buttons both send the user to the device
     * home screen.
     */
    private void ToHome()
    {
        if (isNetworkAvailable()) {

            // This dialog stays open across every batch request; GetQues closes it when loading
            // ends.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("جار تحميل الأسئلة ...\n" + "قد يستغرق ذلك بعض الوقت :)");
            pDialog.show();

            // The count endpoint is appended to the grade's base URL, so BaseUrl must already be
            // set by a grade button.
            String url = BaseUrl+AllUrls.getData;

            // A new queue is built for each request and stopped in whichever callback fires first.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            StringRequest stringRequest =new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() { @Override
                    public void onResponse(String response) {
                        // The queue serves this one request, so its threads end here.
                        requestQueue.stop();
                        Log.d("Volley Log", response);
                        // Volley decodes as ISO-8859-1; re-read the bytes as UTF-8
                        try {
                            SResponse=URLDecoder.decode(URLEncoder.encode(response,"ISO-8859-1"),"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject allData = new JSONObject(SResponse);
                            SetData(allData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // No count to load by: the dialog closes and the user can pick again.
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() { @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    // On a network error the dialog closes and no grade screen opens, so the user
                    // stays on the picker and can tap a grade again.
                    pDialog.dismiss();
                    VolleyLog.d("Volley Log", "Error: " + error.getMessage());
                }
            });
            requestQueue.add(stringRequest);
        } else {

            // Both buttons call onBackPressed, which here opens the device home screen rather than
            // closing the activity.
            final DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
                    GradesActivity.this.onBackPressed();
                }
            };

            new AlertDialog.Builder(this)
                    .setMessage(R.string.NoInternetConnection)
                    .setPositiveButton(R.string.Agree, listener)
                    .setCancelable(false)
                    .setNegativeButton(R.string.Cancel, listener)
                    .show();
        }
    }

    /**
     * Hands the "flags" array to SetFlags; if the key is missing, the dialog closes and loading
     * stops here.
     */
    public void SetData(JSONObject allData) {
        try {
            JSONArray flags = allData.getJSONArray("flags");
            SetFlags(flags);
        } catch (JSONException e) {
            e.printStackTrace();
            pDialog.dismiss();
        }
    }

    /**
     * Reads the question count from the "state" field of the first flags entry only, since the
     * loop runs once. If the array is empty or the field is missing, noOfQues stays 0 and loading
     * still goes on with one batch request.
     */
    public void SetFlags(JSONArray flags) {

        noOfQues=0;
        try {
            for (int i = 0; i < 1; i++) {
                JSONObject O = flags.getJSONObject(i);
                noOfQues = O.getInt("state");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GetQuestions();
    }

    private void GetQuestions() {
        // Questions are fetched in batches of 250
        INumOfBatches=noOfQues/250;
        if(noOfQues%250>0)INumOfBatches++;
        // BatchNum is the 1-based batch number that GetQues and its response handler share. It must
        // be set before the first request.
        BatchNum=1;
        GetQues();
    }

    /**
     * Requests batch BatchNum. Its response handler then either requests the next batch, or saves
     * the list and opens the grade's home screen.
     */
    private void GetQues() {
        String url;
        if(BatchNum==1) {
            url=BaseUrl+AllUrls.getQuestions;
        }
        else {
            // The first batch uses its own endpoint with no bounds; later batches pass sid and eid
            // bounds. Batch 2 sends sid=250&eid=501, and batch 3 sends sid=500&eid=751.
            url=BaseUrl+AllUrls.getMoreQuestions+"?sid="+(((BatchNum-1)*250))+"&eid="+((BatchNum*250)+1);
        }

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() { @Override
                public void onResponse(String response) {
                    // The queue serves this one batch, so its threads end here.
                    requestQueue.stop();
                    Log.d("Volley Log", response);
                    try {
                        SResponse=URLDecoder.decode(URLEncoder.encode(response,"ISO-8859-1"),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject thisBatch = new JSONObject(SResponse);
                        // Must run before BatchNum changes, because SetQuestions clears the shared
                        // list only when BatchNum is 1.
                        SetQuestions(thisBatch);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Batches are requested one after another; the next starts only after this
                    // response is handled. When INumOfBatches is 0 or 1, the first batch is also
                    // the last.
                    if (BatchNum >= INumOfBatches) {
                        pDialog.dismiss();

                        // The whole accumulated list is stored as JSON under "Questions" in the
                        // shared preferences, where the next screens read it.
                        Gson gson = new Gson();
                        String json = gson.toJson(AllData.Questions);
                        SaveString("Questions", json);

                        Intent Goto;
                        // Grade holds "10", "11" or "12" from the button handlers; any other value
                        // starts no screen and leaves the user here with the dialog closed.
                        switch (Grade) {
                            case "10":
                                Goto=new Intent(getApplicationContext(),Home10Activity.class);
                                startActivity(Goto);
                                break;
                            case "11":
                                Goto=new Intent(getApplicationContext(),Home11Activity.class);
                                startActivity(Goto);
                                break;
                            case "12":
                                Goto=new Intent(getApplicationContext(),Home12Activity.class);
                                startActivity(Goto);
                                break;
                        }
                    } else {
                        // Advanced only after SetQuestions has handled this batch, and the next
                        // request starts only after that.
                        BatchNum++;
                        GetQues();
                    }
                }
            }, new Response.ErrorListener() { @Override
            public void onErrorResponse(VolleyError error) {
                // A failed batch ends the loop. The dialog closes and the grade's home screen
                // opens anyway, but "Questions" is not written, and AllData.Questions holds only
                // the batches that arrived.
                VolleyLog.d("Volley Log", "Error: " + error.getMessage());
                requestQueue.stop();
                pDialog.dismiss();

                Intent Goto;
                switch (Grade) {
                    case "10":
                        Goto=new Intent(getApplicationContext(), Home10Activity.class);
                        startActivity(Goto);
                        break;
                    case "11":
                        Goto=new Intent(getApplicationContext(), Home11Activity.class);
                        startActivity(Goto);
                        break;
                    case "12":
                        Goto=new Intent(getApplicationContext(), Home12Activity.class);
                        startActivity(Goto);
                        break;
                }
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Parses one batch and appends a QuestionModel for each entry to the shared AllData.Questions
     * list. The list is cleared only on batch 1, so earlier batches of this run are kept and the
     * lists of a previous run are dropped.
     */
    public void SetQuestions(JSONObject thisBatch) {
        // This empty array stays in place when "questions" is missing, so the loop below adds
        // nothing.
        JSONArray questions=new JSONArray();
        try {
            questions=thisBatch.getJSONArray("questions");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (BatchNum == 1) {
            AllData.Questions.clear();
        }

        try {
            // An entry missing any field throws and stops the loop: entries before it stay added,
            // and the rest of this batch is skipped.
            for (int i = 0; i < questions.length(); i++) {
                JSONObject O=questions.getJSONObject(i);

                int id=O.getInt("id");
                int lessoncode=O.getInt("lessoncode");
                String category=O.getString("category");
                String qn=O.getString("qn");
                String qt=O.getString("qt");
                String qtext=O.getString("qtext");
                String question=O.getString("question");
                String ca=O.getString("ca");
                String cb=O.getString("cb");
                String cc=O.getString("cc");
                String cd=O.getString("cd");
                String cn=O.getString("cn");
                String answer=O.getString("answer");

                QuestionModel Q=new QuestionModel(id,lessoncode,category,qn,qt, qtext,question,ca,cb, cc, cd, cn, answer);
                AllData.Questions.add(Q);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a connectivity service exists and reports an active network that is
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void SaveString(String Key,String Value) {
        // apply writes in the background, so the call returns before the value reaches disk.
        Ed = ShP.edit();
        Ed.putString(Key,Value);
        Ed.apply();
    }

    /**
     * The activity finishes whenever it leaves the foreground, including when it opens a home
     * screen, so it is not kept on the back stack.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
    /**
     * Back sends the device to its home screen instead of closing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(a);
    }
}
