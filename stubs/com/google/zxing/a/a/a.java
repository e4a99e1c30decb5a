/*
 * Stand-in for the scan integrator of the maker's framework: starts the capture screen for a result from a fragment
 * and reads the scanned text from that result.
 */
package com.google.zxing.a.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

public class a {

    private static final int REQUEST_CODE = 0x0000c0de;
    private static final String SCAN_RESULT = "SCAN_RESULT";

    private final Fragment fragment;
    private Class<?> captureActivity;
    private boolean orientationLocked = true;

    private a(Fragment fragment) {
        this.fragment = fragment;
    }

    public static a a(Fragment fragment) {
        return new a(fragment);
    }

    /** Sets the capture activity. */
    public a a(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    /** Sets the orientation lock. */
    public a a(boolean orientationLocked) {
        this.orientationLocked = orientationLocked;
        return this;
    }

    /** Starts the capture activity for a result from the fragment. */
    public void c() {
        Intent intent = new Intent(fragment.getActivity(), captureActivity);
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The scan result; its text is null unless this is a successful scan of this integrator. */
    public static ScanResult a(int requestCode, int resultCode, Intent intent) {
        boolean scanned = requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null;
        return new ScanResult(scanned ? intent.getStringExtra(SCAN_RESULT) : null);
    }

    public static class ScanResult {

        private final String text;

        ScanResult(String text) {
            this.text = text;
        }

        public String a() {
            return text;
        }
    }
}
