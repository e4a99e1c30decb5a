/*
 * Stand-in for the maker's framework base fragment: an empty view that setLayout fills, with ButterKnife injection.
 */
package com.quaralia.mobileoa.actys;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class MOABaseFragment extends Fragment {

    private FrameLayout rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(getActivity());
        return rootView;
    }

    public void setLayout(int layoutResID) {
        LayoutInflater.from(getActivity()).inflate(layoutResID, rootView, true);
        ButterKnife.inject(this, rootView);
    }

    public MOABaseActivity.NbBar getNbBar() {
        return ((MOABaseActivity) getActivity()).getNbBar();
    }
}
