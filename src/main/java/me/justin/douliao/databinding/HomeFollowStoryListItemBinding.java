/*
 * Declares the typed handle for the home_follow_story_list_item layout: an avatar, a container and
 * three text views, plus one bindable Story. A subclass fills the view fields through the
 * protected constructor and implements setStory, which is the only public way to change the story.
 * Inflating with the parent and attachToRoot false gives the row the parent's layout params
 * without adding it. bind wraps a row view that already exists.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public abstract class HomeFollowStoryListItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeText;

  /**
   * mStory is null until setStory runs, and getStory returns the field as it is.
   */
  @Bindable
  protected Story mStory;

  /**
   * The subclass passes the views in this parameter order, cast from its slot array, so the two
   * must stay in step.
   */
  protected HomeFollowStoryListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CircleImageView avatar, LinearLayout container, TextView title,
      TextView subtitle, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.timeText = timeText;
  }

  @Nullable
  public Story getStory() {
    return mStory;
  }

  public abstract void setStory(@Nullable Story story);

  @NonNull
  public static HomeFollowStoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFollowStoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on home_follow_story_list_item mapping to this binding class.
    return (HomeFollowStoryListItemBinding)DataBindingUtil.inflate(inflater, R.layout.home_follow_story_list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HomeFollowStoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeFollowStoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and attachToRoot false, the row root has no parent layout params until it is
    // added somewhere.
    return (HomeFollowStoryListItemBinding)DataBindingUtil.inflate(inflater, R.layout.home_follow_story_list_item, null, false, bindingComponent);
  }

  public static HomeFollowStoryListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new row.
   */
  public static HomeFollowStoryListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (HomeFollowStoryListItemBinding)bind(bindingComponent, view, R.layout.home_follow_story_list_item);
  }
}
