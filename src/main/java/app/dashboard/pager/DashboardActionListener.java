package app.dashboard.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.k_2;

import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.message_events.CommonFragmentActivity;

import w.e_2;

/**
 * actionId 0 reloads the dashboard and 1 opens fragment_type 102. Any other value opens
 * fragment_type 101, so an unexpected id still starts an activity and is not ignored.
 */
public final class DashboardActionListener implements View.OnClickListener {
    public final int actionId;
    public final DashboardFragment fragment;

    public DashboardActionListener(DashboardFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                DashboardFragment fragment = this.fragment;
                int defaultIndex = DashboardFragment.DEFAULT_INDEX;
                e_2.d(fragment, "this$0");
                fragment.loadDashboard(false);
                return;
            }
            case 1: {
                k_2 fragment = this.fragment;
                int defaultIndex = DashboardFragment.DEFAULT_INDEX;
                e_2.d(fragment, "this$0");
                // The fragment's context is expected to be non-null here, so the listener assumes
                // the fragment is still attached when clicked.
                Context context = fragment.n();
                e_2.b(context);
                // These fragment_type numbers must match what CommonFragmentActivity expects and
                // must not collide with 103 from DashboardNavListener.
                Intent putExtra = new Intent(context, CommonFragmentActivity.class).putExtra("fragment_type", 102);
                fragment.w0(putExtra);
                return;
            }
            default: {
                k_2 fragment = this.fragment;
                int defaultIndex = DashboardFragment.DEFAULT_INDEX;
                e_2.d(fragment, "this$0");
                Context context = fragment.n();
                e_2.b(context);
                Intent putExtra = new Intent(context, CommonFragmentActivity.class).putExtra("fragment_type", 101);
                fragment.w0(putExtra);
                return;
            }
        }
    }
}
