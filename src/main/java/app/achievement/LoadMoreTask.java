package app.achievement;

import com.fendarix.android.home.achievements.AchievementFragmentTest;
import com.fendarix.android.home.events.EventFragmentTest;
import com.fendarix.android.home.message_events.MessageBoardFramentTest;

/**
 * The load-more step of a paged list, posted by its scroll listener: a progress row (null) goes at
 * the end of the list, the page number advances and the next page is requested in load-more mode,
 * whose answer replaces that row with the page.
 */
public final class LoadMoreTask implements Runnable {
    public final Object fragment;

    public LoadMoreTask(AchievementFragmentTest fragment) { this.fragment = fragment; }
    public LoadMoreTask(MessageBoardFramentTest fragment) { this.fragment = fragment; }
    public LoadMoreTask(EventFragmentTest fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        if (fragment instanceof AchievementFragmentTest) {
            AchievementFragmentTest achievements = (AchievementFragmentTest) fragment;
            achievements.adapter.items.add(null);
            achievements.adapter.notifyItemInserted(achievements.adapter.items.size() - 1);
            achievements.currentPage++;
            achievements.loadAchievements(true, false);
        } else if (fragment instanceof MessageBoardFramentTest) {
            MessageBoardFramentTest messages = (MessageBoardFramentTest) fragment;
            messages.adapter.items.add(null);
            messages.adapter.notifyItemInserted(messages.adapter.items.size() - 1);
            messages.setPageNo(messages.getPageNo() + 1);
            messages.loadMessages(true, false);
        } else {
            EventFragmentTest events = (EventFragmentTest) fragment;
            events.adapter.items.add(null);
            events.adapter.notifyItemInserted(events.adapter.items.size() - 1);
            events.setPageNo(events.getPageNo() + 1);
            events.loadEvents(true, false);
        }
    }
}
