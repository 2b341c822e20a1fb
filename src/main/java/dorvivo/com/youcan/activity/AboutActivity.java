/*
 * Shows a full-screen page with no title bar. Back does not return to the previous screen; it
 * opens the home screen for the grade saved in the "Shared" preferences.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {

    SharedPreferences ShP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);
        ShP =  getSharedPreferences("Shared", MODE_PRIVATE);
    }


    @Override
    public void onBackPressed() {
        // The grade is read when Back is pressed, so a grade changed elsewhere is used. Any value
        // other than "10", "11" or "12", including the default "00", starts no screen.
        switch(ShP.getString("Grade","00")){
            case "10": 
                startActivity(new Intent(getApplicationContext(), Home10Activity.class)); break;
            case "11": 
                startActivity(new Intent(getApplicationContext(), Home11Activity.class)); break;
            case "12": 
                startActivity(new Intent(getApplicationContext(), Home12Activity.class)); break;
        }
    }

}
