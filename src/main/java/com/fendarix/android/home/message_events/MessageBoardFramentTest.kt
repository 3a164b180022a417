/*
 * Shows a paged message board list with swipe-to-refresh, fetching each page from the server with
 * the user's saved branch, category and type filters. loadMessages is the single fetch path and
 * runs in three modes: a first load with a progress dialog, a swipe refresh, and a load-more. When
 * offline, each mode undoes its own loading indicator instead of sending a request. Paging state
 * and the adapter are shared with the listener and callback objects that receive this fragment.
 * onRefresh and onActivityResult reset that state before reloading page 1.
 */
package com.fendarix.android.home.message_events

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
import app.callback.ApiCallbackHandler
import app.callback.SnackbarUtil
import app.core.DelegatingTask
import app.core.DispatchClickListener
import app.messageboard.MessageBoardAdapter
import app.messageboard.MessageScrollListener
import app.messageboard.RetryClickListener
import app.text.NetworkUtils
import app.text.ViewerHelpers
import com.fendarix.android.base.BaseFragmentMenu
import com.fendarix.android.modal.Children
import com.fendarix.android.modal.MessageBoardModal
import com.fendarix.android.ui.FontedTextView
import com.edu.avrs.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class MessageBoardFramentTest : BaseFragmentMenu(), SwipeRefreshLayout.OnRefreshListener {
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var adapter: MessageBoardAdapter? = null
    @JvmField var loadedCount = 0
    @JvmField var lastLoadedCount = 0
    var retryCount = 0
    var lastItemPosition = 0
    var scrollOffset = 0
    @JvmField var isLoading = false
    var layoutManager: LinearLayoutManager? = null
    var isFirstLoad = false
    /**
     * Starts at 1 and is set back to 1 by onRefresh and onActivityResult. It is sent as a string
     * in the request body.
     */
    var pageNo = 1

    @JvmField var messages: ArrayList<MessageBoardModal.MessageX?>? = null
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    @JvmField var noDataText: FontedTextView? = null
    var isActivityOpen = false
    var networkLayout: RelativeLayout? = null
    /**
     * isLoadMore and isRefresh pick the mode, and both false means a first load. When offline, the
     * method shows a snackbar and returns without sending any request.
     */
    fun loadMessages(isLoadMore: Boolean, isRefresh: Boolean) {
        if (NetworkUtils.isConnected(activity)) {
            networkLayout!!.visibility = View.GONE
        } else {
            val rootView = activity?.window?.decorView?.rootView
            SnackbarUtil.showSnackbar(
                rootView,
                rootView,
                "Please check your Internet Connection!",
                1500
            )


            // Only a first load shows the full-screen network layout, and it wires that layout's
            // retry button to a RetryClickListener with 0.
            if (!isLoadMore && !isRefresh) {
                networkLayout!!.visibility = View.VISIBLE
                (view?.findViewById<View>(R.id.retry) as Button)
                    .setOnClickListener(RetryClickListener(this@MessageBoardFramentTest, 0))
            }
            // For load-more, isLoading is cleared and the adapter's last row is removed. The
            // adapter must hold at least one row here, or size becomes -1.
            if (isLoadMore) {
                isLoading = false
                val size: Int = adapter!!.itemCount - 1
                adapter!!.items.removeAt(size)
                adapter!!.notifyItemRangeRemoved(size, 1)
            }
            if (isRefresh) {
                // isAdded guards against touching the refresh layout once the fragment is no
                // longer attached.
                if (isAdded) {
                    swipeRefreshLayout!!.isRefreshing = false
                }
            }
            return
        }
        // The progress dialog is shown only for a first load, while a refresh uses the swipe
        // spinner.
        if (!isRefresh && !isLoadMore) {
            progressDialog!!.show()
        }
        val map = JSONObject()
        map.put("pageNo", pageNo.toString())
        if (!ViewerHelpers.isBlankString(avrsApp.appPreference.messageBranch)) {
            val branchModal: Children = parseChildren(avrsApp.appPreference.messageBranch)!!
            if (branchModal.id.toString().toDouble().toInt().toString() == "0") {
                map.put("branch", "")
            } else {
                val branchModal1: Children = parseChildren(avrsApp.appPreference.messageBranch)!!
                map.put("branch", branchModal1.id.toString().toDouble().toInt())
            }
        } else {
            map.put("branch", "")
        }
        // Category and type send the id's toString as it is, without the integer conversion used
        // for branch. A blank preference sends an empty string.
        if (!ViewerHelpers.isBlankString(avrsApp.appPreference.messageCategory)) {
            val categoryModal: Children = parseChildren(avrsApp.appPreference.messageCategory)!!
            map.put("category", categoryModal.id.toString())
        } else {
            map.put("category", "")
        }
        if (!ViewerHelpers.isBlankString(avrsApp.appPreference.messageCalendar)) {
            val typeModal: Children = parseChildren(avrsApp.appPreference.messageCalendar)!!
            map.put("type", typeModal.id.toString())
        } else {
            map.put("type", "")
        }
        // The body holds the keys pageNo, branch, category and type. For example, page 1 with only
        // branch 3 set gives {"pageNo":"1","branch":3,"category":"","type":""}.
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), map.toString()
        )
        // The request runs on the IO scheduler and its results arrive on the main thread, so
        // ApiCallbackHandler and DelegatingTask are called on the UI thread.
        apiService.getMessageDetails(body)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                ApiCallbackHandler(
                    this
                ),
                DelegatingTask(this)
            )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        refreshNotificationCount("message")
        val titleLayout: RelativeLayout = view.findViewById(R.id.title_layout)
        val title: FontedTextView = view.findViewById(R.id.title)
        val firstRightActionIconLayout: RelativeLayout =
            view.findViewById(R.id.first_right_action_icon_layout)
        val firstRightActionIcon: ImageView = view.findViewById(R.id.first_right_action_icon)
        val backButton: ImageView = view.findViewById(R.id.back)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        flipInAndOut(firstRightActionIcon)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        networkLayout = view.findViewById(R.id.network_layout)
        val args = arguments
        if (args != null) {
            // CommonFragmentActivity sets this to true when it hosts the fragment, which switches
            // the back icon to an arrow.
            isActivityOpen = args.getBoolean("isActivityOpen", false)
            if (isActivityOpen) {
                backButton.setImageResource(R.drawable.ic_back_arrow)
            }
        }
        title.text = getString(R.string.left_menu_message_board)
        backButton.setOnClickListener(RetryClickListener(this, 1))
        firstRightActionIconLayout.setOnClickListener(
            DispatchClickListener(
                this
            )
        )

        //       initializing recycler view components
        recyclerView = view.findViewById(R.id.list_message)
        noDataText = view.findViewById(R.id.no_data) as FontedTextView
        noDataText!!.text = "No data found"
        // recyclerView must be found before setupList runs, because setupList attaches the adapter
        // to it and starts the first load.
        setupList()
        recyclerView!!.addOnScrollListener(MessageScrollListener(this))

    }

    fun setupList() {
        // Each call replaces the list and adapter, then fetches a page with loadMessages(false,
        // false). For that reason onActivityResult resets the paging state before calling it.
        messages = ArrayList<MessageBoardModal.MessageX?>()
        adapter = MessageBoardAdapter(activity!!, messages!!, recyclerView!!)
        layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
        //calling load message
        loadMessages(false, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reached when CommonFragmentActivity forwards a 104 RESULT_OK result. All paging state is
        // reset so that setupList reloads from page 1 into a new adapter.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            loadedCount = 0
            lastLoadedCount = 0
            retryCount = 0
            lastItemPosition = 0
            scrollOffset = 0
            isLoading = false
            isFirstLoad = false
            pageNo = 1
            setupList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_message_event_acheivemnet, container,
            false
        )

        return view
    }

    /**
     * Resets the same paging state as onActivityResult but keeps the attached adapter, replacing
     * only the messages field. It then loads page 1 in refresh mode, without the progress dialog.
     */
    override fun onRefresh() {
        loadedCount = 0
        lastLoadedCount = 0
        retryCount = 0
        lastItemPosition = 0
        scrollOffset = 0
        isLoading = false
        isFirstLoad = false
        pageNo = 1
        messages = ArrayList<MessageBoardModal.MessageX?>()
        loadMessages(false, true)
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }
}
