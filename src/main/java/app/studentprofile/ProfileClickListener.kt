/*
 * Routes taps on the student profile screen to actions chosen by the type each listener instance
 * is built with. Most types open a detail activity. Others open the navigation drawer, cycle the
 * selected student, log out through an RxJava login call, or show a camera-or-gallery dialog. That
 * dialog gets its own listener of type 8, which falls to the else branch, dismisses the dialog
 * held in the view's tag and dispatches on the tapped view's id. The state that is read or
 * changed, such as the selected student, permission type and request codes, lives on the fragment.
 */
package app.studentprofile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import app.text.NetworkUtils
import com.fendarix.android.home.student_profile.StudentProfileFragment
import com.fendarix.android.home.student_profile.academicDetails.AcademicDetailsActivity
import com.fendarix.android.home.student_profile.basic_information.BasicInformationActivity
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest
import com.fendarix.android.home.student_profile.class_details.ClassDetailsActivity
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest
import com.fendarix.android.home.student_profile.parent_information.ParentInformationActivity
import com.fendarix.android.home.login.ChangePasswordActivity
import app.callback.ApiCallbackHandler
import app.core.DelegatingTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pub.devrel.easypermissions.EasyPermissions
import com.edu.avrs.R

/**
 * The type decides what a click does. Types 0 to 7 and 9 to 12 are the profile screen buttons, and
 * any other value, such as the 8 the media dialog uses, is handled by the view id.
 */
class ProfileClickListener(val fragment: StudentProfileFragment, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Drawer menu button
            0 -> {
                // The keyboard is hidden first so it does not stay over the opened drawer;
                // drawerLayout must already be set, or the !! throws.
                NetworkUtils.hideKeyboard(fragment.activity)
                fragment.mainActivity.drawerLayout!!.openDrawer(GravityCompat.START)
            }

            // Profile image: choose between camera and gallery
            1 -> {
                val cameraIcon = fragment.resources.getDrawable(R.drawable.ic_camera)
                val galleryIcon = fragment.resources.getDrawable(R.drawable.ic_gallery)
                val lst = arrayOf(
                    StudentProfileFragment.ProfileImageHolder("Take Picture", cameraIcon),
                    StudentProfileFragment.ProfileImageHolder("Choose from Gallery", galleryIcon)
                )
                showProfileImageDialog(lst)
            }

            2 -> {
                fragment.startActivity(Intent(fragment.activity!!, BasicInformationActivity::class.java))
            }

            // Switch to the next student, wrapping around to the first
            3 -> {
                // Advances the index and wraps around: with three students, index 0 becomes 1 and
                // index 2 becomes 0, and an unset index of -1 also becomes 0. studentList must be
                // non-empty, since the new index is read just below.
                if (fragment.selectedIndex != -1 && fragment.selectedIndex != fragment.studentList.size - 1) {
                    fragment.selectedIndex++
                } else {
                    fragment.selectedIndex = 0
                }
                fragment.studentNameView!!.text = fragment.studentList[fragment.selectedIndex].studentName
                fragment.studentEmailView!!.text = fragment.studentList[fragment.selectedIndex].emailId
                fragment.selectedStudentId = fragment.studentList[fragment.selectedIndex].id
                // The new id is written to the app preferences as well as to the fragment, and
                // then the notification counts are fetched again for that student.
                fragment.avrsApp.appPreference.selectedStudentId = fragment.selectedStudentId
                fragment.fetchNotificationCounts()
            }

            4 -> {
                fragment.startActivity(Intent(fragment.activity!!, AcademicDetailsActivity::class.java))
            }

            5 -> {
                fragment.startActivity(Intent(fragment.activity!!, CircularDetailsActivityTest::class.java))
            }

            6 -> {
                fragment.startActivity(Intent(fragment.activity!!, DailyDairyMessagesActivityTest::class.java))
            }

            7 -> {
                fragment.startActivity(Intent(fragment.activity!!, BasicInformationActivity::class.java))
            }

            9 -> {
                fragment.startActivity(Intent(fragment.activity!!, ClassDetailsActivity::class.java))
            }

            10 -> {
                fragment.startActivity(Intent(fragment.activity!!, ParentInformationActivity::class.java))
            }

            11 -> {
                fragment.startActivity(Intent(fragment.activity!!, ChangePasswordActivity::class.java))
            }

            // Logout: the stored login is forgotten and a fresh public token is fetched, whose
            // answer (DelegatingTask type 7) opens the main page's tab 0, the dashboard.
            12 -> {
                val prefs = fragment.avrsApp.appPreference
                // commit writes the removals synchronously, so the stored login keys are gone
                // before the login request starts.
                prefs.editor.remove(prefs.isLoginKey).remove(prefs.userIdKey).remove(prefs.studentDataKey).commit()
                fragment.progressDialog.show()
                // The request runs on the io scheduler and its result is observed on the main
                // thread, so both the success and the error handler run on the main thread.
                fragment.apiService.login(hashMapOf("grant_type" to "client_credentials"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DelegatingTask(fragment), ApiCallbackHandler(fragment))
            }

            // Camera or gallery entry picked in the media dialog
            else -> {
                // The tag is only set by showProfileImageDialog; when it is present, the dialog is
                // closed before the choice is acted on.
                if (view.tag != null)
                    (view.tag as AlertDialog).dismiss()
                when (view.id) {
                    R.id.textcamera -> {
                        // permissionType is recorded before the permission check, so it holds the
                        // chosen source whether the camera starts now or a permission request is
                        // made with cameraRequestCode.
                        fragment.permissionType = "camera"
                        if (EasyPermissions.hasPermissions(fragment.activity!!, "android.permission.CAMERA"))
                            fragment.launchCamera()
                        else
                            EasyPermissions.requestPermissions(fragment.activity!!, "This app needs access to your Camera. so you can add the profile image.", fragment.cameraRequestCode, "android.permission.CAMERA")
                    }

                    R.id.textgallery -> {
                        fragment.permissionType = "gallery"
                        // The gallery path checks WRITE_EXTERNAL_STORAGE and requests it with
                        // storageRequestCode when it is missing.
                        if (EasyPermissions.hasPermissions(fragment.activity!!, "android.permission.WRITE_EXTERNAL_STORAGE"))
                            fragment.launchGallery()
                        else
                            EasyPermissions.requestPermissions(fragment.activity!!, "This app needs access to your Gallery. so you can add the profile image.", fragment.storageRequestCode, "android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                }
            }
        }
    }

    /**
     * Builds the media dialog from an inflated layout with two text rows. Both rows are wired to a
     * single listener of type 8, so their taps reach the else branch of onClick. The row labels
     * and icons are set here directly.
     */
    private fun showProfileImageDialog(lst: Array<StudentProfileFragment.ProfileImageHolder>) {
        val builder: AlertDialog.Builder
        val context: Context = fragment.activity!!
        val listener = ProfileClickListener(fragment, 8)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.profile_image_select_dialog_item, null)
        val textCamera = layout.findViewById<View>(R.id.textcamera) as TextView
        var imageHolder: StudentProfileFragment.ProfileImageHolder = lst[0]
        textCamera.text = "Camera"
        textCamera.textSize = 16.0f
        textCamera.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera, 0, 0, 0)
        // 15 dp is converted to pixels for the current screen density and then used as the gap
        // between icon and label.
        textCamera.compoundDrawablePadding = NetworkUtils.dpToPx(context, 15)
        textCamera.setOnClickListener(listener)
        val textGallery = layout.findViewById<View>(R.id.textgallery) as TextView
        imageHolder = lst[1]
        textGallery.text = "Gallery"
        textGallery.textSize = 16.0f
        textGallery.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery, 0, 0, 0)
        textGallery.compoundDrawablePadding = NetworkUtils.dpToPx(context, 15)
        textGallery.setOnClickListener(listener)
        builder = AlertDialog.Builder(context, R.style.Dialog)
        builder.setTitle("Choose Media")
        builder.setView(layout)
        val alertDialog = builder.create()
        alertDialog.show()
        // The dialog is stored as tag so the click handler can dismiss it
        textCamera.tag = alertDialog
        textGallery.tag = alertDialog
        alertDialog.setOnDismissListener { }
    }
}
