/*
 * Lets the user pick a circular category and calendar from lists fetched from the server, starting
 * from the choices saved in the app preferences. onCreate shows only the category and calendar
 * rows, restores the saved choices and calls loadFilters. The getFilterDetailsCircular answer goes
 * to DelegatingTask and any error to ApiCallbackHandler, both on the main thread. showOptionDialog
 * turns a CommonModal list into Children rows, marks the saved entry when filterType is 111, and
 * opens a CircularFilterDialog in place of any dialog already showing. Pull-to-refresh reloads the
 * lists, and pending requests are disposed when the screen is destroyed.
 */
package com.fendarix.android.fliter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendarix.android.modal.Children;
import com.fendarix.android.modal.CommonModal;
import com.fendarix.android.ui.FontedButton;
import com.fendarix.android.ui.FontedTextView;
import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.edu.avrs.R;

import java.util.ArrayList;

import listener.ChildrenSelectionListener;

import org.json.JSONObject;

import app.core.ChildIdUtils;
import app.core.DelegatingTask;
import app.callback.ApiCallbackHandler;
import app.callback.CircularClearListener;
import app.callback.CircularDismissOrProfileListener;
import app.callback.CircularFilterDialog;
import app.callback.CircularFilterListener;
import app.callback.CircularSelectionListener;
import app.callback.ClickDispatcher;
import app.callback.SnackbarUtil;
import app.dialog.alert.DialogHolder;
import app.dialog.alert.SelectableListAdapter;
import app.text.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import base.AvrsBaseActivity;

public final class FilterActivityCircular extends AvrsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = DEFAULT_INDEX;
    /**
     * Set in onCreate before loadFilters runs; the offline branch of loadFilters dereferences it
     * to stop the refresh spinner.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public SelectableListAdapter dialogHelper;

    public MaxHeightScrollView maxHeightScrollView;

    /**
     * The row matched against the saved category or calendar in showOptionDialog. It keeps its
     * earlier value when nothing matches.
     */
    public Children selectedChild;

    public Children categoryChild;

    public ArrayList<Children> childrenList = new ArrayList<>();

    public ArrayList<Children> tempChildList = new ArrayList<>();

    /**
     * Stays -1 until showOptionDialog finds a row whose id equals the saved choice.
     */
    public int selectedIndex = -1;

    /**
     * Read from the "filterType" intent extra. Only the value 111 turns on marking of the saved
     * entry.
     */
    public int filterType = -1;

    /**
     * Created empty in onCreate and again on an online refresh, so getCategoryList never returns
     * null after onCreate.
     */
    public ArrayList<CommonModal> categoryList;

    public ArrayList<CommonModal> calendarList;

    public Children calendarChild;

    /** The filter lists' requests, released when the screen is destroyed so no answer reaches its dead views. */
    private final CompositeDisposable filterRequests = new CompositeDisposable();

    public ChildrenSelectionListener adapter;

    /**
     * Converts items one to one, in order, into unselected Children rows, and then optionally
     * marks the saved choice. Each item's id and value are turned into strings, so both must be
     * non-null. An empty items list gives an empty dialog list.
     */
    public final void showOptionDialog(ArrayList<CommonModal> items, int whichToOpen, boolean select) {
        this.childrenList = new ArrayList<>();
        int itemCount = items.size();
        if (itemCount > 0) {
            int index = 0;

            while (true) {
                int next = index + 1;
                Children child = new Children(items.get(index).id.toString(), items.get(index).value.toString(), false);
                this.childrenList.add(child);
                // A counted loop. With 3 items, index goes 0, 1, 2, and the loop stops once next
                // reaches 3.
                if (next >= itemCount) {
                    break;
                }

                index = next;
            }
        }

        // Mark the entry that matches the previously chosen category or calendar
        if (select && this.filterType == 111) {
            // Code 106 is the category list, matched against categoryChild. Code 108 below is the
            // calendar list, matched against calendarChild.
            if (whichToOpen == 106) {
                int childCount = this.childrenList.size();
                if (childCount > 0) {
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        String categoryId = ChildIdUtils.childId(this.categoryChild);
                        // The loop does not stop at a match, so if two rows share an id both are
                        // marked and the later one becomes selectedIndex and selectedChild.
                        if (categoryId.equals(this.childrenList.get(index).getId().toString())) {
                            this.childrenList.get(index).setSelected(true);
                            this.selectedIndex = index;
                            this.selectedChild = this.childrenList.get(index);
                        }

                        if (next >= childCount) {
                            break;
                        }

                        index = next;
                    }
                }
            }

            String.valueOf(this.selectedChild);

            if (whichToOpen == 108) {
                int childCount = this.childrenList.size();
                if (childCount > 0) {
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        String calendarId = ChildIdUtils.childId(this.calendarChild);
                        if (calendarId.equals(this.childrenList.get(index).getId().toString())) {
                            this.childrenList.get(index).setSelected(true);
                            this.selectedIndex = index;
                            this.selectedChild = this.childrenList.get(index);
                        }

                        if (next >= childCount) {
                            break;
                        }

                        index = next;
                    }
                }
            }
        }

        String title;
        // Dialog title by list code: 108 calendar, 107 class, 106 category, 105 branch; any other
        // code gets an empty title.
        if (whichToOpen == 108) {
            title = "Select the Calender";
        } else if (whichToOpen == 107) {
            title = "Select the Class";
        } else if (whichToOpen == 106) {
            title = "Select the Category";
        } else if (whichToOpen == 105) {
            title = "Select the Branch";
        } else {
            title = "";
        }

        ArrayList<Children> options = this.childrenList;
        // The dispatcher receives whichToOpen, so a click in the dialog is tied to the list that
        // was opened.
        ClickDispatcher clickDispatcher = new ClickDispatcher(this, whichToOpen);
        CircularDismissOrProfileListener dismissListener = CircularDismissOrProfileListener.INSTANCE;
        // Replace the list with a fresh copy of the same entries
        (this.childrenList = new ArrayList<>()).clear();
        this.childrenList.addAll(options);

        try {
            // Closes whatever dialog DialogHolder last recorded, so two pickers never stack. A
            // failure here is ignored so the new dialog still opens.
            Dialog currentDialog = DialogHolder.currentDialog;
            if (currentDialog != null && currentDialog.isShowing()) {
                Dialog shownDialog = DialogHolder.currentDialog;
                shownDialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        // Shown with the title chosen above and Ok and Cancel buttons; the activity is passed both
        // as context and as a further argument.
        CircularFilterDialog filterDialog = new CircularFilterDialog(this, "", "Ok", "Cancel", title, this, false, clickDispatcher, dismissListener);
        filterDialog.show();
    }

    public final void loadFilters(boolean showDialog) {
        // The offline branch applies only while the activity is not finishing. Otherwise the
        // request is sent.
        if (!this.isFinishing() && !NetworkUtils.isConnected(this)) {
            Window window = this.getWindow();
            View rootView = null;
            // Any missing window or decor view leaves rootView null, which is passed to the
            // snackbar as is.
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    rootView = decorView.getRootView();
                }
            }

            SnackbarUtil.showSnackbar(rootView, rootView, "Please check your Internet Connection!", 1500);
            SwipeRefreshLayout refreshLayout = this.swipeRefreshLayout;
            refreshLayout.setRefreshing(false);
        } else {
            // The first load shows the base activity's progress dialog. Refresh passes false
            // because the swipe spinner already shows progress.
            if (showDialog) {
                Dialog progress = this.progressDialog;
                progress.show();
            }

            new JSONObject();
            // The request runs on the io scheduler and delivers on the main thread so the handlers
            // can touch views. Its disposable is kept so onDestroy can cancel it.
            this.filterRequests.add(this.getApiService().getFilterDetailsCircular()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DelegatingTask(this), new ApiCallbackHandler(this)));
        }
    }

    @Override
    public void onRefresh() {
        // Offline no reload goes out, so the lists already loaded stay as they are.
        if (!NetworkUtils.isConnected(this)) {
            this.loadFilters(false);
            return;
        }
        // Online, both lists are emptied before the reload so stale entries do not mix with the
        // new answer.
        this.categoryList = new ArrayList<>();
        this.calendarList = new ArrayList<>();
        this.loadFilters(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filter_temp_2);
        // A missing extra gives -1, which disables marking of the saved entry.
        this.filterType = this.getIntent().getIntExtra("filterType", -1);
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        SwipeRefreshLayout refreshLayout = this.swipeRefreshLayout;
        refreshLayout.setOnRefreshListener(this);
        ((RelativeLayout) this.findViewById(R.id.branches_layout)).setVisibility(View.GONE);
        ((RelativeLayout) this.findViewById(R.id.category_layout)).setVisibility(View.VISIBLE);
        ((RelativeLayout) this.findViewById(R.id.calendar_layout)).setVisibility(View.VISIBLE);
        ((RelativeLayout) this.findViewById(R.id.class_layout)).setVisibility(View.GONE);
        ((RelativeLayout) this.findViewById(R.id.date_range_layout)).setVisibility(View.GONE);
        ArrayList<CommonModal> list = new ArrayList<>();
        this.categoryList = list;
        list = new ArrayList<>();
        this.calendarList = list;
        // The saved category and calendar are parsed once here. showOptionDialog later compares
        // their ids with the fetched rows.
        this.categoryChild = this.parseChildren(this.getAvrsApp().getAppPreference().getCircularCategory());
        this.calendarChild = this.parseChildren(this.getAvrsApp().getAppPreference().getCircularCalendar());
        // The initial load shows the progress dialog.
        this.loadFilters(true);
        ((FontedButton) this.findViewById(R.id.btn_search)).setOnClickListener(new CircularFilterListener(this, 0));
        ((FontedButton) this.findViewById(R.id.btn_clear)).setOnClickListener(new CircularClearListener(this, 0));
        ((FontedTextView) this.findViewById(R.id.dropdown_category)).setOnClickListener(new CircularFilterListener(this, 1));
        ((FontedTextView) this.findViewById(R.id.dropdown_calender)).setOnClickListener(new CircularClearListener(this, 1));
        // Listener kept in a field rather than bound to a view here.
        this.adapter = new CircularSelectionListener(this);
        ((ImageView) this.findViewById(R.id.close_icon)).setOnClickListener(new CircularFilterListener(this, 2));
    }

    /**
     * Returns the field itself, not a copy, so changes by callers are seen by this screen.
     */
    public final ArrayList<CommonModal> getCalendarList() {
        return this.calendarList;
    }

    public final ArrayList<CommonModal> getCategoryList() {
        return this.categoryList;
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly rather than going through the default back handling.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing after super cancels any filter request still in flight, so its handlers never
        // run for this destroyed screen.
        this.filterRequests.dispose();
    }
}
