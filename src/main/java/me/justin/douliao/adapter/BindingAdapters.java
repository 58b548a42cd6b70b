package me.justin.douliao.adapter;

import android.view.View;
import android.widget.ImageView;

import me.justin.douliao.R;
import me.justin.douliao.app.GlideHelper;
import me.justin.douliao.attention.view.AttentionButton;

/**
 * Static binding adapters that the generated *BindingImpl classes call from executeBindings.
 */
public class BindingAdapters {

    /**
     * Loads an avatar URL into the view; the default avatar shows while loading and for no URL.
     */
    public static void loadAvatar(ImageView view, String url) {
        GlideHelper.with(view).load(url).placeholder(R.drawable.default_avatar).into(view);
    }

    public static void setFollowState(AttentionButton button, boolean followed) {
        if (followed) {
            button.setFollowed();
        } else {
            button.setUnfollowed();
        }
    }

    /**
     * VISIBLE when visible is true, else GONE.
     */
    public static void setVisibleGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * VISIBLE when visible is true, else INVISIBLE (the view keeps its space).
     */
    public static void setVisibleOrInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
