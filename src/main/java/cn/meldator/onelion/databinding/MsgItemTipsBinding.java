/*
 * Keeps a ShapeTextView as its root view and returns it through the ViewBinding getRoot method.
 */
package cn.meldator.onelion.databinding;

import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;

public final class MsgItemTipsBinding implements ViewBinding {
  private ShapeTextView rootView;

  @Override
  public ShapeTextView getRoot() {
    return rootView;
  }
}
