/*
 * Declares the typed handle for the fragment_story layout. Final fields expose its views and the
 * nested author-info binding. Six bindable slots hold the story, its view model, an action
 * listener and three observable holders for loading, empty and progress state. A subclass supplies
 * the views through the protected constructor and implements the six abstract setters, which
 * decide how changes reach the views. The inflate overloads go through DataBindingUtil.inflate and
 * the bind overloads through ViewDataBinding.bind, always with R.layout.fragment_story and with
 * the default DataBindingComponent unless one is given.
 */
package me.justin.douliao.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.justin.commonlib.view.CatchTouchViewGroup;
import me.justin.commonlib.view.NestedScrollViewEx;
import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.story.StoryActionListener;
import me.justin.douliao.story.StoryViewModel;

public abstract class FragmentStoryBinding extends ViewDataBinding {
  @NonNull
  public final CatchTouchViewGroup touchRoot;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * The included author-info layout is held as its own binding object rather than as plain views,
   * and the constructor registers it as a contained binding.
   */
  @NonNull
  public final StoryAuthorInfoBinding headerBinding;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final NestedScrollViewEx scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final TextView shareCountText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView storyTypeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView readCountText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView shareText;

  /**
   * Each bindable field stays null until its setter runs, and its getter returns the field as it
   * is.
   */
  @Bindable
  protected Story story;

  @Bindable
  protected StoryViewModel viewModel;

  @Bindable
  protected StoryActionListener presenter;

  /**
   * loading, empty and progress are holder objects whose value can change after the holder itself
   * has been set, so they are not plain booleans or ints.
   */
  @Bindable
  protected ObservableBoolean loading;

  @Bindable
  protected ObservableBoolean empty;

  @Bindable
  protected ObservableInt progress;

  /**
   * The parameter order is the contract with the subclass, which passes each view cast from its
   * slot array, so a reorder here must be matched there or views land in the wrong fields.
   */
  protected FragmentStoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CatchTouchViewGroup touchRoot, FrameLayout contentFrame,
      StoryAuthorInfoBinding headerBinding, ImageView coverImage, ImageView shareButton,
      ImageView likeButton, ProgressBar loadingBar, RecyclerView commentList,
      NestedScrollViewEx scrollView, TextView titleText, TextView authorText, TextView timeText,
      TextView contentText, TextView likeCountText, TextView commentCountText,
      TextView shareCountText, TextView tagText, ImageView backButton, TextView headerTitle,
      TextView footerText, ImageView playButton, ImageView moreButton, TextView statusText,
      TextView noteText, ImageView avatarImage, TextView nameText, TextView followText,
      TextView storyTypeText, TextView dateText, TextView readCountText, TextView commentText,
      TextView likeText, TextView shareText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchRoot = touchRoot;
    this.contentFrame = contentFrame;
    this.headerBinding = headerBinding;
    // setContainedBinding makes headerBinding send its rebind requests through this binding, so
    // the header refreshes on this binding's schedule rather than on its own.
    setContainedBinding(this.headerBinding);
    this.coverImage = coverImage;
    this.shareButton = shareButton;
    this.likeButton = likeButton;
    this.loadingBar = loadingBar;
    this.commentList = commentList;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.authorText = authorText;
    this.timeText = timeText;
    this.contentText = contentText;
    this.likeCountText = likeCountText;
    this.commentCountText = commentCountText;
    this.shareCountText = shareCountText;
    this.tagText = tagText;
    this.backButton = backButton;
    this.headerTitle = headerTitle;
    this.footerText = footerText;
    this.playButton = playButton;
    this.moreButton = moreButton;
    this.statusText = statusText;
    this.noteText = noteText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.followText = followText;
    this.storyTypeText = storyTypeText;
    this.dateText = dateText;
    this.readCountText = readCountText;
    this.commentText = commentText;
    this.likeText = likeText;
    this.shareText = shareText;
  }

  @Nullable
  public Story getStory() {
    return story;
  }

  @Nullable
  public StoryViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public StoryActionListener getPresenter() {
    return presenter;
  }

  /**
   * The three observable getters return the holder objects, not their current values, so callers
   * read the value themselves and must handle null before the setter has run.
   */
  @Nullable
  public ObservableBoolean getLoading() {
    return loading;
  }

  @Nullable
  public ObservableBoolean getEmpty() {
    return empty;
  }

  @Nullable
  public ObservableInt getProgress() {
    return progress;
  }

  /**
   * Each abstract setter replaces one bindable field, and how and when the views refresh
   * afterwards is left to the subclass.
   */
  public abstract void setViewModel(@Nullable StoryViewModel vm);

  public abstract void setPresenter(@Nullable StoryActionListener presenter);

  public abstract void setStory(@Nullable Story story);

  public abstract void setLoading(@Nullable ObservableBoolean loading);

  public abstract void setEmpty(@Nullable ObservableBoolean empty);

  public abstract void setProgress(@Nullable ObservableInt progress);

  /**
   * The inflated tree is added to root only when attachToRoot is true, and otherwise root only
   * supplies layout params.
   */
  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on fragment_story mapping to this binding class, so passing any other layout
    // id would throw ClassCastException.
    return (FragmentStoryBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_story, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the returned root carries no parent layout
    // params.
    return (FragmentStoryBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_story, null, false, bindingComponent);
  }

  /**
   * Attaches to a view already inflated from fragment_story instead of inflating a new tree.
   */
  public static FragmentStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentStoryBinding)bind(bindingComponent, view, R.layout.fragment_story);
  }
}
