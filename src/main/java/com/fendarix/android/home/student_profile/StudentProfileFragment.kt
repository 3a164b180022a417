/*
 * Shows the profile screen for the student picked from a stored JSON list, with three blinking
 * notification badges and a profile-picture upload flow. onViewCreated binds the views, resolves
 * the selected student and wires the click listeners. onResume then fetches the badge counts from
 * the server, stores them in appPreference and redraws the badges through
 * updateNotificationCounts. Picture upload runs from the dialog through the EasyPermissions
 * callbacks to the camera or gallery, then to the crop screen and back to onActivityResult;
 * permissionType carries the chosen source across those callbacks. Request codes 1001, 1002, 203
 * and 16061 tie each launched screen to its branch in onActivityResult.
 */
package com.fendarix.android.home.student_profile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.callback.CircularClickListener
import app.text.ImageFileHelper
import app.text.ViewerHelpers
import com.fendarix.android.base.BaseFragment
import com.fendarix.android.modal.AppLoginParser.StudentData
import com.fendarix.android.modal.StudentNotificationModel
import de.hdodenhof.circleimageview.CircleImageView
import com.fendarix.android.ui.FontedTextView
import pub.devrel.easypermissions.EasyPermissions
import com.edu.avrs.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.theartofdev.edmodo.cropper.CropImage
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.helper.PermissionHelper
import retrofit2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StudentProfileFragment : BaseFragment(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private lateinit var rootView: View
    /**
     * Uri of the last cropped picture, set in the 203 branch of onActivityResult and then shown in
     * profileImageView.
     */
    private var outputImageUri: Uri? = null
    internal val cameraRequestCode = 125
    internal val storageRequestCode = 124
    /**
     * Source chosen in the upload dialog: "camera", "gallery", or "" before any choice. The later
     * callbacks test only for "camera", so any other value, "" included, leads to the gallery.
     */
    internal var permissionType = ""
    /**
     * Index into studentList of the student on screen; it stays -1 until onViewCreated resolves it
     * against a non-empty list.
     */
    internal var selectedIndex=-1
    /**
     * Id of the student on screen, written back to appPreference so that the next notification
     * request asks about this student.
     */
    internal var selectedStudentId="-1"
    internal var studentList:ArrayList<StudentData> = ArrayList()
    internal lateinit var studentNameView:TextView
    internal lateinit var studentEmailView:TextView
    private lateinit var profileImageView:ImageView
    private lateinit var imageRefresh:ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }
    override fun onResume() {
        super.onResume()
        fetchNotificationCounts()
    }
    /**
     * Posts the saved student and device ids as a JSON body. On the main thread it then copies the
     * first result's three counts into appPreference and redraws the badges. A failure while
     * building the request is swallowed, so no request goes out and the badges keep their old
     * text.
     */
    fun fetchNotificationCounts() {
        try
        {
            val request = JSONObject()
            request.put("studentId", avrsApp.appPreference.selectedStudentId)
            request.put("deviceId", avrsApp.appPreference.deviceId)
            val params =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.toString())
            apiService.getStudentNotificationCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<StudentNotificationModel> {
                    override fun onSubscribe(d: Disposable) {
                    }

                     override fun onNext(responseBody: StudentNotificationModel){
                        try
                        {
                            // Each count becomes a string by concatenation, so an academicCount of
                            // 3 is stored as "3". An empty result list throws on result[0] inside
                            // this try and is dropped, which leaves the stored counts unchanged.
                            avrsApp.appPreference.academicCount = ""+responseBody.result[0].academicCount
                            avrsApp.appPreference.circularCount =""+responseBody.result[0].count
                            avrsApp.appPreference.homeworkCount =""+responseBody.result[0].homeworkCount
                            // This is safe to touch views from because observeOn above delivers
                            // onNext on the main thread.
                            updateNotificationCounts()
                        }
                        catch (ex: Exception)
                        {
                        }
                    }
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable)
                    {
                        // An HttpException shows the server's error body, any other error its own
                        // text.
                        try {
                            val reader = if (e is HttpException) e.response()!!.errorBody()!!.string() else e.toString()
                            showErrorDialog(reader.toString())

                        }
                        catch (ex:java.lang.Exception){
                        }
                    }
                })
        }
        catch (ex: Exception){
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_student_profile, container, false)
    }

    private  var circularFadeIn:Animation?=null
    private  var circularFadeOut:Animation?=null
    private  var academicFadeIn:Animation?=null
    private  var academicFadeOut:Animation?=null
    private  var homeworkFadeIn:Animation?=null
    private  var homeworkFadeOut:Animation?=null


    /**
     * The order of steps matters. Views are looked up first, and the six animations are loaded
     * before updateNotificationCounts uses them. The selected student is resolved before its id is
     * saved, and fetchNotificationCounts reads that id when onResume runs after this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        imageRefresh= view.findViewById(R.id.image_refresh)
        studentNameView=view.findViewById(R.id.student_name)
        studentEmailView=view.findViewById(R.id.student_email)
        profileImageView=view.findViewById(R.id.circularImageView2)
        toolbar.setNavigationIcon(R.drawable.ic_menu)
        toolbar.title = getString(R.string.user_details)
        toolbar.setTitleTextColor(resources.getColor(R.color.toolbar_text_color))
        toolbar.setNavigationOnClickListener(app.studentprofile.ProfileClickListener(this, 0))
        // Each badge gets its own fade-in/fade-out pair because an Animation holds a single
        // listener. If the badges shared a pair, each chainBlinkAnimations call would replace the
        // listeners bound to the previous badge.
        circularFadeIn = AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_in)
        circularFadeOut =AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_out)
        academicFadeIn = AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_in)
        academicFadeOut =AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_out)
        homeworkFadeIn = AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_in)
        homeworkFadeOut =AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_out)
        updateNotificationCounts()
        // The TypeToken keeps the ArrayList<StudentData> element type at runtime, so Gson builds
        // StudentData items rather than generic maps.
        val typeToken: Type = object : TypeToken<ArrayList<StudentData?>?>() {}.type
        studentList = Gson().fromJson(avrsApp.appPreference.studentList, typeToken)

        // The switch-student button shows only when there is more than one student: a list of size
        // 0 or 1 hides it, and 2 or more shows it.
        if(studentList.size<=1){
            imageRefresh.visibility=View.GONE
        }
        else{
            imageRefresh.visibility=View.VISIBLE
        }

        if (studentList.size > 0) {
            // With a saved id, the loop stops at the first matching id. For example, ids ["7","9"]
            // with a saved "9" give selectedIndex 1. A blank saved id selects the first student.
            if(!ViewerHelpers.isBlankString(avrsApp.appPreference.selectedStudentId))
            {
                // The range 0..size-1 is inclusive, so every index is visited. The loop runs only
                // inside the non-empty check above.
                for (i in 0 .. studentList.size!! -1){
                    if(studentList!!.get(i).id.equals(avrsApp.appPreference.selectedStudentId))
                    {
                        selectedIndex = i
                        break
                    }
                    else
                    {
                        selectedIndex = -1
                    }
                }
            }
            else
            {
                selectedIndex =0
            }
            // Saved student is no longer in the list: fall back to the first one
            if (selectedIndex == -1) {
                selectedIndex = 0
            }

            studentNameView.text=studentList.get(selectedIndex).studentName
            studentEmailView.text=studentList.get(selectedIndex).emailId

            selectedStudentId=studentList.get(selectedIndex).id
            // Saving the resolved id back replaces a stale or blank saved id with the student
            // actually shown.
            avrsApp.appPreference.selectedStudentId=selectedStudentId
        }
        // Tapping the small circular image opens the upload dialog, while the larger
        // profileImageView gets CircularClickListener.profileInstance.
        requireView().findViewById<CircleImageView>(R.id.circularImageView)           .setOnClickListener(ImageUploadClickListener)
        profileImageView.setOnClickListener(CircularClickListener.profileInstance)
        rootView.findViewById<RelativeLayout>(R.id.laypout_accadamic_details)
            .setOnClickListener(ProfileClickListener)
        rootView.findViewById<RelativeLayout>(R.id.laypout_accadamic_details)
            .setOnClickListener(ProfileClickListener)
        rootView.findViewById<RelativeLayout>(R.id.laypout_accadamic_details)
            .setOnClickListener(app.studentprofile.ProfileClickListener(this, 4))
        rootView.findViewById<RelativeLayout>(R.id.layout_circular)
            .setOnClickListener(app.studentprofile.ProfileClickListener(this, 5))
        rootView.findViewById<RelativeLayout>(R.id.layput_class_info).setOnClickListener(
            app.studentprofile.ProfileClickListener(this, 9))
        rootView.findViewById<RelativeLayout>(R.id.laypout_daily_messages)
            .setOnClickListener(app.studentprofile.ProfileClickListener(this, 6))
        rootView.findViewById<RelativeLayout>(R.id.layout_parent_info)
            .setOnClickListener(app.studentprofile.ProfileClickListener(this, 10))
        // The tiles get app.studentprofile.ProfileClickListener with the type of their screen; the
        // basic section's texts keep this fragment's own expand/collapse listener.
        rootView.findViewById<RelativeLayout>(R.id.layout_basic_information)
            .setOnClickListener(app.studentprofile.ProfileClickListener(this, 7))
        rootView.findViewById<TextView>(R.id.text_basic).setOnClickListener(ProfileClickListener)
        rootView.findViewById<ImageView>(R.id.layout_basic_info2).setOnClickListener(ProfileClickListener)
        rootView.findViewById<TextView>(R.id.text_basic_desc).setOnClickListener(ProfileClickListener)
        rootView.findViewById<RelativeLayout>(R.id.layout_change_password).setOnClickListener(
            app.studentprofile.ProfileClickListener(this, 11))
        imageRefresh.setOnClickListener(app.studentprofile.ProfileClickListener(this, 3))
        view.findViewById<RelativeLayout>(R.id.layout_logout).setOnClickListener(
            app.studentprofile.ProfileClickListener(this, 12))
    }
    /**
     * Badge texts come from the counts in appPreference, but whether each badge shows is decided
     * separately by the NOTIFICATION_COUNT_* strings in the "avrs_pref" shared preferences. A
     * blank value or "0" (compared ignoring case) hides that badge's layout, and any other value
     * shows it and starts its blink loop. Missing keys default to "0", so a badge stays hidden
     * until its key holds another value.
     */
    private fun updateNotificationCounts(){
        requireView().findViewById<FontedTextView>(R.id.academic_count).text=avrsApp.appPreference.academicCount
        requireView().findViewById<FontedTextView>(R.id.homework_count).text=avrsApp.appPreference.homeworkCount
        requireView().findViewById<FontedTextView>(R.id.circular_count).text=avrsApp.appPreference.circularCount
        if(!ViewerHelpers.isBlankString(requireActivity().getSharedPreferences("avrs_pref",
                Context.MODE_PRIVATE).getString("NOTIFICATION_COUNT_ACADEMIC", "0")))
        {
            if(!requireActivity().getSharedPreferences("avrs_pref",
                    Context.MODE_PRIVATE).getString("NOTIFICATION_COUNT_ACADEMIC", "0").equals("0",true))
            {
                requireView().findViewById<RelativeLayout>(R.id.academic_count_layout).visibility = View.VISIBLE
                // The fade-in starts first. chainBlinkAnimations then attaches the listeners that
                // make fade-in and fade-out restart each other on this view.
                requireView().findViewById<FontedTextView>(R.id.academic_count).startAnimation(academicFadeIn)
                chainBlinkAnimations(requireView().findViewById<FontedTextView>(R.id.academic_count), academicFadeIn, academicFadeOut)
            }
            else
            {
                requireView().findViewById<RelativeLayout>(R.id.academic_count_layout).visibility = View.GONE
            }
        }
        else
        {
            requireView().findViewById<RelativeLayout>(R.id.academic_count_layout).visibility = View.GONE
        }

        if(!ViewerHelpers.isBlankString(requireActivity().getSharedPreferences("avrs_pref",
                Context.MODE_PRIVATE).getString("NOTIFICATION_COUNT_HOMEWORK", "0")))
        {
            if(!requireActivity().getSharedPreferences("avrs_pref",
                    Context.MODE_PRIVATE).getString("NOTIFICATION_COUNT_HOMEWORK", "0").equals("0",true))
            {
                requireView().findViewById<RelativeLayout>(R.id.homework_count_layout).visibility = View.VISIBLE
                requireView().findViewById<FontedTextView>(R.id.homework_count).startAnimation(homeworkFadeIn)
                chainBlinkAnimations(requireView().findViewById<FontedTextView>(R.id.homework_count), homeworkFadeIn,homeworkFadeOut)
            }
            else
            {
                requireView().findViewById<RelativeLayout>(R.id.homework_count_layout).visibility = View.GONE
            }
        }
        else
        {
            requireView().findViewById<RelativeLayout>(R.id.homework_count_layout).visibility = View.GONE
        }

        if(!ViewerHelpers.isBlankString(requireActivity().getSharedPreferences("avrs_pref",
                Context.MODE_PRIVATE).getString("NOTIFICATION_COUNT_CIRCULAR", "0")))
        {
            if(!requireActivity().getSharedPreferences("avrs_pref",
                    Context.MODE_PRIVATE).getString("NOTIFICATION_COUNT_CIRCULAR", "0").equals("0",true))
            {
                requireView().findViewById<RelativeLayout>(R.id.circular_count_layout).visibility = View.VISIBLE
                requireView().findViewById<FontedTextView>(R.id.circular_count).startAnimation(circularFadeIn)
                chainBlinkAnimations(requireView().findViewById<FontedTextView>(R.id.circular_count), circularFadeIn,circularFadeOut)
            }
            else
            {
                requireView().findViewById<RelativeLayout>(R.id.circular_count_layout).visibility = View.GONE
            }
        }
        else
        {
            requireView().findViewById<RelativeLayout>(R.id.circular_count_layout).visibility = View.GONE
        }
    }
    /**
     * Links two animations into a loop on one view. When showAnim ends, BlinkShowListener starts
     * hideAnim; when hideAnim ends, BlinkHideListener hides the view and starts showAnim. Calling
     * this again replaces both listeners instead of adding more. Both animations must be non-null.
     */
    private fun chainBlinkAnimations(view: FontedTextView?, showAnim: Animation?, hideAnim: Animation?) {
        showAnim!!.setAnimationListener(BlinkShowListener(view, hideAnim))
        hideAnim!!.setAnimationListener(BlinkHideListener(view, showAnim))
    }

    /**
     * Opens a dialog offering camera or gallery. Each button first closes the dialog and records
     * permissionType, because the permission callbacks that may run later read it to decide which
     * source to open.
     */
    private val ImageUploadClickListener = View.OnClickListener {
        val builder = AlertDialog.Builder(requireActivity())
        val customLayout: View = LayoutInflater.from(requireActivity()).inflate(R.layout.pic_upload_dialog, null, false)
        builder.setView(customLayout)
        val dialog: AlertDialog = builder.create()
        val cameraButton: Button = customLayout.findViewById(R.id.bt_cameraButton)
        val galleryButton: Button = customLayout.findViewById(R.id.bt_galaryButton)

        cameraButton.setOnClickListener {
            dialog.dismiss()
            permissionType = "camera"
            // If CAMERA is already granted, the camera opens at once. Otherwise EasyPermissions
            // asks for it, and onPermissionsGranted or onRationaleAccepted opens the camera later.
            if (EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.CAMERA)) {


                launchCamera()

            } else {
                EasyPermissions.requestPermissions(this@StudentProfileFragment,"Allow access camera for image upload",storageRequestCode,Manifest.permission.CAMERA)

            }

        }
        galleryButton.setOnClickListener {
            dialog.dismiss()
            permissionType = "gallery"
            // Gallery access depends on WRITE_EXTERNAL_STORAGE and takes the same grant-later path
            // as the camera.
            if (EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                launchGallery()
            } else {

                EasyPermissions.requestPermissions(this@StudentProfileFragment,"Write external storage permission for image upload",storageRequestCode,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        dialog.show()
    }
    /**
     * Creates the target file in the app's external pictures folder, named by the current time in
     * milliseconds plus ".jpg". It is kept in ImageFileHelper.tempFile so that the 1001 branch of
     * onActivityResult can find the photo.
     */
    internal fun launchCamera() {
        try {
            ImageFileHelper.tempFile =  File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis().toString() + ".jpg")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val imageUri: Uri
        // Below API 24 a plain file Uri is passed. From 24 on, a file Uri handed to another app
        // raises FileUriExposedException, so a FileProvider content Uri is used instead; its
        // authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(ImageFileHelper.tempFile)
        } else {

            imageUri = FileProvider.getUriForFile(
                requireActivity(),
                requireActivity()!!.packageName+".provider",
               ImageFileHelper.tempFile!!
            )
        }


        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        // The intent is started through the activity rather than the fragment, so request code
        // 1001 comes back through the activity's onActivityResult.
        requireActivity().startActivityForResult(intent, 1001)




    }

    internal fun launchGallery() {
        val openPhotoIntent = Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        openPhotoIntent.type = "image/jpeg"
        val mimeTypes = arrayOf("image/jpeg", "image/png", "image/jpg")
        val intent: Intent
        intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        val pickIntent = Intent.createChooser(intent, "choose image")
        requireActivity().startActivityForResult(pickIntent, 1002)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 16061 is the request code given to AppSettingsDialog in onPermissionsDenied, so
        // this is a return from the settings screen. Permission is re-checked, the pending action
        // is resumed, and the method returns before the RESULT_OK check.
        if(requestCode==16061)
        {
            if(permissionType.equals("camera"))
            {
                if (EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.CAMERA)) {
                    launchCamera()

                }
            }
            else
            {
                if (EasyPermissions.hasPermissions(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    launchGallery()
                }
            }
            return
        }
        // Cancelled results are ignored. Otherwise 1001 crops the camera's temp file, 1002 crops
        // the picked image, and 203 reads the crop screen's result and shows it. Each crop screen
        // is started on the activity.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("requestCode", requestCode.toString() + "")
            if (requestCode == 1001) {
                val file = ImageFileHelper.getTempFile(requireActivity())
                if (file != null) {
                    val tempFile = File(file.absolutePath)
                    // The crop starts only if the camera actually wrote the file; otherwise
                    // nothing happens.
                    if (tempFile.exists()) {
                        val cropBuilder = CropImage.activity(Uri.fromFile(tempFile))
                        cropBuilder.setActivityTitle("Profile image crop")
                        cropBuilder.setAllowFlipping(false)
                        cropBuilder.setAllowRotation(false)
                        cropBuilder.start(requireActivity())

                    }
                }
            }
            else if (requestCode == 1002) {
                ImageFileHelper.getTempFile(requireActivity())
                // When the picker returns clipData, only its first item is cropped. Otherwise the
                // single Uri in data.data is used.
                if (data!!.clipData != null) {
                    // checking multiple selection or not
                    val item = data.clipData!!.getItemAt(0)
                    // A failure to start the crop is swallowed, and the picture stays unchanged.
                    try {

                        val cropBuilder = CropImage.activity(item.uri)
                        cropBuilder.setActivityTitle("Profile image crop")
                        cropBuilder.setAllowFlipping(false)
                        cropBuilder.setAllowRotation(false)
                        cropBuilder.start(requireActivity())


                    } catch (ed: Exception) {

                    }
                    Log.e("getActivityResult", " if item.getUri()" + item.uri + "--->" + null)
                } else {


                    try {

                        val cropBuilder = CropImage.activity(data.data)
                        cropBuilder.setActivityTitle("Profile image crop")
                        cropBuilder.setAllowFlipping(false)
                        cropBuilder.setAllowRotation(false)
                        cropBuilder.start(requireActivity())


                    } catch (ed: Exception) {

                    }


                    Log.e("getActivityResult", " if item.getUri()" + data.data + "--->" + null)
                }
            } else if (requestCode == 203) {
                try {
                    // A missing intent or extra leaves result null. The !! then throws into the
                    // catch, which only logs, and the picture on screen stays as it was.
                    val result = if (data != null) data.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
                    else null
                    outputImageUri = result!!.uri
                    Log.e("getActivityResult", "cropimage$outputImageUri")
                    profileImageView!!.setImageURI(outputImageUri)
                    profileImageView!!.setVisibility(View.VISIBLE)

                } catch (ed: java.lang.Exception) {
                    Log.e("getActivityResult", "cropimage" + ed.message)
                }
            } else if (requestCode == 204) {
                Log.e("getActivityResult", "cropimage")
            }
        }
    }

    /**
     * Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions, grantResults, this)
    }

    /**
     * Resumes the source chosen in the upload dialog; any permissionType other than "camera" opens
     * the gallery.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if(permissionType.equals("camera"))
        {
            launchCamera()
        }
        else
        {
            launchGallery()
        }


    }
    /**
     * Only a permanent denial leads anywhere: it opens a dialog that sends the user to the app's
     * settings, and the return comes to onActivityResult with request code 16061. A plain denial
     * does nothing, so the user has to tap the picture again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val permanentlyDenied = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PermissionHelper.newInstance(
            this
        ).somePermissionPermanentlyDenied(perms) else PermissionHelper.newInstance(this).somePermissionPermanentlyDenied(
            perms
        )
        if (permanentlyDenied) {
            val context = requireContext()
            // TextUtils.isEmpty(null) is true, so each of these four values is always the resource
            // string.
            val rationale = if (TextUtils.isEmpty(null)) context.getString(R.string.rationale_ask_again) else null
            val title = if (TextUtils.isEmpty(null)) context.getString(R.string.title_settings_dialog) else null
            val positiveButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negativeButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            AppSettingsDialog.Builder(this).setThemeResId(-1)
                .setRationale(rationale)
                .setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton)
                .setRequestCode(16061)
                .build().show()
        }
    }

    /**
     * After the user accepts the rationale, the pending source opens by the same rule as in
     * onPermissionsGranted.
     */
    override fun onRationaleAccepted(requestCode: Int) {
        if(permissionType.equals("camera"))
        {
            launchCamera()
        }
        else
        {
            launchGallery()
        }
    }

    override fun onRationaleDenied(requestCode: Int) {

    }

    /**
     * Handles, by view id, the clicks this fragment routes to itself. Ids with no branch, such as
     * layout_basic_info2, fall into the else and do nothing.
     */
    private val ProfileClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.toolbar -> {
                requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
                return@OnClickListener
            }

            R.id.laypout_daily_messages -> {
                return@OnClickListener
            }
            // Either basic-info text toggles layout_basic_expnd and always collapses
            // layout_my_kid_expnd; the two branches differ only in the icon set on
            // layout_basic_info2. The toggle flips only between GONE and VISIBLE, so an INVISIBLE
            // section is left as it is.
            R.id.text_basic -> {
                requireView().findViewById<RelativeLayout>(R.id.layout_my_kid_expnd).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.layout_basic_info2)
                    .setImageResource(R.drawable.ic_basic_info_selector)
                if (requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility
                    == View.GONE
                )
                    requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility =
                        View.VISIBLE else if (requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility == View.VISIBLE) requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility =
                    View.GONE
                return@OnClickListener
            }
            R.id.text_basic_desc -> {
                requireView().findViewById<RelativeLayout>(R.id.layout_my_kid_expnd).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.layout_basic_info2)
                    .setImageResource(R.drawable.ic_minus)
                if (requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility
                    == View.GONE
                )
                    requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility =
                        View.VISIBLE else if (requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility == View.VISIBLE) requireView().findViewById<RelativeLayout>(R.id.layout_basic_expnd).visibility =
                    View.GONE
                return@OnClickListener
            }
            else -> {
                return@OnClickListener
            }
        }
    }

    class ProfileImageHolder(text: String?, drawable: Drawable?)

    companion object {
        @JvmField
        val DEFAULT_POSITION = 0
        @JvmField
        val DEFAULT_INDEX = DEFAULT_POSITION
    }
}
