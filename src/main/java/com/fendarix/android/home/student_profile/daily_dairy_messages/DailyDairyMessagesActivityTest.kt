/*
 * Lists a student's daily diary messages page by page in a RecyclerView, filtered by a stored
 * period choice. onCreate binds the views, builds the five filter options and marks the stored
 * one. setupRecyclerView then attaches an empty adapter, posts an unseen-homework update when that
 * preference flag is set, and starts the first load. loadMessages builds each request from pageNo,
 * the filter and the student id. DiaryListener and the scroll listener are handed this activity,
 * whose paging fields are left non-private. A full load and onRefresh both reset those fields to
 * their starting values before requesting.
 */
package com.fendarix.android.home.student_profile.daily_dairy_messages

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendarix.android.modal.DailyDairyModal
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.skydoves.powermenu.PowerMenu
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.Locale
import base.AvrsBaseActivity
import base.HomeworkUnseenHandler
import app.callback.ApiCallbackHandler
import app.callback.SnackbarUtil
import app.core.DispatchClickListener
import app.diary.DiaryAdapter
import diary.DiaryListener
import diary.DiaryScrollListener
import event.EventClickListener
import filter.FilterOption
import filter.OptionListener
import app.text.NetworkUtils
import app.text.ViewerHelpers

class DailyDairyMessagesActivityTest : AvrsBaseActivity(),
	SwipeRefreshLayout.OnRefreshListener {
	lateinit var messageAdapter: DiaryAdapter
	/**
	 * Paging state; a full load and onRefresh each set this group back to 0, false and page 1, so
	 * any field added to the group must be reset in both places.
	 */
	@JvmField var loadedCount = 0
	@JvmField var previousCount = 0
	var visibleCount = 0
	var totalItems = 0
	var lastPosition = 0
	@JvmField var isLoading = false
	var hasMoreData = false
	var pageNo = 1
	lateinit var homeworkList: ArrayList<DailyDairyModal.Homework>
	lateinit var swipeRefresh: SwipeRefreshLayout
	lateinit var messageList: RecyclerView
	lateinit var layoutManager: LinearLayoutManager
	lateinit var noDataText: FontedTextView
	lateinit var sortMenu: PowerMenu
	var filterOptions: ArrayList<FilterOption> = ArrayList()
	/**
	 * Built during construction with this activity, before onCreate has bound any view.
	 */
	val filterListener: OptionListener<FilterOption> = DiaryListener(this, 1)

	/**
	 * Three call modes: (false, false) is the first or retry load, which resets paging and shows
	 * the progress dialog; (false, true) is a swipe refresh, whose reset was already done in
	 * onRefresh; (true, false) asks for the next page. Offline, each mode undoes its own UI: the
	 * retry panel, the last adapter row, or the spinner.
	 */
	fun loadMessages(isLoadMore: Boolean, isRefresh: Boolean) {
		if (!this@DailyDairyMessagesActivityTest.isFinishing && !NetworkUtils.isConnected(
				this@DailyDairyMessagesActivityTest)
		) {

			val rootView = window?.decorView?.rootView
			SnackbarUtil.showSnackbar(
				rootView, rootView,
				"Please check your Internet Connection!", 1500
			)

			if (!isLoadMore && !isRefresh) {
				findViewById<RelativeLayout>(R.id.network_layout).visibility = View.VISIBLE
				// Retry repeats a full load, so paging is reset again once the connection returns.
				findViewById<Button>(R.id.retry).setOnClickListener {
					loadMessages(false, false)
				}

			}

			if (isLoadMore) {
				isLoading = false
				// Drops the adapter's final row and clears isLoading so a later scroll can ask for
				// the page again; this needs at least one row, or removeAt(-1) throws.
				val pos = messageAdapter.itemCount - 1;
				messageAdapter.homeworks.removeAt(pos);
				messageAdapter.notifyItemRangeRemoved(pos, 1);
			}


			if (isRefresh && !this@DailyDairyMessagesActivityTest.isFinishing) {
				swipeRefresh.isRefreshing = false
			}

		} else {
			findViewById<RelativeLayout>(R.id.network_layout).visibility = View.GONE
			if (!isRefresh && !isLoadMore) {
				loadedCount = 0
				previousCount = 0
				visibleCount = 0
				totalItems = 0
				lastPosition = 0
				isLoading = false

				hasMoreData = false;
				pageNo = 1;

				homeworkList = ArrayList();
				progressDialog.show()
			}

			val jsonObject = JSONObject()
			jsonObject.put("pageNo", pageNo.toString())

			// The stored label becomes the request type: "This Week" gives "week", "This Month"
			// gives "month", "Recent" gives "recent".
			var filteredString: String = avrsApp.appPreference.diaryFilter.toString()
			filteredString =
				filteredString.replace("This ", "").lowercase(Locale.ROOT);


			jsonObject.put("type", filteredString)
			jsonObject.put("studentID", avrsApp.appPreference.selectedStudentId)

			// ApiCallbackHandler is passed as the first (result) consumer and DiaryListener(this,
			// 0) as the second (error) consumer.
			val body: RequestBody = RequestBody.create(
				MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
			apiService.getDailyDairyMessageDetails(body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(ApiCallbackHandler(this),
					DiaryListener(this, 0))
		}
	}


	fun setupRecyclerView() {

		homeworkList = ArrayList()
		// This local list shadows the messageList RecyclerView field, so the field is reached as
		// this.messageList; the adapter starts empty.
		val messageList = ArrayList<DailyDairyModal.Homework?>()
		messageAdapter = DiaryAdapter(this, messageList, this.messageList)
		layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
		this.messageList.layoutManager = layoutManager
		this.messageList.adapter = messageAdapter

		if (!this@DailyDairyMessagesActivityTest.isFinishing) {
			val isHomeworkUnseen = avrsApp.appPreference.isHomeworkUnseen

			if (isHomeworkUnseen) {
				val jsonObject = JSONObject()
				jsonObject.put("studentId", avrsApp.appPreference.selectedStudentId)

				val body: RequestBody =
					RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
						jsonObject.toString())
				// Any exception thrown while setting up this call is caught, so the first
				// loadMessages below still runs; the response goes to HomeworkUnseenHandler.
				try {
					apiService.updateHomeWorkUnseen(body)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(HomeworkUnseenHandler(this))
				} catch (e: Exception) {
				}
			}
		}

		loadMessages(false, false)

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.fragment_message_event_acheivemnet)

		swipeRefresh = findViewById(R.id.swipe_refresh_layout)
		swipeRefresh.setOnRefreshListener(this)

		val titleLayout = findViewById<RelativeLayout>(R.id.title_layout)
		val title = findViewById<FontedTextView>(R.id.title)
		val firstRightActionLayout =
			findViewById<RelativeLayout>(R.id.first_right_action_icon_layout)
		val firstRightActionIcon = findViewById<ImageView>(R.id.first_right_action_icon)
		val backIcon = findViewById<ImageView>(R.id.back)

		val btn: View = firstRightActionIcon  // which animates the icon..
		doanimation1(btn)
		var queryPopupWindow = PopupWindow(this)

		filterOptions = ArrayList()
		filterOptions.add(FilterOption("Recent", false))
		filterOptions.add(FilterOption("Today", false))
		filterOptions.add(FilterOption("This Week", false))
		filterOptions.add(FilterOption("This Month", false))
		filterOptions.add(FilterOption("All", false))

		// mark the stored filter as selected
		if (!ViewerHelpers.isBlankString(avrsApp.appPreference.diaryFilter)) {
			// Each index is checked once because the test i++ < n - 1 runs after the body: with n
			// = 5 the body sees i = 0..4 and exits when 4 < 4 fails. A stored "This Week" marks
			// index 2 and stops; a value matching no option marks nothing.
			val n = filterOptions.size
			if (n > 0) {
				var i = 0
				do {
					if (avrsApp.appPreference.diaryFilter == filterOptions[i].name) {
						filterOptions[i].selected = true
						break
					}
				} while (i++ < n - 1)
			}
		}


		title.text = getString(R.string.daily_dairy_messages)
		backIcon.setImageResource(R.drawable.ic_back_arrow)
		backIcon.setOnClickListener(DispatchClickListener(this))
		firstRightActionLayout.setOnClickListener(
			EventClickListener(this,
				firstRightActionLayout))

		// Both views must be bound before setupRecyclerView, which sets the layout manager and
		// adapter on messageList; the scroll listener is added only after the adapter exists.
		messageList = findViewById(R.id.list_message)
		noDataText = findViewById(R.id.no_data)

		setupRecyclerView()
		messageList.addOnScrollListener(DiaryScrollListener(this))
	}


	override fun onBackPressed() {
		super.onBackPressed()
	}

	/**
	 * Paging is reset here because loadMessages skips its own reset when isRefresh is true; unlike
	 * a full load, no progress dialog is shown.
	 */
	override fun onRefresh() {
		loadedCount = 0
		previousCount = 0
		visibleCount = 0
		totalItems = 0
		lastPosition = 0
		isLoading = false

		hasMoreData = false;
		pageNo = 1;

		homeworkList = ArrayList();
		loadMessages(false, true)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
