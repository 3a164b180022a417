/*
 * A Kotlin no-argument function that posts the indicator's refreshDots to the view's queue instead
 * of calling it directly, then returns Unit.
 */
package cybelia;

import kotlin.Unit;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class IndicatorRefreshAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public final DotsIndicator indicator;

    public IndicatorRefreshAction(DotsIndicator indicator) {
        super(0);
        this.indicator = indicator;
    }

    @Override
    public Unit invoke() {

        DotsIndicator indicator = this.indicator;
        indicator.post(indicator::refreshDots);
        return Unit.INSTANCE;
    }
}
