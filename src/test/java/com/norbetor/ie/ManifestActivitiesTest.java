/*
 * Checks that `Visuzr17Activity` is declared in the manifest and that launching it fills the
 * content view with a single `FrameLayout`.
 */
package com.norbetor.ie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pribevia.zchat.sns32.zxyaeec56.Visuzr17Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestActivitiesTest {

    @Test
    public void registeredActivityShowsItsLayout() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // `getActivityInfo` throws `NameNotFoundException` when the activity is not declared,
        // which is why the test declares `throws Exception`.
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new android.content.ComponentName(app, Visuzr17Activity.class), PackageManager.GET_META_DATA);
        assertEquals(Visuzr17Activity.class.getName(), info.name);
        Visuzr17Activity activity = Robolectric.buildActivity(Visuzr17Activity.class,
                new Intent(app, Visuzr17Activity.class)).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly one child under `android.R.id.content` means the activity set one layout, whose
        // root is a `FrameLayout`.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
