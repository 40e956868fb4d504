/*
 * Binds the date dialog layout. inflate creates it from LayoutIds.dateDialogLayout, and bind finds
 * the custom time picker, the time picker and a text view in that order, then wraps them with the
 * LinearLayout root. Both picker fields are the app's own view classes, so the layout must declare
 * those exact classes under the matching ids.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.meldator.onelion.view.TimeCustomPickerView;
import cn.meldator.onelion.view.TimePickerView;

import res.LayoutIds;
import res.ViewIds;

public final class DateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeCustomPickerView timeCustomPickerView;

  @NonNull
  public final TimePickerView timePickerView;

  @NonNull
  public final TextView textView;

  private DateDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TimeCustomPickerView timeCustomPickerView,
      @NonNull TimePickerView timePickerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.timeCustomPickerView = timeCustomPickerView;
    this.timePickerView = timePickerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams. The root is added afterwards when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dateDialogLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.dateDialogCustomPicker;
      // The lookup result is cast to TimeCustomPickerView at this assignment. A view of another
      // class under this id throws ClassCastException rather than breaking out.
      TimeCustomPickerView timeCustomPickerView = ViewBindings.findChildViewById(rootView, id);
      if (timeCustomPickerView == null) {
        break missingId;
      }

      id = ViewIds.dateDialogPicker;
      TimePickerView timePickerView = ViewBindings.findChildViewById(rootView, id);
      if (timePickerView == null) {
        break missingId;
      }

      id = ViewIds.dateDialogText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DateDialogLayoutBinding((LinearLayout) rootView, timeCustomPickerView,
          timePickerView, textView);
    }
    // Example: if both pickers are found but dateDialogText is absent, id holds that last id, and
    // the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
