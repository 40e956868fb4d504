/*
 * Inflates the search map layout and looks up its four required child views (an edit text, a list,
 * an image and a grid), which it holds in final fields beside the LinearLayout root. Both inflate
 * overloads funnel into bind, the one place where the child lookups and the root cast happen, so a
 * binding object exists only when every view was found. Callers read the public fields or getRoot
 * after that, and nothing changes once the constructor returns.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;

import res.LayoutIds;
import res.ViewIds;

public final class SearchMapLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeEditText searchEditText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final GridView gridView;

  /**
   * Only bind calls this, and only after each argument has passed its null check.
   */
  private SearchMapLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeEditText searchEditText, @NonNull ListView listView,
      @NonNull ImageView imageView, @NonNull GridView gridView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.listView = listView;
    this.imageView = imageView;
    this.gridView = gridView;
  }

  /** The search button, under the name SearchMapActivity gives it. */
  @NonNull public ImageView getSearchTextBt() { return imageView; }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.search_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMapLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = ViewIds.search_input;
      ShapeEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ViewIds.search_list;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.search_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.search_grid;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new SearchMapLayoutBinding((LinearLayout) rootView, searchEditText, listView,
          imageView, gridView);
    }
    // For example, if search_input is found but search_list is not, id still holds search_list
    // here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
