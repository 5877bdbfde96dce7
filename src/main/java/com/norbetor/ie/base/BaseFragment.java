package com.norbetor.ie.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Parent of the app's fragments, in the shape of BaseActivity: initView gives the content view, then
 * getBundleData reads the arguments, bindView binds the @BindView fields, and initData runs once the
 * view is created.
 */
public abstract class BaseFragment extends Fragment {

    private View contentView;
    private Unbinder unbinder;

    protected abstract View initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = initView();
        getBundleData(getArguments());
        bindView();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public void getBundleData(Bundle bundle) {
    }

    public void bindView() {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
