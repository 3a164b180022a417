/*
 * Loads and shows the selected student's parent details from the API, with pull-to-refresh and
 * tappable phone numbers. onCreate binds the toolbar, the four contact text views, the offline
 * layout and the refresh listener, and starts the first load with fetchParentInformation(true). It
 * then attaches listeners to the two phone views. The boolean separates a first load from a
 * refresh: offline it chooses between showing the retry layout and stopping the spinner, and
 * online it decides whether the progress dialog appears. The request posts the student id on an IO
 * thread and hands the result to DelegatingTask and errors to ApiCallbackHandler on the main
 * thread.
 */
package com.fendarix.android.home.student_profile.parent_information;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.text.NetworkUtils;
import parent.ActionClickListener;
import parent.ItemClickListener;

public final class ParentInformationActivity extends AvrsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The base integer code given to the click listeners: 0 for the toolbar navigation and the
     * retry button, and INITIAL_STATE + 1 = 1 for both phone views.
     */
    public static final int INITIAL_STATE = 0;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout networkLayout;
    /**
     * Only the phone views are kept as public fields; the email views stay local to onCreate.
     */
    public TextView fatherPhoneText;
    public TextView motherPhoneText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_information);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setTitle(getString(R.string.parent_info));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_text_color));
        toolbar.setNavigationOnClickListener(new ItemClickListener(this, INITIAL_STATE));

        fatherPhoneText = findViewById(R.id.parent_father_information_phone_txt);
        TextView fatherEmailText = findViewById(R.id.parent_father_information_email_txt);
        motherPhoneText = findViewById(R.id.parent_mother_information_phone_txt);
        TextView motherEmailText = findViewById(R.id.parent_mother_information_email_txt);

        networkLayout = findViewById(R.id.network_layout);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The fetch is asynchronous and its callbacks are posted to the main thread, so they
        // cannot run before onCreate returns and the phone listeners below are attached.
        fetchParentInformation(true);

        // The father's and mother's phone views get different listener classes, ItemClickListener
        // and ActionClickListener, both with code 1.
        fatherPhoneText.setOnClickListener(new ItemClickListener(this, INITIAL_STATE + 1));
        motherPhoneText.setOnClickListener(new ActionClickListener(this, INITIAL_STATE + 1));
    }

    /**
     * Fetch the parent information.
     *
     * @param isShowProgress - set true/ false whether a progress shown.
     */
    public final void fetchParentInformation(boolean isShowProgress) {
        if (!NetworkUtils.isConnected(this)) {
            // The view stays null if the window or its decor view is missing; the snackbar then
            // receives null for both arguments.
            View view = null;
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    view = decorView.getRootView();
                }
            }
            SnackbarUtil.showSnackbar(view, view, "Please check your Internet Connection!", 1500);

            // On a first load the offline layout replaces the content, and its retry button is
            // rebound each time with ActionClickListener and code 0.
            if (isShowProgress) {
                assert networkLayout != null;
                networkLayout.setVisibility(View.VISIBLE);
                Button retry = findViewById(R.id.retry);
                retry.setOnClickListener(new ActionClickListener(this, INITIAL_STATE));
            }

            // A refresh has already started the swipe spinner and no request follows, so it is
            // stopped here unless the screen is finishing.
            if (!isShowProgress && !isFinishing()) {
                assert swipeRefreshLayout != null;
                swipeRefreshLayout.setRefreshing(false);
            }

        } else {
            assert networkLayout != null;
            // Clears a retry layout left from an earlier offline attempt.
            networkLayout.setVisibility(View.GONE);

            JSONObject map = new JSONObject();

            try {
                // The body is {"studentID": <selected id>}, with the id read from app preferences
                // on every call.
                map.put("studentID", getAvrsApp().getAppPreference().getSelectedStudentId());
                if (isShowProgress) {
                    assert progressDialog != null;
                    // Only first loads use the dialog; a refresh shows the swipe spinner instead.
                    progressDialog.show();
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        map.toString());
                // subscribeOn puts the network call on an IO thread, and observeOn returns both
                // callbacks to the main thread so they can update views.
                getApiService()
                        .getParentDetails(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DelegatingTask(this), new ApiCallbackHandler(this));

            } catch (JSONException ex) {
                // The JSONException is thrown unchanged as an unchecked exception, so no throws
                // clause is needed.
                throw rethrow(ex);
            }
        }
    }

    /**
     * Get the parent details information.
     */
    @Override
    public void onRefresh() {
        // False keeps an offline refresh from showing the retry layout; it only stops the spinner.
        fetchParentInformation(false);
    }

    /**
     * Rethrows the given exception unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked and T is inferred as unchecked at the call site, so the
        // checked exception escapes undeclared; the return type allows "throw rethrow(ex)".
        throw (T) thrown;
    }
}
