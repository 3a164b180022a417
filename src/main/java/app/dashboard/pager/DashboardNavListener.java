package app.dashboard.pager;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.k_2;

import com.fendarix.android.base.BaseFragment;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.message_events.CommonFragmentActivity;

import w.e_2;

/**
 * One click handler shared by dashboard controls. actionId 0 opens the drawer, and any other value
 * falls through to the default branch.
 */
public final class DashboardNavListener implements View.OnClickListener {
    public final int actionId;
    public final DashboardFragment fragment;

    public DashboardNavListener(DashboardFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.actionId) {
            case 0: {
                BaseFragment fragment = this.fragment;
                int defaultIndex = DashboardFragment.DEFAULT_INDEX;
                e_2.d(fragment, "this$0");
                DrawerLayout drawerLayout = fragment.getMainActivity().drawerLayout;
                e_2.b(drawerLayout);
                // Gravity.START resolves against layout direction, so the drawer side follows the
                // locale: left for LTR, right for RTL.
                drawerLayout.r(Gravity.START);
                return;
            }
            default: {
                k_2 fragment = this.fragment;
                int defaultIndex = DashboardFragment.DEFAULT_INDEX;
                e_2.d(fragment, "this$0");
                Context context = fragment.n();
                e_2.b(context);
                // CommonFragmentActivity reads fragment_type. 103 belongs to this button and must
                // stay distinct from 101 and 102 used by DashboardActionListener.
                Intent putExtra = new Intent(context, CommonFragmentActivity.class).putExtra("fragment_type", 103);
                fragment.w0(putExtra);
                return;
            }
        }
    }
}
