/*
 * Base for support-library fragments: onCreateView asks the subclass for its view through
 * createContentView, binds the ButterKnife fields to it, then calls onViewReady before returning
 * it, and onDestroyView unbinds them again. The viewCreated and destroyed flags let subclasses
 * check, from any callback, whether a bound view exists right now and whether the fragment is
 * finished.
 */
package com.telsarel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base fragment that binds its content view with ButterKnife.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    /**
     * True only between onCreateView and onDestroyView, while the bound fields refer to a live
     * view.
     */
    protected boolean viewCreated;

    protected boolean destroyed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = createContentView(inflater, container);
        ButterKnife.bind(this, view);
        viewCreated = true;
        onViewReady();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Return the content {@link android.view.View} of this fragment.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called when view is created
     */
    protected abstract void onViewReady();
}
