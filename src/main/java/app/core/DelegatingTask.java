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

import g5.m_2;
import g5.o_2;
import g5.s_2;

import h5.r_2;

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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import n5.j_2;

import o5.q_2;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import s8.l0_2;
import s8.z_2;

import gson.adapters.i_2;

/**
 * Shared callback whose behaviour is chosen by the constructor that created it.
 */
public final class DelegatingTask implements a7.e_2, ia.f_2, p5.b_2.a_2, q_2.b_2, n9.a_2.a_3, a7.a_2 {
    /**
     * type is fixed by the constructor and picks the branch in every interface method, and target
     * is cast to the class that constructor took. Owners by type: 0 SplashScreen for c(); 1 to 11
     * the screens for a(); 12, 16 and 17 for d(); 13 and 14 for execute(); 18 for e(); 19 and 20
     * for b(). No constructor assigns 15. Each method's default branch casts target to one fixed
     * class, so calling a method on an instance built for another owner fails with
     * ClassCastException there.
     */
    public final int type;
    public final Object target;

    /**
     * Binds only the first mother entry and the first father entry. Each field shows "N/A" when it
     * is null or blank, and each section is hidden (8, View.GONE) when its list is null or empty.
     */
    private final void bindParentInfo(Object obj) {
        ParentInformationActivity parentInformationActivity = (ParentInformationActivity) this.target;
        ParentinformationModal parentinformationModal = (ParentinformationModal) obj;
        // The dialog is dismissed and the refresh indicator stopped before any binding. If binding
        // throws, both are already cleared.
        LoadingDialog loadingDialog = parentInformationActivity.progressDialog;
        w.e_2.b(loadingDialog);
        loadingDialog.dismiss();
        ((ScrollView) parentInformationActivity.findViewById(R.id.rootlyaout)).setVisibility(0);
        SwipeRefreshLayout swipeRefreshLayout = parentInformationActivity.swipeRefresh;
        w.e_2.b(swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        List<Motherinfo> motherinfo = parentinformationModal.getMotherinfo();
        if (motherinfo != null) {
            if (parentinformationModal.getMotherinfo().size() > 0) {
                ((LinearLayout) parentInformationActivity.findViewById(R.id.mother_layout)).setVisibility(0);
                if (parentinformationModal.getMotherinfo().get(0).getMotherName() != null) {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_name))
                            .setText(!ViewerHelpers.isBlankString(parentinformationModal.getMotherinfo().get(0).getMotherName().toString())
                            ? parentinformationModal.getMotherinfo().get(0).getMotherName().toString() : "N/A");
                } else {
                    ((TextView) parentInformationActivity.findViewById(R.id.parent_mother_information_name)).setText("N/A");
                }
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
                ((LinearLayout) parentInformationActivity.findViewById(R.id.mother_layout)).setVisibility(8);
            }
        } else {
            ((LinearLayout) parentInformationActivity.findViewById(R.id.mother_layout)).setVisibility(8);
        }
        if (parentinformationModal.getFatherinfo() != null) {
            if (parentinformationModal.getFatherinfo().size() > 0) {
                ((LinearLayout) parentInformationActivity.findViewById(R.id.father_layout)).setVisibility(0);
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
                // The email uses a single combined check, but gives the same result as the other
                // fields: "N/A" for null or blank.
                String fatheremailId = parentinformationModal.getFatherinfo().get(0).getFatheremailId();
                ((TextView) parentInformationActivity.findViewById(R.id.parent_father_information_email_txt))
                        .setText(fatheremailId != null
                        && !ViewerHelpers.isBlankString(parentinformationModal.getFatherinfo().get(0).getFatheremailId().toString())
                        ? parentinformationModal.getFatherinfo().get(0).getFatheremailId().toString() : "N/A");
            } else {
                ((LinearLayout) parentInformationActivity.findViewById(R.id.father_layout)).setVisibility(8);
            }
        } else {
            ((LinearLayout) parentInformationActivity.findViewById(R.id.father_layout)).setVisibility(8);
        }
    }

    @Override
    public void a(Object obj) throws IOException {
        switch (this.type) {
            // Type 1: fills the category and calendar pick lists from the filter response, then
            // preselects the dropdown labels.
            case 1: {
                FilterActivityCircular filterActivityCircular = (FilterActivityCircular) this.target;
                FilterModal filterModal = (FilterModal) obj;
                LoadingDialog loadingDialog = filterActivityCircular.progressDialog;
                w.e_2.b(loadingDialog);
                loadingDialog.dismiss();
                // A null response, null items or empty items skips straight to stopping the
                // refresh indicator.
                if (filterModal != null && filterModal.getItems() != null && filterModal.getItems().size() > 0) {
                    int itemCount = filterModal.getItems().size();
                    if (itemCount > 0) {
                        int itemIndex = 0;
                        // Runs once per item. The count is already known to be positive, so the
                        // do-while never runs on an empty list.
                        do {
                            int nextItem = itemIndex + 1;
                            // Section names are matched exactly and case-sensitively, so
                            // "Category" and "Calender" must keep the spelling the response uses.
                            if (filterModal.getItems().get(itemIndex).getCategoryname().equals("Category")) {
                                // Children are loaded only for filterType 111. For other filter
                                // types the sections are read but nothing is added.
                                if (filterActivityCircular.filterType == 111) {
                                    if (filterModal.getItems().get(itemIndex).getChildren() != null && filterModal.getItems().get(itemIndex).getChildren().size() > 0) {
                                        int childCount = filterModal.getItems().get(itemIndex).getChildren().size();
                                        if (childCount > 0) {
                                            int childIndex = 0;
                                            do {
                                                int nextChild = childIndex + 1;
                                                // Rows are appended to the existing list, which is
                                                // not cleared here. The child id is stored as its
                                                // string form, so later id comparisons are string
                                                // comparisons.
                                                filterActivityCircular.getCategoryList().add(new CommonModal(filterModal.getItems().get(itemIndex).getChildren().get(childIndex).getId().toString(), filterModal.getItems().get(itemIndex).getChildren().get(childIndex).getValue()));
                                                if (nextChild >= childCount) {
                                                    break;
                                                }
                                                childIndex = nextChild;
                                            } while (true);
                                        }
                                        ArrayList<CommonModal> categoryList = filterActivityCircular.getCategoryList();
                                        w.e_2.g("mListCategory", categoryList);
                                    }
                                }
                            } else if (filterModal.getItems().get(itemIndex).getCategoryname().equals("Calender")) {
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
                                        w.e_2.g("mListCategory", calendarList);
                                    }
                                }
                            }
                            if (nextItem >= itemCount) {
                                break;
                            }
                            itemIndex = nextItem;
                        } while (true);
                    }
                    if (filterActivityCircular.filterType == 111) {
                        if (filterActivityCircular.categoryChild != null) {
                            int categoryCount = filterActivityCircular.getCategoryList().size();
                            if (categoryCount > 0) {
                                int listIndex = 0;
                                do {
                                    int nextIndex = listIndex + 1;
                                    // The first entry whose id equals the selected child's id sets
                                    // the label. With no match the label keeps its previous text.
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
                        if (filterActivityCircular.calendarChild != null) {
                            int calendarCount = filterActivityCircular.getCalendarList().size();
                            if (calendarCount > 0) {
                                int listIndex = 0;
                                while (true) {
                                    int nextIndex = listIndex + 1;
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
                // Reached on every path, including a null or empty response, so the refresh
                // indicator always stops.
                SwipeRefreshLayout swipeRefreshLayout = filterActivityCircular.swipeRefreshLayout;
                w.e_2.b(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                return;
            }

            case 2: {
                AchievementFragmentTest achievementFragmentTest = (AchievementFragmentTest) this.target;
                Throwable error = (Throwable) obj;
                // Type 2 handles a failed request. The refresh indicator is stopped before
                // anything that can throw.
                SwipeRefreshLayout swipeRefreshLayout = achievementFragmentTest.swipeRefreshLayout;
                w.e_2.b(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                // The dialog is dismissed only when J() returns true.
                if (achievementFragmentTest.J()) {
                    LoadingDialog loadingDialog = achievementFragmentTest.progressDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                // Only an HttpException carries an error body. Any other throwable fails the cast,
                // and it is dropped silently along with unreadable bodies, so no error dialog
                // appears.
                try {
                    ResponseBody errorBody = ((HttpException) error).response().errorBody();
                    w.e_2.b(errorBody);
                    achievementFragmentTest.showErrorDialog(errorBody.string().toString());
                } catch (Exception ignored) {
                }
                return;
            }

            case 3: {
                ContactUsFragment contactUsFragment = (ContactUsFragment) this.target;
                ResponseBody responseBody = (ResponseBody) obj;
                // Type 3: string() reads the whole body, and an OkHttp body can be consumed only
                // once. Only the text is passed on to ResponseTask.
                contactUsFragment.new ResponseTask().execute(responseBody.string());
                return;
            }

            case 4: {
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                Throwable error = (Throwable) obj;
                // Type 4 handles a failed request. The progress layout is hidden before the error
                // body is read, so it is gone even when no dialog is shown.
                RelativeLayout relativeLayout = dashboardFragment.progressLayout;
                w.e_2.b(relativeLayout);
                relativeLayout.setVisibility(8);
                if (dashboardFragment.J()) {
                    View view = dashboardFragment.progressLayout;
                    w.e_2.b(view);
                    if ((view.getVisibility() == 0 ? 1 : 0) != 0) {
                        RelativeLayout visibleLayout = dashboardFragment.progressLayout;
                        w.e_2.b(visibleLayout);
                        visibleLayout.setVisibility(8);
                    }
                }
                // Non-HTTP failures and unreadable bodies are dropped silently, as in type 2.
                try {
                    ResponseBody errorBody = ((HttpException) error).response().errorBody();
                    w.e_2.b(errorBody);
                    dashboardFragment.showErrorDialog(errorBody.string().toString());
                } catch (Exception ignored) {
                }
                return;
            }

            // Type 5 adds one page of events, either appended during load-more or as a full
            // reload.
            case 5: {
                EventFragmentTest eventFragmentTest = (EventFragmentTest) this.target;
                EventModal eventModal = (EventModal) obj;
                LoadingDialog loadingDialog = eventFragmentTest.progressDialog;
                w.e_2.b(loadingDialog);
                loadingDialog.dismiss();
                // When getEvent() is null only the dialog is dismissed. Counters, lists, views and
                // the refresh indicator keep their state.
                if (eventModal.getEvent() != null) {
                    // firstCounter counts rows received across pages, e.g. pages of 10 and 10 give
                    // 20.
                    eventFragmentTest.firstCounter = eventFragmentTest.firstCounter + eventModal.getEvent().size();
                    // total_count is parsed as a float and truncated, so "25" and "25.0" both give
                    // 25. A non-numeric value throws NumberFormatException.
                    eventFragmentTest.secondCounter = (int) Float.parseFloat(eventModal.getTotal_count().toString());
                    // A first row with non-blank nodata is taken as the server's no-results
                    // marker, and the empty text is shown instead of the list.
                    if (eventModal.getEvent() != null && eventModal.getEvent().size() > 0 && ViewerHelpers.isBlankString(eventModal.getEvent().get(0).getNodata())) {
                        w.e_2.b(eventFragmentTest.adapter);
                        // isLoading tells a load-more append apart from a full reload.
                        if (eventFragmentTest.isLoading) {
                            eventFragmentTest.isLoading = false;
                            EventAdapter eventAdapter = eventFragmentTest.adapter;
                            w.e_2.b(eventAdapter);
                            EventAdapter countedAdapter = eventFragmentTest.adapter;
                            w.e_2.b(countedAdapter);
                            // The row at a()-1 is the adapter's last row, and it is removed before
                            // the new page is appended after the remaining rows. items must hold
                            // at least one row here, or the index is -1 and remove throws.
                            int lastPosition = countedAdapter.a() - 1;
                            eventAdapter.items.remove(lastPosition);
                            eventAdapter.a_5.d(lastPosition, 1);
                            EventAdapter updatedAdapter = eventFragmentTest.adapter;
                            w.e_2.b(updatedAdapter);
                            ArrayList<EventModal.EventX> event = eventModal.getEvent();
                            if (event == null) {
                                updatedAdapter.items.add(null);
                            } else {
                                updatedAdapter.items.addAll(event);
                            }
                            updatedAdapter.a_5.b();
                        } else {
                            // A full reload appends the page to the fragment's events and then
                            // gives the adapter a fresh copy, so the adapter and the fragment
                            // never share one list object.
                            ArrayList<EventModal.EventX> events = eventFragmentTest.events;
                            w.e_2.b(events);
                            events.addAll(eventModal.getEvent());
                            EventAdapter eventAdapter = eventFragmentTest.adapter;
                            w.e_2.b(eventAdapter);
                            ArrayList<EventModal.EventX> allEvents = eventFragmentTest.events;
                            w.e_2.b(allEvents);
                            eventAdapter.items = new ArrayList<>();
                            eventAdapter.items.addAll(allEvents);
                            eventAdapter.a_5.b();
                        }
                        TextView textView = eventFragmentTest.noDataView;
                        w.e_2.b(textView);
                        textView.setVisibility(8);
                        ViewGroup viewGroup = eventFragmentTest.messageList;
                        w.e_2.b(viewGroup);
                        viewGroup.setVisibility(0);
                    } else {
                        w.e_2.b(eventFragmentTest.adapter);
                        ViewGroup viewGroup = eventFragmentTest.messageList;
                        w.e_2.b(viewGroup);
                        viewGroup.setVisibility(8);
                        TextView textView = eventFragmentTest.noDataView;
                        w.e_2.b(textView);
                        textView.setVisibility(0);
                    }
                    // isLoading is cleared on both paths, so the next scroll can request another
                    // page.
                    eventFragmentTest.isLoading = false;
                    SwipeRefreshLayout swipeRefreshLayout = eventFragmentTest.swipeRefreshLayout;
                    w.e_2.b(swipeRefreshLayout);
                    swipeRefreshLayout.setRefreshing(false);
                    LoadingDialog dialog = eventFragmentTest.progressDialog;
                    w.e_2.b(dialog);
                    dialog.dismiss();
                }
                LoadingDialog finalDialog = eventFragmentTest.progressDialog;
                w.e_2.b(finalDialog);
                finalDialog.dismiss();
                return;
            }

            case 6: {
                MessageBoardFramentTest messageBoardFramentTest = (MessageBoardFramentTest) this.target;
                Throwable error = (Throwable) obj;
                // Type 6 handles a failed request the same way as type 2.
                SwipeRefreshLayout swipeRefreshLayout = messageBoardFramentTest.swipeRefreshLayout;
                w.e_2.b(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                if (messageBoardFramentTest.J()) {
                    LoadingDialog loadingDialog = messageBoardFramentTest.progressDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                if (messageBoardFramentTest.J()) {
                    LoadingDialog loadingDialog = messageBoardFramentTest.progressDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
                try {
                    ResponseBody errorBody = ((HttpException) error).response().errorBody();
                    w.e_2.b(errorBody);
                    messageBoardFramentTest.showErrorDialog(errorBody.string().toString());
                } catch (Exception ignored) {
                }
                return;
            }

            // Type 7 stores the access token from the response and then opens tab 0.
            case 7: {
                BaseFragment studentProfileFragment = (StudentProfileFragment) this.target;
                LoginResponseModel loginResponseModel = (LoginResponseModel) obj;
                LoadingDialog loadingDialog = studentProfileFragment.progressDialog;
                w.e_2.b(loadingDialog);
                loadingDialog.dismiss();
                // If storing the token or opening the tab throws, the tab is not opened and the
                // exception text is shown in the error dialog.
                try {
                    studentProfileFragment.getApp2().getPreferenceHelper().setAccessToken(loginResponseModel.getAccess_token());
                    studentProfileFragment.getMainActivity().openTab(0, false, null);
                } catch (Exception e) {
                    studentProfileFragment.showErrorDialog(e.toString());
                }
                return;
            }

            // Type 8 binds the first student result. A null or empty result leaves the root view
            // in whatever visibility it had.
            case 8: {
                BasicInformationActivity basicInformationActivity = (BasicInformationActivity) this.target;
                StudentDetailModal studentDetailModal = (StudentDetailModal) obj;
                SwipeRefreshLayout swipeRefreshLayout = basicInformationActivity.swipeRefresh;
                w.e_2.b(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                LoadingDialog loadingDialog = basicInformationActivity.progressDialog;
                w.e_2.b(loadingDialog);
                loadingDialog.dismiss();
                // Each text field shows "N/A" when its value is blank. Dates are converted from
                // "MM/dd/yyyy hh:mm:ss aa" to "dd-MM-yyyy", e.g. "03/15/2012 12:00:00 AM" becomes
                // "15-03-2012".
                if (studentDetailModal.getResult() != null && studentDetailModal.getResult().size() > 0) {
                    ((ScrollView) basicInformationActivity.findViewById(R.id.root_view)).setVisibility(0);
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
                            .setText(!ViewerHelpers.isBlankString(studentDetailModal.getResult().get(0).getCity())
                            ? studentDetailModal.getResult().get(0).getCity() : "N/A");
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
                            && !qb.d_2.g(studentDetailModal.getResult().get(0).getDateOfJoining(), "0000", false, 2)
                            ? DateFormatter.format(studentDetailModal.getResult().get(0).getDateOfJoining(), "MM/dd/yyyy hh:mm:ss aa", "dd-MM-yyyy") : "N/A");
                    // The bus block is shown only when busdetail is exactly "yes", case-sensitive,
                    // and businfo has at least one entry; otherwise its title and block are
                    // hidden. Only the first businfo entry is bound.
                    if (!ViewerHelpers.isBlankString(studentDetailModal.getBusdetail()) && studentDetailModal.getBusdetail().equals("yes")
                            && studentDetailModal.getBusinfo() != null && studentDetailModal.getBusinfo().size() > 0) {
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_information_title)).setVisibility(0);
                        ((LinearLayout) basicInformationActivity.findViewById(R.id.bus_info_linear_layout)).setVisibility(0);
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_info_no_txt))
                                .setText(!ViewerHelpers.isBlankString(studentDetailModal.getBusinfo().get(0).getBusStop())
                                ? studentDetailModal.getBusinfo().get(0).getBusStop() : "N/A");
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_info_bus_no_txt))
                                .setText(!ViewerHelpers.isBlankString(studentDetailModal.getBusinfo().get(0).getBusNo())
                                ? studentDetailModal.getBusinfo().get(0).getBusNo() : "N/A");
                        // The route number is not a String, so it is null-checked before toString.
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
                        ((TextView) basicInformationActivity.findViewById(R.id.bus_information_title)).setVisibility(8);
                        ((LinearLayout) basicInformationActivity.findViewById(R.id.bus_info_linear_layout)).setVisibility(8);
                    }
                }
                return;
            }

            // Type 9 pages circulars the same way type 5 pages events.
            case 9: {
                CircularDetailsActivityTest circularDetailsActivityTest = (CircularDetailsActivityTest) this.target;
                CircularModal circularModal = (CircularModal) obj;
                LoadingDialog loadingDialog = circularDetailsActivityTest.progressDialog;
                w.e_2.b(loadingDialog);
                loadingDialog.dismiss();
                if (circularModal.getCircular() != null) {
                    circularDetailsActivityTest.itemCount = circularDetailsActivityTest.itemCount + circularModal.getCircular().size();
                    // selectedIndex receives the truncated total_count, e.g. "40.0" gives 40.
                    // Non-numeric text throws NumberFormatException.
                    circularDetailsActivityTest.selectedIndex = (int) Float.parseFloat(circularModal.getTotal_count().toString());
                    if (circularModal.getCircular() != null && circularModal.getCircular().size() > 0 && ViewerHelpers.isBlankString(circularModal.getCircular().get(0).getNodata())) {
                        w.e_2.b(circularDetailsActivityTest.adapter);
                        if (circularDetailsActivityTest.loadingMore) {
                            circularDetailsActivityTest.loadingMore = false;
                            CircularAdapter circularAdapter = circularDetailsActivityTest.adapter;
                            w.e_2.b(circularAdapter);
                            CircularAdapter countedAdapter = circularDetailsActivityTest.adapter;
                            w.e_2.b(countedAdapter);
                            // The adapter's last row is removed before the new page is appended.
                            // circulars must hold at least one row here.
                            int lastPosition = countedAdapter.a() - 1;
                            circularAdapter.circulars.remove(lastPosition);
                            circularAdapter.a_5.d(lastPosition, 1);
                            CircularAdapter updatedAdapter = circularDetailsActivityTest.adapter;
                            w.e_2.b(updatedAdapter);
                            List<CircularModal.Circular> circular = circularModal.getCircular();
                            if (circular == null) {
                                updatedAdapter.circulars.add(null);
                            } else {
                                updatedAdapter.circulars.addAll(circular);
                            }
                            updatedAdapter.a_5.b();
                        } else {
                            ArrayList<CircularModal.Circular> circulars = circularDetailsActivityTest.circulars;
                            w.e_2.b(circulars);
                            circulars.addAll(circularModal.getCircular());
                            CircularAdapter circularAdapter = circularDetailsActivityTest.adapter;
                            w.e_2.b(circularAdapter);
                            ArrayList<CircularModal.Circular> allCirculars = circularDetailsActivityTest.circulars;
                            // If the activity's list is null, the adapter keeps its current list
                            // and is only refreshed.
                            if (allCirculars != null) {
                                circularAdapter.circulars = new ArrayList<>();
                                circularAdapter.circulars.addAll(allCirculars);
                            }
                            circularAdapter.a_5.b();
                        }
                        TextView textView = circularDetailsActivityTest.noDataText;
                        w.e_2.b(textView);
                        textView.setVisibility(8);
                        ViewGroup viewGroup = circularDetailsActivityTest.recyclerView;
                        w.e_2.b(viewGroup);
                        viewGroup.setVisibility(0);
                    } else {
                        w.e_2.b(circularDetailsActivityTest.adapter);
                        ViewGroup viewGroup = circularDetailsActivityTest.recyclerView;
                        w.e_2.b(viewGroup);
                        viewGroup.setVisibility(8);
                        TextView textView = circularDetailsActivityTest.noDataText;
                        w.e_2.b(textView);
                        textView.setVisibility(0);
                    }
                    circularDetailsActivityTest.loadingMore = false;
                    SwipeRefreshLayout swipeRefreshLayout = circularDetailsActivityTest.swipeRefreshLayout;
                    w.e_2.b(swipeRefreshLayout);
                    swipeRefreshLayout.setRefreshing(false);
                    LoadingDialog dialog = circularDetailsActivityTest.progressDialog;
                    w.e_2.b(dialog);
                    dialog.dismiss();
                }
                LoadingDialog finalDialog = circularDetailsActivityTest.progressDialog;
                w.e_2.b(finalDialog);
                finalDialog.dismiss();
                return;
            }

            // Type 10: the dialog and refresh indicator are cleared and the root view shown before
            // parsing. A null body therefore still leaves a visible, idle screen.
            case 10: {
                ClassDetailsActivity classDetailsActivity = (ClassDetailsActivity) this.target;
                ResponseBody responseBody = (ResponseBody) obj;
                LoadingDialog loadingDialog = classDetailsActivity.progressDialog;
                w.e_2.b(loadingDialog);
                loadingDialog.dismiss();
                ((ScrollView) classDetailsActivity.findViewById(R.id.rootlyaout)).setVisibility(0);
                SwipeRefreshLayout swipeRefreshLayout = classDetailsActivity.swipeRefresh;
                w.e_2.b(swipeRefreshLayout);
                swipeRefreshLayout.setRefreshing(false);
                if (responseBody != null) {
                    // string() consumes the body, so it is read only once here.
                    ClassDetalParser classDetalParser = new i_2().b(responseBody.string(), ClassDetalParser.class);
                    if (classDetalParser.classdetails != null && classDetalParser.classdetails.size() > 0) {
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
                        if (classDetalParser.classdetails.get(0).academicYear != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).academicYear.toString())
                                    ? classDetalParser.classdetails.get(0).academicYear.toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_label)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).currentMonth != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).currentMonth.toString())
                                    ? classDetalParser.classdetails.get(0).currentMonth.toString().toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_present_label)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).currentMonth != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).currentMonth.toString())
                                    ? classDetalParser.classdetails.get(0).currentMonth.toString().toString() : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_no_of_days_absent_label)).setText("N/A");
                        }
                        if (classDetalParser.classdetails.get(0).academicYear != null) {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_overall_attendance_label))
                                    .setText(!ViewerHelpers.isBlankString(classDetalParser.classdetails.get(0).academicYear.toString())
                                    ? StringBuilderUtils.appendWithSuffix(new StringBuilder().append('('),
                                    classDetalParser.classdetails.get(0).academicYear, ')') : "N/A");
                        } else {
                            ((FontedTextView) classDetailsActivity.findViewById(R.id.year_overall_attendance_label)).setText("N/A");
                        }
                    }
                    // Attendance is bound independently of classdetails. Either section can be
                    // missing without affecting the other.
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
                        int attendanceCount = classDetalParser.OverallAttendance.size();
                        if (attendanceCount > 0) {
                            int attendanceIndex = 0;
                            while (true) {
                                int nextIndex = attendanceIndex + 1;
                                // Each month is appended to attendanceList, which is not cleared
                                // here.
                                classDetailsActivity.attendanceList.add(new AttendanceModal(classDetalParser.OverallAttendance.get(attendanceIndex).Month, classDetalParser.OverallAttendance.get(attendanceIndex).NoOfDaysPresent, classDetalParser.OverallAttendance.get(attendanceIndex).NoOfDaysAbsent));
                                if (nextIndex >= attendanceCount) {
                                    // This return ends the method after the last month, with the
                                    // same effect as the return at the end of the case.
                                    return;
                                }
                                attendanceIndex = nextIndex;
                            }
                        }
                    }
                }
                return;
            }

            default:
                // Type 11 lands here, and so does any type without its own case. The cast in
                // bindParentInfo expects a ParentInformationActivity target.
                bindParentInfo(obj);
                return;
        }
    }

    @Override
    public Object b(a7.i_2 task) {
        switch (this.type) {
            case 19: {
                l0_2 coordinator = (l0_2) this.target;
                boolean enqueued = false;
                // When o() is true, the report's files in persistence.c, e and d that match its
                // session id are deleted and true is returned. Otherwise the files stay, a warning
                // is logged and false is returned.
                if (task.o()) {
                    z_2 report = (z_2) task.k();
                    report.b();
                    x8.g_2 persistence = coordinator.b;
                    String sessionId = report.b();
                    x8.b_2 filter = new x8.b_2(sessionId);
                    for (File file : (ArrayList<File>) (ArrayList) x8.g_2.a(x8.g_2.e(persistence.c, filter), x8.g_2.e(persistence.e, filter),
                            x8.g_2.e(persistence.d, filter))) {
                        // The result of delete() is ignored, so a file that cannot be removed
                        // stays without any notice.
                        file.delete();
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                            task.j());
                }
                return enqueued;
            }

            // Type 20: each call counts the latch down once, releasing waiters when it reaches
            // zero.
            default: {
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                countDownLatch.countDown();
                return null;
            }
        }
    }

    @Override
    public void c(Exception exception) {
        SplashScreen splashScreen = (SplashScreen) this.target;
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(splashScreen, w.e_2.g("", exception.getMessage()), 1).show();
    }

    @Override
    public Object d(Object obj) {
        try {
            switch (this.type) {
                case 12: {
                    f5.c_2 backend = (f5.c_2) this.target;
                    f5.c_2.a_2 request = (f5.c_2.a_2) obj;
                    e.d_2.b("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // Connect timeout is 30000 ms, that is 30 s. The read timeout comes from
                    // backend.g.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so a redirect status reaches the
                    // check below and is returned together with its Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    // This header declares the body compressed, which matches the GZIPOutputStream
                    // used below. Accept-Encoding lets the response come back compressed, which is
                    // handled where the body is read.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when a key is set.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The resources close in reverse order: the GZIPOutputStream closes first and
                    // writes the gzip trailer, then the connection stream closes. Without the
                    // trailer the server receives a truncated body.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        f9.a_2 encoder = backend.a;
                        o_2 batch = request.b;
                        // The writer is never flushed or closed here, so the encoder must flush it
                        // before returning. Otherwise buffered characters never reach the gzip
                        // stream and the body is cut short.
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        ((h9.d_2) encoder).a(batch, bufferedWriter);
                    } catch (ConnectException | UnknownHostException openError) {
                        // ConnectException and UnknownHostException are subclasses of IOException.
                        // They must stay in the earlier catch, because listing them after
                        // IOException does not compile. Folding them into the later clause would
                        // report a failed connection as 400 instead of 500.
                        e.d_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", openError);
                        return new f5.c_2.b_2(500, null, 0L);
                    } catch (f9.c_2 | IOException encodingError) {
                        e.d_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", encodingError);
                        return new f5.c_2.b_2(400, null, 0L);
                    }
                    // getResponseCode completes the request and waits for the status. An
                    // IOException here is not caught by the clauses above.
                    int responseCode = httpURLConnection.getResponseCode();
                    e.d_2.d("CctTransportBackend");
                    httpURLConnection.getHeaderField("Content-Type");
                    e.d_2.d("CctTransportBackend");
                    httpURLConnection.getHeaderField("Content-Encoding");
                    e.d_2.d("CctTransportBackend");
                    // Only 301, 302 and 307 count as redirects. Any other status, 303 and 308
                    // included, goes to the branches below.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = httpURLConnection.getHeaderField("Location");
                        // A redirect without a Location header makes new URL(null) throw
                        // MalformedURLException, which leaves through sneakyThrow.
                        return new f5.c_2.b_2(responseCode, new URL(location), 0L);
                    } else if (responseCode != 200) {
                        // Any status other than 200 and the three redirects is returned with no
                        // URL and a third field of 0.
                        return new f5.c_2.b_2(responseCode, null, 0L);
                    } else {
                        // The body is decompressed only when the response declares gzip; otherwise
                        // it is read as sent.
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            // The a_5 value of the parsed m_2 becomes the third field of the
                            // result.
                            long nextRequestWait = ((m_2) s_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a_5;
                            return new f5.c_2.b_2(responseCode, null, nextRequestWait);
                        }
                    }
                }

                // Type 16: each row gives an int from column 0 and a string from column 1, and
                // each pair is passed to eventStore.h with MESSAGE_TOO_OLD. The cursor is not
                // closed here.
                case 16: {
                    q_2 eventStore = (q_2) this.target;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String string = cursor.getString(1);
                        eventStore.h(count, l5.c_2.a_2.MESSAGE_TOO_OLD, string);
                    }
                    return null;
                }

                // Type 17: groups rows by the long in column 0 and adds the strings from columns 1
                // and 2 to that id's set. The set is created on first sight of an id. The cursor
                // is only iterated here and is not closed.
                default: {
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // map.get boxes the long id to Long. An entry stored under any other boxed
                        // type never matches, and a second set would be created for the same id.
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(eventId, set);
                        }
                        set.add(new q_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from any branch leaves d unchanged through sneakyThrow, including
            // checked ones such as IOException from getResponseCode or MalformedURLException from
            // a bad redirect. d declares no throws clause, so callers get no compile-time warning.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void e(n9.b_2 provider) {
        ((p8.b_2) this.target).b.set((p8.a_2) provider.get());
    }

    /**
     * Type 13 returns the target's e() result. Type 14 calls c.b with 1 for each element of b.A()
     * and returns null.
     */
    @Override
    public Object execute() {
        switch (this.type) {
            case 13:
                return ((o5.c_2) this.target).e();
            default: {
                j_2 initializer = (j_2) this.target;
                for (r_2 context : initializer.b.A()) {
                    initializer.c.b(context, 1);
                }
                return null;
            }
        }
    }

    /**
     * Each constructor sets the key that its owner's case labels switch on. Changing a number here
     * means changing the matching case, or the instance falls into a default branch.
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

    public DelegatingTask(f5.c_2 target) {
        type = 12;
        this.target = target;
    }

    /**
     * A Map target gets type 17, which d() handles in its default branch.
     */
    public DelegatingTask(Map target) {
        type = 17;
        this.target = target;
    }

    /**
     * A CountDownLatch target gets type 20, which b() handles in its default branch.
     */
    public DelegatingTask(CountDownLatch target) {
        type = 20;
        this.target = target;
    }

    /**
     * A j_2 target gets type 14, which execute() handles in its default branch.
     */
    public DelegatingTask(j_2 target) {
        type = 14;
        this.target = target;
    }

    public DelegatingTask(o5.c_2 target) {
        type = 13;
        this.target = target;
    }

    public DelegatingTask(q_2 target) {
        type = 16;
        this.target = target;
    }

    public DelegatingTask(p8.b_2 target) {
        type = 18;
        this.target = target;
    }

    public DelegatingTask(l0_2 target) {
        type = 19;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is. The method
        // never returns normally; its return type only lets callers write "throw sneakyThrow(x)".
        throw (T) thrown;
    }
}
