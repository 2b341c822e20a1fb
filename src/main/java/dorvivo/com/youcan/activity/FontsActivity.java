/*
 * Lets the user pick one of five text size presets and confirms the choice with a toast. Each
 * preset is stored as the float pair "MainFont" and "SecFont" in the "Shared" preferences. Each
 * preset handler calls ChangeFont. Both the back icon and the system back button go through
 * onBackPressed, which opens a screen chosen by the saved grade.
 */
package dorvivo.com.youcan.activity;

import dorvivo.com.youcan.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class FontsActivity extends AppCompatActivity {

    SharedPreferences ShP;
    SharedPreferences.Editor Ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fonts);

        ShP = getSharedPreferences("Shared", Context.MODE_PRIVATE);
    }

    //region onClick

    public void VSmallOC(View view) {
        ChangeFont(12, 14);
        Toast.makeText(this, "حجم الخط الآن : صغير جدا", Toast.LENGTH_SHORT).show();
    }

    public void SmallOC(View view) {
        ChangeFont(15, 17);
        Toast.makeText(this, "حجم الخط الآن : صغير", Toast.LENGTH_SHORT).show();
    }

    public void NormalOC(View view) {
        ChangeFont(17, 20);
        Toast.makeText(this, "حجم الخط الآن : متوسط", Toast.LENGTH_SHORT).show();
    }

    public void LargeOC(View view) {
        ChangeFont(20, 24);
        Toast.makeText(this, "حجم الخط الآن : كبير", Toast.LENGTH_SHORT).show();
    }

    public void VLargeOC(View view) {
        ChangeFont(24, 28);
        Toast.makeText(this, "حجم الخط الآن : كبير جدا", Toast.LENGTH_SHORT).show();
    }

    /**
     * The int arguments widen to float; NormalOC, for example, stores 17 as MainFont and 20 as
     * SecFont. Across the five presets the second size is 2 to 4 larger than the first.
     */
    public void ChangeFont(float size1, float size2) {
        Ed = ShP.edit();
        Ed.putFloat("MainFont", size1);
        Ed.apply();

        Ed.putFloat("SecFont", size2);
        Ed.apply();
    }

    public void BackOC(View view) {
        onBackPressed();
    }

    //endregion

    //region OnBackPress

    @Override
    public void onBackPressed() {

        // "00", the default when no grade is saved, opens GradesActivity, and "10" to "12" open
        // the matching home screen. Any other value starts nothing, and since super is not called
        // the activity stays open.
        String Grade = ShP.getString("Grade", "00");
        switch (Grade) {
            case "00":
                startActivity(new Intent(getApplicationContext(), GradesActivity.class));
                break;

            case "10":
                startActivity(new Intent(getApplicationContext(), Home10Activity.class));
                break;

            case "11":
                startActivity(new Intent(getApplicationContext(), Home11Activity.class));
                break;

            case "12":
                startActivity(new Intent(getApplicationContext(), Home12Activity.class));
                break;
        }
    }

    //endregion
}
