/*
 * Runs a filter screen that loads branch, category and class choices from the server, restores the
 * saved picks and date range, and lets the user change them through selection dialogs and date
 * pickers. filterType from the launching intent picks the request: 103 and 101 call the
 * achievements endpoint and 111 the circular one. Each answer is sorted by categoryname into
 * mListBranch, mListCategory and mListClass. Only the 103 path routes its answer through
 * FilterModalCallback and FilterErrorCallback into the filterLoaded and filterFailed handlers; 111
 * and 101 handle it inline. The listener classes built in onCreate are all handed this activity,
 * whose selections sit in public fields, and every request is added to filterRequests so it ends
 * with the screen.
 */
package com.fendarix.android.fliter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.AvrsBaseActivity
import app.callback.ClickDispatcher
import app.callback.CustomAlertDialog
import app.callback.DismissDialogListener
import app.callback.FilterErrorCallback
import app.callback.FilterModalCallback
import app.callback.AchievementsDropdownListener
import app.callback.AchievementsFilterListener
import app.callback.AchievementsSelectionListener
import app.callback.DatePickedListener
import app.callback.SnackbarUtil
import com.fendarix.android.modal.Children
import com.fendarix.android.modal.CommonModal
import com.fendarix.android.modal.FilterModal
import com.fendarix.android.ui.FontedButton
import com.fendarix.android.ui.FontedTextView
import com.fendarix.android.utils.DatePickerDialogFragment
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView
import com.edu.avrs.R
import core.childId
import app.dialog.alert.DialogHolder
import app.dialog.alert.SelectableListAdapter
import java.util.Calendar
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.HttpException
import listener.ChildrenSelectionListener
import app.text.DateFormatter
import app.text.NetworkUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FilterActivityAchievements : AvrsBaseActivity(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val DEFAULT_FILTER = 0

        /** FilterModalCallback hands the answer of the filter lists' request (filterType 103) to its handler. */
        @JvmStatic
        fun onFilterLoaded(activity: FilterActivityAchievements, filterModal: FilterModal) = activity.filterLoaded.accept(filterModal)

        /** FilterErrorCallback hands the request's failure to its handler. */
        @JvmStatic
        fun onLoadError(activity: FilterActivityAchievements, error: Throwable) = activity.filterFailed.accept(error)
    }

    /**
     * Entries for the selection dialog. showSelectionDialog rebuilds it from the list it is given
     * each time it runs.
     */
    @JvmField var childList = ArrayList<Children>()
    @JvmField var tempChildList = ArrayList<Children>()
    @JvmField var loadingHelper: SelectableListAdapter? = null
    /**
     * Assigned only in the 103 branch of loadFilterDetails, just before the request whose
     * callbacks reach them through onFilterLoaded and onLoadError is subscribed. Each 103 load
     * replaces both handlers.
     */
    private lateinit var filterLoaded: Consumer<FilterModal>
    private lateinit var filterFailed: Consumer<Throwable>

    /**
     * The dialog entry that showSelectionDialog matched to a saved branch, category or class.
     * selectedPosition holds its index in childList.
     */
    @JvmField var selectedChild: Children? = null
    /**
     * Branch, category and class picks are restored from the app preferences in onCreate. Their
     * childId() values are compared against the ids of the loaded lists.
     */
    @JvmField var selectedBranch: Children? = null
    @JvmField var selectedCategory: Children? = null
    @JvmField var selectedClass: Children? = null
    /**
     * Both dates are kept as yyyy-MM-dd. They are shown in the From and To fields as dd-MM-yyyy.
     */
    @JvmField var selectedStartDate: String? = null
    @JvmField var selectedEndDate: String? = null
    @JvmField var scrollView: MaxHeightScrollView? = null

    lateinit var childSelectionListener: ChildrenSelectionListener

    /**
     * These lists are filled by the load handlers, which only append to them. onRefresh swaps in
     * new lists before a reload.
     */
    lateinit var mListBranch : ArrayList<CommonModal>
    lateinit var mListCategory : ArrayList<CommonModal>
    lateinit var mListClass : ArrayList<CommonModal>
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var queryText = ""

    private var previousQueryText = ""

    /** The filter lists' requests, released when the screen is destroyed so no answer reaches its dead views. */
    private val filterRequests = CompositeDisposable()

    @JvmField var selectedPosition = -1

    /**
     * Set from the "filterType" intent extra, or -1 when the extra is missing. It chooses the
     * endpoint in loadFilterDetails and decides whether saved picks are restored.
     */
    @JvmField var filterType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_temp_2)

        // Read before loadFilterDetails runs, because that method switches on this value.
        filterType = intent.getIntExtra("filterType", -1)

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)

        // This screen shows the branch, category, class and date range rows and hides the single
        // calendar row.
        findViewById<android.widget.RelativeLayout>(R.id.branches_layout).visibility = android.view.View.VISIBLE
        findViewById<android.widget.RelativeLayout>(R.id.category_layout).visibility = android.view.View.VISIBLE
        findViewById<android.widget.RelativeLayout>(R.id.calendar_layout).visibility = android.view.View.GONE
        findViewById<android.widget.RelativeLayout>(R.id.class_layout).visibility = android.view.View.VISIBLE
        findViewById<android.widget.RelativeLayout>(R.id.date_range_layout).visibility = android.view.View.VISIBLE

        mListBranch = ArrayList()
        mListCategory = ArrayList()
        mListClass = ArrayList()
        // The saved selections must be in place before the load starts, because the 103 handler
        // looks them up to label the dropdowns.
        selectedBranch = parseChildren(avrsApp.appPreference.achievementBranch)
        selectedCategory = parseChildren(avrsApp.appPreference.achievementCategory)
        selectedClass = parseChildren(avrsApp.appPreference.achievementClass)
        selectedStartDate = avrsApp.appPreference.achievementStartDate
        selectedEndDate = avrsApp.appPreference.achievementEndDate

        // The first load shows the progress dialog, and refreshes pass false. Because observeOn
        // delivers the answer on the main thread, the handler runs only after onCreate has
        // finished and the listeners below have been attached.
        loadFilterDetails(true)

        // Each listener is given this activity and an index from 0 to 3. Two listener classes
        // share the same index values.
        findViewById<FontedTextView>(R.id.dropdown_start).setOnClickListener(AchievementsFilterListener(this, 0))
        findViewById<FontedTextView>(R.id.dropdown_end).setOnClickListener(AchievementsDropdownListener(this, 0))
        findViewById<FontedButton>(R.id.btn_search).setOnClickListener(AchievementsFilterListener(this, 1))
        findViewById<FontedButton>(R.id.btn_clear).setOnClickListener(AchievementsDropdownListener(this, 1))
        findViewById<FontedTextView>(R.id.dropdown_branch).setOnClickListener(AchievementsFilterListener(this, 2))
        findViewById<FontedTextView>(R.id.dropdown_category).setOnClickListener(AchievementsDropdownListener(this, 2))
        findViewById<FontedTextView>(R.id.dropdown_class).setOnClickListener(AchievementsFilterListener(this, 3))

        childSelectionListener = AchievementsSelectionListener(this)
        findViewById<ImageView>(R.id.close_icon).setOnClickListener(AchievementsDropdownListener(this, 3))
    }

    fun loadFilterDetails(showLoading: Boolean) {
        // The connection check is made only while the activity is not finishing. If it is
        // finishing, the request still goes out.
        if (!isFinishing) {
            if (!NetworkUtils.isConnected(this)) {
                val view: View? = window?.decorView?.rootView
                SnackbarUtil.showSnackbar(view, view, "Please check your Internet Connection!", 1500)
                // The swipe spinner is stopped so that an offline pull-to-refresh does not keep
                // spinning.
                swipeRefreshLayout.isRefreshing = false
                return
            }
        }
        if (showLoading) {
            // Only the load from onCreate passes true. Refreshes rely on the swipe spinner instead
            // of this dialog.
            progressDialog!!.show()
        }

        val params = JSONObject()

        // Any other filterType, including the default -1, sends no request.
        when (filterType) {
            103 -> {
                // 103 and 101 both use the achievements endpoint; 111 uses the circular endpoint.
                // The answer reaches these handlers through FilterModalCallback and FilterErrorCallback.
                filterLoaded = Consumer {
                            val filterModal = it
                            progressDialog!!.dismiss()
                            // When the answer is null or has no items, the lists are left as they
                            // were, but the spinner is still stopped further down.
                            if (filterModal != null && filterModal.items != null && filterModal.items.size > 0) {
                                for (i in filterModal.items.indices) {
                                    if (filterModal.items[i].categoryname == "Branch"){
                                        if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                            for (j in filterModal.items[i].children.indices){
                                                // Each child becomes a CommonModal of the string
                                                // form of its id and its value. For example, a
                                                // Branch child with id 7 and value "North" becomes
                                                // CommonModal("7", "North").
                                                mListBranch.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                            }
                                        }
                                    }
                                    else if (filterModal.items[i].categoryname == "Category"){
                                        // For any filterType other than 103, the server's Category
                                        // children are ignored and the two fixed entries are added
                                        // instead. They are added again for every Category item in
                                        // the answer.
                                        if (filterType != 103) {
                                            mListCategory.add(CommonModal("sports", "Sports"))
                                            mListCategory.add(CommonModal("general", "General"))
                                        } else {
                                            if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                                for (j in filterModal.items[i].children.indices){
                                                    mListCategory.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                                }
                                                "mListCategory" + mListCategory
                                            }
                                        }
                                    }
                                    else if (filterModal.items[i].categoryname == "Class"){
                                        if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                            for (j in filterModal.items[i].children.indices){
                                                mListClass.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                            }
                                            "mListCategory" + mListCategory
                                        }
                                    }
                                }
                                // The dropdown labels are restored only when filterType is 103 at
                                // the time the answer arrives.
                                if (filterType == 103) {
                                    selectedBranch?.let {
                                        if (mListBranch.size > 0) {
                                            for (i in mListBranch.indices) {
                                                // The first list entry whose id equals the saved
                                                // childId() supplies the label. For example, a saved
                                                // branch "7" against CommonModal("7", "North") shows
                                                // "North". With no match, the label is left
                                                // unchanged.
                                                if (it.childId() == mListBranch[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_branch).text = mListBranch[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedCategory?.let {
                                        if (mListCategory.size > 0) {
                                            for (i in mListCategory.indices) {
                                                if (it.childId() == mListCategory[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_category).text = mListCategory[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedClass?.let {
                                        if (mListClass.size > 0) {
                                            for (i in mListClass.indices) {
                                                if (it.childId() == mListClass[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_class).text = mListClass[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    // Saved dates are stored as yyyy-MM-dd and converted to
                                    // dd-MM-yyyy for the From and To fields. These are the same
                                    // fields that showDatePicker later parses.
                                    selectedStartDate?.let {
                                            findViewById<FontedTextView>(R.id.dropdown_start).text =
                                                    DateFormatter.format(it, "yyyy-MM-dd"
                                                            , "dd-MM-yyyy")
                                    }
                                    selectedEndDate?.let {
                                            findViewById<FontedTextView>(R.id.dropdown_end).text =
                                                    DateFormatter.format(it, "yyyy-MM-dd"
                                                            , "dd-MM-yyyy")
                                    }
                                }
                            }
                            // This runs whether or not the answer had items, so the
                            // pull-to-refresh spinner always ends on success.
                            swipeRefreshLayout.isRefreshing = false
                        }
                filterFailed = Consumer {
                            // The spinner is stopped before anything else, so it ends even if the
                            // error dialog step throws.
                            swipeRefreshLayout.isRefreshing = false
                            if (!isFinishing) {
                                progressDialog?.dismiss()
                            }
                            // An HttpException shows its error body and any other failure its own
                            // text. A null body is swallowed, so the user only sees the spinner
                            // and dialog close.
                            try {
                                if (it !is HttpException) showErrorDialog(it.toString()) else
                                (it as HttpException).response()!!.errorBody()!!.apply {
                                    val error = string()
                                    showErrorDialog(error)
                                }
                            } catch (e: Exception) {
                            }
                        }
                // The request runs on the io scheduler and its result is delivered on the main
                // thread. The disposable is kept in filterRequests.
                filterRequests.add(apiService.getFilterDetailsAchievements().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FilterModalCallback(this, 0), FilterErrorCallback(this, 0)))
            }

            111 -> {
                // The 111 path calls the circular endpoint and handles the answer inline. The
                // sorting of items matches the 103 handler, and Category always gets the two fixed
                // entries here.
                filterRequests.add(apiService.getFilterDetailsCircular().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val filterModal = it
                            progressDialog!!.dismiss()
                            if (filterModal != null && filterModal.items != null && filterModal.items.size > 0) {
                                for (i in filterModal.items.indices) {
                                    if (filterModal.items[i].categoryname == "Branch"){
                                        if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                            for (j in filterModal.items[i].children.indices){
                                                mListBranch.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                            }
                                        }
                                    }
                                    else if (filterModal.items[i].categoryname == "Category"){
                                        if (filterType != 103) {
                                            mListCategory.add(CommonModal("sports", "Sports"))
                                            mListCategory.add(CommonModal("general", "General"))
                                        } else {
                                            if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                                for (j in filterModal.items[i].children.indices){
                                                    mListCategory.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                                }
                                                "mListCategory" + mListCategory
                                            }
                                        }
                                    }
                                    else if (filterModal.items[i].categoryname == "Class"){
                                        if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                            for (j in filterModal.items[i].children.indices){
                                                mListClass.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                            }
                                            "mListCategory" + mListCategory
                                        }
                                    }
                                }
                                // With filterType still 111 as set in onCreate, this block is
                                // skipped, so the saved selections and dates are not written onto
                                // the dropdowns.
                                if (filterType == 103) {
                                    selectedBranch?.let {
                                        if (mListBranch.size > 0) {
                                            for (i in mListBranch.indices) {
                                                if (it.childId() == mListBranch[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_branch).text = mListBranch[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedCategory?.let {
                                        if (mListCategory.size > 0) {
                                            for (i in mListCategory.indices) {
                                                if (it.childId() == mListCategory[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_category).text = mListCategory[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedClass?.let {
                                        if (mListClass.size > 0) {
                                            for (i in mListClass.indices) {
                                                if (it.childId() == mListClass[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_class).text = mListClass[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedStartDate?.let {
                                            findViewById<FontedTextView>(R.id.dropdown_start).text =
                                                    DateFormatter.format(it, "yyyy-MM-dd"
                                                            , "dd-MM-yyyy")
                                    }
                                    selectedEndDate?.let {
                                            findViewById<FontedTextView>(R.id.dropdown_end).text =
                                                    DateFormatter.format(it, "yyyy-MM-dd"
                                                            , "dd-MM-yyyy")
                                    }
                                }
                            }
                            swipeRefreshLayout.isRefreshing = false
                        }, {
                            // This failure handler works like the 103 filterFailed handler: it
                            // stops the spinner, closes the dialog and shows the error text or
                            // error body.
                            swipeRefreshLayout.isRefreshing = false
                            if (!isFinishing) {
                                progressDialog?.dismiss()
                            }
                            try {
                                if (it !is HttpException) showErrorDialog(it.toString()) else
                                (it as HttpException).response()!!.errorBody()!!.apply {
                                    val error = string()
                                    showErrorDialog(error)
                                }
                            } catch (e: Exception) {
                            }
                        }))
            }

            101 -> {
                // The 101 path calls the same achievements endpoint as 103 but handles the answer
                // inline. Category gets the two fixed entries, and the labels are restored only if
                // filterType has become 103.
                filterRequests.add(apiService.getFilterDetailsAchievements().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            val filterModal = it
                            progressDialog!!.dismiss()
                            if (filterModal != null && filterModal.items != null && filterModal.items.size > 0) {
                                for (i in filterModal.items.indices) {
                                    if (filterModal.items[i].categoryname == "Branch"){
                                        if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                            for (j in filterModal.items[i].children.indices){
                                                mListBranch.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                            }
                                        }
                                    }
                                    else if (filterModal.items[i].categoryname == "Category"){
                                        if (filterType != 103) {
                                            mListCategory.add(CommonModal("sports", "Sports"))
                                            mListCategory.add(CommonModal("general", "General"))
                                        } else {
                                            if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                                for (j in filterModal.items[i].children.indices){
                                                    mListCategory.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                                }
                                                "mListCategory" + mListCategory
                                            }
                                        }
                                    }
                                    else if (filterModal.items[i].categoryname == "Class"){
                                        if (filterModal.items[i].children != null && filterModal.items[i].children.size > 0){
                                            for (j in filterModal.items[i].children.indices){
                                                mListClass.add(CommonModal(filterModal.items[i].children[j].id.toString(),filterModal.items[i].children[j].value))
                                            }
                                            "mListCategory" + mListCategory
                                        }
                                    }
                                }
                                if (filterType == 103) {
                                    selectedBranch?.let {
                                        if (mListBranch.size > 0) {
                                            for (i in mListBranch.indices) {
                                                if (it.childId() == mListBranch[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_branch).text = mListBranch[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedCategory?.let {
                                        if (mListCategory.size > 0) {
                                            for (i in mListCategory.indices) {
                                                if (it.childId() == mListCategory[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_category).text = mListCategory[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedClass?.let {
                                        if (mListClass.size > 0) {
                                            for (i in mListClass.indices) {
                                                if (it.childId() == mListClass[i].id.toString()) {
                                                    findViewById<FontedTextView>(R.id.dropdown_class).text = mListClass[i].value.toString()
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    selectedStartDate?.let {
                                            findViewById<FontedTextView>(R.id.dropdown_start).text =
                                                    DateFormatter.format(it, "yyyy-MM-dd"
                                                            , "dd-MM-yyyy")
                                    }
                                    selectedEndDate?.let {
                                            findViewById<FontedTextView>(R.id.dropdown_end).text =
                                                    DateFormatter.format(it, "yyyy-MM-dd"
                                                            , "dd-MM-yyyy")
                                    }
                                }
                            }
                            swipeRefreshLayout.isRefreshing = false
                        }, {
                            swipeRefreshLayout.isRefreshing = false
                            if (!isFinishing) {
                                progressDialog?.dismiss()
                            }
                            try {
                                if (it !is HttpException) showErrorDialog(it.toString()) else
                                (it as HttpException).response()!!.errorBody()!!.apply {
                                    val error = string()
                                    showErrorDialog(error)
                                }
                            } catch (e: Exception) {
                            }
                        }))
            }
        }
    }

    /**
     * When value is true, the picker opens on the date currently shown in the chosen field, parsed
     * as dd-MM-yyyy. When value is false, it opens on the current time.
     */
    fun showDatePicker(isStartDate: Boolean, value: Boolean) {
        val timeInMillis: Long
        val calendar: Calendar
        if (value) {
            calendar = Calendar.getInstance()
            // The From field is read for the start date and the To field for the end date. The
            // text is trimmed before parsing.
            val dateOfBirth = findViewById<FontedTextView>(if (isStartDate) R.id.dropdown_start else R.id.dropdown_end).text.toString()
            timeInMillis = DateFormatter.parse(dateOfBirth.trim(), "dd-MM-yyyy")
        } else {
            calendar = Calendar.getInstance()
            timeInMillis = calendar.timeInMillis
        }
        val datePickerDialogFragment = DatePickerDialogFragment()
        // The listener gets a holder around calendar, which is the current time in both branches.
        // The parsed field date reaches the fragment only through its arguments.
        val listener = DatePickedListener(Ref.ObjectRef<Calendar>().apply { element = calendar }, isStartDate, this)
        Calendar.getInstance().timeInMillis = timeInMillis
        val args = Bundle()
        // The starting time goes into the fragment's arguments under this key.
        args.putLong("com.iandmydoctor.android.utils.TIME_IN_MILLIS", timeInMillis)
        datePickerDialogFragment.arguments = args
        // Future dates cannot be picked. Cancel and back just close the picker without calling the
        // listener.
        datePickerDialogFragment.disableFutureDates = true
        datePickerDialogFragment.isCancelable = true
        datePickerDialogFragment.setHasOptionsMenu(false)
        // When a date is set, DatePickedListener is told whether it is the start or the end date.
        datePickerDialogFragment.dateSetListener = listener
        datePickerDialogFragment.show(supportFragmentManager, "date_picker")
    }

    /**
     * The dialog entries are built from data. For type 105 (branch), 106 (category) or 107
     * (class), they are pre-marked from the saved pick when showxtra is true and filterType is
     * 103.
     */
    fun showSelectionDialog(data: ArrayList<CommonModal>, type: Int, showxtra: Boolean) {
        childList = ArrayList()
        for (i in data.indices) {
            // Ids and values are copied as their string forms. Each call starts from a new
            // childList, so no marks carry over from an earlier dialog.
            childList.add(Children(data[i].id.toString(), data[i].value.toString()))
        }
        if(showxtra) {
            if(filterType == 103) {
                if (type == 105) {
                    if (childList.size > 0) {
                        for (i in childList.indices) {
                            // Every entry whose id equals the saved branch's childId() is marked.
                            // selectedPosition and selectedChild end at the last match. For
                            // example, saved "7" against ids ["3", "7"] marks index 1.
                            if (selectedBranch.childId() == childList[i].id.toString()) {
                                childList[i].isSelected = true
                                selectedPosition = i
                                selectedChild = childList[i]
                            }
                        }
                    }
                }
                if (type == 106) {
                    if (childList.size > 0) {
                        for (i in childList.indices) {
                            // This follows the same matching rule as the branch case, against the
                            // saved category.
                            if (selectedCategory.childId() == childList[i].id.toString()) {
                                childList[i].isSelected = true
                                selectedPosition = i
                                selectedChild = childList[i]
                            }
                        }
                    }
                }
                selectedChild.toString()
                if (type == 107) {
                    if (childList.size > 0) {
                        for (i in childList.indices) {
                            // This follows the same matching rule as the branch case, against the
                            // saved class.
                            if (selectedClass.childId() == childList[i].id.toString()) {
                                childList[i].isSelected = true
                                selectedPosition = i
                                selectedChild = childList[i]
                            }
                        }
                    }
                }
            }
        }
        val dialogTitle: String?
        when (type) {
            105 -> dialogTitle = "Select the Branch"
            106 ->{
                dialogTitle = "Select the Category"
            }
            107 -> dialogTitle = "Select the Class"
            108 ->{
                dialogTitle = "Select the Calender"
            }
            else -> {
                dialogTitle = ""
            }
        }
        val list = childList
        // The OK listener is built with the same type code. Cancel uses the shared achievements
        // dismiss listener.
        val listener = ClickDispatcher(this, type)
        val negativeClickListener = DismissDialogListener.achievementsInstance
        // After these steps, childList is a new ArrayList holding the same Children in the same
        // order. list still refers to the list built above.
        childList = ArrayList()
        childList.clear()
        childList.addAll(list)
        // Close any alert dialog still on screen before showing the new one.
        try {
            val dialog = DialogHolder.currentDialog
            if (dialog != null && dialog.isShowing) {
                DialogHolder.currentDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
        // The dialog is given this activity along with the OK and Cancel listeners, and is titled
        // from the chosen type.
        CustomAlertDialog(this, "", "Ok", "Cancel", dialogTitle, this, false, listener, negativeClickListener).show()
    }

    /**
     * Shows the picked date (dd-MM-yyyy) in the From or To field and keeps it as yyyy-MM-dd, the
     * form that Search stores and the list sends.
     */
    fun setOptionsDate(picker: DatePickerDialogFragment, isStartDate: Boolean) {
        findViewById<FontedTextView>(if (isStartDate) R.id.dropdown_start else R.id.dropdown_end).text = picker.Values()
        val date = DateFormatter.format(picker.Values(), "dd-MM-yyyy", "yyyy-MM-dd")
        if (isStartDate) selectedStartDate = date else selectedEndDate = date
    }

    override fun onRefresh() {
        // Offline no reload goes out, so the lists already loaded stay as they are.
        if (!NetworkUtils.isConnected(this)) {
            loadFilterDetails(false)
            return
        }
        // The load handlers append to these lists, so without new lists a refresh would add every
        // entry a second time.
        mListBranch = ArrayList()
        mListCategory = ArrayList()
        mListClass = ArrayList()
        loadFilterDetails(false)
    }

    override fun onBackPressed() {
        // Back only finishes the screen. The base implementation is not called.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once filterRequests is disposed, any request added to it later is disposed at once. This
        // means a load started after this point delivers nothing.
        filterRequests.dispose()
    }
}
