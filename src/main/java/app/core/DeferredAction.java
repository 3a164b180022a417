/*
 * Holds one of three deferred actions until run is called: saving a login token and replacing the
 * task's activities with the main page, finishing a scheduled job, or dropping a popup menu below
 * a view. Each constructor fixes a kind tag and two objects, and run switches on the tag to cast
 * them back.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.view.View;

import com.fendarix.android.SplashScreen;
import com.fendarix.android.home.MainPageActivity;
import com.fendarix.android.modal.LoginResponseModel;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.skydoves.powermenu.AbstractPowerMenu;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Runnable with three actions chosen by kind. first and second are cast on the basis of the
 * constructor that set kind.
 */
public final class DeferredAction implements Runnable {
    /**
     * Only 0, 1 and 3 are assigned, and run sends every kind other than 0 and 1 to the menu
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    // Finishes the scheduled job.
    public DeferredAction(JobInfoSchedulerService service, JobParameters params) {
        this.kind = 1;
        this.first = service;
        this.second = params;
    }

    // Shows the popup menu anchored to the view.
    public DeferredAction(AbstractPowerMenu menu, View anchor) {
        this.kind = 3;
        this.first = menu;
        this.second = anchor;
    }

    // Stores the access token and opens the main page.
    public DeferredAction(SplashScreen splashScreen, LoginResponseModel response) {
        this.kind = 0;
        this.first = splashScreen;
        this.second = response;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SplashScreen splashScreen = (SplashScreen) this.first;
                LoginResponseModel response = (LoginResponseModel) this.second;
                Intrinsics.checkNotNullParameter(splashScreen, "this$0");
                Intrinsics.checkNotNullParameter(response, "$response");
                // The token is stored before the activity switch, so it is already saved when the
                // main page starts.
                splashScreen.getAvrsApp().getAppPreference().setAccessToken(response.getAccess_token());
                // finishAffinity closes this screen and the activities below it in the same task,
                // so pressing back from the main page does not return here.
                splashScreen.finishAffinity();
                splashScreen.startActivity(new Intent(splashScreen, MainPageActivity.class));
                break;
            }
            case 1: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                // Passing false tells the scheduler the job is done and should not be rescheduled.
                service.jobFinished(params, false);
                break;
            }
            default: {
                AbstractPowerMenu menu = (AbstractPowerMenu) this.first;
                View anchor = (View) this.second;
                menu.showAsDropDown(anchor);
                break;
            }
        }
    }
}
