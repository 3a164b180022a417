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

import n8.l_2;
import n8.u_2;

/**
 * A Runnable with four actions chosen by kind. first and second are cast on the basis of the
 * constructor that set kind.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Adds the provider, or its value, to one of holder's sets.
     */
    public DeferredAction(u_2 holder, n9.b_2 provider) {
        this.kind = 2;
        this.first = holder;
        this.second = provider;
    }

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
                w.e_2.d(splashScreen, "this$0");
                w.e_2.d(response, "$response");
                // The token is saved before the main page starts, so it is already stored when
                // that page opens.
                splashScreen.getStorage().getSession().setAccessToken(response.getAccess_token());
                // finishAffinity closes this activity and those below it in the task, so back does
                // not return to the splash.
                splashScreen.finishAffinity();
                splashScreen.startActivity(new Intent(splashScreen, MainPageActivity.class));
                break;
            }
            case 1: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                int i = JobInfoSchedulerService.m;
                // false asks the scheduler not to reschedule this job.
                service.jobFinished(params, false);
                break;
            }
            case 2: {
                u_2 holder = (u_2) this.first;
                Object singleton = (n9.b_2) this.second;
                int i = l_2.g;
                // Choosing the set and adding to it happen under holder's lock. Code that also
                // locks holder sees either no add or a finished one.
                synchronized (holder) {
                    // Without the second set the provider itself is added, otherwise its value.
                    Set set = holder.b == null ? holder.a : holder.b;
                    if (holder.b != null) {
                        // get() runs while the lock is held.
                        singleton = ((n9.b_2) singleton).get();
                    }
                    set.add(singleton);
                }
                break;
            }
            // kind 3, the menu case.
            default: {
                AbstractPowerMenu menu = (AbstractPowerMenu) this.first;
                View anchor = (View) this.second;
                menu.e.showAsDropDown(anchor);
                break;
            }
        }
    }
}
