package com.fendarix.android.base;

import android.os.Bundle;

public class BaseFragmentMenu extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseFragment's setup runs first; this fragment then has an options menu.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
