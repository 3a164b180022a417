/*
 * Loads filter option lists (branch, category, calendar) for a filter screen, shows them in
 * single-choice dialogs with the stored choice pre-marked, and offers start and end date pickers.
 * onCreate restores earlier choices from preferences, builds the fixed calendar list and starts
 * loadFilterDetails. The Rx request answers through consumer objects, and handleFilterResponse
 * appends the server entries to the lists and writes the chosen labels into the dropdowns. The
 * option lists and the selected* fields are state shared by the loader, the response handler and
 * showOptionsDialog, so the lists must exist before a response lands; onRefresh replaces them
 * before reloading.
 */
package com.fendarix.android.fliter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fendarix.android.modal.Children
import com.fendarix.android.modal.CommonModal
import com.fendarix.android.modal.FilterModal
import com.fendarix.android.ui.FontedButton
import com.fendarix.android.ui.FontedTextView
import com.fendarix.android.utils.DatePickerDialogFragment
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView
import com.edu.avrs.R
import java.util.Calendar
import kotlin.jvm.internal.Ref
import listener.ChildrenSelectionListener
import org.json.JSONObject
import retrofit2.HttpException
import app.core.ChildIdUtils
import app.text.DateFormatter
import app.text.NetworkUtils
import base.AvrsBaseActivity
import app.callback.DismissClickListener
import app.callback.ClickDispatcher
import app.callback.DatePickedListener
import app.callback.ErrorConsumer
import app.callback.FilterClickListener
import app.callback.MessageChildSelectionListener
import app.callback.MessageFilterDialog
import app.callback.MessageFilterListener
import app.callback.ModalResultConsumer
import app.callback.SnackbarUtil
import app.dialog.alert.DialogHolder
import app.dialog.alert.SelectableListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The companion's static handlers take the activity as a parameter and can reach its private
 * swipeRefreshLayout, which a callback class outside this file could not.
 */
class FilterActivityMessage : AvrsBaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    @JvmField var dialogHolder: SelectableListAdapter? = null
    /**
     * These lateinit lists must be assigned in onCreate or onRefresh before anything reads them;
     * handleFilterResponse only appends, so reloading into the old lists would duplicate every
     * entry.
     */
    lateinit var mListBranch: ArrayList<CommonModal>
    lateinit var mListCategory: ArrayList<CommonModal>
    lateinit var mListCalendar: ArrayList<CommonModal>
    /**
     * selectedChild is the entry last matched in showOptionsDialog; the three fields below hold
     * the choices restored from preferences in onCreate.
     */
    @JvmField var selectedChild: Children? = null
    @JvmField var selectedBranch: Children? = null
    @JvmField var selectedCategory: Children? = null
    @JvmField var selectedCalendar: Children? = null
    @JvmField var childrenList: ArrayList<Children> = ArrayList()
    @JvmField var pendingChildren: ArrayList<Children> = ArrayList()
    @JvmField var maxHeightScrollView: MaxHeightScrollView? = null
    /**
     * Stays -1 until showOptionsDialog finds a match, and it is never reset, so a later dialog
     * with no match keeps the earlier index.
     */
    @JvmField var selectedIndex = -1
    @JvmField var filterHelper: ChildrenSelectionListener? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Read from the "filterType" intent extra; -1 when the extra is absent, which matches none of
     * the request branches in loadFilterDetails.
     */
    @JvmField var filterType: Int = -1

    /** The filter lists' requests, released when the screen is destroyed so no answer reaches its dead views. */
    private val filterRequests = CompositeDisposable()


    /**
     * Converts the options to Children, flags the one whose id equals the stored choice, then
     * replaces any open dialog with a MessageFilterDialog titled by intentAction. For example,
     * result [(1,"A"),(2,"B")], intentAction 105 and a selectedBranch whose childId is "2" flag
     * "B" and set selectedIndex to 1.
     */
    fun showOptionsDialog(result: ArrayList<CommonModal>, intentAction: Int, isSelectedItem: Boolean) {
        // A fresh list on each call, so selection flags from an earlier dialog do not carry over.
        childrenList = ArrayList()

        var totalCount = result.size
        if (totalCount > 0) {
            for (i in 0 until totalCount) {
                var child: Children? = null
                // Both id and value become strings, so the id checks below compare string to
                // string.
                child = Children(result[i].id.toString(), result[i].value.toString())
                childrenList.add(child)
            }
        }
        // Pre-marking happens only when the caller asks for it and filterType is 101; intentAction
        // 107 has no pre-marking branch at all.
        if (isSelectedItem) {
            if (filterType == 101) {
                if (intentAction == 105) {
                    var totalCount = childrenList.size
                    // There is no break, so if several entries share the id, the last one holds
                    // selectedIndex and selectedChild, although each of them is flagged.
                    for (i in 0 until totalCount) {
                        if (ChildIdUtils.childId(selectedBranch).equals(childrenList[i].id.toString())) {
                            childrenList[i].isSelected = true
                            selectedIndex = i
                            selectedChild = childrenList[i]
                        }
                    }
                }
                if (intentAction == 106) {
                    var totalCount = childrenList.size
                    for (i in 0 until totalCount) {
                        if (ChildIdUtils.childId(selectedCategory).equals(childrenList[i].id.toString())) {
                            childrenList[i].isSelected = true
                            selectedIndex = i
                            selectedChild = childrenList[i]
                        }
                    }
                }
                selectedChild.toString()
                if (intentAction == 108) {
                    var totalCount = childrenList.size
                    for (i in 0 until totalCount) {
                        if (ChildIdUtils.childId(selectedCalendar).equals(childrenList[i].id.toString())) {
                            childrenList[i].isSelected = true
                            selectedIndex = i
                            selectedChild = childrenList[i]
                        }
                    }
                }
            }
        }

        // Any intentAction other than 105 to 108 leaves the title empty.
        var title = ""
        if (intentAction == 108) {
            title = "Select the Calender"
        } else if (intentAction == 107) {
            title = "Select the Class"
        } else if (intentAction == 106) {
            title = "Select the Category"
        } else if (intentAction == 105) {
            title = "Select the Branch"
        }
        val selectedList = childrenList
        val actionCallback = ClickDispatcher(this, intentAction)
        val stateCreator = DismissClickListener.INSTANCE
        // Replace the list with a fresh copy holding the same children
        childrenList = ArrayList()
        childrenList.clear()
        childrenList.addAll(selectedList)
        // DialogHolder.currentDialog is one shared slot; any exception from dismiss is swallowed,
        // so the new dialog is still shown.
        try {
            if (DialogHolder.currentDialog != null && DialogHolder.currentDialog!!.isShowing) {
                DialogHolder.currentDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
        // The dialog receives the activity itself rather than the list, plus a ClickDispatcher
        // bound to this intentAction and the DismissClickListener singleton.
        var customAdapterDialog = MessageFilterDialog(this, "", "Ok", "Cancel", title, this, false, actionCallback, stateCreator)
        customAdapterDialog.show()
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Dismisses the progress dialog, appends server children to the lists by category name,
         * then for filterType 101 writes each restored choice's label. For example, a "Branch"
         * item with child (3,"North") adds CommonModal("3","North"), and dropdown_branch shows
         * "North" when selectedBranch's childId is "3".
         */
        @JvmStatic
        fun handleFilterResponse(activity: FilterActivityMessage, filterModal: FilterModal?) {
            activity.progressDialog!!.dismiss()
            for (i in 0 until 1) {
                if (filterModal != null && filterModal.items != null && filterModal.items.size > 0) {
                    var totalItmes = filterModal.items.size
                    for (i in 0 until totalItmes) {
                        // Names are matched exactly and case-sensitively; items with other names
                        // are ignored, and the calendar list never takes entries from the
                        // response.
                        if (filterModal.items[i].categoryname.equals("Branch")) {
                            if ( filterModal.items[i].children != null && filterModal.items[i].children.size > 0) {
                                var totalItmes = filterModal.items[i].children.size
                                for (j in 0 until totalItmes) {
                                    activity.mListBranch.add(CommonModal(filterModal.items[i].children[j].id.toString(), filterModal.items[i].children[j].value))
                                }
                            }
                        } else if (filterModal.items[i].categoryname.equals("Category")) {
                            // Only filterType 103 takes category children from the server; every
                            // other type adds the fixed Sports and General entries once per
                            // "Category" item.
                            if (activity.filterType == 103) {
                                if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0) {
                                    var totalItmes = filterModal.items[i].children.size
                                    for (j in 0 until totalItmes) {
                                        activity.mListCategory.add(CommonModal(filterModal.items[i].children[j].id.toString(), filterModal.items[i].children[j].value))
                                    }
                                    "mListCategory" + activity.mListCategory
                                }
                            }else{
                                activity.mListCategory.add(CommonModal("sports", "Sports"))
                                activity.mListCategory.add(CommonModal("general", "General"))
                            }
                        }
                    }

                    // The first matching entry wins because of the break; with no match the
                    // dropdown keeps its current text. The calendar lookup runs against the fixed
                    // list built locally.
                    if (activity.filterType == 101) {

                        if (activity.selectedBranch != null) {
                            var totalCount = activity.mListBranch.size
                            if (totalCount > 0) {
                                for (i in 0 until totalCount) {
                                    if (ChildIdUtils.childId(activity.selectedBranch).equals(activity.mListBranch[i].id.toString())) {
                                        activity.findViewById<FontedTextView>(R.id.dropdown_branch).text = activity.mListBranch[i].value.toString()
                                        break
                                    }
                                }
                            }
                        }

                        if (activity.selectedCategory != null) {
                            var totalCount = activity.mListCategory.size
                            if (totalCount > 0) {
                                for (i in 0 until totalCount) {
                                    if (ChildIdUtils.childId(activity.selectedCategory).equals(activity.mListCategory[i].id.toString())) {
                                        activity.findViewById<FontedTextView>(R.id.dropdown_category).text = activity.mListCategory[i].value.toString()
                                        break
                                    }
                                }
                            }
                        }

                        if (activity.selectedCalendar != null) {
                            var totalCount = activity.mListCalendar.size
                            if (totalCount > 0) {
                                for (i in 0 until totalCount) {
                                    if (ChildIdUtils.childId(activity.selectedCalendar).equals(activity.mListCalendar[i].id.toString())) {
                                        activity.findViewById<FontedTextView>(R.id.dropdown_calender).text = activity.mListCalendar[i].value.toString()
                                        break
                                    }
                                }
                            }
                        }

                    }
                }
            }

            // Reached also when filterModal is null or empty, so the refresh spinner always stops.
            activity.swipeRefreshLayout!!.isRefreshing = false
        }

        /**
         * Stops the spinner, dismisses the progress dialog unless the activity is finishing, then
         * shows the error text in a dialog.
         */
        @JvmStatic
        fun handleFilterError(activity: FilterActivityMessage, throwable: Throwable) {
            activity.swipeRefreshLayout!!.isRefreshing = false

            if (!activity.isFinishing && activity.progressDialog != null) {
                activity.progressDialog!!.dismiss()
            }
            var result: String = ""
            // An HttpException shows its error body and any other throwable its own text; a null
            // body throws inside the try and is dropped, so the user sees nothing.
            try {
                result = if (throwable is HttpException) throwable.response()!!.errorBody()!!.string() else throwable.toString()

                activity.showErrorDialog(result.toString())

            } catch (e: Exception) {
            }
        }
    }

    /**
     * Connectivity is checked only while the activity is not finishing; offline, it shows a 1500
     * ms snackbar, stops the spinner and returns before any progress dialog appears. Otherwise it
     * sends one request chosen by filterType, passing the same tag (0, 1 or 2) to both consumers.
     */
    fun loadFilterDetails(isLoading: Boolean) {
        if (!this.isFinishing) {
            if (!NetworkUtils.isConnected(this)) {
                val rootView = window?.decorView?.rootView
                SnackbarUtil.showSnackbar(rootView, rootView, "Please check your Internet Connection!", 1500)
                swipeRefreshLayout!!.isRefreshing = false
                return
            }
        }

        if (isLoading) {
            progressDialog!!.show()
        }
        var requestObject = JSONObject()
        if (filterType == 103) {
            // Types 103 and 101 call the same achievements endpoint and differ only in the tag.
            // The work runs on the io scheduler and results come back on the main thread, where
            // the handlers touch views; each subscription joins filterRequests.
            filterRequests.add(apiService.getFilterDetailsAchievements().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ModalResultConsumer(this,
                0
            ), ErrorConsumer(this, 0)))
        } else if (filterType == 101) {
            filterRequests.add(apiService.getFilterDetailsAchievements().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ModalResultConsumer(this,
                1), ErrorConsumer(this, 1)))
        } else if (filterType == 111) {
            filterRequests.add(apiService.getFilterDetailsCircular().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ModalResultConsumer(this,
                2), ErrorConsumer(this, 2)))
        }
    }

    /**
     * The lists are replaced and the calendar entries rebuilt before reloading, because the
     * response handler only appends.
     */
    override fun onRefresh() {
        // Offline no reload goes out, so the lists already loaded stay as they are.
        if (!NetworkUtils.isConnected(this)) {
            // With no connection this call only shows the snackbar and stops the spinner.
            loadFilterDetails(false)
            return
        }
        mListBranch = ArrayList()
        mListCategory = ArrayList()
        mListCalendar = ArrayList()
        mListCalendar.add(CommonModal("recent", "Recent"))
        mListCalendar.add(CommonModal("today", "Today"))
        mListCalendar.add(CommonModal("week", "This Week"))
        mListCalendar.add(CommonModal("month", "This Month"))
        mListCalendar.add(CommonModal("all", "All"))
        loadFilterDetails(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are looked up right after setContentView; the layout must contain every id used
        // below.
        setContentView(R.layout.activity_filter_temp_2)
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        swipeRefreshLayout!!.setOnRefreshListener(this)
        filterType = intent.getIntExtra("filterType", -1)
        // Type 101 shows branch, category and calendar pickers and hides the class and date-range
        // rows; other types keep the layout's defaults.
        if (filterType == 101) {
            findViewById<RelativeLayout>(R.id.branches_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.category_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.calendar_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.class_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.date_range_layout).visibility = View.GONE
        }

        mListBranch = java.util.ArrayList()
        mListCategory = java.util.ArrayList<CommonModal>()
        mListCalendar = java.util.ArrayList()

        // The saved choices are parsed before the preferences are cleared, or they would be lost.
        // Branch and category preferences are cleared, the calendar one is kept.
        selectedBranch = parseChildren(avrsApp.appPreference.messageBranch)
        selectedCategory = parseChildren(avrsApp.appPreference.messageCategory)
        selectedCalendar = parseChildren(avrsApp.appPreference.messageCalendar)

        avrsApp.appPreference.clearBranch()
        avrsApp.appPreference.clearCategory()

        // The same five fixed entries are rebuilt in onRefresh, so both places must list the same
        // ones.
        mListCalendar.add(CommonModal("recent", "Recent"))
        mListCalendar.add(CommonModal("today", "Today"))
        mListCalendar.add(CommonModal("week", "This Week"))
        mListCalendar.add(CommonModal("month", "This Month"))
        mListCalendar.add(CommonModal("all", "All"))

        // The first load shows the progress dialog; refreshes pass false and rely on the spinner.
        loadFilterDetails(true)

        // Each field gets a listener built from the activity and an index; two listener classes
        // share the fields between them.
        findViewById<FontedTextView>(R.id.dropdown_start).setOnClickListener(FilterClickListener(this, 0))
        findViewById<FontedTextView>(R.id.dropdown_end).setOnClickListener(MessageFilterListener(this, 0))
        findViewById<FontedButton>(R.id.btn_search).setOnClickListener(FilterClickListener(this, 1))
        findViewById<FontedButton>(R.id.btn_clear).setOnClickListener(MessageFilterListener(this, 1))

        findViewById<FontedTextView>(R.id.dropdown_branch).setOnClickListener(FilterClickListener(this, 2))
        findViewById<FontedTextView>(R.id.dropdown_category).setOnClickListener(MessageFilterListener(this, 2))
        findViewById<FontedTextView>(R.id.dropdown_calender).setOnClickListener(FilterClickListener(this, 3))

        filterHelper = MessageChildSelectionListener(this)
        findViewById<ImageView>(R.id.close_icon).setOnClickListener(MessageFilterListener(this, 3))

    }

    /**
     * Closes the screen directly with finish instead of calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        filterRequests.dispose()
    }

    /**
     * Picks the dialog's starting date: when isFromStart is true, it parses the start field (b
     * true) or the end field (b false) as dd-MM-yyyy; otherwise it starts from now. b is also
     * handed to DatePickedListener, which shares the Calendar held in the ObjectRef.
     */
    fun showDatePicker(b: Boolean, isFromStart: Boolean) {
        val startDateCal = Ref.ObjectRef<Calendar>()
        val date: String
        val timeInMillis: Long
        if (isFromStart) {

            startDateCal.element = Calendar.getInstance()
            if (b) {
                date = findViewById<FontedTextView>(R.id.dropdown_start).text.toString()
                timeInMillis = DateFormatter.parse(date.trim(), "dd-MM-yyyy")
            } else {
                date = findViewById<FontedTextView>(R.id.dropdown_end).text.toString()
                timeInMillis = DateFormatter.parse(date.trim(), "dd-MM-yyyy")

            }

        } else {
            startDateCal.element = Calendar.getInstance()
            timeInMillis = startDateCal.element.timeInMillis
        }
        val dateClickListener = DatePickedListener(startDateCal, b, this)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis
        // The starting time goes to the fragment as a long in its arguments.
        val arguments = Bundle()
        arguments.putLong("com.iandmydoctor.android.utils.TIME_IN_MILLIS", timeInMillis)
        val picker = DatePickerDialogFragment()
        picker.arguments = arguments
        // Past dates stay selectable and future ones are blocked; the dialog cannot be cancelled,
        // so it closes only through its own buttons.
        picker.disablePastDates = false
        picker.disableFutureDates = true
        picker.isCancelable = false
        picker.dateSetListener = dateClickListener
        picker.show(supportFragmentManager, "date_picker")
    }

    /** Shows the picked date (dd-MM-yyyy) in the start or the end field. */
    fun setOptionsDate(picker: DatePickerDialogFragment, isStartDate: Boolean) {
        findViewById<FontedTextView>(if (isStartDate) R.id.dropdown_start else R.id.dropdown_end).text = picker.Values()
    }
}
