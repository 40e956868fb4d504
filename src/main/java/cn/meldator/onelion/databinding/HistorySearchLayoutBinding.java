/*
 * Binds the history search layout. inflate creates it from LayoutIds.historySearchLayout, and bind
 * resolves six required children: a RecyclerView, a text view and a grid, then the ids
 * searchEditText, searchList and searchImage, which BiologySearchLayoutBinding also uses. The two
 * getters return the edit text and the image view under second names. They return the same objects
 * as the public fields.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;

import res.LayoutIds;
import res.ViewIds;

public final class HistorySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ShapeEditText searchEditText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView imageView;

  private HistorySearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull GridView gridView,
      @NonNull ShapeEditText searchEditText, @NonNull ListView listView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.gridView = gridView;
    this.searchEditText = searchEditText;
    this.listView = listView;
    this.imageView = imageView;
  }

  // HistorySearchActivity calls these views by the names below.
  @NonNull public ShapeEditText getShapeEditText() { return searchEditText; }
  /**
   * getSearchTextBt returns the ImageView found under searchImage, not a Button.
   */
  @NonNull public ImageView getSearchTextBt() { return imageView; }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistorySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistorySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent's LayoutParams apply. The later addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.historySearchLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistorySearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.historySearchRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.historySearchText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.historySearchGrid;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // This is the same id as in the biology search layout. The result is cast to ShapeEditText
      // at this assignment, so a plain EditText throws ClassCastException.
      id = ViewIds.searchEditText;
      ShapeEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ViewIds.searchList;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.searchImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. Casting the root throws ClassCastException if
      // it is not a LinearLayout.
      return new HistorySearchLayoutBinding((LinearLayout) rootView, recyclerView, textView,
          gridView, searchEditText, listView, imageView);
    }
    // Example: if the RecyclerView and the image are both missing, lookups stop at the first, so
    // the message names historySearchRecycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
