/*
 * Displays a screen built from a single layout resource, set as its content when created; it adds
 * nothing else beyond the standard activity lifecycle.
 */
package com.pribevia.zchat.sns32.zxyaeec56;

import android.app.Activity;
import android.os.Bundle;

import com.norbetor.ie.R;

public class Wavfeb1Activity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mask_com_pribevia_zchat_sns32_zxyaeec56_activity_wavfeb1);
    }
}
