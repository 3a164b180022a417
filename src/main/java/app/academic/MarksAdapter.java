/*
 * Binds a list of exam results to RecyclerView rows inflated from academic_information, each
 * showing the exam title, totals, up to six subject lines and a detail layout that opens or
 * closes. onBindViewHolder sets the detail layout's visibility and arrow icon from each result's
 * isExpanded flag, then attaches ExpandClickListener to the title and arrow. Those listeners call
 * back into expandItem or collapseItem, which animate the layout for 600 ms and pass the result to
 * dataInterface. Because dataInterface is only filled in by onCreateViewHolder, the animation
 * methods depend on at least one holder having been created first.
 */
package app.academic;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendarix.android.modal.AcademeicDetailsModal;
import com.edu.avrs.R;

import java.util.ArrayList;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class MarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Backing list indexed by adapter position. The constructor keeps the caller's reference, and
   * both the bind code and the animation listeners read entries from it by index, so its size and
   * order must match what the RecyclerView was last told.
   */
  public ArrayList<AcademeicDetailsModal.ResultXX> results;

  /**
   * Callback read by the animation listeners; it is null after construction and takes the value of
   * callback each time onCreateViewHolder runs.
   */
  public ResultCallback dataInterface;

  /**
   * Callback handed to the constructor; this class only copies it into dataInterface and never
   * calls it directly.
   */
  public final ResultCallback callback;

  /**
   * Plays the given animation on view for 600 ms and, once it ends, reports results.get(i) to
   * dataInterface and then hides view. Here i is the position captured by ExpandClickListener at
   * bind time, so it indexes results directly.
   */
  public void collapseItem(Techniques animationType, final View view, final int i) {
    YoYo.AnimationComposer animate = YoYo.with(animationType);
    animate.duration(600L);
    // The other three callbacks are empty, so every effect of a collapse is deferred to
    // onAnimationEnd.
    Animator.AnimatorListener listener = new Animator.AnimatorListener() {
      @Override
      public void onAnimationEnd(Animator animator) {
        ResultCallback dataInterface = MarksAdapter.this.dataInterface;
        Object obj = MarksAdapter.this.results.get(i);
        // The result is reported before the layout's visibility is changed, so the callback runs
        // while the detail layout is still part of the row.
        dataInterface.onResultSelected((AcademeicDetailsModal.ResultXX) obj);
        // GONE, not INVISIBLE, removes the layout from measurement, so the row shrinks back to its
        // header.
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }

      @Override
      public void onAnimationStart(Animator animator) {
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }
    };
    animate.withListener(listener);
    animate.playOn(view);
  }

  /**
   * Counterpart to collapseItem with the order reversed: results.get(i) is reported to
   * dataInterface as soon as the 600 ms animation starts, and view becomes VISIBLE only when it
   * ends.
   */
  public void expandItem(Techniques animationType, final View view, final int i) {
    YoYo.AnimationComposer animate = YoYo.with(animationType);
    animate.duration(600L);
    Animator.AnimatorListener listener = new Animator.AnimatorListener() {
      @Override
      public void onAnimationEnd(Animator animator) {
        // Visibility is switched only at the end, so a layout that was GONE takes no space in the
        // row until the animation has run.
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
      }

      @Override
      public void onAnimationStart(Animator animator) {
        // The report comes at animation start here but at animation end in collapseItem. A caller
        // therefore hears about an expand 600 ms before the layout appears, and about a collapse
        // just before it disappears.
        ResultCallback dataInterface = MarksAdapter.this.dataInterface;
        Object obj = MarksAdapter.this.results.get(i);
        dataInterface.onResultSelected((AcademeicDetailsModal.ResultXX) obj);
      }

      @Override
      public void onAnimationCancel(Animator animator) {
      }
    };
    animate.withListener(listener);
    // Duration and listener are set on the composer before playOn, which starts the animation on
    // view.
    animate.playOn(view);
  }

  /**
   * Stores both references without copying; dataInterface stays null here and is only set once
   * RecyclerView asks for its first holder.
   */
  public MarksAdapter(ArrayList<AcademeicDetailsModal.ResultXX> results, ResultCallback resultInterface) {
    this.results = results;
    this.callback = resultInterface;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // attachToRoot is false because RecyclerView adds the holder's view to itself; the parent is
    // still passed so the row's layout params come from it.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.academic_information, viewGroup, false);
    ResultCallback resultInterface = this.callback;
    // This is the only place dataInterface is assigned, which is why the animation methods need a
    // holder to exist first.
    this.dataInterface = resultInterface;
    return new MarksViewHolder(view);
  }

  /**
   * Returns the list size for every position, so all rows in one list share a single view type;
   * for example, 4 results give type 4 at positions 0 to 3. onCreateViewHolder ignores the type
   * and always inflates the same layout.
   */
  @Override
  public int getItemViewType(int i) {
    return this.results.size();
  }

  @Override
  public int getItemCount() {
    // An empty list shows no rows, so no holder is created and dataInterface is never set.
    return this.results.size();
  }

  /**
   * Refills every view in the holder from results.get(i), because a recycled holder still carries
   * text, visibility and listeners from the row it showed before.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    MarksViewHolder marksViewHolder = (MarksViewHolder) viewHolder;
    marksViewHolder.examTitle.setText(this.results.get(i).getAcademicExams());
    int i2 = 0;
    // Each bind restores the open or closed state from the result's own flag, not from the holder,
    // so the state follows the data when holders are recycled. ic_drop_up marks an open row and
    // ic_drop_down a closed one.
    if (this.results.get(i).isExpanded()) {
      marksViewHolder.expandLayout.setVisibility(View.VISIBLE);
      marksViewHolder.arrowIcon.setImageResource(R.drawable.ic_drop_up);
    } else {
      marksViewHolder.expandLayout.setVisibility(View.GONE);
      marksViewHolder.arrowIcon.setImageResource(R.drawable.ic_drop_down);
    }
    // Fill one row per subject (up to six) and hide the unused rows.
    if (this.results.get(i).getMarks().size() > 0) {
      // With more than six marks, the six rows show the first six.
      int size = this.results.get(i).getMarks().size();
      // The do-while runs once per mark, but every pass picks the same branch and writes the same
      // views, so the end result equals a single pass. With 3 marks it runs three times, each time
      // filling rows 1 to 3 and hiding rows 4 to 6.
      if (size > 0) {
        int i3 = 0;
        do {
          i3++;
          // Each branch is picked by the exact mark count and fills rows 1 to n from marks 0 to
          // n-1, then sets the remaining layouts GONE. A recycled holder that showed more subjects
          // before therefore has its extra rows hidden; their old text is left in place but not
          // shown.
          if (this.results.get(i).getMarks().size() == 1) {
            marksViewHolder.subName1.setText(this.results.get(i).getMarks().get(0).getSubjectName());
            marksViewHolder.sub1Mark.setText(this.results.get(i).getMarks().get(0).getMarkScored());
            marksViewHolder.sub1Grade.setText(this.results.get(i).getMarks().get(0).getGrade());
            marksViewHolder.subLayout1.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout2.setVisibility(View.GONE);
            marksViewHolder.subLayout3.setVisibility(View.GONE);
            marksViewHolder.subLayout4.setVisibility(View.GONE);
            marksViewHolder.subLayout5.setVisibility(View.GONE);
            marksViewHolder.subLayout6.setVisibility(View.GONE);
          } else if (this.results.get(i).getMarks().size() == 2) {
            marksViewHolder.subName1.setText(this.results.get(i).getMarks().get(0).getSubjectName());
            marksViewHolder.subName2.setText(this.results.get(i).getMarks().get(1).getSubjectName());
            marksViewHolder.sub1Mark.setText(this.results.get(i).getMarks().get(0).getMarkScored());
            marksViewHolder.sub1Grade.setText(this.results.get(i).getMarks().get(0).getGrade());
            marksViewHolder.sub2Mark.setText(this.results.get(i).getMarks().get(1).getMarkScored());
            marksViewHolder.sub2Grade.setText(this.results.get(i).getMarks().get(1).getGrade());
            marksViewHolder.subLayout1.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout2.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout3.setVisibility(View.GONE);
            marksViewHolder.subLayout4.setVisibility(View.GONE);
            marksViewHolder.subLayout5.setVisibility(View.GONE);
            marksViewHolder.subLayout6.setVisibility(View.GONE);
          } else if (this.results.get(i).getMarks().size() == 3) {
            marksViewHolder.subName1.setText(this.results.get(i).getMarks().get(0).getSubjectName());
            marksViewHolder.subName2.setText(this.results.get(i).getMarks().get(1).getSubjectName());
            marksViewHolder.subName3.setText(this.results.get(i).getMarks().get(2).getSubjectName());
            marksViewHolder.sub1Mark.setText(this.results.get(i).getMarks().get(0).getMarkScored());
            marksViewHolder.sub1Grade.setText(this.results.get(i).getMarks().get(0).getGrade());
            marksViewHolder.sub2Mark.setText(this.results.get(i).getMarks().get(1).getMarkScored());
            marksViewHolder.sub2Grade.setText(this.results.get(i).getMarks().get(1).getGrade());
            marksViewHolder.sub3Mark.setText(this.results.get(i).getMarks().get(2).getMarkScored());
            marksViewHolder.sub3Grade.setText(this.results.get(i).getMarks().get(2).getGrade());
            marksViewHolder.subLayout1.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout2.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout3.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout4.setVisibility(View.GONE);
            marksViewHolder.subLayout5.setVisibility(View.GONE);
            marksViewHolder.subLayout6.setVisibility(View.GONE);
          } else if (this.results.get(i).getMarks().size() == 4) {
            marksViewHolder.subName1.setText(this.results.get(i).getMarks().get(0).getSubjectName());
            marksViewHolder.subName2.setText(this.results.get(i).getMarks().get(1).getSubjectName());
            marksViewHolder.subName3.setText(this.results.get(i).getMarks().get(2).getSubjectName());
            marksViewHolder.subName4.setText(this.results.get(i).getMarks().get(3).getSubjectName());
            marksViewHolder.sub1Mark.setText(this.results.get(i).getMarks().get(0).getMarkScored());
            marksViewHolder.sub1Grade.setText(this.results.get(i).getMarks().get(0).getGrade());
            marksViewHolder.sub2Mark.setText(this.results.get(i).getMarks().get(1).getMarkScored());
            marksViewHolder.sub2Grade.setText(this.results.get(i).getMarks().get(1).getGrade());
            marksViewHolder.sub3Mark.setText(this.results.get(i).getMarks().get(2).getMarkScored());
            marksViewHolder.sub3Grade.setText(this.results.get(i).getMarks().get(2).getGrade());
            marksViewHolder.sub4Mark.setText(this.results.get(i).getMarks().get(3).getMarkScored());
            marksViewHolder.sub4Grade.setText(this.results.get(i).getMarks().get(3).getGrade());
            marksViewHolder.subLayout1.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout2.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout3.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout4.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout5.setVisibility(View.GONE);
            marksViewHolder.subLayout6.setVisibility(View.GONE);
          } else if (this.results.get(i).getMarks().size() == 5) {
            marksViewHolder.subName1.setText(this.results.get(i).getMarks().get(0).getSubjectName());
            marksViewHolder.subName2.setText(this.results.get(i).getMarks().get(1).getSubjectName());
            marksViewHolder.subName3.setText(this.results.get(i).getMarks()
                .get(2).getSubjectName());
            marksViewHolder.subName4.setText(this.results.get(i).getMarks()
                .get(3).getSubjectName());
            marksViewHolder.subName5.setText(this.results.get(i).getMarks()
                .get(4).getSubjectName());
            marksViewHolder.sub1Mark.setText(this.results.get(i).getMarks()
                .get(0).getMarkScored());
            marksViewHolder.sub1Grade.setText(this.results.get(i).getMarks()
                .get(0).getGrade());
            marksViewHolder.sub2Mark.setText(this.results.get(i).getMarks()
                .get(1).getMarkScored());
            marksViewHolder.sub2Grade.setText(this.results.get(i).getMarks()
                .get(1).getGrade());
            marksViewHolder.sub3Mark.setText(this.results.get(i).getMarks()
                .get(2).getMarkScored());
            marksViewHolder.sub3Grade.setText(this.results.get(i).getMarks()
                .get(2).getGrade());
            marksViewHolder.sub4Mark.setText(this.results.get(i).getMarks()
                .get(3).getMarkScored());
            marksViewHolder.sub4Grade.setText(this.results.get(i).getMarks()
                .get(3).getGrade());
            marksViewHolder.sub5Mark.setText(this.results.get(i).getMarks()
                .get(4).getMarkScored());
            marksViewHolder.sub5Grade.setText(this.results.get(i).getMarks()
                .get(4).getGrade());
            marksViewHolder.subLayout1.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout2.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout3.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout4.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout5.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout6.setVisibility(View.GONE);
          } else if (this.results.get(i).getMarks().size() >= 6) {
            marksViewHolder.subName1.setText(this.results.get(i).getMarks()
                .get(0).getSubjectName());
            marksViewHolder.subName2.setText(this.results.get(i).getMarks()
                .get(1).getSubjectName());
            marksViewHolder.subName3.setText(this.results.get(i).getMarks()
                .get(2).getSubjectName());
            marksViewHolder.subName4.setText(this.results.get(i).getMarks()
                .get(3).getSubjectName());
            marksViewHolder.subName5.setText(this.results.get(i).getMarks()
                .get(4).getSubjectName());
            marksViewHolder.subName6.setText(this.results.get(i).getMarks()
                .get(5).getSubjectName());
            marksViewHolder.sub1Mark.setText(this.results.get(i).getMarks()
                .get(0).getMarkScored());
            marksViewHolder.sub1Grade.setText(this.results.get(i).getMarks()
                .get(0).getGrade());
            marksViewHolder.sub2Mark.setText(this.results.get(i).getMarks()
                .get(1).getMarkScored());
            marksViewHolder.sub2Grade.setText(this.results.get(i).getMarks()
                .get(1).getGrade());
            marksViewHolder.sub3Mark.setText(this.results.get(i).getMarks()
                .get(2).getMarkScored());
            marksViewHolder.sub3Grade.setText(this.results.get(i).getMarks()
                .get(2).getGrade());
            marksViewHolder.sub4Mark.setText(this.results.get(i).getMarks()
                .get(3).getMarkScored());
            marksViewHolder.sub4Grade.setText(this.results.get(i).getMarks()
                .get(3).getGrade());
            marksViewHolder.sub5Mark.setText(this.results.get(i).getMarks()
                .get(4).getMarkScored());
            marksViewHolder.sub5Grade.setText(this.results.get(i).getMarks()
                .get(4).getGrade());
            marksViewHolder.sub6Mark.setText(this.results.get(i).getMarks()
                .get(5).getMarkScored());
            marksViewHolder.sub6Grade.setText(this.results.get(i).getMarks()
                .get(5).getGrade());
            marksViewHolder.subLayout1.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout2.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout3.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout4.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout5.setVisibility(View.VISIBLE);
            marksViewHolder.subLayout6.setVisibility(View.VISIBLE);
          } else if (this.results.get(i).getMarks().size() == 0) {
            marksViewHolder.subLayout1.setVisibility(View.GONE);
            marksViewHolder.subLayout2.setVisibility(View.GONE);
            marksViewHolder.subLayout3.setVisibility(View.GONE);
            marksViewHolder.subLayout4.setVisibility(View.GONE);
            marksViewHolder.subLayout5.setVisibility(View.GONE);
            marksViewHolder.subLayout6.setVisibility(View.GONE);
          }
          // i2 counts completed passes, and the loop stops once it reaches size; with four marks,
          // that is after the fourth pass.
          i2 = i3;
        } while (i2 < size);
      }
    } else {
      // A result with no marks hides all six subject rows, leaving only the totals in the detail
      // layout.
      marksViewHolder.subLayout1.setVisibility(View.GONE);
      marksViewHolder.subLayout2.setVisibility(View.GONE);
      marksViewHolder.subLayout3.setVisibility(View.GONE);
      marksViewHolder.subLayout4.setVisibility(View.GONE);
      marksViewHolder.subLayout5.setVisibility(View.GONE);
      marksViewHolder.subLayout6.setVisibility(View.GONE);
    }
    // Totals are set for every result regardless of how many marks it has, taken from the result's
    // own overall percentage, grade and total.
    marksViewHolder.percentageText.setText(this.results.get(i).getTpercentage());
    marksViewHolder.gradeText.setText(this.results.get(i).getTgrade());
    marksViewHolder.totalText.setText(this.results.get(i).getTotal());

    // Listeners are replaced on every bind, so a recycled holder acts on the position it was last
    // bound to. The captured i is what expandItem and collapseItem later use to index results, so
    // it stays valid only until the list changes without a rebind.
    marksViewHolder.examTitle.setOnClickListener(new ExpandClickListener(this, i, marksViewHolder, 0));
    marksViewHolder.arrowIcon.setOnClickListener(new ExpandClickListener(this, i, marksViewHolder, 1));
  }

  /**
   * Holds the views of one inflated row, looked up once when the holder is created so that each
   * bind only sets values.
   */
  public static final class MarksViewHolder extends RecyclerView.ViewHolder {
    public final TextView examTitle;
    public final LinearLayout expandLayout;
    public final ImageView arrowIcon;
    public final TextView sub1Mark;
    public final TextView sub1Grade;
    public final TextView sub2Mark;
    public final TextView sub2Grade;
    public final TextView sub3Mark;
    public final TextView sub3Grade;
    public final TextView sub4Mark;
    public final TextView sub4Grade;
    public final TextView sub5Mark;
    public final TextView sub5Grade;
    public final TextView sub6Mark;
    public final TextView sub6Grade;
    public final TextView totalText;
    public final TextView percentageText;
    public final TextView gradeText;
    public final LinearLayout subLayout1;
    public final LinearLayout subLayout2;
    public final LinearLayout subLayout3;
    public final LinearLayout subLayout4;
    public final LinearLayout subLayout5;
    public final LinearLayout subLayout6;
    public final TextView subName1;
    public final TextView subName2;
    public final TextView subName3;
    public final TextView subName4;
    public final TextView subName5;
    public final TextView subName6;

    public MarksViewHolder(View view) {
      super(view);
      // Each lookup is cast to the view type the bind code expects. findViewById returns null when
      // an id is absent from academic_information, and that null would only surface when the bind
      // code uses the field.
      TextView textView = (TextView) view.findViewById(R.id.academic_text_view);
      this.examTitle = textView;
      View findViewById = view.findViewById(R.id.academic_layout_view);
      this.expandLayout = (LinearLayout) findViewById;
      View findViewById2 = view.findViewById(R.id.academic_down_action_arrow);
      this.arrowIcon = (ImageView) findViewById2;
      TextView textView2 = (TextView) view.findViewById(R.id.sub1_mark);
      this.sub1Mark = textView2;
      TextView textView3 = (TextView) view.findViewById(R.id.sub1_grade);
      this.sub1Grade = textView3;
      TextView textView4 = (TextView) view.findViewById(R.id.sub2_mark);
      this.sub2Mark = textView4;
      TextView textView5 = (TextView) view.findViewById(R.id.sub2_grade);
      this.sub2Grade = textView5;
      TextView textView6 = (TextView) view.findViewById(R.id.sub3_mark);
      this.sub3Mark = textView6;
      TextView textView7 = (TextView) view.findViewById(R.id.sub3_grade);
      this.sub3Grade = textView7;
      TextView textView8 = (TextView) view.findViewById(R.id.sub4_mark);
      this.sub4Mark = textView8;
      TextView textView9 = (TextView) view.findViewById(R.id.sub4_grade);
      this.sub4Grade = textView9;
      TextView textView10 = (TextView) view.findViewById(R.id.sub5__mark);
      this.sub5Mark = textView10;
      TextView textView11 = (TextView) view.findViewById(R.id.sub5__grade);
      this.sub5Grade = textView11;
      TextView textView12 = (TextView) view.findViewById(R.id.sub6_mark);
      this.sub6Mark = textView12;
      TextView textView13 = (TextView) view.findViewById(R.id.sub6_grade);
      this.sub6Grade = textView13;
      TextView textView14 = (TextView) view.findViewById(R.id.text_total);
      this.totalText = textView14;
      TextView textView15 = (TextView) view.findViewById(R.id.text_percentage);
      this.percentageText = textView15;
      TextView textView16 = (TextView) view.findViewById(R.id.text_grade);
      this.gradeText = textView16;
      View findViewById3 = view.findViewById(R.id.layout_sub_1);
      this.subLayout1 = (LinearLayout) findViewById3;
      View findViewById4 = view.findViewById(R.id.layout_sub_2);
      this.subLayout2 = (LinearLayout) findViewById4;
      View findViewById5 = view.findViewById(R.id.layout_sub_3);
      this.subLayout3 = (LinearLayout) findViewById5;
      View findViewById6 = view.findViewById(R.id.layout_sub_4);
      this.subLayout4 = (LinearLayout) findViewById6;
      View findViewById7 = view.findViewById(R.id.layout_sub_5);
      this.subLayout5 = (LinearLayout) findViewById7;
      View findViewById8 = view.findViewById(R.id.layout_sub_6);
      this.subLayout6 = (LinearLayout) findViewById8;
      TextView textView17 = (TextView) view.findViewById(R.id.sub_name1);
      this.subName1 = textView17;
      TextView textView18 = (TextView) view.findViewById(R.id.sub_name2);
      this.subName2 = textView18;
      TextView textView19 = (TextView) view.findViewById(R.id.sub_name3);
      this.subName3 = textView19;
      TextView textView20 = (TextView) view.findViewById(R.id.sub_name4);
      this.subName4 = textView20;
      TextView textView21 = (TextView) view.findViewById(R.id.sub_name5);
      this.subName5 = textView21;
      TextView textView22 = (TextView) view.findViewById(R.id.sub_name6);
      this.subName6 = textView22;
    }
  }
}
