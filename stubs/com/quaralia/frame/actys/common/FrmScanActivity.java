/*
 * Stand-in for the maker's camera scan screen (a device): the scan result comes back to the caller as an activity result.
 */
package com.quaralia.frame.actys.common;

import android.app.Activity;

public class FrmScanActivity extends Activity {
}
