package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.chat.LoginActivity;
import app.chat.PerfectInformationActivity;

public class LoginTest extends ServerTest {

    private Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    private View dialogView(Activity activity) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("login_dialog");
        assertNotNull("the login dialog shows", dialog);
        View decor = dialog.getDialog().getWindow().getDecorView();
        waitFor(decor::isAttachedToWindow);
        return decor;
    }

    private void askCode(View dialog, String phone) {
        ((EditText) dialog.findViewById(R.id.et_telephone)).setText(phone);
        tap(dialog.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> server.issuedCode(phone) != null);
    }

    @Test
    public void newUserLogsInWithTheIssuedCodeAndCompletesTheProfile() {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, "13912345678");
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText(server.issuedCode("13912345678"));
        tap(dialog.findViewById(R.id.tv_login));
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfectInformationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongCodeStaysOnTheLoginScreenWithTheServersMessage() {
        Activity activity = launch();
        View dialog = dialogView(activity);
        askCode(dialog, "13912345678");
        ((EditText) dialog.findViewById(R.id.et_verification_code)).setText("000000".equals(server.issuedCode("13912345678")) ? "111111" : "000000");
        tap(dialog.findViewById(R.id.tv_login));
        waitFor(() -> ShadowToast.getLatestToast() != null && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
