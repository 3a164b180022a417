/*
 * Keeps the fragment's paging fields current on every scroll of the achievement list. It starts a
 * load only when four things hold: the last visible row is within one of the end, hasMoreItems is
 * clear, and loadedCount exceeds totalCount. In that case it sets the flag and posts a
 * LoadMoreTask to the list.
 */
package app.achievement;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendarix.android.home.achievements.AchievementFragmentTest;

import kotlin.jvm.internal.Intrinsics;

public final class AchievementScrollListener extends RecyclerView.OnScrollListener {
    public final AchievementFragmentTest fragment;

    public AchievementScrollListener(AchievementFragmentTest achievementFragmentTest) {
        this.fragment = achievementFragmentTest;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        AchievementFragmentTest achievementFragmentTest = this.fragment;
        // limit is the number of child views laid out now, offset the first visible adapter
        // position and filterCount the adapter's item count.
        achievementFragmentTest.limit = rv.getChildCount();
        RecyclerView.LayoutManager layoutManager = achievementFragmentTest.layoutManager;
        Intrinsics.checkNotNull(layoutManager);
        AchievementFragmentTest achievementFragmentTest2 = this.fragment;
        achievementFragmentTest2.filterCount = layoutManager.getItemCount();
        LinearLayoutManager linearLayoutManager = achievementFragmentTest2.layoutManager;
        Intrinsics.checkNotNull(linearLayoutManager);
        achievementFragmentTest2.offset = linearLayoutManager.findFirstVisibleItemPosition();
        // Example: offset 15 and limit 5 against filterCount 20 give 20 >= 19, so isFiltered
        // becomes true; an empty adapter (filterCount 0) always leaves it false.
        AchievementFragmentTest achievementFragmentTest3 = this.fragment;
        // near the end of the list: load the next page unless a load is already running
        achievementFragmentTest3.isFiltered = achievementFragmentTest3.filterCount > 0 && achievementFragmentTest3.offset + achievementFragmentTest3.limit >= achievementFragmentTest3.filterCount - 1;
        if (achievementFragmentTest3.isFiltered && !achievementFragmentTest3.hasMoreItems && achievementFragmentTest3.loadedCount > achievementFragmentTest3.totalCount) {
            // Setting the flag before posting stops later scroll events from posting a second task
            // while this one waits.
            achievementFragmentTest3.hasMoreItems = true;
            ViewGroup viewGroup = achievementFragmentTest3.recyclerView;
            Intrinsics.checkNotNull(viewGroup);
            viewGroup.post(new LoadMoreTask(achievementFragmentTest3));
        }
    }
}
