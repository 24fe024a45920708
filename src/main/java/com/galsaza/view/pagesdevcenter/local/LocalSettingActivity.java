/*
 * Shows the local settings page by inflating its layout when the activity is created; it keeps no
 * state and handles no input.
 */
package com.galsaza.view.pagesdevcenter.local;

import android.app.Activity;
import android.os.Bundle;

import com.galsaza.Soniq.R;

/** The local settings page (plain: it shows its name). */
public class LocalSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_local_setting);
    }
}
