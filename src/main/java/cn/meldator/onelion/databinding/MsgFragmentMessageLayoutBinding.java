/*
 * Wraps an already inflated hierarchy whose root is a ConstraintLayout and exposes 18 required
 * children. Those children include lists, recycler views, Shape text widgets and panel container
 * and panel views. bind is the only factory. It looks up each child in a fixed order and throws
 * with the resource name of the first one missing. Callers must inflate the layout themselves,
 * then pass the root in.
 */
package cn.meldator.onelion.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import res.ViewIds;

public final class MsgFragmentMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ListView. The hierarchy also has a RecyclerView, rvPrivateChatList, and a GridView,
   * voiceList, which are separate required views.
   */
  @NonNull
  public final ListView chatList;

  @NonNull
  public final LinearLayout fragmentMsgBox;

  @NonNull
  public final ShapeTextView msgTextString;

  /**
   * Filled from ViewIds.null_button. It is required like every other child, so a layout without it
   * cannot be bound.
   */
  @NonNull
  public final Button nullButton;

  @NonNull
  public final RecyclerView rvPrivateChatList;

  /**
   * Holds a nested ConstraintLayout found by id, distinct from the root. videoFrame is another
   * nested ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout taskTop;

  /**
   * Filled from ViewIds.textBox. textBoxInsets, textBoxPrefixPic and textBoxPub are separate
   * required views.
   */
  @NonNull
  public final ShapeEditText textBox;

  @NonNull
  public final FrameLayout textBoxInsets;

  @NonNull
  public final ImageView textBoxPrefixPic;

  @NonNull
  public final ShapeTextView textBoxPub;

  /**
   * Must be a LinearContentContainer or a subclass. A plain layout under this id fails bind with a
   * ClassCastException.
   */
  @NonNull
  public final LinearContentContainer videoContentContainer;

  @NonNull
  public final ConstraintLayout videoFrame;

  @NonNull
  public final ImageView videoOut;

  @NonNull
  public final RecyclerView videoRecyclerView;

  @NonNull
  public final FrameLayout videoRecyclerViewFrame;

  /**
   * Filled from ViewIds.video_view_ofEE. The field spelling differs from the id, so search layouts
   * by the id name.
   */
  @NonNull
  public final PanelView videoViewOfEe;

  /**
   * Filled from ViewIds.voice_forEE_container and must be a PanelContainer or a subclass.
   */
  @NonNull
  public final PanelContainer voiceForEEContainer;

  @NonNull
  public final GridView voiceList;

  private MsgFragmentMessageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView chatList, @NonNull LinearLayout fragmentMsgBox,
      @NonNull ShapeTextView msgTextString, @NonNull Button nullButton,
      @NonNull RecyclerView rvPrivateChatList, @NonNull ConstraintLayout taskTop,
      @NonNull ShapeEditText textBox, @NonNull FrameLayout textBoxInsets,
      @NonNull ImageView textBoxPrefixPic, @NonNull ShapeTextView textBoxPub,
      @NonNull LinearContentContainer videoContentContainer, @NonNull ConstraintLayout videoFrame,
      @NonNull ImageView videoOut, @NonNull RecyclerView videoRecyclerView,
      @NonNull FrameLayout videoRecyclerViewFrame, @NonNull PanelView videoViewOfEe,
      @NonNull PanelContainer voiceForEEContainer, @NonNull GridView voiceList) {
    // Stores the arguments without checks. Non-null values depend on bind having rejected every
    // absent lookup first.
    this.rootView = rootView;
    this.chatList = chatList;
    this.fragmentMsgBox = fragmentMsgBox;
    this.msgTextString = msgTextString;
    this.nullButton = nullButton;
    this.rvPrivateChatList = rvPrivateChatList;
    this.taskTop = taskTop;
    this.textBox = textBox;
    this.textBoxInsets = textBoxInsets;
    this.textBoxPrefixPic = textBoxPrefixPic;
    this.textBoxPub = textBoxPub;
    this.videoContentContainer = videoContentContainer;
    this.videoFrame = videoFrame;
    this.videoOut = videoOut;
    this.videoRecyclerView = videoRecyclerView;
    this.videoRecyclerViewFrame = videoRecyclerViewFrame;
    this.videoViewOfEe = videoViewOfEe;
    this.voiceForEEContainer = voiceForEEContainer;
    this.voiceList = voiceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Accepts any view but requires it to be a ConstraintLayout containing all 18 ids. Without an
   * inflate method here, the caller chooses the inflater, the parent and any attaching.
   */
  @NonNull
  public static MsgFragmentMessageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.chatList;
      // Each lookup returns null when no child carries the id, which leaves the labeled block with
      // id still set. A child of the wrong type throws a ClassCastException at the assignment
      // instead.
      ListView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = ViewIds.fragment_msg_box;
      LinearLayout fragmentMsgBox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMsgBox == null) {
        break missingId;
      }

      id = ViewIds.msg_text_string;
      ShapeTextView msgTextString = ViewBindings.findChildViewById(rootView, id);
      if (msgTextString == null) {
        break missingId;
      }

      id = ViewIds.null_button;
      Button nullButton = ViewBindings.findChildViewById(rootView, id);
      if (nullButton == null) {
        break missingId;
      }

      id = ViewIds.rvPrivateChatList;
      RecyclerView rvPrivateChatList = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateChatList == null) {
        break missingId;
      }

      id = ViewIds.taskTop;
      ConstraintLayout taskTop = ViewBindings.findChildViewById(rootView, id);
      if (taskTop == null) {
        break missingId;
      }

      id = ViewIds.textBox;
      ShapeEditText textBox = ViewBindings.findChildViewById(rootView, id);
      if (textBox == null) {
        break missingId;
      }

      id = ViewIds.textBoxInsets;
      FrameLayout textBoxInsets = ViewBindings.findChildViewById(rootView, id);
      if (textBoxInsets == null) {
        break missingId;
      }

      // Uses ViewIds.textBox_prefix_pic, whose spelling mixes cases unlike the field
      // textBoxPrefixPic.
      id = ViewIds.textBox_prefix_pic;
      ImageView textBoxPrefixPic = ViewBindings.findChildViewById(rootView, id);
      if (textBoxPrefixPic == null) {
        break missingId;
      }

      id = ViewIds.textBoxPub;
      ShapeTextView textBoxPub = ViewBindings.findChildViewById(rootView, id);
      if (textBoxPub == null) {
        break missingId;
      }

      // Any absent view, such as this container, stops the search here. Later ids like videoFrame
      // and voiceList are not checked, so only one missing id is reported per call.
      id = ViewIds.videoContentContainer;
      LinearContentContainer videoContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContentContainer == null) {
        break missingId;
      }

      id = ViewIds.videoFrame;
      ConstraintLayout videoFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoFrame == null) {
        break missingId;
      }

      id = ViewIds.videoOut;
      ImageView videoOut = ViewBindings.findChildViewById(rootView, id);
      if (videoOut == null) {
        break missingId;
      }

      id = ViewIds.videoRecyclerView;
      RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.videoRecyclerViewFrame;
      FrameLayout videoRecyclerViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoRecyclerViewFrame == null) {
        break missingId;
      }

      id = ViewIds.video_view_ofEE;
      PanelView videoViewOfEe = ViewBindings.findChildViewById(rootView, id);
      if (videoViewOfEe == null) {
        break missingId;
      }

      id = ViewIds.voice_forEE_container;
      PanelContainer voiceForEEContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceForEEContainer == null) {
        break missingId;
      }

      // Checked last, so the constructor runs only once this final lookup succeeds.
      id = ViewIds.voice_list;
      GridView voiceList = ViewBindings.findChildViewById(rootView, id);
      if (voiceList == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. Arguments are positional and several share a
      // type, so the order must match the constructor's parameters.
      return new MsgFragmentMessageLayoutBinding((ConstraintLayout) rootView, chatList,
          fragmentMsgBox, msgTextString, nullButton, rvPrivateChatList, taskTop, textBox,
          textBoxInsets, textBoxPrefixPic, textBoxPub, videoContentContainer, videoFrame,
          videoOut, videoRecyclerView, videoRecyclerViewFrame, videoViewOfEe, voiceForEEContainer,
          voiceList);
    }
    // Converts the failing numeric id into its full resource name for the message. An id unknown
    // to the resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException, with the resource name appended to a fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
