/*
 * Template for the app's screens: a subclass supplies a layout id and setup hooks, and onCreate
 * calls them.
 */
package com.leg.light.ss;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens. getLayoutId runs before the content view is set, so a subclass may
 * request window features there; then the views, the listeners and the data are set up in turn.
 */
public abstract class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks below run after this line, so findViewById inside them already finds the
        // layout's views.
        setContentView(getLayoutId());
        initViews();
        initListeners();
        initData();
    }

    public abstract int getLayoutId();

    /**
     * It has an empty default, so only screens with views to prepare need to override it.
     */
    public void initViews() {
    }

    public abstract void initListeners();

    public abstract void initData();
}
