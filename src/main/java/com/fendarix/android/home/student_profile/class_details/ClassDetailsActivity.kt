/*
 * Shows a student's class details screen by posting the selected student id as a JSON body to the
 * class-details endpoint, once from onCreate and again on each swipe-to-refresh. The network call
 * runs on the io scheduler and results come back on the main thread. DelegatingTask receives the
 * response and ApiCallbackHandler receives failures. loadClassDetails is the single entry point,
 * and its flag separates the first load, which can show the progress dialog or the offline panel,
 * from a refresh, which only stops the spinner when offline. attendanceList is replaced with an
 * empty list before every load.
 */
package com.fendarix.android.home.student_profile.class_details

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendarix.android.modal.AttendanceModal
import com.fendarix.android.ui.FontedTextView
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView
import com.edu.avrs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import app.dialog.alert.AttendanceAdapter
import base.AvrsBaseActivity
import app.callback.ApiCallbackHandler
import app.callback.SnackbarUtil
import app.core.DelegatingTask
import app.core.DispatchClickListener
import listener.ClassDetailsClickListener
import app.text.NetworkUtils

class ClassDetailsActivity : AvrsBaseActivity(), SwipeRefreshLayout.OnRefreshListener {
	lateinit var swipeRefresh: SwipeRefreshLayout
	lateinit var networkLayout: RelativeLayout
	lateinit var maxHeightScrollView: MaxHeightScrollView
	@JvmField var attendanceList: ArrayList<AttendanceModal> = ArrayList()
	lateinit var sessionHelper: AttendanceAdapter


	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_class_details)

		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
		toolbar.title = getString(R.string.class_details)
		toolbar.setNavigationOnClickListener {
			finish()
		}

		// Both views must be bound before loadClassDetails runs, since it reads networkLayout and
		// swipeRefresh on either branch.
		swipeRefresh = findViewById(R.id.swipe_refresh_layout)
		networkLayout = findViewById(R.id.network_layout)
		swipeRefresh.setOnRefreshListener(this)
		attendanceList = ArrayList()
		loadClassDetails(true)

		findViewById<FontedTextView>(R.id.overall_attendance_txt)
			.setOnClickListener(ClassDetailsClickListener(this, 1))



	}

	override fun onRefresh() {
		attendanceList = ArrayList()
		loadClassDetails(false)
	}

	/**
	 * isDialogShow is true only from onCreate and false from onRefresh. Example: a refresh while
	 * offline shows the snackbar for 1500 ms and stops the spinner, but leaves the offline panel
	 * as it was.
	 */
	fun loadClassDetails(isDialogShow: Boolean) {
		if (!NetworkUtils.isConnected(this)) {
			val rootView = window?.decorView?.rootView
			SnackbarUtil.showSnackbar(rootView, rootView, "Please check your Internet Connection!", 1500)
			if (isDialogShow) {
				networkLayout.visibility = View.VISIBLE
				findViewById<Button>(R.id.retry).setOnClickListener(DispatchClickListener(this))
			}

			if (!isDialogShow && !this.isFinishing) {
				swipeRefresh.isRefreshing = false
			}
		} else {
			// Hides an offline panel left over from an earlier failed first load once a connection
			// is found.
			networkLayout.visibility = View.GONE

			val jsonObject = JSONObject()
			jsonObject.put("studentId", avrsApp.appPreference.selectedStudentId)

			if (isDialogShow) {
				progressDialog.show()
			}

			val body: RequestBody = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
			// subscribe takes the success consumer first and the error consumer second. This
			// method never dismisses the progress dialog or stops the refresh spinner itself once
			// the request is sent.
			apiService.getClassDetails(body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(DelegatingTask(this),
					ApiCallbackHandler(this))
		}
	}



	companion object {
		const val DEFAULT_VALUE = 0
	}
}
