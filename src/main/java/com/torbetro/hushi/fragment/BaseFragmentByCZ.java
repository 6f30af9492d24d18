/*
 * Base for the app's fragments. onAttach keeps the context in mContext and onCreateView inflates
 * the subclass's layout. onViewCreated passes any arguments to initFromArguments and then calls
 * initViewsAndEvents. onResume calls onLazyLoad once, the first time the fragment resumes while
 * its user-visible hint is set and autoRefresh allows it. The skip, skipForResult and readyGo
 * helpers start activities from mContext, and some of them also finish the host activity.
 */
package com.torbetro.hushi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.Serializable;

/**
 * Base of the app's fragments: inflates getContentViewLayoutID, hands the arguments to
 * initFromArguments, then calls initViewsAndEvents; onLazyLoad runs once, when the fragment is
 * first shown to the user.
 */
public abstract class BaseFragmentByCZ extends Fragment {

    /**
     * Set in onAttach, so it is available in every later callback, including initViewsAndEvents.
     */
    protected Context mContext;
    /**
     * Per instance and never reset; a newly created fragment instance lazy-loads again.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are handled before initViewsAndEvents so the views can be built from them.
        if (getArguments() != null) {
            initFromArguments(getArguments());
        }
        initViewsAndEvents(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three conditions must hold. For example, a page whose user-visible hint is false is
        // skipped on resume, and once a page has loaded, later resumes never call onLazyLoad
        // again. If autoRefresh returns false, onLazyLoad is never called from here.
        if (!lazyLoaded && getUserVisibleHint() && autoRefresh()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected void skip(Class<?> clazz, boolean finish) {
        startActivity(new Intent(mContext, clazz));
        if (finish) {
            // finish goes through getActivity, so these helpers work only while the fragment is
            // attached.
            getActivity().finish();
        }
    }

    /**
     * Starts clazz, with the extra key/value when the key is not empty.
     */
    protected void skip(String key, String value, Class<?> clazz, boolean finish) {
        Intent intent = new Intent(mContext, clazz);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
        if (finish) {
            getActivity().finish();
        }
    }

    /**
     * Starts clazz with keys[i] = values[i] as its extras.
     */
    protected void skip(String[] keys, String[] values, Class<?> clazz, boolean finish) {
        Intent intent = new Intent(mContext, clazz);
        // keys and values are paired by index. values must be at least as long as keys, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        startActivity(intent);
        if (finish) {
            getActivity().finish();
        }
    }

    /**
     * Starts clazz; its result comes back to this fragment's onActivityResult.
     */
    protected void skipForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(mContext, clazz), requestCode);
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    protected void hideInputManager(Context context) {
        View focus = getActivity().getCurrentFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                (focus != null ? focus : getActivity().getWindow().getDecorView()).getWindowToken(), 0);
    }

    /**
     * The host activity's fragment manager.
     */
    protected FragmentManager getSupportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    /**
     * Starts clazz with the extra key/value, and finishes the host activity when finish is true.
     */
    protected void skip(String key, Serializable value, Class<?> clazz, boolean finish) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
        if (finish) {
            getActivity().finish();
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View contentView);

    protected abstract void onLazyLoad();

    protected void initFromArguments(Bundle arguments) {
    }

    /**
     * Whether onLazyLoad runs by itself when the fragment is first shown.
     */
    protected boolean autoRefresh() {
        return true;
    }
}
