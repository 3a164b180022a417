/*
 * Click listener that a dashboard fragment attaches to its views, one instance per action. The
 * constructor fixes the action id, and onClick switches on it to either reload the dashboard or
 * start CommonFragmentActivity with a numeric fragment_type extra. Several views can share one
 * fragment through separate instances.
 */
package app.dashboard.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.message_events.CommonFragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardActionListener implements View.OnClickListener {
    public final int actionId;
    public final DashboardFragment fragment;

    public DashboardActionListener(DashboardFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Id 0 reloads with false and id 1 sends fragment_type 102. Every other id, negative ones
        // included, falls to the default branch and sends 101.
        switch (this.actionId) {
            case 0: {
                DashboardFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadDashboard(false);
                return;
            }
            case 1: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.getActivity();
                // getActivity() is null once the fragment is detached, so a click arriving then
                // throws here instead of building the intent.
                Intrinsics.checkNotNull(context);
                Intent putExtra = new Intent(context, CommonFragmentActivity.class).putExtra("fragment_type", 102);
                fragment.startActivity(putExtra);
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.getActivity();
                Intrinsics.checkNotNull(context);
                Intent putExtra = new Intent(context, CommonFragmentActivity.class).putExtra("fragment_type", 101);
                fragment.startActivity(putExtra);
                return;
            }
        }
    }
}
