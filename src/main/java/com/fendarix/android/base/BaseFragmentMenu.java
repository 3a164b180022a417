package com.fendarix.android.base;

import android.os.Bundle;

public class BaseFragmentMenu extends BaseFragment {
    @Override
    public void N(Bundle savedInstanceState) {
        // Overrides N without calling super.N; it only sets O.
        O = true;
    }

    @Override
    public void T() {
        super.T();
    }

}
