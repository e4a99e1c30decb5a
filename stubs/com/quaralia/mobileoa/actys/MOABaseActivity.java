/*
 * Stand-in for the maker's framework base screen: content with ButterKnife injection, and the activity's own
 * title and action bar as the navigation bar.
 */
package com.quaralia.mobileoa.actys;

import android.app.ActionBar;
import android.app.Activity;

import butterknife.ButterKnife;

public class MOABaseActivity extends Activity {

    private final NbBar nbBar = new NbBar();

    public void setLayout(int layoutResID) {
        setContentView(layoutResID);
        ButterKnife.inject(this);
    }

    public NbBar getNbBar() {
        return nbBar;
    }

    public Activity getActivity() {
        return this;
    }

    public class NbBar {

        public void setNBTitle(String title) {
            setTitle(title);
        }

        public void hide() {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
