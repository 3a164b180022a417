/*
 * Routes clicks for several unrelated hosts through one View.OnClickListener: the constructor
 * overload fixes kind from the target type, and onClick casts target back and acts on position.
 * For the three filter screens, position is a dropdown code from 105 to 108. A click closes the
 * current dialog, takes the first child flagged selected in that screen's list and writes its
 * value to the matching dropdown label. For the screen's own filter type, the pick is also kept in
 * a per-field selection. Kind 3 opens a zoomable gallery for a pager item, kind 4 moves a dots
 * indicator's pager, and kind 5 replays a list item click.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.fendarix.android.fliter.FilterActivityAchievements;
import com.fendarix.android.fliter.FilterActivityCircular;
import com.fendarix.android.fliter.FilterActivityMessage;
import com.fendarix.android.modal.Children;
import com.fendarix.android.modal.DashboardParser;
import com.fendarix.android.ui.FontedTextView;
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.fendarix.android.zoomimage.ZoomActivity;
import com.edu.avrs.R;

import app.dashboard.pager.DashboardItemPagerAdapter;
import app.dialog.alert.DialogHolder;
import app.text.ViewerHelpers;
import com.skydoves.powermenu.MenuBaseAdapter;
import zoom.gallery.ZoomImageBean;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

// Shared click listener; kind selects the target type and what a click does.
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * 0 achievements, 1 circular, 2 message, 3 dashboard pager adapter, 4 dots indicator, 5 menu
     * adapter; set only by the constructors.
     */
    public final int kind;
    public final Object target;
    /**
     * For the filter screens, a dropdown code; for kinds 3 to 5, an item, dot or menu row index.
     */
    public final int position;

    /**
     * Each overload fixes kind to match its target type, which onClick relies on when it casts
     * target back.
     */
    public ClickDispatcher(FilterActivityMessage target, int position) {
        this.kind = 2;
        this.target = target;
        this.position = position;
    }

    public ClickDispatcher(FilterActivityAchievements target, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
    }

    public ClickDispatcher(FilterActivityCircular target, int position) {
        this.kind = 1;
        this.target = target;
        this.position = position;
    }

    public ClickDispatcher(DashboardItemPagerAdapter target, int position) {
        this.kind = 3;
        this.target = target;
        this.position = position;
    }

    public ClickDispatcher(SpringDotsIndicator target, int position) {
        this.kind = 4;
        this.target = target;
        this.position = position;
    }

    public ClickDispatcher(MenuBaseAdapter target, int position) {
        this.kind = 5;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (kind) {
            case 2: {
                FilterActivityMessage filterActivityMessage = (FilterActivityMessage) this.target;
                int i2 = this.position;
                Intrinsics.checkNotNullParameter(filterActivityMessage, "this$0");
                // Cleared first so that a list with nothing flagged leaves selectedChild null, and
                // every dropdown branch below is skipped.
                filterActivityMessage.selectedChild = null;
                AlertDialog currentDialog = DialogHolder.currentDialog;
                Intrinsics.checkNotNull(currentDialog);
                // The dialog closes before the scan; a null currentDialog throws here and nothing
                // is updated.
                currentDialog.dismiss();
                int size = filterActivityMessage.childrenList.size();
                int i4 = 0;
                if (size > 0) {
                    // Stops at the first flagged entry; e.g. flags false, true, true pick index 1.
                    while (true) {
                        int i5 = i4 + 1;
                        if (filterActivityMessage.childrenList.get(i4).isSelected()) {
                            filterActivityMessage.selectedChild = filterActivityMessage.childrenList.get(i4);
                            break;
                        } else if (i5 >= size) {
                            break;
                        } else {
                            i4 = i5;
                        }
                    }
                }
                // The codes are tested one after another rather than as else-if, but only one can
                // match because position is fixed per listener.
                if (i2 == 105 && filterActivityMessage.selectedChild != null) {
                    View findViewById = filterActivityMessage.findViewById(R.id.dropdown_branch);
                    Children children = filterActivityMessage.selectedChild;
                    Intrinsics.checkNotNull(children);
                    ((FontedTextView) findViewById).setText(children.getValue());
                    // With filter type 101 the pick is also kept as selectedBranch; other types
                    // only update the label.
                    if (filterActivityMessage.filterType == 101) {
                        filterActivityMessage.selectedBranch = filterActivityMessage.selectedChild;
                    }
                }
                if (i2 == 106 && filterActivityMessage.selectedChild != null) {
                    View findViewById2 = filterActivityMessage.findViewById(R.id.dropdown_category);
                    Children children2 = filterActivityMessage.selectedChild;
                    Intrinsics.checkNotNull(children2);
                    ((FontedTextView) findViewById2).setText(children2.getValue());
                    if (filterActivityMessage.filterType == 101) {
                        filterActivityMessage.selectedCategory = filterActivityMessage.selectedChild;
                    }
                }
                // On this screen, class code 107 updates only the label and stores no selection,
                // whatever the filter type.
                if (i2 == 107 && filterActivityMessage.selectedChild != null) {
                    View findViewById3 = filterActivityMessage.findViewById(R.id.dropdown_class);
                    Children children3 = filterActivityMessage.selectedChild;
                    Intrinsics.checkNotNull(children3);
                    ((FontedTextView) findViewById3).setText(children3.getValue());
                }
                if (i2 != 108 || filterActivityMessage.selectedChild == null) {
                    return;
                }
                View findViewById4 = filterActivityMessage.findViewById(R.id.dropdown_calender);
                Children children4 = filterActivityMessage.selectedChild;
                Intrinsics.checkNotNull(children4);
                ((FontedTextView) findViewById4).setText(children4.getValue());
                if (filterActivityMessage.filterType != 101) {
                    return;
                }
                // The calendar pick is stored only for filter type 101.
                filterActivityMessage.selectedCalendar = filterActivityMessage.selectedChild;
                return;
            }
            case 1: {
                FilterActivityCircular filterActivityCircular = (FilterActivityCircular) this.target;
                int i6 = this.position;
                Intrinsics.checkNotNullParameter(filterActivityCircular, "this$0");
                // Same scan-after-dismiss pattern as the message screen, over childrenList.
                filterActivityCircular.selectedChild = null;
                AlertDialog currentDialog2 = DialogHolder.currentDialog;
                Intrinsics.checkNotNull(currentDialog2);
                currentDialog2.dismiss();
                int size2 = filterActivityCircular.childrenList.size();
                int i8 = 0;
                if (size2 > 0) {
                    while (true) {
                        int i9 = i8 + 1;
                        if (filterActivityCircular.childrenList.get(i8).isSelected()) {
                            filterActivityCircular.selectedChild = filterActivityCircular.childrenList.get(i8);
                            break;
                        } else if (i9 >= size2) {
                            break;
                        } else {
                            i8 = i9;
                        }
                    }
                }
                // Only the category (106) and calendar (108) codes act here; any other code just
                // closes the dialog.
                if (i6 == 106 && filterActivityCircular.selectedChild != null) {
                    View findViewById5 = filterActivityCircular.findViewById(R.id.dropdown_category);
                    Children children5 = filterActivityCircular.selectedChild;
                    Intrinsics.checkNotNull(children5);
                    ((FontedTextView) findViewById5).setText(children5.getValue());
                    if (filterActivityCircular.filterType != 111) {
                        return;
                    }
                    // Filter type 111 keeps the category pick as categoryChild.
                    filterActivityCircular.categoryChild = filterActivityCircular.selectedChild;
                    return;
                }
                if (i6 != 108 || filterActivityCircular.selectedChild == null) {
                    return;
                }
                View findViewById6 = filterActivityCircular.findViewById(R.id.dropdown_calender);
                Children children6 = filterActivityCircular.selectedChild;
                Intrinsics.checkNotNull(children6);
                ((FontedTextView) findViewById6).setText(children6.getValue());
                if (filterActivityCircular.filterType != 111) {
                    return;
                }
                // Filter type 111 keeps the calendar pick as calendarChild.
                filterActivityCircular.calendarChild = filterActivityCircular.selectedChild;
                return;
            }
            case 0: {
                FilterActivityAchievements filterActivityAchievements = (FilterActivityAchievements) this.target;
                int i10 = this.position;
                Intrinsics.checkNotNullParameter(filterActivityAchievements, "this$0");
                // Same scan-after-dismiss pattern, over childList.
                filterActivityAchievements.selectedChild = null;
                AlertDialog currentDialog3 = DialogHolder.currentDialog;
                Intrinsics.checkNotNull(currentDialog3);
                currentDialog3.dismiss();
                int size3 = filterActivityAchievements.childList.size();
                int i12 = 0;
                if (size3 > 0) {
                    while (true) {
                        int i13 = i12 + 1;
                        if (filterActivityAchievements.childList.get(i12).isSelected()) {
                            filterActivityAchievements.selectedChild = filterActivityAchievements.childList.get(i12);
                            break;
                        } else if (i13 >= size3) {
                            break;
                        } else {
                            i12 = i13;
                        }
                    }
                }
                // Branch, category and class codes form an else-if chain. Each one updates its
                // label and, for filter type 103, stores the pick in selectedBranch,
                // selectedCategory or selectedClass. Code 108 does nothing beyond closing the
                // dialog.
                if (i10 == 105 && filterActivityAchievements.selectedChild != null) {
                    View findViewById7 = filterActivityAchievements.findViewById(R.id.dropdown_branch);
                    Children children7 = filterActivityAchievements.selectedChild;
                    Intrinsics.checkNotNull(children7);
                    ((FontedTextView) findViewById7).setText(children7.getValue());
                    if (filterActivityAchievements.filterType != 103) {
                        return;
                    }
                    filterActivityAchievements.selectedBranch = filterActivityAchievements.selectedChild;
                    return;
                } else if (i10 == 106 && filterActivityAchievements.selectedChild != null) {
                    View findViewById8 = filterActivityAchievements.findViewById(R.id.dropdown_category);
                    Children children8 = filterActivityAchievements.selectedChild;
                    Intrinsics.checkNotNull(children8);
                    ((FontedTextView) findViewById8).setText(children8.getValue());
                    if (filterActivityAchievements.filterType != 103) {
                        return;
                    }
                    filterActivityAchievements.selectedCategory = filterActivityAchievements.selectedChild;
                    return;
                } else if (i10 != 107 || filterActivityAchievements.selectedChild == null) {
                    return;
                } else {
                    View findViewById9 = filterActivityAchievements.findViewById(R.id.dropdown_class);
                    Children children9 = filterActivityAchievements.selectedChild;
                    Intrinsics.checkNotNull(children9);
                    ((FontedTextView) findViewById9).setText(children9.getValue());
                    if (filterActivityAchievements.filterType != 103) {
                        return;
                    }
                    filterActivityAchievements.selectedClass = filterActivityAchievements.selectedChild;
                    return;
                }
            }
            // The gallery list keeps only entries with a blank youtubeUrl. The position extra and
            // the url name the clicked entry: its index in that list and its own file.
            case 3: {
                DashboardItemPagerAdapter dashboardItemPagerAdapter = (DashboardItemPagerAdapter) this.target;
                int i14 = this.position;
                Intrinsics.checkNotNullParameter(dashboardItemPagerAdapter, "this$0");
                @SuppressWarnings("unchecked")
                ArrayList<DashboardParser.Achievement> achievements = (ArrayList<DashboardParser.Achievement>) dashboardItemPagerAdapter.items;
                ArrayList arrayList = new ArrayList();
                // Stays 0 when the clicked entry has a video link and so is not in the gallery.
                int imagePosition = 0;
                int size4 = achievements.size();
                if (size4 > 0) {
                    while (true) {
                        // The loop runs on the method-level counter i, which starts at 0.
                        int i15 = i + 1;
                        ArrayList<DashboardParser.Achievement> arrayList2 = achievements;
                        Intrinsics.checkNotNull(arrayList2);
                        DashboardParser.Achievement achievement = arrayList2.get(i);
                        Intrinsics.checkNotNull(achievement);
                        // Only entries without a video link go to the image gallery
                        if (ViewerHelpers.isBlankString(achievement.youtubeUrl)) {
                            // imagePosition takes the gallery size just before the clicked entry
                            // is added, so it counts only image entries ahead of it; e.g. entries
                            // image, video, image with position 2 give imagePosition 1.
                            if (i == i14) {
                                imagePosition = arrayList.size();
                            }
                            arrayList.add(new ZoomImageBean(achievements.get(i).title, achievements.get(i).FILE));
                        }
                        if (i15 >= size4) {
                            break;
                        }
                        i = i15;
                    }
                }
                // The url extra reads the clicked entry directly, so position must be a valid
                // index even when that entry was left out of the gallery.
                dashboardItemPagerAdapter.context.startActivity(new Intent(dashboardItemPagerAdapter.context, ZoomActivity.class).putExtra("position", imagePosition).putExtra("imagelist", arrayList).putExtra("title", "Acheivements").putExtra("url", achievements.get(i14).FILE));
                return;
            }
            case 4: {
                BaseDotsIndicator springDotsIndicator = (SpringDotsIndicator) this.target;
                int i16 = this.position;
                Intrinsics.checkNotNullParameter(springDotsIndicator, "this$0");
                // Clicks are ignored while the dots are not clickable.
                if (!springDotsIndicator.getDotsClickable()) {
                    return;
                }
                BaseDotsIndicator.Pager pager = springDotsIndicator.getPager();
                // A missing pager counts as zero pages, so the click is dropped; otherwise only
                // positions below the page count move the pager, with smooth scrolling.
                if (i16 < (pager != null ? pager.getCount() : 0)) {
                    BaseDotsIndicator.Pager pager1 = springDotsIndicator.getPager();
                    Intrinsics.checkNotNull(pager1);
                    pager1.setCurrentItem(i16, true);
                }
                return;
            }
            default: {
                MenuBaseAdapter listViewHost = (MenuBaseAdapter) this.target;
                int i18 = this.position;
                // The list item-click listener receives the row shifted by the header count as its
                // position and the raw row as its id; e.g. with one header, row 2 is reported at
                // position 3 with id 2. Throws if the list has no item-click listener.
                listViewHost.getListView().getOnItemClickListener().onItemClick(listViewHost.getListView(), view, i18 + listViewHost.getListView().getHeaderViewsCount(), i18);
                return;
            }
        }
    }
}
