/*
 * Returns zero as its layout id from BaseActivity's initContentView hook.
 */
package app.chat;

import com.norbetor.ie.base.BaseActivity;

public class NoLayoutActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return 0;
    }
}
