/*
 * Unlocks one grade's content with a code that a web service checks. A tap runs ActivationOC,
 * which checks the network and the code length; then CheckCode sends a Volley GET request. SetData
 * reads the reply and either calls ActiveApp or shows a message through ShowWrong. ActiveApp
 * writes the grade's flag and the returned teacher name to the "Shared" preferences, where
 * Choose10Activity reads "Active10". Grade is read once in onCreate and decides both which flag is
 * set and which home screen Back opens.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;
import dorvivo.com.youcan.others.AllUrls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationActivity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;
    ImageView IvBack, IvActivation;
    TextView TvTitle, TvWrong;
    /**
     * CodeNum holds the last code entered in ActivationOC, and CheckCode reads it to build the
     * request URL.
     */
    String Grade, CodeNum;
    EditText EtActiveNum;
    Typeface TfHead;
    ProgressDialog pDialog;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_activation);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TvTitle = (TextView) findViewById(R.id.tv_ATitle);
        TvWrong = (TextView) findViewById(R.id.tv_AWrong);
        IvBack = (ImageView) findViewById(R.id.iv_ABack);
        IvActivation = (ImageView) findViewById(R.id.iv_Activation);

        EtActiveNum = (EditText) findViewById(R.id.et_ActiveNum);

        ShP =  getSharedPreferences("Shared",MODE_PRIVATE);
        // Grade defaults to "00" when none is saved. With that value ActiveApp sets no flag and
        // Back starts no screen.
        Grade = ShP.getString("Grade","00");
        TfHead = Typeface.createFromAsset(getAssets(), "fonts/tit.ttf");
        TvTitle.setTypeface(TfHead);
        TvWrong.setTypeface(TfHead);
        EtActiveNum.setTypeface(TfHead);
    }

    /**
     * The checks run in order. With no network a dialog appears, whatever was typed. Online, a
     * code of zero to two characters gets message 1, and any other length except 12 gets message
     * 3. So "ABC" (length 3) is reported as a wrong code, and only a 12-character code reaches the
     * server.
     */
    public void ActivationOC(View view) {
        CodeNum =  EtActiveNum.getText().toString();
        if(isNetworkAvailable()){
            TvWrong.setVisibility(View.GONE);
            if(CodeNum.length()<3) { ShowWrong(1); }
            else if(CodeNum.length()!=12) { ShowWrong(3); }
            else CheckCode();
        }else{
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 and -2 are the positive and negative button ids of DialogInterface; both
                    // buttons only close the dialog.
                    switch (which) {
                        case -1:
                        case -2: dialog.dismiss(); break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.NoInternetConnection2)
                    .setPositiveButton(R.string.Agree,dialogClickListener)
                    .setCancelable(false)
                    .setNegativeButton(R.string.Cancel,dialogClickListener).show();
        }
    }

    private void CheckCode() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("جار تفعيل التطبيق ...\nقد يستغرق ذلك بعض الوقت :)" );
        pDialog.show();

        // Uri.encode percent-escapes characters outside the unreserved set, so a code with spaces
        // or "&" cannot break or add query parameters.
        String url = AllUrls.Common + AllUrls.activeApp + "?c="+Uri.encode(CodeNum);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Log.d("Volley Log", response);
                    // The progress dialog is hidden before parsing, so it also goes away when the
                    // reply is not valid JSON. In that case only the stack trace is printed.
                    pDialog.hide();
                    JSONObject jObj = new JSONObject(response);
                    SetData(jObj);
                } catch (JSONException e) { e.printStackTrace(); }

            }

        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", "Error: " + error.getMessage());
                pDialog.hide();
                Toast.makeText(ActivationActivity.this,
                        "حدث خطأ ما .. برجاء المحاولة في وقت لاحق.",
                        Toast.LENGTH_LONG).show();
            }
        });

        // Each call builds a new request queue. Volley runs both callbacks on the main thread, so
        // they can change the views directly.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * Expects a JSON object with the string fields "state" and "result". "state" must equal "TRUE"
     * exactly, and then "result" carries the teacher name. A "result" other than the three listed
     * leaves the screen unchanged. A missing field ends in the caught JSONException.
     */
    public void SetData(JSONObject json) {
        try {
            String State = json.getString("state");
            String result = json.getString("result");

            if(State.equals("TRUE") ){
                 ActiveApp(result);
            }else{
                switch(result){
                    case "Not Found":   ShowWrong(3); break;
                    case "Used":        ShowWrong(5); break;
                    case "Some Error":  ShowWrong(4); break;
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * SaveString uses apply, which updates the in-memory preferences at once, so the home screen
     * opened by onBackPressed already sees the new flag.
     */
    private void ActiveApp(String teacher) {

        Toast.makeText(this, "تم تفعيل التطبيق بنجاح", Toast.LENGTH_LONG).show();

        switch(Grade){
            case "10": SaveString("Active10", "True"); break;
            case "11": SaveString("Active11", "True"); break;
            case "12": SaveString("Active12", "True"); break;
        }
        // Teacher is saved even when Grade matches none of the cases above.
        SaveString("Teacher", teacher);
        onBackPressed();

    }

    private void ShowWrong(int w) {
        switch (w){
            case 1:     // Enter Activation Number
                    TvWrong.setText("أدخل كود التفعيل");
                    TvWrong.setTextColor(getResources().getColor(R.color.colorRed));
                    break;
            case 2:     // true
                    TvWrong.setText("كود التفعيل صحيح");
                    TvWrong.setTextColor(getResources().getColor(R.color.colorGreen));
                    break;
            case 3:     // Error
                    TvWrong.setText("كود التفعيل غير صحيح");
                    TvWrong.setTextColor(getResources().getColor(R.color.colorRed));
                    break;
            case 4:     // Some Error
                    TvWrong.setText(" حدث خطأ ما .. برجاء المحاولة في وقت لاحق");
                    TvWrong.setTextColor(getResources().getColor(R.color.colorRed));
                    break;
            case 5:     // Used
                    TvWrong.setText("تم استخدام هذا الكود من قبل");
                    TvWrong.setTextColor(getResources().getColor(R.color.colorRed));
                    break;
        }
        // This runs for every code, so a code outside 1 to 5 shows the view with whatever text it
        // last had.
        TvWrong.setVisibility(View.VISIBLE);
    }

    public void SaveString(String Key,String Val){
        Ed = ShP.edit();
        Ed.putString(Key,Val);
        Ed.apply();
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network, so
     * both cases count as offline.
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

    /**
     * Called from the layout. It goes through onBackPressed so the on-screen and hardware back
     * buttons take the same route.
     */
    public void BackOC(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        switch(Grade){
            case "10": startActivity(new Intent(getApplicationContext(), Home10Activity.class)); break;
            case "11": startActivity(new Intent(getApplicationContext(), Home11Activity.class)); break;
            case "12": startActivity(new Intent(getApplicationContext(), Home12Activity.class)); break;
        }
    }

}
