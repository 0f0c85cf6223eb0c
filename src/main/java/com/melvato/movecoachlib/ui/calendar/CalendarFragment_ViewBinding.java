/*
 * Wires the views of a CalendarFragment: the constructor looks up each bound view by id and
 * assigns it to the matching fragment field, and unbind sets those fields back to null.
 * ButterKnife's findRequiredView helpers throw when an id is not present in the given view, naming
 * the field in the message.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.ui.AwesomeButton;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * A non-null value means the binding is live; unbind sets it to null, which marks the bindings
   * as cleared.
   */
  private CalendarFragment target;

  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    target.dateBackButton = Utils.findRequiredViewAsType(source, R.id.date_back, "field 'dateBackButton'", AwesomeButton.class);
    target.dateForwardButton = Utils.findRequiredViewAsType(source, R.id.date_forward, "field 'dateForwardButton'", AwesomeButton.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'dateTextView'", TextView.class);
    // A plain View lookup with no type check, because the field is declared as View.
    target.adjustScheduleWrapper = Utils.findRequiredView(source, R.id.adjust_schedule_wrapper, "field 'adjustScheduleWrapper'");
    target.lastActivityDateTextView = Utils.findRequiredViewAsType(source, R.id.last_activity, "field 'lastActivityDateTextView'", TextView.class);
    target.fullScheduleTextView = Utils.findRequiredViewAsType(source, R.id.full_schedule, "field 'fullScheduleTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateBackButton = null;
    target.dateForwardButton = null;
    target.dateTextView = null;
    target.adjustScheduleWrapper = null;
    target.lastActivityDateTextView = null;
    target.fullScheduleTextView = null;
    target.recyclerView = null;
  }
}
