/*
 * Binds the main screen layout: a RelativeLayout root with a separator view, a MagicIndicator, an
 * inner RelativeLayout, a ViewPager2 and an avatar image. inflate builds the view tree and passes
 * it to bind. bind looks up the five children in a fixed order and stops with a
 * NullPointerException naming the first missing one. The getMeImageView getter and the avatarImage
 * field return the same view.
 */
package cn.meldator.onelion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.meldator.onelion.view.magicindicator.MagicIndicator;

import res.LayoutIds;
import res.ViewIds;

public final class MainActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final View separatorView;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final AppCompatImageView avatarImage;

    /**
     * Private, so instances come only from bind, after each child has been found.
     */
    private MainActivityLayoutBinding(@NonNull RelativeLayout rootLayout,
                                      @NonNull View separatorView, @NonNull MagicIndicator indicator, @NonNull RelativeLayout contentLayout,
                                      @NonNull ViewPager2 pager, @NonNull AppCompatImageView avatarImage) {
        this.rootLayout = rootLayout;
        this.separatorView = separatorView;
        this.indicator = indicator;
        this.contentLayout = contentLayout;
        this.pager = pager;
        this.avatarImage = avatarImage;
    }

    /** The avatar, under the name MainActivity gives it. */
    @NonNull
    public AppCompatImageView getMeImageView() {
        return avatarImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root carries no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes the call return the layout's root, which bind
        // expects. Attaching is done separately and needs a non-null parent, or addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.main_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId:
        {
            id = ViewIds.separator_view;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = ViewIds.indicator;
            MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // The inner content layout is looked up under main_content_layout, an id that differs
            // from the field name contentLayout.
            id = ViewIds.main_content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = ViewIds.avatar_image;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, so a root of another type throws
            // ClassCastException even after every child was found.
            return new MainActivityLayoutBinding((RelativeLayout) rootView, separatorView, indicator, contentLayout, pager, avatarImage);
        }
        // Runs only after a break, with id set to the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
