/*
 * Presses ActivationActivity's button with three codes in turn and checks the message each one
 * leaves. The codes are one that is too short, one that is badly shaped, and one that is well
 * shaped and goes to the server, which refuses it.
 */
package dorvivo.com.youcan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dorvivo.com.youcan.Host;
import dorvivo.com.youcan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    @Test
    public void aCodeIsCheckedForLengthThenRefusedByTheLicenceServer() throws Exception {
        // The server must be running because the third code is checked over the network and the
        // test waits for its reply.
        Host.startServer();
        Host.prefs().edit().putString("Grade", "10").commit();
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        EditText code = activation.findViewById(R.id.et_ActiveNum);
        TextView wrong = activation.findViewById(R.id.tv_AWrong);

        code.setText("ab");
        // The test calls the click handler with a null View, so the handler must not use its
        // argument.
        activation.ActivationOC(null);
        assertEquals("أدخل كود التفعيل", wrong.getText().toString());

        code.setText("12345");
        activation.ActivationOC(null);
        assertEquals("كود التفعيل غير صحيح", wrong.getText().toString());

        code.setText("ABCD-1234-XY");
        activation.ActivationOC(null);
        // GONE straight after the call shows that the code passed the local checks and the request
        // is still pending. await then runs the main looper until the reply shows the message.
        assertEquals(View.GONE, wrong.getVisibility());
        Host.await(() -> wrong.getVisibility() == View.VISIBLE);
        assertEquals("كود التفعيل غير صحيح", wrong.getText().toString());
        // A refused code must leave the grade-10 activation key unset.
        assertNull(Host.prefs().getString("Active10", null));
    }
}
