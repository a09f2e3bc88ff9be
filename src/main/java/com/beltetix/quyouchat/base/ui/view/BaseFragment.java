package com.beltetix.quyouchat.base.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A fragment that makes its content view, then sets it up once it is made. */
public abstract class BaseFragment extends Fragment {

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void onInitView(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = onCreateContentView(inflater, container, savedInstanceState);
        onInitView(root, savedInstanceState);
        return root;
    }
}
