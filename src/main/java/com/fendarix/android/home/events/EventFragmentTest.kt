/*
 * Shows a paged list of events in a RecyclerView, filtered by the event filter saved in app
 * preferences, with swipe-to-refresh and an offline screen. onViewCreated builds the five filter
 * menu items, marks the saved one as selected, wires the header listeners, then setupRecyclerView
 * creates the adapter and starts the first load. loadEvents sends the page number and filter type
 * to apiService and hands the result to DelegatingTask, with errors going to
 * EventFragmentListener. onRefresh clears the counters, flags, page number and list before
 * reloading. isLoading, the counters and pageNo are public fields shared with those listener
 * objects.
 */
package com.fendarix.android.home.events

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

import app.core.DelegatingTask
import app.core.DispatchClickListener
import app.callback.SnackbarUtil
import app.text.NetworkUtils
import app.text.ViewerHelpers.isBlankString

import com.fendarix.android.base.BaseFragment
import com.fendarix.android.modal.EventModal
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import com.skydoves.powermenu.PowerMenu

import event.EventAdapter
import event.EventFilterClickListener
import event.EventFragmentListener
import event.EventScrollListener

import app.navigation.BackClickListener

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EventFragmentTest : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val FIRST_INDEX = 0
    }

    /**
     * Built when the fragment is constructed, so it holds this fragment before any view exists.
     */
    val selectionListener: OnMenuItemClickListener<PowerMenuItem> = EventFragmentListener(this, 1)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var networkLayout: RelativeLayout
    lateinit var noDataView: FontedTextView
    lateinit var layoutManager: LinearLayoutManager

    lateinit var adapter: EventAdapter
    lateinit var messageList: RecyclerView
    @JvmField var events: ArrayList<EventModal.EventX> = ArrayList()
    var isFiltered = false
    /**
     * Cleared when an offline load-more is abandoned and on refresh.
     */
    @JvmField var isLoading = false

    var isActivityOpen = false
    @JvmField var firstCounter = 0
    @JvmField var secondCounter = 0
    var thirdCounter = 0
    var fourthCounter = 0
    var fifthCounter = 0
    var filterOptions: ArrayList<PowerMenuItem> = ArrayList()
    var powerMenu: PowerMenu? = null
    /**
     * Sent as a string in every request and reset to 1 on refresh.
     */
    var pageNo = 1


    /***
     *
     * Event List handling
     *
     * **/

    fun loadEvents(isLoadMore: Boolean, isRefresh: Boolean) {
        // Offline path: a snackbar always shows, then the flags pick the cleanup. A first load
        // with neither flag shows the network layout and wires retry. Load-more undoes its pending
        // item. Refresh stops the spinner.
        if (!NetworkUtils.isConnected(this.activity)) {
            val rootView = this.activity?.window?.decorView?.rootView
            SnackbarUtil.showSnackbar(rootView, rootView, "Please check your Internet Connection!", 1500)
            if (!isLoadMore && !isRefresh) {
                networkLayout.visibility=View.VISIBLE
                view?.findViewById<Button>(R.id.retry)!!.setOnClickListener(DispatchClickListener(this))
            }
            if (isLoadMore) {
                isLoading = false
                // Drops the adapter's last item. For example, with 11 items, index 10 is removed
                // and notifyItemRangeRemoved(10, 1) is sent.
                val removeIndex = adapter.itemCount - 1
                adapter.items.removeAt(removeIndex)
                adapter.notifyItemRangeRemoved(removeIndex, 1)
            }
            // isAdded guards against touching the swipe layout after the fragment has been
            // detached.
            if (isRefresh && isAdded) {
                swipeRefreshLayout.isRefreshing = false
            }
            return
        }
        // Online again, so the offline layout from an earlier failure is hidden.
        networkLayout.visibility=View.GONE
        // Only the first load blocks with the progress dialog; refresh shows its own swipe
        // spinner.
        if (!(isRefresh || isLoadMore)) progressDialog!!.show()
        val map = JSONObject()
        // pageNo 1 is sent as the string "1". A filter of "This Month" becomes "month" and
        // "Recent" becomes "recent".
        map.put("pageNo", pageNo.toString())
        // Selected filter label without its "This " prefix, lower-cased
        map.put("type", avrsApp.appPreference.eventFilter.toString().replace("This ", "").lowercase())

        // Wraps the JSON text in an OkHttp 3 body with a JSON media type.
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            map.toString()
        )
        // The request runs on the io scheduler and results come back on the main thread, so the
        // callbacks can touch views.
        apiService.getEventDetails(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DelegatingTask(this), EventFragmentListener(this, 0))
    }


    override
            /**
     *
     * Preparing the layout for inflation
     *
     * **/
    fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val inflate = layoutInflater.inflate(R.layout.fragment_message_event_acheivemnet, viewGroup, false)
        return inflate
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        refreshNotificationCount("event")
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)
        networkLayout = view.findViewById(R.id.network_layout)

        val titleLayout = view.findViewById<View>(R.id.title_layout) as RelativeLayout
        val titleTV = view.findViewById<FontedTextView>(R.id.title)
        val filterLayout = view.findViewById<RelativeLayout>(R.id.first_right_action_icon_layout)
        val filterIcon = view.findViewById<ImageView>(R.id.first_right_action_icon)
        flipInAndOut(filterIcon)
        val backImg = view.findViewById<ImageView>(R.id.back)
        PopupWindow(this.activity)
        // Rebuilt on every view creation, so all selection flags start false before the saved
        // filter is applied.
        filterOptions = ArrayList()
        filterOptions.add(PowerMenuItem("Recent", false))
        filterOptions.add(PowerMenuItem("Today", false))
        filterOptions.add(PowerMenuItem("This Week", false))
        filterOptions.add(PowerMenuItem("This Month", false))
        filterOptions.add(PowerMenuItem("All", false))

        // Selects the first item whose title equals the saved filter exactly. For example, "This
        // Week" selects index 2. A value matching no title leaves every item unselected.
        if (!isBlankString(avrsApp.appPreference.eventFilter)){
            var index = 0
            while (index < filterOptions.size) {
                if (avrsApp.appPreference.eventFilter!! == filterOptions[index].title) {
                    filterOptions[index].setIsSelected(true)
                    break
                }
                index++
            }
        }
        // Show the back arrow when the screen is opened as an activity
        val bundle2 = arguments
        if (bundle2 != null) {
            // Defaults to false when the argument is missing.
            isActivityOpen = bundle2.getBoolean("isActivityOpen", false)
            if(isActivityOpen){
                backImg.setImageResource(R.drawable.ic_back_arrow)
            }
        }

        titleTV.text = getString(R.string.left_menu_events)
        backImg.setOnClickListener(BackClickListener(this))
        // set up the Filter action from the right-side icon
        filterLayout.setOnClickListener(EventFilterClickListener(this, filterLayout))

        messageList = view.findViewById(R.id.list_message)
        noDataView = view.findViewById(R.id.no_data)
        // Must run after swipeRefreshLayout, networkLayout and messageList are assigned, because
        // the first load touches them.
        setupRecyclerView()
        messageList.addOnScrollListener(EventScrollListener(this))
    }

    fun setupRecyclerView() {
        events = ArrayList()
        // activity!! throws if the fragment is not attached.
        adapter = EventAdapter(activity!!, ArrayList(), messageList)
        layoutManager = LinearLayoutManager(activity)
        messageList.layoutManager = layoutManager
        messageList.adapter = adapter
        // Both flags are false, so this load shows the progress dialog, or the network layout when
        // offline.
        loadEvents(false, false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
    }

    /**
     * Resets the paging state before reloading, so the request asks for page 1 again.
     */
    override fun onRefresh() {
        firstCounter = FIRST_INDEX
        secondCounter = FIRST_INDEX
        thirdCounter = FIRST_INDEX
        fourthCounter = FIRST_INDEX
        fifthCounter = FIRST_INDEX
        isLoading = false
        isFiltered = false
        pageNo = 1
        events = ArrayList()
        loadEvents(isLoadMore = false, isRefresh = true)
    }
}
