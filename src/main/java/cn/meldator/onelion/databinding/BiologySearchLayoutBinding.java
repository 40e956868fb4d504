/*
 * Binds the biology search layout. inflate builds it from LayoutIds.biologySearchLayout, and bind
 * resolves seven required children in a fixed order before building the binding: two text views, a
 * grid, a ShapeEditText, a list, an image and a plain View. The search input, list and image use
 * the ids searchEditText, searchList and searchImage, which HistorySearchLayoutBinding also looks
 * up. Both layouts must therefore define views with those ids and types.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;

import res.LayoutIds;
import res.ViewIds;

public final class BiologySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ShapeEditText searchEditText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView imageView;

  /**
   * This field is typed only as View, so a widget of any class with this id passes the lookup.
   */
  @NonNull
  public final View view;

  private BiologySearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTextView, @NonNull GridView gridView,
      @NonNull TextView secondTextView, @NonNull ShapeEditText searchEditText,
      @NonNull ListView listView, @NonNull ImageView imageView, @NonNull View view) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.gridView = gridView;
    this.secondTextView = secondTextView;
    this.searchEditText = searchEditText;
    this.listView = listView;
    this.imageView = imageView;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiologySearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the root gets no parent LayoutParams and is added to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiologySearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent's LayoutParams apply. attachToParent
    // then adds the root, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.biologySearchLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiologySearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = ViewIds.biologySearchFirstText;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ViewIds.biologySearchGrid;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = ViewIds.biologySearchSecondText;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.searchEditText;
      // The generic result is cast to ShapeEditText here, so a plain EditText under this id throws
      // ClassCastException.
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

      id = ViewIds.biologySearchView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters. The root cast runs only after every
      // child has been found.
      return new BiologySearchLayoutBinding((LinearLayout) rootView, firstTextView, gridView,
          secondTextView, searchEditText, listView, imageView, view);
    }
    // For example, if searchList is absent, id is ViewIds.searchList when the block breaks, and
    // the message carries its resource name. getResourceName itself throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
