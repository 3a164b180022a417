/*
 * Checks the contact-us tab of the home screen against the local server's two branches. Branch
 * rows expand one at a time, and tapping a phone number asks for CALL_PHONE and falls back to the
 * dialler when that permission is refused. openContactUs() must run first in each test, because it
 * sets main and list. row() reads bound view holders, so it only works for positions that are
 * currently laid out.
 */
package com.fendarix.android.home.contact_us;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.testing.SchoolTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {
    @Rule public final SchoolTest school = new SchoolTest();

    private MainPageActivity main;
    private RecyclerView list;

    private void openContactUs() throws Exception {
        school.logIn();
        main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // 6 is the contact-us tab; the tab is opened directly rather than through the drawer.
        main.openTab(6, false, null);
        // The assignment inside the condition keeps looking up the list until it exists and has
        // both branch rows attached.
        SchoolTest.settle(() -> (list = main.findViewById(R.id.contact_us_recycler_view)) != null && list.getChildCount() == 2);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapHeader(int position) {
        row(position).findViewById(R.id.branch_name).performClick();
        // Waiting until no layout is requested lets the expand or collapse take effect before a
        // visibility is read.
        SchoolTest.settle(() -> !list.isLayoutRequested());
    }

    private int details(int position) {
        return row(position).findViewById(R.id.branch_details).getVisibility();
    }

    @Test
    public void branchesListAndExpandOneAtATime() throws Exception {
        openContactUs();
        assertEquals("Main Campus", ((TextView) row(0).findViewById(R.id.branch_name)).getText().toString());
        assertEquals("North Campus", ((TextView) row(1).findViewById(R.id.branch_name)).getText().toString());
        assertEquals(View.GONE, details(0));
        tapHeader(0);
        assertEquals(View.VISIBLE, details(0));
        assertEquals("12 Lake Road, Bengaluru 560001", ((TextView) row(0).findViewById(R.id.school_address)).getText().toString());
        tapHeader(1);
        // Opening the second branch closes the first, so only one is ever expanded.
        assertEquals(View.GONE, details(0));
        assertEquals(View.VISIBLE, details(1));
        tapHeader(1);
        // Tapping an open branch again closes it.
        assertEquals(View.GONE, details(1));
    }

    @Test
    public void phoneOpensTheDiallerWhenCallsAreNotAllowed() throws Exception {
        openContactUs();
        tapHeader(1);
        row(1).findViewById(R.id.phone_no).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // A denied result is fed straight into the activity's callback, as when the user refuses
        // the permission dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialler with the number filled in, so no call permission is
        // needed.
        assertEquals("tel:08047654321", dial.getDataString());
    }
}
