/*
 * Fragment that only inflates the noble_fragment layout as its view; its initData is empty, so it
 * loads no data.
 */
package com.norbetor.ie.fragment;

import android.view.View;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseFragment;

public class NobleFragment extends BaseFragment {
    private View view;
    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.noble_fragment,null);
        return view;
    }
    @Override
    protected void initData() {

    }
}
