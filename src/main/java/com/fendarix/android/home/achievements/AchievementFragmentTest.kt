/*
 * Shows a paged list of achievements in a RecyclerView, filtered by the branch, category, class
 * and date range held in the app preferences. onViewCreated binds the header views,
 * pull-to-refresh and a scroll listener, then setupList builds a fresh list and adapter and makes
 * the first request. loadAchievements either handles the offline case, which differs for the
 * initial load, load-more and swipe, or posts a JSON filter body on the IO scheduler and delivers
 * the result to ApiCallbackHandler on the main thread. The paging counters are public fields that
 * are reset together on refresh and on a successful result for request code 104.
 */
package com.fendarix.android.home.achievements

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.achievement.AchievementAdapter
import app.achievement.AchievementScrollListener
import app.achievement.FragmentClickListener
import app.callback.ApiCallbackHandler
import app.callback.SnackbarUtil
import app.core.DelegatingTask
import app.core.DispatchClickListener
import app.text.NetworkUtils
import app.text.ViewerHelpers
import com.fendarix.android.base.BaseFragment
import com.fendarix.android.modal.AchievementModal
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

 class AchievementFragmentTest:BaseFragment(), SwipeRefreshLayout.OnRefreshListener  {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: AchievementAdapter
    @JvmField var totalCount = 0
    @JvmField var loadedCount = 0
    @JvmField var offset = 0
    @JvmField var limit = 0
    @JvmField var filterCount = 0
    @JvmField var hasMoreItems = false
    lateinit    var layoutManager: LinearLayoutManager
    @JvmField var isFiltered = false
    /**
     * Sent as pageNo and reset to 1 by both onRefresh and the 104 result.
     */
    @JvmField var currentPage = 1
    lateinit var  achievementList: ArrayList<AchievementModal.ResultX?>
    lateinit var   swipeRefreshLayout: SwipeRefreshLayout
    lateinit var  networkLayout: RelativeLayout
    /**
     * Read from the "isActivityOpen" argument; when true the back icon is swapped for an arrow.
     */
    var isActivityOpen = false
    lateinit var noDataView: FontedTextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshNotificationCount("achievement")
        val titleLayt = view.findViewById(R.id.title_layout) as RelativeLayout
        var title = view.findViewById(R.id.title) as FontedTextView
        val iconLayt = view.findViewById(R.id.first_right_action_icon_layout)as RelativeLayout
        val ivFirstActionIcon = view.findViewById(R.id.first_right_action_icon)as ImageView
        val ivence = view.findViewById(R.id.back)as ImageView
        flipInAndOut(ivFirstActionIcon)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)

        networkLayout= view.findViewById(R.id.network_layout)

        // The null check guards requireArguments, which throws when no arguments were set.
        if (arguments != null) {
            isActivityOpen = requireArguments().getBoolean("isActivityOpen", false)
            if (isActivityOpen) {
                ivence.setImageResource(R.drawable.ic_back_arrow)
            }
        }
        title.text = getString(R.string.left_menu_achievements)
        ivence.setOnClickListener(DispatchClickListener(this))
        iconLayt.setOnClickListener(FragmentClickListener(this,1))
        recyclerView = view.findViewById(R.id.list_message)as RecyclerView
        noDataView=view.findViewById(R.id.no_data)as FontedTextView
        setupList()
        recyclerView.addOnScrollListener(AchievementScrollListener(this))
    }


    /**
     * Replaces achievementList with an empty list and builds a new adapter over it, so earlier
     * items are dropped. It must run after recyclerView is bound in onViewCreated, because the
     * lateinit field is read here.
     */
    fun setupList() {
        achievementList = ArrayList()
        adapter = AchievementAdapter(activity!!, achievementList, recyclerView)

        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        loadAchievements(false, false)
}
    /**
     * The flags select three modes: (false, false) is the initial load, (true, false) is load-more
     * and (false, true) is a swipe refresh.
     */
    fun loadAchievements(isLoadMore: Boolean, swipe: Boolean) {
        if (!NetworkUtils.isConnected(activity)) {
            val rootView = activity?.window?.decorView?.rootView
            SnackbarUtil.showSnackbar(rootView, rootView, "Please check your Internet Connection!", 1500)
            if (!isLoadMore && !swipe) {
                networkLayout.visibility= View.VISIBLE
                (view?.findViewById<Button>(R.id.retry) as Button).setOnClickListener(FragmentClickListener(this, 0))
            }
            // Offline during load-more: paging stops and the adapter's last item is removed and
            // notified. This expects at least one item, since an empty adapter gives position -1.
            if (isLoadMore) {
                hasMoreItems = false
                val position = adapter.itemCount - 1
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
            // The isAdded guard touches the refresh spinner only while the fragment is attached.
            if (swipe && isAdded) {
                swipeRefreshLayout.isRefreshing = false
            }
        } else {
            networkLayout.visibility=View.GONE
            // The progress dialog appears only for the initial load; a swipe relies on the refresh
            // spinner instead.
            if (!isLoadMore && !swipe) progressDialog!!.show()
            val map = JSONObject()
            map.put("pageNo", currentPage.toString())
            if (!ViewerHelpers.isBlankString(avrsApp.appPreference.achievementBranch)) {
                // The stored branch id is normalised through String, Double and Int back to
                // String, so "3.0" becomes "3" and "3.7" becomes "3". A result of "0" is sent as
                // an empty branch.
                val obj = parseChildren(avrsApp.appPreference.achievementBranch)!!
                val st: String = obj.id.toString()
                val id = st.toDouble()
                val num: Int = id.toInt()
                val retStr: String = num.toString()

                if (retStr != "0") {
                    val childObject = parseChildren(avrsApp.appPreference.achievementBranch)!!
                    map.put("branch", childObject.id.toString() .toDouble().toInt().toString())

                } else {
                    map.put("branch", "")
                }

            } else {
                map.put("branch", "")

            }

            // The category id is sent as its raw string form, without the numeric normalisation
            // used for branch and class.
            if (!ViewerHelpers.isBlankString(avrsApp.appPreference.achievementCategory)) {
                val childObject = parseChildren(avrsApp.appPreference.achievementCategory)!!
                map.put("category", childObject.id.toString())
            } else {
                map.put("category", "")
            }
            // Same normalisation as branch: an id of "5.0" is sent as "5", and an id that
            // truncates to "0" is sent as "".
            if (!ViewerHelpers.isBlankString(avrsApp.appPreference.achievementClass)) {
                val obj = parseChildren(avrsApp.appPreference.achievementClass)!!
                val st: String = obj.id.toString()
                val id = st.toDouble()
                val num: Int = id.toInt()
                val retStr: String = num.toString()

                if (retStr != "0") {
                    val childObject = parseChildren(avrsApp.appPreference.achievementClass)!!
                    map.put("class", childObject.id.toString().toDouble().toInt().toString())
                } else {
                    map.put("class", "")
                }

            } else {
                map.put("class", "")
            }
            // Dates are passed through as stored, and a blank date becomes "".
            if (!ViewerHelpers.isBlankString(avrsApp.appPreference.achievementStartDate)) {
                map.put("Fromdate", avrsApp.appPreference.achievementStartDate)
            } else {
                map.put("Fromdate", "")
            }
            if (!ViewerHelpers.isBlankString(avrsApp.appPreference.achievementEndDate)) {
                map.put("Todate", avrsApp.appPreference.achievementEndDate)
            } else {
                map.put("Todate", "")
            }

            // The whole filter object is serialised into a JSON request body.
            val stblEleNotifAudit = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    map.toString()
            )

            // Runs on the IO scheduler and observes on the main thread. ApiCallbackHandler
            // receives the response and DelegatingTask receives any error.
            apiService.getAchievementDetails(stblEleNotifAudit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiCallbackHandler(this), DelegatingTask(this))
        }
    }



    companion object {
        const val INITIAL_OFFSET = 0
    }
    /**
     * Clears every paging counter and resets the page to 1, then reloads in swipe mode so the
     * network layout and progress dialog stay hidden.
     */
    override fun onRefresh() {
        totalCount = 0
        loadedCount = 0
        offset = 0
        limit = 0
        filterCount = 0
        hasMoreItems = false
        isFiltered = false
        currentPage = 1
        achievementList = ArrayList<AchievementModal.ResultX?>()
        loadAchievements(false, true)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_event_acheivemnet, container, false)
    }





    /**
     * Only request code 104 with RESULT_OK acts. It resets the same state as onRefresh but calls
     * setupList, which rebuilds the adapter and performs a full initial load. Other codes and
     * results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            104 -> if (resultCode == Activity.RESULT_OK) {
                totalCount = 0
                loadedCount = 0
                offset = 0
                limit = 0
                filterCount = 0
                hasMoreItems = false
                isFiltered = false
                currentPage = 1
                achievementList = ArrayList<AchievementModal.ResultX?>()
                setupList()
            }
        }
    }

}
