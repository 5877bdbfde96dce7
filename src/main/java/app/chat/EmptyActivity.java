/*
 * An Activity subclass with no members, adding nothing to Activity.
 */
package app.chat;

import android.app.Activity;

public class EmptyActivity extends Activity {



}
