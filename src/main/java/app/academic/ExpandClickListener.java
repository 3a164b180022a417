/*
 * Handles a tap on an exam row's title or arrow. It reads the isExpanded flag of the result at the
 * captured position from the adapter's results list. It then calls expandItem with a zoom-in-down
 * animation or collapseItem with a zoom-out-up one, both acting on the holder's expand layout.
 */
package app.academic;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Toggles an exam row open or closed; mode 0 is the exam title, mode 1 the arrow icon.
 */
public final class ExpandClickListener implements View.OnClickListener {
  public final int mode;
  public final MarksAdapter page;
  public final int position;
  public final MarksAdapter.MarksViewHolder holder;
  @Override
  public final void onClick(View view){
    Techniques expandAnimation = Techniques.ZoomInDown;
    Techniques collapseAnimation = Techniques.ZoomOutUp;
    // Both branches run the same steps, so a tap on the title and a tap on the arrow have the same
    // effect.
    switch(mode) {
      case 0:
        {
          MarksAdapter marksAdapter = this.page;
          if (!marksAdapter.results.get(position).isExpanded()) {
            marksAdapter.expandItem(expandAnimation, holder.expandLayout, position);
          } else {
            marksAdapter.collapseItem(collapseAnimation, holder.expandLayout, position);
          }
          return;
        }
      default:
        {
          MarksAdapter marksAdapter = this.page;
          if (!marksAdapter.results.get(position).isExpanded()) {
            marksAdapter.expandItem(expandAnimation, holder.expandLayout, position);
          } else {
            marksAdapter.collapseItem(collapseAnimation, holder.expandLayout, position);
          }
          return;
        }
    }
  }

  /**
   * Position and holder are fixed at construction, and MarksAdapter builds new listeners on every
   * bind.
   */
  public ExpandClickListener(MarksAdapter page,int position,MarksAdapter.MarksViewHolder holder,int mode){
    super();
    this.mode = mode;
    this.page = page;
    this.position = position;
    this.holder = holder;
  }
}
