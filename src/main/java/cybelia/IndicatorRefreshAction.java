package cybelia;

import cb.g_2;

import com.fendarix.android.ui.viewpagerdotsindicator.DotsIndicator;

import dotshelper.ViewAction;

public final class IndicatorRefreshAction extends kb.c_2 implements jb.a_2 {
    public final DotsIndicator indicator;

    public IndicatorRefreshAction(DotsIndicator indicator) {
        super(0);
        this.indicator = indicator;
    }

    @Override
    public Object a() {

        DotsIndicator indicator = this.indicator;
        // post defers the refresh to the indicator's message queue. a() returns before it runs.
        indicator.post(new ViewAction(indicator, 1));
        return g_2.a;
    }
}
