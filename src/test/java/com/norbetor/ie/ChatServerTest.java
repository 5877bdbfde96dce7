package com.norbetor.ie;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chat.MainActivity;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;

/** What the chat tests share: the other user acting through the stand-in, what a list shows, a picked picture. */
public abstract class ChatServerTest extends ServerTest {

    /** Whether a text view under the view shows the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a text view under the view shows the text among other text. */
    protected static boolean showsPart(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPart(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The Messages tab of the home screen: its list of conversations. */
    protected static ViewGroup conversations(MainActivity main) {
        tap(main.findViewById(R.id.message_rb));
        waitFor(() -> main.findViewById(R.id.greeter_rv) != null);
        return main.findViewById(R.id.greeter_rv);
    }

    /** The row of a list that shows the text. */
    protected static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The list's own row inside the swipe layout around it. */
    protected static View item(View row) {
        return ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
    }

    /** The text view under the view that shows the text. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A picture in the gallery stand-in, picked next. */
    protected static File pickPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RxGalleryFinal.pick(file.getAbsolutePath());
        return file;
    }

    /** The last message the stand-in stored, empty before the first. */
    protected Map<String, Object> lastMessage() {
        List<Map<String, Object>> messages = ReflectionHelpers.getField(server, "messages");
        synchronized (messages) {
            return messages.isEmpty() ? new java.util.HashMap<String, Object>() : new ArrayList<>(messages).get(messages.size() - 1);
        }
    }

}
