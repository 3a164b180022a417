/*
 * Click listener for the dashboard's navigation controls. The action id chosen at construction
 * picks between opening the host activity's navigation drawer and launching CommonFragmentActivity
 * with fragment_type 103.
 */
package app.dashboard.pager;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fendarix.android.base.BaseFragment;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.message_events.CommonFragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardNavListener implements View.OnClickListener {
    public final int actionId;
    public final DashboardFragment fragment;

    public DashboardNavListener(DashboardFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only id 0 opens the drawer; any other value takes the default branch and starts the
        // activity.
        switch (this.actionId) {
            case 0: {
                BaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DrawerLayout drawerLayout = fragment.getMainActivity().drawerLayout;
                // A null drawer field on the main activity throws here, so the host layout must
                // provide the drawer. Gravity.START opens it on the leading edge, left or right
                // depending on layout direction.
                Intrinsics.checkNotNull(drawerLayout);
                drawerLayout.openDrawer(Gravity.START);
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.getActivity();
                Intrinsics.checkNotNull(context);
                Intent putExtra = new Intent(context, CommonFragmentActivity.class).putExtra("fragment_type", 103);
                fragment.startActivity(putExtra);
                return;
            }
        }
    }
}
