/*
 * Fragment base that passes its root view to ViewUtils.releaseView before the standard view
 * teardown.
 */
package com.PrilaTra.frame.fragment;

import android.support.v4.app.Fragment;

import com.CustomLib.util.ViewUtils;

public class ViewReleaseFragment extends Fragment {

    @Override
    public void onDestroyView() {
        ViewUtils.releaseView(getView());
        super.onDestroyView();
    }
}
