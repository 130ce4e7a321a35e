/*
 * Tests the offline alert screen. start launches it with the "offline_msg" extra and, when asked,
 * the "confirm_to_login" flag, then keeps the dialog it shows. click taps a view in that dialog
 * and drains the main looper so that posted work runs. One test checks that confirming opens the
 * account screen with a login request and closes the alert. The other checks that without the flag
 * only the negative button shows, and that tapping it closes the alert.
 */
package com.dortefen.loginsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.UserAccountFragmentActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineAlertActivityTest {
    /**
     * Set by start and read by click, so every test must call start first.
     */
    private Dialog dialog;

    private OfflineAlertActivity start(boolean confirmToLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineAlertActivity.class)
                .putExtra("offline_msg", "账号已在别处登录");
        if (confirmToLogin) {
            intent.putExtra("confirm_to_login", true);
        }
        // setup runs the activity through create, start and resume, which is when the alert shows
        // its dialog.
        OfflineAlertActivity activity = Robolectric.buildActivity(OfflineAlertActivity.class, intent).setup().get();
        // The newest dialog in the test is the alert's, since nothing else has shown one.
        dialog = ShadowDialog.getLatestDialog();
        return activity;
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // Runs tasks the click handler posted, so the started intent and finishing state can be
        // checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmOpensAccountLogin() {
        OfflineAlertActivity activity = start(true);
        assertEquals("账号已在别处登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        click(R.id.positiveButton);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAccountFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry a login request, not just point at the account screen.
        assertEquals(Request.LOGIN, LoginHelper.parseRequest(next).getOperate());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutFlagOnlyTheNegativeButtonShows() {
        OfflineAlertActivity activity = start(false);
        assertEquals(View.GONE, dialog.findViewById(R.id.positiveButton).getVisibility());
        // The divider is hidden with the positive button, so the lone negative button has no
        // leftover line beside it.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn_divider).getVisibility());
        click(R.id.negativeButton);
        assertTrue(activity.isFinishing());
    }
}
