/*
 * Loads and shows the selected student's basic profile from the API, with pull-to-refresh.
 * onCreate sets up the toolbar, the offline layout and the refresh listener, then starts the first
 * load with fetchBasicInformation(true). The boolean separates a first load from a pull-to-refresh
 * in both the offline and online branches. When online, a JSON body holding the student id is
 * posted on an IO thread. The result goes to DelegatingTask and any error to ApiCallbackHandler,
 * both on the main thread.
 */
package com.fendarix.android.home.student_profile.basic_information;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.edu.avrs.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.schedulers.Schedulers;
import base.AvrsBaseActivity;
import app.callback.ApiCallbackHandler;
import app.callback.SnackbarUtil;
import app.core.DelegatingTask;
import app.core.DispatchClickListener;
import app.navigation.BackClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.text.NetworkUtils;

public final class BasicInformationActivity extends AvrsBaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    public static final int INITIAL_STATE = 0;

    /**
     * Public and set in onCreate; the refresh branch of fetchBasicInformation dereferences it, so
     * it must be assigned before any fetch runs.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout networkLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_information);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setTitle(getString(R.string.basic_information));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text_color));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        networkLayout = findViewById(R.id.network_layout);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Passing true makes an offline start show the retry layout, and an online start show the
        // progress dialog.
        fetchBasicInformation(true);
    }

    /**
     * Get basic profile details.
     *
     * @param isShowProgress - Set true or false whether a progress bar shown.
     */
    public final void fetchBasicInformation(boolean isShowProgress) {
        if (!NetworkUtils.isConnected(this)) {
            // The view stays null if the window or its decor view is missing; the snackbar is then
            // given null for both arguments.
            View view = null;
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    view = decorView.getRootView();
                }
            }
            SnackbarUtil.showSnackbar(view, view, "Please check your Internet Connection!", 1500);

            // On a first load the full-screen offline layout replaces the content, and its retry
            // button gets a fresh listener each time this branch runs.
            if (isShowProgress) {
                assert networkLayout != null;
                networkLayout.setVisibility(View.VISIBLE);
                Button retry = findViewById(R.id.retry);
                retry.setOnClickListener(new DispatchClickListener(this));
            }

            // On a pull-to-refresh the layout has already started its spinner, and no request
            // follows, so it is stopped here; the isFinishing check skips views of a closing
            // screen.
            if (!isShowProgress && !isFinishing()) {
                assert swipeRefreshLayout != null;
                swipeRefreshLayout.setRefreshing(false);
            }

        } else {
            assert networkLayout != null;
            // Hides a retry layout left from an earlier offline attempt once the connection is
            // back.
            networkLayout.setVisibility(View.GONE);

            JSONObject map = new JSONObject();

            try {
                // The request body is a single pair, {"studentID": <selected id>}, with the id
                // read from app preferences on each call.
                map.put("studentID", getAvrsApp().getAppPreference().getSelectedStudentId());
                if (isShowProgress) {
                    assert progressDialog != null;
                    // Only first loads use the dialog; a refresh relies on the swipe spinner
                    // instead.
                    progressDialog.show();
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        map.toString());
                // subscribeOn runs the call off the main thread and observeOn delivers both
                // callbacks back on it, so they may touch views.
                getApiService()
                        .getBasicProfileDetails(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DelegatingTask(this), new ApiCallbackHandler(this));

            } catch (JSONException ex) {
                // The JSONException is thrown unchanged as an unchecked exception, so this method
                // needs no throws clause.
                throw rethrow(ex);
            }
        }
    }

    /**
     * Get the updated basic profile details.
     * */
    @Override
    public void onRefresh() {
        // Passes false so an offline refresh only stops the spinner instead of showing the retry
        // layout.
        fetchBasicInformation(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Rethrows the given exception unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked because of erasure, and at the call site T is inferred as an
        // unchecked type, so the checked exception passes undeclared; the RuntimeException return
        // type lets callers write "throw rethrow(ex)".
        throw (T) thrown;
    }
}
