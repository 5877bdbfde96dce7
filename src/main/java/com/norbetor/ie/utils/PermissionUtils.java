/*
 * Asks for runtime permissions in two ways. The instance methods call success at once when all
 * asked permissions are granted, and otherwise add a RequestFragment holding the callback and the
 * missing ones; its onCreate asks the system and its result handler calls success or fail, then
 * removes the fragment. The static methods return true when one permission is already granted and
 * otherwise start a request whose result reaches the activity under the caller's request code.
 */
package com.norbetor.ie.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. The instance asks through a headless fragment and reports to a
 * PermissionCallBack; the static pair checks and asks with the caller's request code.
 */
public class PermissionUtils {
    private static final String TAG = "permission_utils_fragment";
    private static final int REQUEST_CODE = 0x70;
    private final FragmentActivity activity;

    public interface PermissionCallBack {
        void success();

        void fail();
    }

    public PermissionUtils(FragmentActivity activity) {
        this.activity = activity;
    }

    public void applyStoragePermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void applyCameraPermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.CAMERA);
    }

    public void applyAudioPermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.RECORD_AUDIO);
    }

    public void applyVideoPermission(PermissionCallBack callBack) {
        apply(callBack, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** After the system restores the activity (e.g. a permission changed in Settings), drop the stale asking fragment. */
    public void fixBugByChangePermissionInSettings(FragmentActivity activity, Bundle savedInstanceState) {
        // Only a recreated activity can hold a fragment left over from before; a fresh start has
        // nothing to remove.
        if (savedInstanceState == null) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment stale = fm.findFragmentByTag(TAG);
        // commitAllowingStateLoss lets the removal go through even after state has been saved.
        if (stale != null) fm.beginTransaction().remove(stale).commitAllowingStateLoss();
    }

    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        // Delegates to requestPermission, so a missing permission also brings up the request
        // dialog.
        return requestPermission(activity, permission, requestCode);
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        // Returns true only when already granted; otherwise false comes back at once and the
        // user's answer arrives later in the activity's onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    private void apply(PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callBack.success();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // A fragment transaction after onSaveInstanceState would throw, so the request is reported
        // as failed instead.
        if (fm.isStateSaved()) {
            callBack.fail();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callBack = callBack;
        fragment.permissions = missing.toArray(new String[0]);
        // commitNow runs the transaction before returning, so both fields must already be set when
        // onCreate reads them.
        fm.beginTransaction().add(fragment, TAG).commitNow();
    }

    public static class RequestFragment extends Fragment {
        PermissionCallBack callBack;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // permissions is null when the system recreated the fragment on its own, so nothing is
            // asked then.
            if (permissions != null) requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            // An empty results array, as when the request is interrupted, counts as denied.
            boolean granted = results.length > 0;
            for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
            if (callBack != null) {
                if (granted) callBack.success();
                else callBack.fail();
            }
            // The fragment removes itself after each answer, so a later request adds a fresh one
            // under the same tag.
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
