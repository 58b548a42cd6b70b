/*
 * Binds the activity_story_outline layout to a Story. The included content layout is held as a
 * nested StoryOutlineBinding2. The constructor registers that nested binding as contained, so the
 * subclass can forward invalidation, pending checks and lifecycle to it. The inflate and bind
 * overloads route through DataBindingUtil with R.layout.activity_story_outline, using the default
 * component when none is given.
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

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public abstract class StoryOutlineBinding extends ViewDataBinding {
  @NonNull
  public final StoryOutlineBinding2 contentBinding;

  /**
   * Returned by getStory; the subclass setter only assigns this field.
   */
  @Bindable
  protected Story mStory;

  protected StoryOutlineBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, StoryOutlineBinding2 contentBinding) {
    super(bindingComponent, root, localFieldCount);
    this.contentBinding = contentBinding;
    setContainedBinding(contentBinding);
  }

  /**
   * Implementations decide whether setting a story schedules a rebind; the shown one does not.
   */
  public abstract void setStory(@Nullable Story story);

  @Nullable
  public Story getStory() {
    return mStory;
  }

  @NonNull
  public static StoryOutlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoryOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null root with attachToRoot false returns a detached view the caller must attach.
    return DataBindingUtil.<StoryOutlineBinding>inflate(inflater, R.layout.activity_story_outline, null, false, bindingComponent);
  }

  @NonNull
  public static StoryOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StoryOutlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<StoryOutlineBinding>inflate(inflater, R.layout.activity_story_outline, root, attachToRoot, bindingComponent);
  }

  public static StoryOutlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static StoryOutlineBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for a view inflated from activity_story_outline.
    return (StoryOutlineBinding)bind(bindingComponent, view, R.layout.activity_story_outline);
  }
}
