/*
 * Routes callbacks from Android screens, RxJava consumers, task listeners and the event
 * transport's storage and scheduling to one of several handlers, chosen by the int type that each
 * constructor fixes together with its target. accept() covers the screen callbacks: it dismisses
 * loading indicators and binds a server result or error into the target's views, and it falls back
 * to bindParentInfo(). onFailure() shows a toast, then() counts down a latch, d() sends a gzip
 * JSON POST or folds cursor rows into a map, and execute() runs a cleanup or scheduling step. The
 * instance itself holds only two final fields, so every change it makes lands on the target or on
 * the argument it receives. Each interface method expects the instance to have been built by the
 * constructor whose target class that method casts to.
 */
package app.core;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fendarix.android.SplashScreen;
import com.fendarix.android.base.BaseFragment;
import com.fendarix.android.fliter.FilterActivityCircular;
import com.fendarix.android.home.achievements.AchievementFragmentTest;
import com.fendarix.android.home.contact_us.ContactUsFragment;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.events.EventFragmentTest;
import com.fendarix.android.home.message_events.MessageBoardFramentTest;
import com.fendarix.android.home.student_profile.StudentProfileFragment;
import com.fendarix.android.home.student_profile.basic_information.BasicInformationActivity;
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest;
import com.fendarix.android.home.student_profile.class_details.ClassDetailsActivity;
import com.fendarix.android.home.student_profile.parent_information.ParentInformationActivity;
import com.fendarix.android.modal.AttendanceModal;
import com.fendarix.android.modal.CircularModal;
import com.fendarix.android.modal.ClassDetalParser;
import com.fendarix.android.modal.CommonModal;
import com.fendarix.android.modal.EventModal;
import com.fendarix.android.modal.FilterModal;
import com.fendarix.android.modal.LoginResponseModel;
import com.fendarix.android.modal.Motherinfo;
import com.fendarix.android.modal.ParentinformationModal;
import com.fendarix.android.modal.StudentDetailModal;
import com.fendarix.android.ui.FontedTextView;
import com.edu.avrs.R;

import app.circular.CircularAdapter;
import app.dialog.LoadingDialog;
import app.text.DateFormatter;
import app.text.ViewerHelpers;
import event.EventAdapter;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.google.android.gms.tasks.Continuation;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared callback whose behaviour is chosen by the constructor that created it.
 */
public final class DelegatingTask implements OnFailureListener, Consumer, SynchronizationGuard.CriticalSection, Continuation {
    /**
     * type is fixed by the constructor and picks the branch in every interface method, and target
     * is cast to the class that constructor took. Owners by type: 0 SplashScreen for onFailure(); 1 to 11
     * the screens for accept(); 12, 16 and 17 for d(); 13 and 14 for execute(); 19 and 20
     * for then(). No constructor assigns 12, 15 or 19. Each method's default branch casts target to one fixed
     * class, so calling a method on an instance built for another owner fails with
     * ClassCastException there.
     */
    public final int type;
    /**
     * Held as Object and cast at each use, so one field can serve every owner class. The cast at
     * the point of use, not the constructor, decides whether a given method call can succeed.
     */
    public final Object target;

    /**
     * Reached from the default branch of accept(), which is where type 11 lands. It dismisses the
     * dialog, shows the scroll root and stops the refresh spinner before binding anything. It then
     * fills the mother and father sections independently, each from element 0 of its list, so any
     * further entries are ignored.
     */
    private final void bindParentInfo(Object obj) {
        ParentInformationActivity parentInformationActivity = (ParentInformationActivity) this.target;
        ParentinformationModal parentinformationModal = (ParentinformationModal) obj;
        LoadingDialog loadingDialog = parentInformationActivity.progressDialog;
        // Intrinsics.checkNotNull throws NullPointerException when its argument is null, so the
        // activity must have created progressDialog before this result arrives. The same applies
        // to swipeRefreshLayout below.
        Intrinsics.checkNotNull(loadingDialog);
        loadingDialog.dismiss();
        ((ScrollView) parentInformationActivity.findViewById(R.id.rootlyaout)).setVisibility(View.VISIBLE);
        SwipeRefreshLayout swipeRefreshLayout = parentInformationActivity.swipeRefreshLayout;
        Intrinsics.checkNotNull(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        // A null list and an empty list are treated alike: both hide mother_layout and leave its
        // text views untouched.
        List<Motherinfo> motherinfo = parentinformationModal.getMotherinfo();
        if (motherinfo != null) {
            if (parentinformationModal.getMotherinfo().size() > 0) {
                ((LinearLayout) parentInformationActivity.findViewById(R.id.mother_layout)).setVisibility(View.VISIBLE);
                // Each field follows the same three-way rule. A null value shows "N/A", a value
                // whose toString() ViewerHelpers.isBlankString reports as blank also shows "N/A",
                // and any other value shows its toString().
                if (parentinformationModal.getMotherinfo().get(0).getMotherName() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_name))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getMotherinfo().get(0).getMotherName().toString())
                            ? parentinformationModal.getMotherinfo().get(0).getMotherName().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_name)).setText("N/A");
                }
                // Occupation, establishment address, mobile and email below repeat the name rule
                // field by field, each writing to its own text view, so one missing field does not
                // blank the others.
                if (parentinformationModal.getMotherinfo().get(0).getMotherOccupation() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_occupation))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getMotherinfo().get(0).getMotherOccupation().toString())
                            ? parentinformationModal.getMotherinfo().get(0).getMotherOccupation().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_occupation)).setText("N/A");
                }
                if (parentinformationModal.getMotherinfo().get(0).getMotherEstAddress() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_company_name_txt))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getMotherinfo().get(0).getMotherEstAddress().toString())
                            ? parentinformationModal.getMotherinfo().get(0).getMotherEstAddress().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_company_name_txt)).setText("N/A");
                }
                if (parentinformationModal.getMotherinfo().get(0).getMotherMobile() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_phone_txt))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getMotherinfo().get(0).getMotherMobile().toString())
                            ? parentinformationModal.getMotherinfo().get(0).getMotherMobile().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_phone_txt)).setText("N/A");
                }
                if (parentinformationModal.getMotherinfo().get(0).getMotheremailId() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_email_txt))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getMotherinfo().get(0).getMotheremailId().toString())
                            ? parentinformationModal.getMotherinfo().get(0).getMotheremailId().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_email_txt)).setText("N/A");
                }
            } else {
                ((LinearLayout) parentInformationActivity.findViewById(R.id.mother_layout)).setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) parentInformationActivity.findViewById(R.id.mother_layout)).setVisibility(View.GONE);
        }
        // The father block does not depend on the mother block, so one parent's section can be
        // shown while the other is hidden.
        if (parentinformationModal.getFatherinfo() != null) {
            if (parentinformationModal.getFatherinfo().size() > 0) {
                ((LinearLayout) parentInformationActivity.findViewById(R.id.father_layout)).setVisibility(View.VISIBLE);
                if (parentinformationModal.getFatherinfo().get(0).getFatherName() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_name))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getFatherinfo().get(0).getFatherName().toString())
                            ? parentinformationModal.getFatherinfo().get(0).getFatherName().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_name)).setText("N/A");
                }
                if (parentinformationModal.getFatherinfo().get(0).getFatherOccupation() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.father_information_occupation))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getFatherinfo().get(0).getFatherOccupation().toString())
                            ? parentinformationModal.getFatherinfo().get(0).getFatherOccupation().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.father_information_occupation)).setText("N/A");
                }
                if (parentinformationModal.getFatherinfo().get(0).getFatherEstAddress() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_company_name_txt))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getFatherinfo().get(0).getFatherEstAddress().toString())
                            ? parentinformationModal.getFatherinfo().get(0).getFatherEstAddress().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_company_name_txt)).setText("N/A");
                }
                if (parentinformationModal.getFatherinfo().get(0).getFatherMobileNo() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_phone_txt))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getFatherinfo().get(0).getFatherMobileNo().toString())
                            ? parentinformationModal.getFatherinfo().get(0).getFatherMobileNo().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_phone_txt)).setText("N/A");
                }
                // The null test and the blank test sit in one condition, and && short-circuits. A
                // null email therefore never reaches toString() and shows "N/A" directly.
                String fatheremailId = parentinformationModal.getFatherinfo().get(0).getFatheremailId();
                ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_email_txt))
                        .setText(fatheremailId != null
                        && !ViewerHelpers.isBlankString(parentinformationModal.getFatherinfo().get(0).getFatheremailId().toString())
                        ? parentinformationModal.getFatherinfo().get(0).getFatheremailId().toString() : "N/A");
            } else {
                ((LinearLayout) parentInformationActivity.findViewById(R.id.father_layout)).setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) parentInformationActivity.findViewById(R.id.father_layout)).setVisibility(View.GONE);
        }
    }

    /**
     * Types 1 to 10 each have a case below. Every other type falls to the default branch, which
     * casts target to ParentInformationActivity. IOException can come from ResponseBody.string()
     * in the type 3 and type 10 branches.
     */
    @Override
    public void accept(Object obj) throws IOException {
        switch (this.type) {
            case 1: {
                // obj is the parsed filter response. It is allowed to be null here, because the
                // check below skips list building in that case.
                FilterActivityCircular filterActivityCircular = (FilterActivityCircular) this.target;
                FilterModal filterModal = (FilterModal) obj;
                // The dialog is dismissed first, on every path, including a null or empty
                // response.
                LoadingDialog loadingDialog = filterActivityCircular.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                // When the modal, its items or the item list is missing, nothing is added to
                // either list and no dropdown text changes. Only the dismissal above and the
                // refresh stop at the end take effect.
                if (filterModal != null && filterModal.getItems() != null && filterModal.getItems().size() > 0) {
                    int itemCount = filterModal.getItems().size();
                    if (itemCount > 0) {
                        int itemIndex = 0;
                        // A do-while loop with an explicit break. itemCount is already known to be
                        // above zero, so the body runs at least once, and index itemCount-1 is the
                        // last one read.
                        do {
                            int nextItem = itemIndex + 1;
                            // equals() is exact and case-sensitive: only the names "Category" and
                            // "Calender", spelled as written here, are collected, and other names
                            // are skipped. A null category name throws NullPointerException at
                            // this call.
                            if (filterModal.getItems().get(itemIndex).getCategoryname().equals("Category")) {
                                // Children are collected only when filterType equals 111. With any
                                // other value, the items are walked but nothing is added.
                                if (filterActivityCircular.filterType == 111) {
                                    if (filterModal.getItems().get(itemIndex).getChildren() != null && filterModal.getItems().get(itemIndex).getChildren().size() > 0) {
                                        int childCount = filterModal.getItems().get(itemIndex).getChildren().size();
                                        if (childCount > 0) {
                                            int childIndex = 0;
                                            do {
                                                int nextChild = childIndex + 1;
                                                // Each child becomes a CommonModal of its id's
                                                // string form and its value, and it is appended to
                                                // the list the activity returns. This method never
                                                // clears that list before appending.
                                                filterActivityCircular.getCategoryList().add(new CommonModal(filterModal.getItems().get(itemIndex).getChildren().get(childIndex).getId().toString(), filterModal.getItems().get(itemIndex).getChildren().get(childIndex).getValue()));
                                                if (nextChild >= childCount) {
                                                    break;
                                                }
                                                childIndex = nextChild;
                                            } while (true);
                                        }
                                        ArrayList<CommonModal> categoryList = filterActivityCircular.getCategoryList();
                                        Intrinsics.stringPlus("mListCategory", categoryList);
                                    }
                                }
                            } else if (filterModal.getItems().get(itemIndex).getCategoryname().equals("Calender")) {
                                // Same walk as the category branch, but the children go to the
                                // calendar list instead.
                                if (filterActivityCircular.filterType == 111) {
                                    if (filterModal.getItems().get(itemIndex).getChildren() != null && filterModal.getItems().get(itemIndex).getChildren().size() > 0) {
                                        int childCount = filterModal.getItems().get(itemIndex).getChildren().size();
                                        if (childCount > 0) {
                                            int childIndex = 0;
                                            do {
                                                int nextChild = childIndex + 1;
                                                filterActivityCircular.getCalendarList().add(new CommonModal(filterModal.getItems().get(itemIndex).getChildren().get(childIndex).getId().toString(), filterModal.getItems().get(itemIndex).getChildren().get(childIndex).getValue()));
                                                if (nextChild >= childCount) {
                                                    break;
                                                }
                                                childIndex = nextChild;
                                            } while (true);
                                        }
                                        ArrayList<CommonModal> calendarList = filterActivityCircular.getCalendarList();
                                        Intrinsics.stringPlus("mListCategory", calendarList);
                                    }
                                }
                            }
                            // Stops after the last item. Example: with 3 items, nextItem reaches 3
                            // after index 2, and the loop exits.
                            if (nextItem >= itemCount) {
                                break;
                            }
                            itemIndex = nextItem;
                        } while (true);
                    }
                    // Once the lists are filled, a previously chosen child, if one is set, is
                    // looked up by id so that its dropdown can show the matching label.
                    if (filterActivityCircular.filterType == 111) {
                        if (filterActivityCircular.categoryChild != null) {
                            int categoryCount = filterActivityCircular.getCategoryList().size();
                            if (categoryCount > 0) {
                                int listIndex = 0;
                                do {
                                    int nextIndex = listIndex + 1;
                                    // ChildIdUtils.childId of the saved child is compared with
                                    // each entry's id string, and the first match wins. Example:
                                    // ids "3" and "7" with a saved child id of "7" put the second
                                    // entry's value on dropdown_category. With no match, the text
                                    // is left unchanged.
                                    if (ChildIdUtils.childId(filterActivityCircular.categoryChild).equals(filterActivityCircular.getCategoryList().get(listIndex).id.toString())) {
                                        ((FontedTextView) filterActivityCircular.findViewById(R.id.dropdown_category)).setText(filterActivityCircular.getCategoryList().get(listIndex).value.toString());
                                        break;
                                    } else if (nextIndex >= categoryCount) {
                                        break;
                                    } else {
                                        listIndex = nextIndex;
                                    }
                                } while (true);
                            }
                        }
                        // The calendar dropdown is matched the same way, independently of the
                        // category match.
                        if (filterActivityCircular.calendarChild != null) {
                            int calendarCount = filterActivityCircular.getCalendarList().size();
                            if (calendarCount > 0) {
                                int listIndex = 0;
                                while (true) {
                                    int nextIndex = listIndex + 1;
                                    // A plain while(true) replaces the do-while, but the exits are
                                    // the same: stop at the first match or after the last index.
                                    if (ChildIdUtils.childId(filterActivityCircular.calendarChild).equals(filterActivityCircular.getCalendarList().get(listIndex).id.toString())) {
                                        ((FontedTextView) filterActivityCircular.findViewById(R.id.dropdown_calender)).setText(filterActivityCircular.getCalendarList().get(listIndex).value.toString());
                                        break;
                                    } else if (nextIndex >= calendarCount) {
                                        break;
                                    } else {
                                        listIndex = nextIndex;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached on every path of type 1, so the pull-to-refresh spinner stops even when
                // the response held no items.
                SwipeRefreshLayout swipeRefreshLayout = filterActivityCircular.swipeRefreshLayout;
                Intrinsics.checkNotNull(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                return;
            }

            case 2: {
                // Type 2 is an error consumer: obj is the Throwable that the request failed with.
                AchievementFragmentTest achievementFragmentTest = (AchievementFragmentTest) this.target;
                // The spinner is stopped before the isAdded() check, so it stops even when the
                // fragment is no longer attached.
                Throwable error = (Throwable) obj;
                SwipeRefreshLayout swipeRefreshLayout = achievementFragmentTest.swipeRefreshLayout;
                Intrinsics.checkNotNull(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                // The dialog is dismissed only when isAdded() returns true.
                if (achievementFragmentTest.isAdded()) {
                    LoadingDialog loadingDialog = achievementFragmentTest.progressDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                // Only an HttpException carries an error body. Any other throwable (a timeout, a
                // lost connection) shows its own text instead; an unreadable body is dropped
                // silently, so no error dialog appears.
                try {
                    // For a non-HTTP error, ResponseBody.create wraps error.toString() in a body
                    // with no media type. Both paths can then be read by the same string() call
                    // below.
                    ResponseBody errorBody = error instanceof HttpException ? ((HttpException) error).response().errorBody() : ResponseBody.create(null, error.toString());
                    Intrinsics.checkNotNull(errorBody);
                    // string() reads and consumes the body, so it can be read only once. Its
                    // result is handed straight to the dialog.
                    achievementFragmentTest.showErrorDialog(errorBody.string().toString());
                } catch (Exception ignored) {
                }
                return;
            }

            case 3: {
                ContactUsFragment contactUsFragment = (ContactUsFragment) this.target;
                // obj must be an OkHttp ResponseBody. Any other type fails with ClassCastException
                // at this cast.
                ResponseBody responseBody = (ResponseBody) obj;
                // Type 3: string() reads the whole body, and an OkHttp body can be consumed only
                // once. Only the text is passed on to BranchLoadTask.
                contactUsFragment.new BranchLoadTask().execute(responseBody.string());
                return;
            }

            case 4: {
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                // Type 4 is also an error consumer, but the progress indicator here is a layout
                // inside the fragment rather than a dialog.
                Throwable error = (Throwable) obj;
                RelativeLayout relativeLayout = dashboardFragment.progressLayout;
                Intrinsics.checkNotNull(relativeLayout);
                // The layout is hidden unconditionally before the attachment check below, so it
                // ends up GONE whether or not the fragment is added.
                relativeLayout.setVisibility(View.GONE);
                dashboardFragment.swipeRefreshLayout.setRefreshing(false);
                // When the fragment is attached, visibility is checked again and set to GONE if
                // still VISIBLE.
                if (dashboardFragment.isAdded()) {
                    View view = dashboardFragment.progressLayout;
                    Intrinsics.checkNotNull(view);
                    if (view.getVisibility() == View.VISIBLE) {
                        RelativeLayout visibleLayout = dashboardFragment.progressLayout;
                        Intrinsics.checkNotNull(visibleLayout);
                        visibleLayout.setVisibility(View.GONE);
                    }
                }
                // Non-HTTP failures show their own text and unreadable bodies are dropped, as in type 2.
                try {
                    // The error body or the throwable's text is chosen as in type 2, and the
                    // result goes to the dashboard's error dialog.
                    ResponseBody errorBody = error instanceof HttpException ? ((HttpException) error).response().errorBody() : ResponseBody.create(null, error.toString());
                    Intrinsics.checkNotNull(errorBody);
                    dashboardFragment.showErrorDialog(errorBody.string().toString());
                } catch (Exception ignored) {
                }
                return;
            }

            case 5: {
                EventFragmentTest eventFragmentTest = (EventFragmentTest) this.target;
                // Type 5 handles one page of events. Each call may be a fresh load or a load-more
                // page, and the fragment's isLoading flag tells which.
                EventModal eventModal = (EventModal) obj;
                LoadingDialog loadingDialog = eventFragmentTest.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                // With a null event list, no counters, adapter or visibility change, and the only
                // effect is the dialog dismissal at the end of this case.
                if (eventModal.getEvent() != null) {
                    // firstCounter accumulates the number of events received across calls.
                    // Example: pages of 10 and then 4 events add up to 14.
                    eventFragmentTest.firstCounter = eventFragmentTest.firstCounter + eventModal.getEvent().size();
                    // total_count is parsed as a float and truncated to int, so "25" and "25.0"
                    // both give 25. A non-numeric value throws NumberFormatException, and a null
                    // total_count throws NullPointerException at toString().
                    eventFragmentTest.secondCounter = (int) Float.parseFloat(eventModal.getTotal_count().toString());
                    // A page counts as data only when it is non-empty and its first event's nodata
                    // field is blank. Otherwise the list is hidden and the no-data text is shown.
                    if (eventModal.getEvent() != null && eventModal.getEvent().size() > 0 && ViewerHelpers.isBlankString(eventModal.getEvent().get(0).getNodata())) {
                        Intrinsics.checkNotNull(eventFragmentTest.adapter);
                        // isLoading true means a load-more page, which is appended to the adapter.
                        // false means a fresh load, where the whole adapter list is rebuilt from
                        // the fragment's accumulated events.
                        if (eventFragmentTest.isLoading) {
                            eventFragmentTest.isLoading = false;
                            EventAdapter eventAdapter = eventFragmentTest.adapter;
                            Intrinsics.checkNotNull(eventAdapter);
                            EventAdapter countedAdapter = eventFragmentTest.adapter;
                            Intrinsics.checkNotNull(countedAdapter);
                            // The row at getItemCount()-1 is the adapter's last row, and it is removed before
                            // the new page is appended after the remaining rows. items must hold
                            // at least one row here, or the index is -1 and remove throws.
                            int lastPosition = countedAdapter.getItemCount() - 1;
                            eventAdapter.items.remove(lastPosition);
                            // notifyItemRangeRemoved reports that exactly one row left at
                            // lastPosition. notifyDataSetChanged below then redraws everything
                            // after the new page is appended.
                            eventAdapter.notifyItemRangeRemoved(lastPosition, 1);
                            EventAdapter updatedAdapter = eventFragmentTest.adapter;
                            Intrinsics.checkNotNull(updatedAdapter);
                            // Example: an adapter with 11 rows gives lastPosition 10. That row is
                            // removed, leaving 10, and a page of 10 events brings the adapter to
                            // 20 rows.
                            ArrayList<EventModal.EventX> event = eventModal.getEvent();
                            if (event == null) {
                                updatedAdapter.items.add(null);
                            } else {
                                updatedAdapter.items.addAll(event);
                            }
                            updatedAdapter.notifyDataSetChanged();
                        } else {
                            // The fragment's events list keeps every page received on this path.
                            // The adapter is then given a fresh copy of it.
                            ArrayList<EventModal.EventX> events = eventFragmentTest.events;
                            Intrinsics.checkNotNull(events);
                            events.addAll(eventModal.getEvent());
                            EventAdapter eventAdapter = eventFragmentTest.adapter;
                            Intrinsics.checkNotNull(eventAdapter);
                            ArrayList<EventModal.EventX> allEvents = eventFragmentTest.events;
                            Intrinsics.checkNotNull(allEvents);
                            // A new ArrayList is built, so the adapter and the fragment do not
                            // share one list object. Later appends to events do not show up until
                            // this copy is made again.
                            eventAdapter.items = new ArrayList<>();
                            eventAdapter.items.addAll(allEvents);
                            eventAdapter.notifyDataSetChanged();
                        }
                        // The list is shown and the no-data text hidden only on the data branch.
                        // The else branch below reverses both.
                        TextView textView = eventFragmentTest.noDataView;
                        Intrinsics.checkNotNull(textView);
                        textView.setVisibility(View.GONE);
                        ViewGroup viewGroup = eventFragmentTest.messageList;
                        Intrinsics.checkNotNull(viewGroup);
                        viewGroup.setVisibility(View.VISIBLE);
                    } else {
                        // The adapter must exist even on the no-data branch, since checkNotNull
                        // throws if it is null.
                        Intrinsics.checkNotNull(eventFragmentTest.adapter);
                        ViewGroup viewGroup = eventFragmentTest.messageList;
                        Intrinsics.checkNotNull(viewGroup);
                        viewGroup.setVisibility(View.GONE);
                        TextView textView = eventFragmentTest.noDataView;
                        Intrinsics.checkNotNull(textView);
                        textView.setVisibility(View.VISIBLE);
                    }
                    // isLoading is cleared on both branches, so a further load-more can start
                    // after either result.
                    eventFragmentTest.isLoading = false;
                    SwipeRefreshLayout swipeRefreshLayout = eventFragmentTest.swipeRefreshLayout;
                    Intrinsics.checkNotNull(swipeRefreshLayout);
                    swipeRefreshLayout.setRefreshing(false);
                    LoadingDialog dialog = eventFragmentTest.progressDialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                }
                // Reached whether or not the event list was null, so the dialog is dismissed on
                // every path of type 5.
                LoadingDialog finalDialog = eventFragmentTest.progressDialog;
                Intrinsics.checkNotNull(finalDialog);
                finalDialog.dismiss();
                return;
            }

            case 6: {
                MessageBoardFramentTest messageBoardFramentTest = (MessageBoardFramentTest) this.target;
                // Type 6 is an error consumer for the message board, with the same shape as type
                // 2.
                Throwable error = (Throwable) obj;
                SwipeRefreshLayout swipeRefreshLayout = messageBoardFramentTest.swipeRefreshLayout;
                Intrinsics.checkNotNull(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                if (messageBoardFramentTest.isAdded()) {
                    LoadingDialog loadingDialog = messageBoardFramentTest.progressDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                // The attachment check and dismissal are repeated. A second dismiss() on the same
                // dialog follows the first.
                if (messageBoardFramentTest.isAdded()) {
                    LoadingDialog loadingDialog = messageBoardFramentTest.progressDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                try {
                    // As in type 2, an HTTP error shows its error body and any other throwable
                    // shows its own text, with read failures dropped.
                    ResponseBody errorBody = error instanceof HttpException ? ((HttpException) error).response().errorBody() : ResponseBody.create(null, error.toString());
                    Intrinsics.checkNotNull(errorBody);
                    messageBoardFramentTest.showErrorDialog(errorBody.string().toString());
                } catch (Exception ignored) {
                }
                return;
            }

            case 7: {
                // The target is cast to StudentProfileFragment and then held as BaseFragment, so
                // only BaseFragment members are used below.
                BaseFragment studentProfileFragment = (StudentProfileFragment) this.target;
                LoginResponseModel loginResponseModel = (LoginResponseModel) obj;
                LoadingDialog loadingDialog = studentProfileFragment.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                try {
                    // The token is saved first. If saving throws, openTab is skipped and the
                    // exception text is shown instead.
                    studentProfileFragment.getAvrsApp().getAppPreference().setAccessToken(loginResponseModel.getAccess_token());
                    studentProfileFragment.getMainActivity().openTab(0, false, null);
                } catch (Exception e) {
                    // Every exception from either call is caught here and shown through
                    // toString(), which includes the exception class name.
                    studentProfileFragment.showErrorDialog(e.toString());
                }
                return;
            }

            case 8: {
                BasicInformationActivity basicInformationActivity = (BasicInformationActivity) this.target;
                StudentDetailModal studentDetailModal = (StudentDetailModal) obj;
                // The spinner and dialog are stopped before the result is checked, so both stop
                // even when no student is returned.
                SwipeRefreshLayout swipeRefreshLayout = basicInformationActivity.swipeRefreshLayout;
                Intrinsics.checkNotNull(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                LoadingDialog loadingDialog = basicInformationActivity.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                // Only element 0 of the result list is shown. A null or empty list leaves
                // root_view's visibility unchanged. Dates go to DateFormatter with the input
                // pattern MM/dd/yyyy hh:mm:ss aa and the output pattern dd-MM-yyyy, so a value
                // such as 03/15/2010 12:00:00 AM corresponds to 15-03-2010. A joining date that
                // contains the substring "0000" anywhere shows "N/A" without being formatted.
                if (studentDetailModal.getResult() != null && studentDetailModal.getResult().size() > 0) {
                    ((ScrollView) basicInformationActivity.findViewById(R.id.root_view)).setVisibility(View.VISIBLE);
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_name_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getStudentName())
                            ? studentDetailModal.getResult().get(0).getStudentName() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_admission_number_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getAdmissionNo())
                            ? studentDetailModal.getResult().get(0).getAdmissionNo() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_branch_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getBranch())
                            ? studentDetailModal.getResult().get(0).getBranch() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_gender_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getGender())
                            ? studentDetailModal.getResult().get(0).getGender() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_dob_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getDateOfBirth())
                            ? DateFormatter.format(studentDetailModal.getResult().get(0).getDateOfBirth(), "MM/dd/yyyy hh:mm:ss aa", "dd-MM-yyyy") : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_address_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getAddress1())
                            ? studentDetailModal.getResult().get(0).getAddress1() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_birth_place_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getPlaceOfBirth())
                            ? studentDetailModal.getResult().get(0).getPlaceOfBirth() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_mother_tongue_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getMotherTongue())
                            ? studentDetailModal.getResult().get(0).getMotherTongue() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_nationality_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getNationality())
                            ? studentDetailModal.getResult().get(0).getNationality() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_blood_group_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getBloodGroup())
                            ? studentDetailModal.getResult().get(0).getBloodGroup() : "N/A");
                    ((TextView) basicInformationActivity.findViewById(R.id.basic_info_doj_txt))
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getDateOfJoining())
                            && !StringsKt.contains(studentDetailModal.getResult().get(0).getDateOfJoining(), "0000", false)
                            ? DateFormatter.format(studentDetailModal.getResult().get(0).getDateOfJoining(), "MM/dd/yyyy hh:mm:ss aa", "dd-MM-yyyy") : "N/A");
                    // The bus section is shown only when busdetail equals "yes" exactly
                    // (case-sensitive) and businfo has at least one entry. Anything else hides
                    // both the title and the layout.
                    if (!ViewerHelpers.isBlankString(studentDetailModal.getBusdetail()) && studentDetailModal.getBusdetail().equals("yes")
                            && studentDetailModal.getBusinfo() != null && studentDetailModal.getBusinfo().size() > 0) {
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_information_title)).setVisibility(View.VISIBLE);
                        ((LinearLayout) basicInformationActivity.findViewById(R.id.bus_info_linear_layout)).setVisibility(View.VISIBLE);
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_info_no_txt))
                                .setText(!ViewerHelpers.isBlankString(studentDetailModal.getBusinfo().get(0).getBusStop())
                                ? studentDetailModal.getBusinfo().get(0).getBusStop() : "N/A");
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_info_bus_no_txt))
                                .setText(!ViewerHelpers.isBlankString(studentDetailModal.getBusinfo().get(0).getBusNo())
                                ? studentDetailModal.getBusinfo().get(0).getBusNo() : "N/A");
                        // The route number is checked for null and shown through toString(). The
                        // other bus fields are passed to isBlankString directly.
                        if (studentDetailModal.getBusinfo().get(0).getRouteNo() != null) {
                            ((TextView) basicInformationActivity.findViewById(R.id.bus_info_route_no_txt))
                                    .setText(!ViewerHelpers.isBlankString(studentDetailModal.getBusinfo().get(0).getRouteNo().toString())
                                    ? studentDetailModal.getBusinfo().get(0).getRouteNo().toString() : "N/A");
                        } else {
                            ((TextView) basicInformationActivity.findViewById(R.id.bus_info_route_no_txt)).setText("N/A");
                        }
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_info_pickup_time_txt))
                                .setText(!ViewerHelpers.isBlankString(studentDetailModal.getBusinfo().get(0).getPickupTime())
                                ? studentDetailModal.getBusinfo().get(0).getPickupTime() : "N/A");
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_info_drop_time_txt))
                                .setText(!ViewerHelpers.isBlankString(studentDetailModal.getBusinfo().get(0).getDropTime())
                                ? studentDetailModal.getBusinfo().get(0).getDropTime() : "N/A");
                    } else {
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_information_title)).setVisibility(View.GONE);
                        ((LinearLayout) basicInformationActivity.findViewById(R.id.bus_info_linear_layout)).setVisibility(View.GONE);
                    }
                }
                return;
            }

            case 9: {
                CircularDetailsActivityTest circularDetailsActivityTest = (CircularDetailsActivityTest) this.target;
                // Type 9 pages circulars the way type 5 pages events, using the activity's
                // loadingMore flag in place of isLoading.
                CircularModal circularModal = (CircularModal) obj;
                LoadingDialog loadingDialog = circularDetailsActivityTest.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                if (circularModal.getCircular() != null) {
                    // itemCount accumulates the number of circulars received across calls, just as
                    // firstCounter does in type 5.
                    circularDetailsActivityTest.itemCount = circularDetailsActivityTest.itemCount + circularModal.getCircular().size();
                    // selectedIndex takes the parsed total count. "25.0" becomes 25, and a
                    // non-numeric value throws NumberFormatException.
                    circularDetailsActivityTest.selectedIndex = (int) Float.parseFloat(circularModal.getTotal_count().toString());
                    // As in type 5, the page counts as data only when it is non-empty and the
                    // first circular's nodata field is blank.
                    if (circularModal.getCircular() != null && circularModal.getCircular().size() > 0 && ViewerHelpers.isBlankString(circularModal.getCircular().get(0).getNodata())) {
                        Intrinsics.checkNotNull(circularDetailsActivityTest.adapter);
                        // The load-more path removes the adapter's last row at getItemCount()-1
                        // and appends the page. It needs at least one row already present, or the
                        // index is -1.
                        if (circularDetailsActivityTest.loadingMore) {
                            circularDetailsActivityTest.loadingMore = false;
                            CircularAdapter circularAdapter = circularDetailsActivityTest.adapter;
                            Intrinsics.checkNotNull(circularAdapter);
                            CircularAdapter countedAdapter = circularDetailsActivityTest.adapter;
                            Intrinsics.checkNotNull(countedAdapter);
                            int lastPosition = countedAdapter.getItemCount() - 1;
                            circularAdapter.circulars.remove(lastPosition);
                            circularAdapter.notifyItemRangeRemoved(lastPosition, 1);
                            CircularAdapter updatedAdapter = circularDetailsActivityTest.adapter;
                            Intrinsics.checkNotNull(updatedAdapter);
                            List<CircularModal.Circular> circular = circularModal.getCircular();
                            if (circular == null) {
                                updatedAdapter.circulars.add(null);
                            } else {
                                updatedAdapter.circulars.addAll(circular);
                            }
                            updatedAdapter.notifyDataSetChanged();
                        } else {
                            // The fresh-load path adds the page to the activity's circular list
                            // and then copies that whole list into a new adapter list.
                            ArrayList<CircularModal.Circular> circulars = circularDetailsActivityTest.getCircularList();
                            Intrinsics.checkNotNull(circulars);
                            circulars.addAll(circularModal.getCircular());
                            CircularAdapter circularAdapter = circularDetailsActivityTest.adapter;
                            Intrinsics.checkNotNull(circularAdapter);
                            ArrayList<CircularModal.Circular> allCirculars = circularDetailsActivityTest.getCircularList();
                            if (allCirculars != null) {
                                // A new list is assigned, so the adapter does not share the
                                // activity's list object.
                                circularAdapter.circulars = new ArrayList<>();
                                circularAdapter.circulars.addAll(allCirculars);
                            }
                            circularAdapter.notifyDataSetChanged();
                        }
                        TextView textView = circularDetailsActivityTest.noDataText;
                        Intrinsics.checkNotNull(textView);
                        textView.setVisibility(View.GONE);
                        ViewGroup viewGroup = circularDetailsActivityTest.recyclerView;
                        Intrinsics.checkNotNull(viewGroup);
                        viewGroup.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.checkNotNull(circularDetailsActivityTest.adapter);
                        ViewGroup viewGroup = circularDetailsActivityTest.recyclerView;
                        Intrinsics.checkNotNull(viewGroup);
                        viewGroup.setVisibility(View.GONE);
                        TextView textView = circularDetailsActivityTest.noDataText;
                        Intrinsics.checkNotNull(textView);
                        textView.setVisibility(View.VISIBLE);
                    }
                    // loadingMore is cleared on both the data and the no-data branch.
                    circularDetailsActivityTest.loadingMore = false;
                    SwipeRefreshLayout swipeRefreshLayout = circularDetailsActivityTest.swipeRefreshLayout;
                    Intrinsics.checkNotNull(swipeRefreshLayout);
                    swipeRefreshLayout.setRefreshing(false);
                    LoadingDialog dialog = circularDetailsActivityTest.progressDialog;
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                }
                // Dismissed even when getCircular() returned null, so every path of type 9 ends
                // with the dialog dismissed.
                LoadingDialog finalDialog = circularDetailsActivityTest.progressDialog;
                Intrinsics.checkNotNull(finalDialog);
                finalDialog.dismiss();
                return;
            }

            case 10: {
                ClassDetailsActivity classDetailsActivity = (ClassDetailsActivity) this.target;
                // Type 10 receives the raw body and parses it here with Gson instead of receiving
                // a model.
                ResponseBody responseBody = (ResponseBody) obj;
                LoadingDialog loadingDialog = classDetailsActivity.progressDialog;
                Intrinsics.checkNotNull(loadingDialog);
                loadingDialog.dismiss();
                ((ScrollView) classDetailsActivity.findViewById(R.id.rootlyaout)).setVisibility(View.VISIBLE);
                // The refresh layout of this activity is held in swipeRefresh rather than
                // swipeRefreshLayout.
                SwipeRefreshLayout swipeRefreshLayout = classDetailsActivity.swipeRefresh;
                Intrinsics.checkNotNull(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                // A null body skips all binding. The root is still shown and the spinner still
                // stopped.
                if (responseBody != null) {
                    // string() consumes the body, and Gson maps the JSON text onto
                    // ClassDetalParser fields by name.
                    ClassDetalParser classDetalParser = new Gson().fromJson(responseBody.string(), ClassDetalParser.class);
                    // Only element 0 of classdetails is read. Each field below shows "N/A" when it
                    // is null or when its toString() is blank.
                    if (classDetalParser.classdetails != null && classDetalParser.classdetails.size() > 0) {
                        // The class, section, teacher, languages, house, hostel and CSA fields
                        // each bind to their own FontedTextView, so a missing field affects only
                        // its own view.
                        if (classDetalParser.classdetails.get(0).classs != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.class_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).classs.toString())
                                    ? classDetalParser.classdetails.get(0).classs.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.class_info_txt)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).section != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.section_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).section.toString())
                                    ? classDetalParser.classdetails.get(0).section.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.section_info_txt)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).teachername != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.class_teacher_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).teachername.toString())
                                    ? classDetalParser.classdetails.get(0).teachername.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.class_teacher_info_txt)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).secondLanguage != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.second_language_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).secondLanguage.toString())
                                    ? classDetalParser.classdetails.get(0).secondLanguage.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.second_language_info_txt)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).thirdLanguage != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.third_language_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).thirdLanguage.toString())
                                    ? classDetalParser.classdetails.get(0).thirdLanguage.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.third_language_info_txt)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).house != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.house_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).house.toString())
                                    ? classDetalParser.classdetails.get(0).house.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.house_info_txt)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).hostel != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.hostel_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).hostel.toString())
                                    ? classDetalParser.classdetails.get(0).hostel.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.hostel_info_txt)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).CSA != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.csa_info_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).CSA.toString())
                                    ? classDetalParser.classdetails.get(0).CSA.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.csa_info_txt)).setText("N/A");
                        }
                        // academicYear is written into the present label and currentMonth into the
                        // absent label, so these label texts come from the response rather than
                        // from fixed text.
                        if (classDetalParser.classdetails.get(0).academicYear != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).academicYear.toString())
                                    ? classDetalParser.classdetails.get(0).academicYear.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_label)).setText("N/A");
                        }
                        // The absent label is written from currentMonth, and the next block writes
                        // the same value to it again.
                        if (classDetalParser.classdetails.get(0).currentMonth != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).currentMonth.toString())
                                    ? classDetalParser.classdetails.get(0).currentMonth.toString().toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_label)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).currentMonth != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).currentMonth.toString())
                                    ? classDetalParser.classdetails.get(0).currentMonth.toString().toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_label)).setText("N/A");
                        }
                        // The overall attendance label receives academicYear by way of
                        // StringBuilderUtils.appendWithSuffix, given a builder that already holds
                        // '(' and the suffix ')'.
                        if (classDetalParser.classdetails.get(0).academicYear != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_overall_attendance_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).academicYear.toString())
                                    ? StringBuilderUtils.appendWithSuffix(new StringBuilder().append('('),
                                    classDetalParser.classdetails.get(0).academicYear, ')') : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_overall_attendance_label)).setText("N/A");
                        }
                    }
                    // The yearly present and absent counts come from element 0 of Attendance, with
                    // the same null-then-blank rule.
                    if (classDetalParser.Attendance != null && classDetalParser.Attendance.size() > 0) {
                        if (classDetalParser.Attendance.get(0).NoOfDaysPresent != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.Attendance.get(0).NoOfDaysPresent.toString())
                                    ? classDetalParser.Attendance.get(0).NoOfDaysPresent.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_txt)).setText("N/A");
                        }
                        if (classDetalParser.Attendance.get(0).NoOfDaysAbsent != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_txt))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.Attendance.get(0).NoOfDaysAbsent.toString())
                                    ? classDetalParser.Attendance.get(0).NoOfDaysAbsent.toString().toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_txt)).setText("N/A");
                        }
                    }
                    // The month list of the overall attendance dialog is built whether or not the
                    // yearly counts came.
                    if (classDetalParser.OverallAttendance != null) {
                        // Every month entry becomes an AttendanceModal of month, days present and
                        // days absent, appended in response order. attendanceList is never cleared
                        // here, so a second response adds to the entries already in it.
                        int attendanceCount = classDetalParser.OverallAttendance.size();
                        if (attendanceCount > 0) {
                            int attendanceIndex = 0;
                            while (true) {
                                int nextIndex = attendanceIndex + 1;
                                classDetailsActivity.attendanceList.add(new AttendanceModal(classDetalParser.OverallAttendance.get(attendanceIndex).Month, classDetalParser.OverallAttendance.get(attendanceIndex).NoOfDaysPresent, classDetalParser.OverallAttendance.get(attendanceIndex).NoOfDaysAbsent));
                                if (nextIndex >= attendanceCount) {
                                    // Returns from accept() directly once the last month is added,
                                    // which has the same effect as the return at the end of this
                                    // case.
                                    return;
                                }
                                attendanceIndex = nextIndex;
                            }
                        }
                    }
                }
                return;
            }

            // Any type without its own case lands here. That includes 11, but also every other
            // value, and all of them are cast to ParentInformationActivity inside
            // bindParentInfo().
            default:
                bindParentInfo(obj);
                return;
        }
    }

    @Override
    public Object then(Task task) {
        // Type 19 reports whether the task succeeded. Every other type releases a latch and
        // returns null.
        switch (this.type) {
            case 19: {
                boolean enqueued = false;
                // When the task succeeded, true is returned. Otherwise a warning is logged and
                // false is returned.
                if (task.isSuccessful()) {
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                            task.getException());
                }
                return enqueued;
            }

            default: {
                // The latch is counted down once per call, whatever the task's outcome, so a
                // thread waiting on it is released on failure as well. The task's result and
                // exception are not read on this path.
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                countDownLatch.countDown();
                return null;
            }
        }
    }

    /**
     * Handles any type the same way: target is cast to SplashScreen without looking at type.
     */
    @Override
    public void onFailure(Exception exception) {
        SplashScreen splashScreen = (SplashScreen) this.target;
        // String.valueOf turns a null message into the text "null", so a toast is still shown.
        // LENGTH_LONG keeps it on screen for the long duration.
        Toast.makeText(splashScreen, String.valueOf(exception.getMessage()), Toast.LENGTH_LONG).show();
    }

    /**
     * Type 12 performs an HTTP POST and returns an Object[] of {status code, redirect URL or null,
     * next wait in ms}. Type 16 walks cursor rows, and the default groups cursor rows into the
     * target map. The whole body runs inside one try, so checked exceptions leave as thrown,
     * without being declared.
     */
    public Object d(Object obj) {
        try {
            switch (this.type) {
                case 12: {
                    // The request is {URL, body, API key}; the transport's own request class is not served.
                    Object[] request = (Object[]) obj;
                    // request[0] must be a URL, request[1] the object to encode, and request[2] an
                    // API key String or null.
                    Logging.d("CctTransportBackend", "Making request to: %s", request[0]);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) ((URL) request[0]).openConnection();
                    // Connect timeout is 30000 ms, that is 30 s. The read timeout is 40000 ms,
                    // the transport's default.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(40000);
                    // doOutput is needed before getOutputStream() can send a body. POST is set
                    // explicitly as the method.
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 reach the
                    // branch below and are returned to the caller with their Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    // The body written below is gzip-compressed, so this header tells the server
                    // to decompress it before reading the JSON.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    // The API key header is sent only when a key is given. A null key leaves the
                    // request without it.
                    String apiKey = (String) request[2];
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Resources close in reverse order: the gzip stream is closed first, which
                    // finishes compression and writes its trailer, and then the connection's
                    // output stream is closed.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        Gson encoder = new Gson();
                        Object batch = request[1];
                        // The writer is not closed here, so it is flushed after encoding.
                        // Otherwise buffered characters never reach the gzip
                        // stream and the body is cut short.
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        // Gson writes the batch object as JSON through the writer, and the gzip
                        // stream compresses it on the way to the connection.
                        encoder.toJson(batch, bufferedWriter);
                        bufferedWriter.flush();
                    } catch (ConnectException | UnknownHostException openError) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", openError);
                        return new Object[]{500, null, 0L};
                    } catch (JsonIOException | IOException encodingError) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", encodingError);
                        return new Object[]{400, null, 0L};
                    }
                    // Failures from this point on are not caught locally. They reach the outer
                    // catch and are rethrown unchanged.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: " + responseCode);
                    httpURLConnection.getHeaderField("Content-Type");
                    Logging.i("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    httpURLConnection.getHeaderField("Content-Encoding");
                    Logging.i("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // For 301, 302 and 307, the Location header becomes the second field. A
                    // missing Location makes new URL(null) throw MalformedURLException, which is
                    // rethrown.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = httpURLConnection.getHeaderField("Location");
                        return new Object[]{responseCode, new URL(location), 0L};
                    } else if (responseCode != 200) {
                        return new Object[]{responseCode, null, 0L};
                    } else {
                        // The response is decompressed only when the server's Content-Encoding
                        // header equals "gzip". Otherwise the raw stream is parsed.
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            // The nextRequestWaitMillis of the parsed response becomes the third field of the
                            // result.
                            long nextRequestWait = JsonParser.parseReader(new BufferedReader(new InputStreamReader(responseStream))).getAsJsonObject().get("nextRequestWaitMillis").getAsLong();
                            // Example: a 200 response whose JSON holds nextRequestWaitMillis 60000
                            // returns {200, null, 60000}. When that field is missing, get()
                            // returns null and getAsLong() throws NullPointerException.
                            return new Object[]{responseCode, null, nextRequestWait};
                        }
                    }
                }

                // Type 16: each row gives an int from column 0 and a string from column 1 (a
                // dropped-event count and its log source, which this transport version does not
                // record). The cursor is not closed here.
                case 16: {
                    SQLiteEventStore eventStore = (SQLiteEventStore) this.target;
                    Cursor cursor = (Cursor) obj;
                    // moveToNext() continues from the cursor's current position, so rows that were
                    // already passed are not revisited.
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String string = cursor.getString(1);
                    }
                    return null;
                }

                default: {
                    // The target map is filled in place. The caller keeps it and reads it after
                    // d() returns.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    // Each row is (event id, name, value) read from columns 0, 1 and 2. Rows are
                    // grouped by event id.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // eventId is boxed to Long for the lookup, so the map's keys must be Long;
                        // Integer keys would never match. The first row seen for an id creates its
                        // set.
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(eventId, set);
                        }
                        // Example: rows (5,a,1), (5,b,2) and (6,a,3) give {5: {(a,1), (b,2)}, 6:
                        // {(a,3)}}. SimpleEntry compares by key and value, so a repeated pair is
                        // stored once.
                        set.add(new AbstractMap.SimpleEntry<>(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached at runtime. It only tells
            // the compiler that the path ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Type 13 returns the target's cleanUp() result. Type 14 has the initializer schedule every
     * active context and returns null.
     */
    @Override
    public Object execute() {
        switch (this.type) {
            case 13:
                return ((EventStore) this.target).cleanUp();
            default: {
                // Every type other than 13 reaches this branch, so the target must be a
                // WorkInitializer or the cast throws ClassCastException.
                WorkInitializer initializer = (WorkInitializer) this.target;
                initializer.ensureContextsScheduled();
                return null;
            }
        }
    }

    /**
     * Type 0 is read by no switch. onFailure() ignores type and casts target straight to
     * SplashScreen.
     */
    public DelegatingTask(SplashScreen target) {
        type = 0;
        this.target = target;
    }

    public DelegatingTask(FilterActivityCircular target) {
        type = 1;
        this.target = target;
    }

    public DelegatingTask(AchievementFragmentTest target) {
        type = 2;
        this.target = target;
    }

    public DelegatingTask(ContactUsFragment target) {
        type = 3;
        this.target = target;
    }

    public DelegatingTask(DashboardFragment target) {
        type = 4;
        this.target = target;
    }

    public DelegatingTask(EventFragmentTest target) {
        type = 5;
        this.target = target;
    }

    public DelegatingTask(MessageBoardFramentTest target) {
        type = 6;
        this.target = target;
    }

    public DelegatingTask(StudentProfileFragment target) {
        type = 7;
        this.target = target;
    }

    public DelegatingTask(BasicInformationActivity target) {
        type = 8;
        this.target = target;
    }

    public DelegatingTask(CircularDetailsActivityTest target) {
        type = 9;
        this.target = target;
    }

    public DelegatingTask(ClassDetailsActivity target) {
        type = 10;
        this.target = target;
    }

    public DelegatingTask(ParentInformationActivity target) {
        type = 11;
        this.target = target;
    }

    /**
     * The map must accept Long keys and Set values, because d() in its default branch stores them
     * there.
     */
    public DelegatingTask(Map target) {
        type = 17;
        this.target = target;
    }

    /**
     * then() on this instance counts the latch down once per completed task, success or failure.
     */
    public DelegatingTask(CountDownLatch target) {
        type = 20;
        this.target = target;
    }

    /**
     * A WorkInitializer target gets type 14, which execute() handles in its default branch.
     */
    public DelegatingTask(WorkInitializer target) {
        type = 14;
        this.target = target;
    }

    /**
     * execute() returns the store's cleanUp() result unchanged for this type.
     */
    public DelegatingTask(EventStore target) {
        type = 13;
        this.target = target;
    }

    /**
     * Overload choice follows the argument's static type. A reference declared as SQLiteEventStore
     * selects this constructor and type 16, while the same object held as EventStore selects type
     * 13.
     */
    public DelegatingTask(SQLiteEventStore target) {
        type = 16;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so the cast to T checks nothing and the original throwable is
        // rethrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(x), so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
