package com.fendarix.android.home.student_profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fendarix.android.home.student_profile.ProfileScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.edu.avrs.R;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.login.ChangePasswordActivity;
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest;
import com.fendarix.android.testing.SchoolTest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.text.ImageFileHelper;
import prefs.PrefsEditor;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileFragmentTest {
    @Rule public final SchoolTest school = new SchoolTest();

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden; a parent's
     * visibility is not consulted.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheSelectedChildWithItsBadgesAndItsControls() throws Exception {
        MainPageActivity main = ProfileScreens.profile(school).get();
        View profile = main.getContentFragment().requireView();
        assertEquals("Ravi Rao", text(profile, R.id.student_name));
        assertEquals("ravi.rao@mail.example", text(profile, R.id.student_email));
        assertEquals("1", text(profile, R.id.academic_count));
        assertEquals("3", text(profile, R.id.circular_count));
        assertEquals("2", text(profile, R.id.homework_count));
        assertTrue(shown(profile, R.id.academic_count_layout) && shown(profile, R.id.circular_count_layout));

        // (the other tiles are taken by the tests of their screens, ProfileScreens.open)
        profile.findViewById(R.id.layout_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        profile.findViewById(R.id.text_basic).performClick();
        // The heading opens the basic details section and tapping its description closes it again,
        // so both taps are checked in sequence.
        assertTrue(shown(profile, R.id.layout_basic_expnd));
        profile.findViewById(R.id.text_basic_desc).performClick();
        assertFalse(shown(profile, R.id.layout_basic_expnd));

        // A one-element array lets the anonymous listener write the latest drawer state where the
        // test can read it afterwards.
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        main.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                drawerState[0] = state;
            }
        });
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, so the test clicks it without
        // knowing its id. ProfileScreens.profile paused the choreographer and nothing settles
        // afterwards, so the drawer stays mid-animation and SETTLING is the state that proves the
        // tap reached it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
    }

    @Test
    public void aSeenScreenClearsItsBadge() throws Exception {
        ActivityController<MainPageActivity> controller = ProfileScreens.profile(school);
        MainPageActivity main = controller.get();
        // The helper asserts the started screen's class, then builds it from that intent, so its
        // setup runs as it would on the device.
        ProfileScreens.open(main, R.id.layout_circular, CircularDetailsActivityTest.class);
        // Clearing the count happens asynchronously, so the test waits until the stored circular
        // count becomes the empty string.
        SchoolTest.settle(() -> "".equals(main.getAvrsApp().getAppPreference().getCircularCount()));
        // Pausing and resuming makes the fragment read the counts again; the cleared count then
        // shows as "0" with its badge hidden, while the academic badge keeps its value.
        controller.pause().resume();
        View profile = main.getContentFragment().requireView();
        SchoolTest.settle(() -> "0".equals(text(profile, R.id.circular_count)));
        assertFalse(shown(profile, R.id.circular_count_layout));
        assertTrue(shown(profile, R.id.academic_count_layout));
    }

    @Test
    public void switchingTheChildShowsItsNameAndCounts() throws Exception {
        MainPageActivity main = ProfileScreens.profile(school).get();
        View profile = main.getContentFragment().requireView();
        assertTrue(shown(profile, R.id.image_refresh));
        // The refresh image switches to the next child, here the second child, 43.
        profile.findViewById(R.id.image_refresh).performClick();
        assertEquals("Meera Rao", text(profile, R.id.student_name));
        // The selected id and name change at once, with no settle, while the counts come from the
        // server and are waited for on the next line.
        assertEquals("43", main.getAvrsApp().getAppPreference().getSelectedStudentId());
        SchoolTest.settle(() -> "12".equals(text(profile, R.id.circular_count)));
        assertEquals("1", text(profile, R.id.homework_count));
        // The second child has no academic badge shown, and switching back restores the first
        // child's, which shows the badge follows the selected child.
        assertFalse(shown(profile, R.id.academic_count_layout));
        // back to the first child: its academic badge shows again
        profile.findViewById(R.id.image_refresh).performClick();
        assertEquals("Ravi Rao", text(profile, R.id.student_name));
        SchoolTest.settle(() -> "1".equals(text(profile, R.id.academic_count)));
        assertTrue(shown(profile, R.id.academic_count_layout));
    }

    @Test
    public void logoutForgetsTheLoginAndShowsTheDashboard() throws Exception {
        MainPageActivity main = ProfileScreens.profile(school).get();
        main.getContentFragment().requireView().findViewById(R.id.layout_logout).performClick();
        // Logout replaces the content with the dashboard; the test waits until that fragment has
        // resumed before reading the preferences.
        SchoolTest.settle(() -> main.getContentFragment() instanceof DashboardFragment && main.getContentFragment().isResumed());
        PrefsEditor prefs = main.getAvrsApp().getAppPreference();
        // Logout must clear both the login flag and the stored student list, so a later start does
        // not count as logged in.
        assertFalse(prefs.sharedPreferences.getBoolean(prefs.isLoginKey, false));
        assertEquals(null, prefs.getStudentList());
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndShown() throws Exception {
        MainPageActivity main = ProfileScreens.profile(school).get();
        // Granting the storage permission first lets the gallery button go straight to the chooser
        // without a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View profile = main.getContentFragment().requireView();
        profile.findViewById(R.id.circularImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_galaryButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A real PNG in the cache directory is returned as the chooser's data Uri, so the fragment
        // gets a readable file to hand to the cropper.
        File picture = new File(main.getCacheDir(), "picked.png");
        Files.copy(Paths.get("stubs", "schoolserver", "files", "science-fair.png"), picture.toPath());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop activity is built from the exact intent the fragment started, and its result
        // code and intent are read right after setup and passed back to the main page.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Intent cropped = shadowOf(cropper).getResultIntent();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), cropped);
        // The fragment took the cropped picture (it logs its Uri before showing it; Robolectric's own graphics
        // can't decode the JPEG the crop wrote, so the view itself can't be checked here).
        Uri picked = cropped.<CropImage.ActivityResult>getParcelableExtra("CROP_IMAGE_EXTRA_RESULT").getUri();
        // The cropped file must exist and hold data; the log line must match the fragment's text
        // exactly, "cropimage" followed by that Uri.
        assertTrue(new File(picked.getPath()).length() > 0);
        assertTrue(ShadowLog.getLogsForTag("getActivityResult").stream().anyMatch(log -> log.msg.equals("cropimage" + picked)));
    }

    @Test
    public void theCameraShootsIntoTheAppsProviderFileOnceAllowedAndTheShotIsCropped() throws Exception {
        MainPageActivity main = ProfileScreens.profile(school).get();
        main.getContentFragment().requireView().findViewById(R.id.circularImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cameraButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is passed to the activity with the request code it recorded, so it reaches the
        // same handler the system would call.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        // The output Uri must belong to the app's own FileProvider authority, so the camera writes
        // into a file the app can share.
        assertEquals("com.edu.avrs.provider", camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getAuthority());
        // the grant started the camera once (the next one started is the permission request)
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(main).getNextStartedActivityForResult().intent.getAction()));

        Files.copy(Paths.get("stubs", "schoolserver", "files", "science-fair.png"), ImageFileHelper.getTempFile().toPath());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(CropImageActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aCameraPermissionDeniedForGoodOffersTheSettings() throws Exception {
        MainPageActivity main = ProfileScreens.profile(school).get();
        StudentProfileFragment fragment = (StudentProfileFragment) main.getContentFragment();
        fragment.requireView().findViewById(R.id.circularImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cameraButton).performClick();
        // The denial goes straight to the fragment's handler, the path the permission library
        // takes when the camera is refused, and it should then start the library's settings dialog
        // activity.
        fragment.onRequestPermissionsResult(124, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
