/*
 * Shows the dashboard and loads its data. onViewCreated looks up the views, sizes the inner
 * progress box, starts the messages pager and calls loadDashboard(true), and a swipe-to-refresh
 * calls it again with false. Offline, loadDashboard shows a message and stops the refresh spinner.
 * Online, it hides the offline layout and subscribes to getDashboardDetails, passing results to
 * ApiCallbackHandler and errors to DelegatingTask. The view fields must be assigned before
 * loadDashboard runs, because it dereferences them with !!.
 */
package com.fendarix.android.home.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.fendarix.android.base.BaseFragment
import com.fendarix.android.ui.FontedTextView
import com.fendarix.android.utils.AutoScrollViewPager
import com.edu.avrs.R
import app.core.DelegatingTask
import app.callback.ApiCallbackHandler
import app.callback.ScreenPercent
import app.callback.SnackbarUtil
import app.text.NetworkUtils
import app.dashboard.pager.DashboardActionListener
import app.dashboard.pager.DashboardItemPagerAdapter
import app.dashboard.pager.DashboardNavListener
import app.dashboard.pager.EventPagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DashboardFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    @JvmField var progressLayout: RelativeLayout? = null
    lateinit var messagesPager: AutoScrollViewPager
    lateinit var viewPagerMessagesAdapter: DashboardItemPagerAdapter
    lateinit var viewJobPagerAdapterEvents: EventPagerAdapter
    lateinit var viewJobPagerAdapterAchievements: DashboardItemPagerAdapter
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    var rootView: View? = null
    var networkLayout: RelativeLayout? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * showLoader picks the full-screen feedback. Offline on the first load gives the network
     * layout, the retry button and a snackbar, while offline on a refresh gives only the snackbar.
     * Online, only the first load shows the progress overlay.
     */
    fun loadDashboard(showLoader: Boolean) {
        if (!NetworkUtils.isConnected(activity)) {
            if (showLoader) {
                networkLayout!!.setVisibility(View.VISIBLE)
                this.view!!.findViewById<Button>(R.id.retry).setOnClickListener(
                    DashboardActionListener(
                        this, DEFAULT_INDEX
                    )
                )
            }
            // The snackbar is attached to the activity's whole window, and this value is null when
            // no activity is attached.
            val view = activity?.window?.decorView?.rootView
            SnackbarUtil.showSnackbar(
                view,
                view,
                "Please check your Internet Connection!", 1500
            )
            // The spinner is cleared in both offline cases, so a refresh started without a
            // connection does not leave it running.
            swipeRefreshLayout!!.isRefreshing = false
        } else {
            // Hiding it on each online call clears an offline screen left by an earlier attempt.
            networkLayout!!.setVisibility(View.GONE)
            if (showLoader) {
                progressLayout!!.setVisibility(View.VISIBLE)
            }
            // The request runs on the IO scheduler and its results come back on the main thread,
            // where the handlers may touch views.
            apiService
                .getDashboardDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiCallbackHandler(this), DelegatingTask(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView = view
        val events = ArrayList<Any>()
        val eventsPager = rootView!!.findViewById<ViewPager>(R.id.viewPager_events)
        progressLayout = rootView!!.findViewById(R.id.progress_layout)
        val params = this.view?.findViewById<RelativeLayout>(R.id.inner_progress)!!.layoutParams
        // Both dimensions come from the same helper, with 35 and 28 out of 100, so the height is
        // scaled on the same basis as the width.
        params.width = ScreenPercent.percentOfScreenWidth(35, 100)
        params.height = ScreenPercent.percentOfScreenWidth(28, 100)
        this.view?.findViewById<RelativeLayout>(R.id.inner_progress)!!.setLayoutParams(params)
        messagesPager = rootView!!.findViewById(R.id.viewPager_messages)
        networkLayout = rootView!!.findViewById(R.id.network_layout)
        swipeRefreshLayout = rootView!!.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        messagesPager.startAutoScroll()
        messagesPager.setInterval(3000)
        messagesPager.setCycle(true)
        messagesPager.setStopScrollWhenTouch(true)
        loadDashboard(true)
        // Clicks are told apart by listener class and index. The menu icon and achievements use
        // DashboardNavListener with 0 and 1, events and messages use DashboardActionListener with
        // 1 and 2, and retry uses DashboardActionListener with 0.
        rootView!!.findViewById<ImageView>(R.id.menu_icon)
            .setOnClickListener(DashboardNavListener(this, 0))
        this.view!!.findViewById<FontedTextView>(R.id.text_events_more)
            .setOnClickListener(DashboardActionListener(this, 1))
        this.view!!.findViewById<FontedTextView>(R.id.text_achievements_more)
            .setOnClickListener(DashboardNavListener(this, 1))
        this.view!!.findViewById<FontedTextView>(R.id.text_messages_more)
            .setOnClickListener(DashboardActionListener(this, 2))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    /**
     * Passes false so that the swipe spinner, not the progress overlay, shows the reload.
     */
    override fun onRefresh() {
        loadDashboard(false)
    }
}
