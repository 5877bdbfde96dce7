// Stand-in for Fresco's drawee.components.DraweeEventTracker (renamed into cn.norbetor.ie): keeps the last 20 events.
package cn.norbetor.ie;

import java.util.ArrayDeque;

public class ControllerEventTracker {
    private static final int MAX_EVENTS = 20;
    private final ArrayDeque<Event> events = new ArrayDeque<>(MAX_EVENTS);

    public enum Event {
        ON_SET_HIERARCHY, ON_CLEAR_OLD_CONTROLLER, ON_SET_CONTROLLER, ON_CLEAR_CONTROLLER,
        ON_ATTACH_CONTROLLER, ON_DETACH_CONTROLLER, ON_HOLDER_ATTACH, ON_HOLDER_DETACH,
        ON_DRAWABLE_SHOW, ON_DRAWABLE_HIDE
    }

    /**
     * Always a fresh recording tracker; Fresco's can be globally switched to a shared
     * non-recording one.
     */
    public static ControllerEventTracker newInstance() {
        return new ControllerEventTracker();
    }

    public void recordEvent(Event event) {
        if (events.size() == MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(event);
    }

    @Override
    public String toString() {
        return events.toString();
    }
}
