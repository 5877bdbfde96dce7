/*
 * Keeps one shared stack of live activities, which callers push and remove; the top entry is the
 * current activity. It can also finish all activities of one class and read a public field of the
 * top activity by reflection.
 */
package cn.norbetor.ie;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The open activities, newest on top.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> stack = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Null and already present activities are ignored, so each appears at most once.
        if (activity != null && !stack.contains(activity)) stack.push(activity);
    }

    public void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    public Activity getCurrentActivity() {
        return stack.isEmpty() ? null : stack.lastElement();
    }

    public Stack<Activity> getStack() {
        return stack;
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because removing from the stack while iterating it would throw
        // ConcurrentModificationException. Only an exact class match is finished, not a subclass.
        for (Activity activity : new ArrayList<>(stack)) {
            if (activity.getClass().equals(cls)) {
                stack.remove(activity);
                activity.finish();
            }
        }
    }

    /** The top activity's public String field of that name (e.g. "CTAG"), or "". */
    public String getValue(String field) {
        Activity top = getCurrentActivity();
        if (top == null) return "";
        try {
            Object value = top.getClass().getField(field).get(top);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
