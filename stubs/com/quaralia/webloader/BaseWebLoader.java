/*
 * Stand-in for the maker's web page screen: shows an EJSFragment made from its intent.
 */
package com.quaralia.webloader;

import android.os.Bundle;

import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;

public class BaseWebLoader extends MOABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EJSFragment fragment = new EJSFragment();
        fragment.model = WebloaderAction.getEJSModel(getIntent());
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
