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

import ca.h_2
import ca.i_2

import app.core.DelegatingTask
import app.core.DispatchClickListener
import app.callback.SnackbarUtil
import app.text.NetworkUtils
import app.text.isBlankString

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

class EventFragmentTest : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val FIRST_INDEX = 0
    }

    val selectionListener: h_2<i_2> = EventFragmentListener(this, 1)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var networkLayout: RelativeLayout
    lateinit var noDataView: FontedTextView
    lateinit var layoutManager: LinearLayoutManager

    lateinit var adapter: EventAdapter
    lateinit var messageList: RecyclerView
    var events: ArrayList<EventModal.EventX> = ArrayList()
    var isFiltered = false
    var isLoading = false

    var isActivityOpen = false
    var firstCounter = 0
    var secondCounter = 0
    var thirdCounter = 0
    var fourthCounter = 0
    var fifthCounter = 0
    var filterOptions: ArrayList<i_2> = ArrayList()
    var powerMenu: PowerMenu? = null
    var pageNo = 1


    /***
     *
     * Event List handling
     *
     * **/

    fun loadEvents(isLoadMore: Boolean, isRefresh: Boolean) {
        // Without a network the request is not sent. Each caller mode cleans up its own indicator
        // before the early return.
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            val rootView = this.activity?.window?.decorView?.rootView
            SnackbarUtil.showSnackbar(rootView, rootView, "Please check your Internet Connection!", 1500)
            // Only the first load swaps in the full-screen network layout with a retry button.
            // Refresh and load-more keep the current list and only show the snackbar.
            if (!isLoadMore && !isRefresh) {
                networkLayout.visibility=View.VISIBLE
                view?.findViewById<Button>(R.id.retry)!!.setOnClickListener(DispatchClickListener(this))
            }
            if (isLoadMore) {
                isLoading = false
                // A load-more call expects at least one adapter row, since it removes the last
                // one; on an empty adapter the index would be -1.
                val removeIndex = adapter.itemCount - 1
                adapter.items.removeAt(removeIndex)
                adapter.notifyItemRangeRemoved(removeIndex, 1)
            }
            // The refresh spinner is only touched while the fragment is attached.
            if (isRefresh && isAdded) {
                swipeRefreshLayout.isRefreshing = false
            }
            return
        }
        networkLayout.visibility=View.GONE
        // The blocking progress dialog is only for the first load; a refresh already shows the
        // swipe spinner.
        if (!(isRefresh || isLoadMore)) progressDialog!!.show()
        val map = JSONObject()
        map.put("pageNo", pageNo.toString())
        // Selected filter label without its "This " prefix, lower-cased
        map.put("type", app2.preferences.filter.toString().replace("This ", "").lowercase())

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            map.toString()
        )
        // The first consumer receives the response and the second receives any error.
        apiService.getEventDetails(requestBody)
            .subscribeOn(za.a_2.b)
            .observeOn(fa.a_2.a())
            .subscribe(DelegatingTask(this), EventFragmentListener(this, 0))
    }


    override
            /**
     *
     * Preparing the layout for inflation
     *
     * **/
    fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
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
        setFilterIcon(filterIcon)
        val backImg = view.findViewById<ImageView>(R.id.back)
        PopupWindow(this.activity)
        filterOptions = ArrayList()
        filterOptions.add(i_2("Recent", false))
        filterOptions.add(i_2("Today", false))
        filterOptions.add(i_2("This Week", false))
        filterOptions.add(i_2("This Month", false))
        filterOptions.add(i_2("All", false))

        // Marks the stored filter as selected by exact label match, including the "This " prefix.
        // If no label matches, nothing is selected.
        if (!isBlankString(app2.preferences.filter)){
            var index = 0
            while (index < filterOptions.size) {
                if (app2.preferences.filter!! == filterOptions[index].a) {
                    filterOptions[index].b = true
                    break
                }
                index++
            }
        }
        // Show the back arrow when the screen is opened as an activity
        val bundle2 = arguments
        // Arguments are optional; without them the screen behaves as a plain fragment.
        if (bundle2 != null) {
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
        // messageList must be assigned first, because setupRecyclerView attaches the adapter to it
        // and starts the first load.
        setupRecyclerView()
        messageList.addOnScrollListener(EventScrollListener(this))
    }

    fun setupRecyclerView() {
        events = ArrayList()
        adapter = EventAdapter(activity!!, ArrayList(), messageList)
        layoutManager = LinearLayoutManager(activity)
        messageList.layoutManager = layoutManager
        messageList.adapter = adapter
        loadEvents(false, false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
    }

    /**
     * Resets paging to page 1 and every counter to FIRST_INDEX before reloading, so the refresh
     * starts from the beginning.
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
