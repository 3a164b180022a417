/*
 * Receives the exam result whose detail row is being expanded or collapsed.
 */
package app.academic;

import com.fendarix.android.modal.AcademeicDetailsModal;

public abstract interface ResultCallback {
  public abstract void onResultSelected(AcademeicDetailsModal.ResultXX result);
}
