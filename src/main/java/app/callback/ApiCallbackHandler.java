/*
 * Routes the results of network calls back into the screens that made them. Each constructor
 * records which screen or store it holds, and accept(Object) switches on that number to cast both
 * the target and the incoming value. Seven kinds treat the value as a Throwable: they stop the
 * refresh spinner and progress dialog and show an error dialog. The other five parse a response
 * into the screen's adapters, counters and views, or write login and dashboard data into app
 * preferences. Paging screens share state with this class through public fields such as the
 * adapter's item list, the loading flags and the count fields. The EventStore kind is used only
 * through execute() and d(), which act on the transport library's event store rather than on a
 * screen.
 */
package app.callback;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.achievement.AchievementAdapter;
import app.contactus.ContactUsHolder;
import app.dashboard.pager.DashboardItemPagerAdapter;
import app.dashboard.pager.EventPagerAdapter;
import app.diary.DiaryAdapter;
import app.messageboard.MessageBoardAdapter;
import prefs.PrefsEditor;
import app.text.ViewerHelpers;
import com.fendarix.android.fliter.FilterActivityCircular;
import com.fendarix.android.home.achievements.AchievementFragmentTest;
import com.fendarix.android.home.contact_us.ContactUsFragment;
import com.fendarix.android.home.dashboard.DashboardFragment;
import com.fendarix.android.home.login.LoginActivity;
import com.fendarix.android.home.message_events.MessageBoardFramentTest;
import com.fendarix.android.home.student_profile.StudentProfileFragment;
import com.fendarix.android.home.student_profile.basic_information.BasicInformationActivity;
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest;
import com.fendarix.android.home.student_profile.class_details.ClassDetailsActivity;
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest;
import com.fendarix.android.home.student_profile.parent_information.ParentInformationActivity;
import com.fendarix.android.modal.AchievementModal;
import com.fendarix.android.modal.AppLoginParser;
import com.fendarix.android.modal.DailyDairyModal;
import com.fendarix.android.modal.DashboardParser;
import com.fendarix.android.modal.MessageBoardModal;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.edu.avrs.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/** Shared callback that dispatches on the kind of target it was created for. */
@SuppressWarnings("unchecked")
public final class ApiCallbackHandler
        implements Consumer, SynchronizationGuard.CriticalSection {
    /**
     * Fixed by the constructor that was called; accept(Object) switches on it, so every other method
     * here assumes the matching target type.
     */
    public final int kind;
    /**
     * Each case casts this to its own screen type. It is held for as long as the handler is, so
     * the fragment or activity stays referenced while the callback is kept.
     */
    public final Object target;

    /**
     * Kinds 0 to 11 are handled by accept(Object); 11 has no case of its own and is handled by the
     * default branch.
     */
    public ApiCallbackHandler(FilterActivityCircular target) { this.kind = 0; this.target = target; }
    /**
     * Each constructor below fixes one kind for one screen class; the number is only a switch
     * label and carries no order or priority.
     */
    public ApiCallbackHandler(AchievementFragmentTest target) { this.kind = 1; this.target = target; }
    public ApiCallbackHandler(ContactUsFragment target) { this.kind = 2; this.target = target; }
    public ApiCallbackHandler(DashboardFragment target) { this.kind = 3; this.target = target; }
    public ApiCallbackHandler(LoginActivity target) { this.kind = 4; this.target = target; }
    public ApiCallbackHandler(MessageBoardFramentTest target) { this.kind = 5; this.target = target; }
    public ApiCallbackHandler(StudentProfileFragment target) { this.kind = 6; this.target = target; }
    public ApiCallbackHandler(BasicInformationActivity target) { this.kind = 7; this.target = target; }
    public ApiCallbackHandler(CircularDetailsActivityTest target) { this.kind = 8; this.target = target; }
    public ApiCallbackHandler(ClassDetailsActivity target) { this.kind = 9; this.target = target; }
    public ApiCallbackHandler(DailyDairyMessagesActivityTest target) { this.kind = 10; this.target = target; }
    public ApiCallbackHandler(ParentInformationActivity target) { this.kind = 11; this.target = target; }

    /**
     * Only execute() uses this target; it casts to EventStore, so calling it on a handler built from
     * another constructor throws ClassCastException.
     */
    public ApiCallbackHandler(EventStore target) { this.kind = 12; this.target = target; }
    @Override
    public Object execute() {
        return ((EventStore) target).loadActiveContexts();
    }

    @Override
    public void accept(Object result) {
        // Wrapping the whole switch lets checked exceptions, such as the IOException that
        // ResponseBody.string() can throw, leave accept through sneakyThrow without being declared
        // here.
        try {
            // The value passed in must match the kind. Error kinds cast it to Throwable, and
            // success kinds cast it to a parsed model or a ResponseBody, so a mismatch ends in a
            // ClassCastException that is rethrown.
            switch (kind) {
                case 0:
                    {
                        Throwable throwable = (Throwable) result;
                        FilterActivityCircular _this = (FilterActivityCircular) target;
                        // The refresh spinner is stopped even when the activity is finishing. Only
                        // the dialog dismissal is guarded by isFinishing().
                        _this.swipeRefreshLayout.setRefreshing(false);
                        if (!_this.isFinishing()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        try {
                            // An HttpException shows its error body, any other throwable (a
                            // timeout, a lost connection) its own text; a body that cannot be read
                            // skips the dialog. string() reads the body once, so it cannot
                            // be read again after this.
                            String errorMessage = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody().string().toString() : throwable.toString();
                            // For example, a SocketTimeoutException with message "timeout" is
                            // shown as "java.net.SocketTimeoutException: timeout", because
                            // Throwable.toString() joins the class name and the message.
                            _this.showErrorDialog(errorMessage);
                        } catch (Exception e) {
                        }
                        return;
                    }
                case 1:
                    {
                        // Success path for the achievements list, which handles both a first or
                        // refreshed load and an appended page.
                        AchievementModal jsonResponse = (AchievementModal) result;
                        AchievementFragmentTest _this = (AchievementFragmentTest) target;
                        _this.swipeRefreshLayout.setRefreshing(false);
                        _this.progressDialog.dismiss();
                        if (jsonResponse.getResult() != null) {
                            // totalCount adds up the sizes of the pages received, while
                            // loadedCount is overwritten with the server's total. For example,
                            // pages of 10 and 10 give totalCount 20, and a total_count of "35.0"
                            // gives loadedCount 35.
                            _this.totalCount = _this.totalCount + jsonResponse.getResult().size();
                            // total_count is parsed as a float and then truncated, so both "35"
                            // and "35.0" become 35; any text that is not a number throws
                            // NumberFormatException, which is rethrown.
                            _this.loadedCount = (int) Float.parseFloat(jsonResponse.getTotal_count().toString());
                            // A blank nodata on the first row marks a real data page. A non-blank
                            // value, or an empty list, switches to the empty view in the else
                            // branch.
                            if (jsonResponse.getResult() != null && jsonResponse.getResult().size() > 0 &&
                                    ViewerHelpers.isBlankString(jsonResponse.getResult().get(0).getNodata())) {
                                // hasMoreItems marks an appended page. The adapter's last row is
                                // removed before the new rows go in; for example, 11 rows (index
                                // 10 last) become 10, and a page of 10 brings them to 20.
                                if (_this.hasMoreItems) {
                                    _this.hasMoreItems = false;
                                    AchievementAdapter adapter = _this.adapter;
                                    int lastPosition = _this.adapter.getItemCount() - 1;
                                    adapter.items.remove(lastPosition);
                                    adapter.notifyItemRemoved(lastPosition);
                                    ArrayList<AchievementModal.ResultX> results = jsonResponse.getResult();
                                    if (results == null) {
                                        adapter.items.add(null);
                                    } else {
                                        adapter.items.addAll(results);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // For a first or refreshed load, the page is added to
                                    // achievementList and the adapter gets a new list copied from
                                    // it, so the adapter's items and achievementList are separate
                                    // list objects after this.
                                    _this.achievementList.addAll(jsonResponse.getResult());
                                    AchievementAdapter adapter = _this.adapter;
                                    if (_this.achievementList != null) {
                                        adapter.items = new ArrayList<>();
                                        adapter.items.addAll(_this.achievementList);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                _this.noDataView.setVisibility(View.GONE);
                                _this.recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                _this.recyclerView.setVisibility(View.GONE);
                                _this.noDataView.setVisibility(View.VISIBLE);
                            }
                            // hasMoreItems is cleared whichever branch ran, so a following result
                            // is treated as a first load unless the screen sets it again.
                            _this.hasMoreItems = false;
                            _this.swipeRefreshLayout.setRefreshing(false);
                            _this.progressDialog.dismiss();
                        }
                        // The dialog is dismissed even when getResult() is null, in which case the
                        // counters, lists and visibility are left as they were.
                        _this.progressDialog.dismiss();
                        return;
                    }
                case 2:
                    {
                        // Error path for the contact screen. It shows the same error text as case
                        // 0, but its guards use isAdded() instead of isFinishing().
                        Throwable throwable = (Throwable) result;
                        ContactUsFragment _this = (ContactUsFragment) target;
                        // The refresh layout is reached through ContactUsHolder, not the fragment,
                        // and is touched only while the fragment is ready.
                        if (_this.isAdded()) ContactUsHolder.swipeRefreshLayout.setRefreshing(false);
                        if (_this.isAdded()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        try {
                            String errorMessage = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody().string().toString() : throwable.toString();
                            _this.showErrorDialog(errorMessage);
                        } catch (Exception e) {
                        }
                        return;
                    }
                case 3:
                    {
                        // Success path for the dashboard. The raw body is read once with string()
                        // and parsed with Gson, so the body cannot be read again after this line.
                        ResponseBody body = (ResponseBody) result;
                        DashboardFragment _this = (DashboardFragment) target;
                        DashboardParser dashboardParser = new Gson().fromJson(body.string(), DashboardParser.class);
                        // Any non-null list, even an empty one, makes the root layout visible.
                        // Only a non-empty list gets a pager adapter, so an empty events list
                        // shows the layout with the pager left as it was.
                        if (dashboardParser.events != null) {
                            if (dashboardParser.events.size() > 0) {
                                _this.viewJobPagerAdapterEvents = new EventPagerAdapter(_this.requireContext(), dashboardParser.events);
                                View view = _this.getView();
                                // The view lookups here assume the fragment still has its view.
                                // getView() returning null leads to a null pager or layout, and
                                // the exception from using it is rethrown.
                                ViewPager viewPager_events = (ViewPager) (view == null ? null : view.findViewById(R.id.viewPager_events));
                                viewPager_events.setAdapter(_this.viewJobPagerAdapterEvents);
                            }
                            View view = _this.getView();
                            ConstraintLayout rootlyaout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.rootlyaout));
                            rootlyaout.setVisibility(View.VISIBLE);
                        }
                        if (dashboardParser.achievements != null) {
                            if (dashboardParser.achievements.size() > 0) {
                                _this.viewJobPagerAdapterAchievements = new DashboardItemPagerAdapter(_this.requireContext(), dashboardParser.achievements, 0);
                                View view = _this.getView();
                                ViewPager viewPager_achievements = (ViewPager) (view == null ? null : view.findViewById(R.id.viewPager_achievements));
                                viewPager_achievements.setAdapter(_this.viewJobPagerAdapterAchievements);
                            }
                            View view = _this.getView();
                            ConstraintLayout rootlyaout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.rootlyaout));
                            rootlyaout.setVisibility(View.VISIBLE);
                        }
                        if (dashboardParser.messages != null) {
                            if (dashboardParser.messages.size() > 0) {
                                // The messages adapter is passed 1 and the achievements adapter 0
                                // as the last argument, which selects how
                                // DashboardItemPagerAdapter handles that list.
                                _this.viewPagerMessagesAdapter = new DashboardItemPagerAdapter(_this.requireContext(), dashboardParser.messages, 1);
                                // Unlike events and achievements, the messages pager is the
                                // fragment's own messagesPager field, not a lookup by id. The
                                // indicator below checks this same pager.
                                _this.messagesPager.setAdapter(_this.viewPagerMessagesAdapter);
                            }
                            View view = _this.getView();
                            ConstraintLayout rootlyaout = (ConstraintLayout) (view == null ? null : view.findViewById(R.id.rootlyaout));
                            rootlyaout.setVisibility(View.VISIBLE);
                        }
                        // Vision and mission lists are turned back into JSON and stored under
                        // their own preference keys. They are saved only when non-empty, so an
                        // empty list leaves the previously stored card in place.
                        if (dashboardParser.vision != null && dashboardParser.vision.size() > 0) {
                            PrefsEditor prefsEditor = _this.getAvrsApp().getAppPreference();
                            String visionCard = new Gson().toJson(dashboardParser.vision);
                            // Each write and each commit checks editor for null on its own, so a
                            // null editor skips both and nothing is saved.
                            if (prefsEditor.editor != null) {
                                prefsEditor.editor.putString(prefsEditor.visionKey, visionCard);
                            }
                            if (prefsEditor.editor != null) {
                                prefsEditor.editor.commit();
                            }
                        }
                        if (dashboardParser.mission != null && dashboardParser.mission.size() > 0) {
                            PrefsEditor prefsEditor = _this.getAvrsApp().getAppPreference();
                            String missionCard = new Gson().toJson(dashboardParser.mission);
                            if (prefsEditor.editor != null) {
                                prefsEditor.editor.putString(prefsEditor.missionKey, missionCard);
                            }
                            if (prefsEditor.editor != null) {
                                prefsEditor.editor.commit();
                            }
                        }
                        // The progress layout and spinner are cleared only after all parsing and
                        // saving above succeed. An exception earlier in this case leaves them
                        // showing.
                        _this.progressLayout.setVisibility(View.GONE);
                        _this.swipeRefreshLayout.setRefreshing(false);
                        View view = _this.getView();
                        // The indicator is bound to the messages pager only once it has an adapter
                        // (messages arrived); the library refuses a pager without one.
                        SpringDotsIndicator indicator = (SpringDotsIndicator) (view == null ? null : view.findViewById(R.id.indicator));
                        if (_this.messagesPager.getAdapter() != null) indicator.setViewPager(_this.messagesPager);
                        return;
                    }
                case 4:
                    {
                        // Success path for login. The progress dialog is dismissed before the body
                        // is parsed, so it is closed even when parsing fails.
                        ResponseBody body = (ResponseBody) result;
                        LoginActivity _this = (LoginActivity) target;
                        _this.progressDialog.dismiss();
                        AppLoginParser appLoginParser = new Gson().fromJson(body.string(), AppLoginParser.class);
                        // Only the exact status "success" counts. Any other value shows the
                        // server's msg text in an error dialog, and the activity stays open.
                        if (appLoginParser.status.equals("success")) {
                            // Any exception in the success steps is swallowed. For example, an
                            // empty result list makes get(0) throw after the student data and
                            // selected id are already saved, so isLogin is never set and finish()
                            // is not called.
                            try {
                                PrefsEditor studentPrefs = _this.getAvrsApp().getAppPreference();
                                // studentData is stored again as JSON under studentDataKey, so
                                // later readers get the list in Gson's form, not the server's
                                // original text.
                                String studentData = new Gson().toJson(appLoginParser.studentData);
                                if (studentPrefs.editor != null) {
                                    studentPrefs.editor.putString(studentPrefs.studentDataKey, studentData);
                                }
                                if (studentPrefs.editor != null) {
                                    studentPrefs.editor.commit();
                                }
                                // The first child is the selected student, the one the profile picks when none is
                                // stored; so a push's screen shows this parent's child before the profile opens.
                                studentPrefs.setSelectedStudentId(appLoginParser.studentData.isEmpty() ? null : appLoginParser.studentData.get(0).id);
                                PrefsEditor tokenPrefs = _this.getAvrsApp().getAppPreference();
                                // The user id stored under userIdKey is the id of the first result
                                // entry.
                                String fcmToken = appLoginParser.result.get(0).id;
                                if (tokenPrefs.editor != null) {
                                    tokenPrefs.editor.putString(tokenPrefs.userIdKey, fcmToken);
                                }
                                if (tokenPrefs.editor != null) {
                                    tokenPrefs.editor.commit();
                                }
                                // The logged-in flag is written last, so it is true only after the
                                // student data, selected student and user id have all been saved.
                                PrefsEditor loginPrefs = _this.getAvrsApp().getAppPreference();
                                if (loginPrefs.editor != null) {
                                    loginPrefs.editor.putBoolean(loginPrefs.isLoginKey, true);
                                }
                                if (loginPrefs.editor != null) {
                                    loginPrefs.editor.commit();
                                }
                                // RESULT_OK is set before finish() so the activity that opened the
                                // login screen gets the success result.
                                _this.setResult(Activity.RESULT_OK);
                                _this.finish();
                            } catch (Exception e) {
                            }
                        } else {
                            String errormsg = appLoginParser.msg;
                            _this.showErrorDialog(errormsg);
                            return;
                        }
                        return;
                    }
                case 5:
                    {
                        // Success path for the message board. Its flow matches case 1, with
                        // isLoading taking the place of hasMoreItems.
                        MessageBoardModal jsonResponse = (MessageBoardModal) result;
                        MessageBoardFramentTest _this = (MessageBoardFramentTest) target;
                        _this.progressDialog.dismiss();
                        if (jsonResponse.getMessage() != null) {
                            // loadedCount adds up the sizes of the pages received, and
                            // lastLoadedCount takes the server total. For example, pages of 10 and
                            // 5 give loadedCount 15, and a total_count of "15.0" gives
                            // lastLoadedCount 15.
                            _this.loadedCount = _this.loadedCount + jsonResponse.getMessage().size();
                            _this.lastLoadedCount = (int) Float.parseFloat(jsonResponse.getTotal_count().toString());
                            if (jsonResponse.getMessage() != null && jsonResponse.getMessage().size() > 0 &&
                                    ViewerHelpers.isBlankString(jsonResponse.getMessage().get(0).getNodata())) {
                                // When isLoading is set, the adapter's last row is removed and the
                                // page is appended to it directly, so the messages field is not
                                // updated on this branch.
                                if (_this.isLoading) {
                                    _this.isLoading = false;
                                    MessageBoardAdapter adapter = _this.adapter;
                                    int lastPosition = _this.adapter.getItemCount() - 1;
                                    adapter.items.remove(lastPosition);
                                    adapter.notifyItemRemoved(lastPosition);
                                    ArrayList<MessageBoardModal.MessageX> newMessages = jsonResponse.getMessage();
                                    if (newMessages == null) {
                                        adapter.items.add(null);
                                    } else {
                                        adapter.items.addAll(newMessages);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // On a first or refreshed load the page is added to messages,
                                    // and the adapter's list is replaced with a copy of it.
                                    _this.messages.addAll(jsonResponse.getMessage());
                                    MessageBoardAdapter adapter = _this.adapter;
                                    if (_this.messages != null) {
                                        adapter.items = new ArrayList<>();
                                        adapter.items.addAll(_this.messages);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                _this.noDataText.setVisibility(View.GONE);
                                _this.recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                _this.recyclerView.setVisibility(View.GONE);
                                _this.noDataText.setVisibility(View.VISIBLE);
                            }
                            // isLoading is cleared on every path where a message list arrived,
                            // even when the no-data view is shown.
                            _this.isLoading = false;
                            _this.swipeRefreshLayout.setRefreshing(false);
                            _this.progressDialog.dismiss();
                        }
                        _this.progressDialog.dismiss();
                        return;
                    }
                case 6:
                    {
                        // Error path for the student profile. It stops no refresh spinner and
                        // dismisses the dialog only while the fragment is added.
                        Throwable throwable = (Throwable) result;
                        StudentProfileFragment _this = (StudentProfileFragment) target;
                        if (_this.isAdded()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        try {
                            String errorMessage = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody().string().toString() : throwable.toString();
                            _this.showErrorDialog(errorMessage);
                        } catch (Exception e) {
                        }
                        return;
                    }
                case 7:
                    {
                        // Error path for basic information. The same isFinishing() guard and
                        // dismiss appear twice; dismissing an already closed dialog is harmless.
                        Throwable throwable = (Throwable) result;
                        BasicInformationActivity _this = (BasicInformationActivity) target;
                        _this.swipeRefreshLayout.setRefreshing(false);
                        if (!_this.isFinishing()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        if (!_this.isFinishing()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        try {
                            String errorMessage = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody().string().toString() : throwable.toString();
                            _this.showErrorDialog(errorMessage);
                        } catch (Exception e) {
                        }
                        return;
                    }
                case 8:
                    {
                        Throwable throwable = (Throwable) result;
                        CircularDetailsActivityTest _this = (CircularDetailsActivityTest) target;
                        // This dismiss has no null check. A null progressDialog throws here before
                        // the spinner is stopped, and the exception is rethrown.
                        _this.progressDialog.dismiss();
                        _this.swipeRefreshLayout.setRefreshing(false);
                        if (!_this.isFinishing()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        // This block runs only while the activity is finishing. Together with the
                        // block above, the dialog is dismissed whatever state the activity is in.
                        if (_this.isFinishing()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        try {
                            String errorMessage = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody().string().toString() : throwable.toString();
                            _this.showErrorDialog(errorMessage);
                        } catch (Exception e) {
                        }
                        return;
                    }
                case 9:
                    {
                        // Error path for class details, which names its refresh layout
                        // swipeRefresh rather than swipeRefreshLayout.
                        Throwable throwable = (Throwable) result;
                        ClassDetailsActivity _this = (ClassDetailsActivity) target;
                        _this.swipeRefresh.setRefreshing(false);
                        if (!_this.isFinishing()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        try {
                            String errorMessage = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody().string().toString() : throwable.toString();
                            _this.showErrorDialog(errorMessage);
                        } catch (Exception e) {
                        }
                        return;
                    }
                case 10:
                    {
                        // Success path for the daily diary. loadedCount adds up page sizes, and
                        // previousCount is set from either the server total or the page size,
                        // depending on the stored filter.
                        DailyDairyModal jsonResponse = (DailyDairyModal) result;
                        DailyDairyMessagesActivityTest _this = (DailyDairyMessagesActivityTest) target;
                        _this.progressDialog.dismiss();
                        if (jsonResponse.getHomework() != null) {
                            _this.loadedCount += jsonResponse.getHomework().size();
                            final int nPreviousTotalCount;
                            // Only the "recent" sort filter limits the count to the page just received
                            if (!ViewerHelpers.isBlankString(_this.getAvrsApp().getAppPreference().getDiaryFilter()) &&
                                    !String.valueOf(_this.getAvrsApp().getAppPreference().getDiaryFilter()).toLowerCase(Locale.ROOT).equals("recent")) {
                                nPreviousTotalCount = (int) Float.parseFloat(jsonResponse.getTotal_count().toString());
                            } else {
                                nPreviousTotalCount = jsonResponse.getHomework().size();
                            }
                            _this.previousCount = nPreviousTotalCount;
                            if (jsonResponse.getHomework().size() > 0 &&
                                    ViewerHelpers.isBlankString(jsonResponse.getHomework().get(0).getNodata())) {
                                // When isLoading is set, the adapter's last row is removed and the
                                // page is appended to the adapter's list. homeworkList is left
                                // unchanged on this branch.
                                if (_this.isLoading) {
                                    _this.isLoading = false;
                                    DiaryAdapter adapter = _this.messageAdapter;
                                    int lastPosition = _this.messageAdapter.getItemCount() - 1;
                                    adapter.items.remove(lastPosition);
                                    adapter.notifyItemRemoved(lastPosition);
                                    List<DailyDairyModal.Homework> homework = jsonResponse.getHomework();
                                    if (homework == null) {
                                        adapter.items.add(null);
                                    } else {
                                        adapter.items.addAll(homework);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // On a first or refreshed load the page is added to
                                    // homeworkList, and the adapter's list is replaced with a copy
                                    // of it. Unlike cases 1 and 5, there is no null check on the
                                    // source list.
                                    _this.homeworkList.addAll(jsonResponse.getHomework());
                                    DiaryAdapter adapter = _this.messageAdapter;
                                    adapter.items = new ArrayList<>();
                                    adapter.items.addAll(_this.homeworkList);
                                    adapter.notifyDataSetChanged();
                                }
                                _this.noDataText.setVisibility(View.GONE);
                                _this.messageList.setVisibility(View.VISIBLE);
                            } else {
                                _this.messageList.setVisibility(View.GONE);
                                _this.noDataText.setVisibility(View.VISIBLE);
                            }
                            // isLoading and the spinner are cleared whenever a homework list
                            // arrived. If getHomework() is null, only the dialog below is
                            // dismissed.
                            _this.isLoading = false;
                            _this.swipeRefresh.setRefreshing(false);
                            _this.progressDialog.dismiss();
                        }
                        _this.progressDialog.dismiss();
                        return;
                    }
                default:
                    {
                        // Handles kind 11, the parent information screen, with the same error
                        // steps as case 9 but through swipeRefreshLayout.
                        Throwable throwable = (Throwable) result;
                        ParentInformationActivity _this = (ParentInformationActivity) target;
                        _this.swipeRefreshLayout.setRefreshing(false);
                        if (!_this.isFinishing()) {
                            if (_this.progressDialog != null)
                                _this.progressDialog.dismiss();
                        }
                        try {
                            String errorMessage = throwable instanceof HttpException ? ((HttpException) throwable).response().errorBody().string().toString() : throwable.toString();
                            _this.showErrorDialog(errorMessage);
                        } catch (Exception e) {
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Every Throwable from a case, including casting errors and IOException, leaves accept
            // unchanged in type; the throw here only satisfies the compiler, since sneakyThrow
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads from the cursor's current position to the end. Column 0 is an int id and column 1 a
     * string (a dropped-event count and its log source, which this transport version does not
     * record). Always returns null, and the cursor is not closed here.
     */
    public Object d(Object cursor) {
        // The target must be an SQLiteEventStore built through the EventStore constructor. A
        // handler built for a screen throws ClassCastException here.
        SQLiteEventStore _this = (SQLiteEventStore) target;
        Cursor cursorCopy = (Cursor) cursor;
        // The cursor is left past its last row, so a later moveToNext() on it returns false.
        while (cursorCopy.moveToNext()) {
            int nId = cursorCopy.getInt(0);
            String serializedEvent = cursorCopy.getString(1);
        }
        return null;
    }

    // Rethrows checked exceptions, such as the IOException from ResponseBody.string(), without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the Throwable is rethrown as is, without wrapping,
        // and the RuntimeException return type is never produced.
        throw (T) thrown;
    }
}
