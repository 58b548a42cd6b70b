/*
 * Displays story groups, one per outline level, in an expandable list. Group rows show the group's
 * story count and a one-based level number. Child rows are bound to a Story through data binding,
 * and a click on a child is forwarded to an optional listener. The library's adapter calls the
 * onCreate and onBind overrides, which delegate to the public inflate and bind helpers and cast
 * holders to the two view holder types defined here. The constructor opens every group up front
 * when there are fewer than three.
 */
package me.justin.douliao.story;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.databinding.OutlineListChildItemBinding;
import me.justin.douliao.databinding.OutlineListGroupItemBinding;
import me.justin.douliao.story.bean.LevelGroupStory;

public class OutlineAdapter extends ExpandableRecyclerViewAdapter {

  /**
   * The same list passed to super, cast to its concrete element type; getItemCount checks it for
   * null.
   */
  List<LevelGroupStory> levelGroups;
  private OutlineListener listener;

  /**
   * Every element must be a LevelGroupStory, because bindGroup casts each group. With 2 groups,
   * both entries of the library's expanded-state array are set to true, so both start open; with 3
   * or more, none are changed.
   */
  public OutlineAdapter(List<? extends ExpandableGroup> groups) {
    super(groups);
    // 分组较少时默认全部展开
    if (groups.size() < 3) {
      for (int i = 0; i < expandableList.expandedGroupIndexes.length; i++) {
        expandableList.expandedGroupIndexes[i] = true;
      }
    }
    // The cast is unchecked and is not verified at runtime here; a wrong element type surfaces
    // only when bindGroup casts it.
    this.levelGroups = (List<LevelGroupStory>) groups;

  }

  @Override
  public int getItemCount() {
    if (levelGroups == null) {
      return 0;
    } else {
      return super.getItemCount();
    }
  }

  @Override
  public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    return inflateGroupHolder(parent, viewType);
  }

  @Override
  public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition,
      ExpandableGroup group, int childIndex) {
    bindChild((OutlineChildViewHolder) holder, flatPosition, group, childIndex);
  }

  @Override
  public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition,
      ExpandableGroup group) {
    bindGroup((OutlineGroupViewHolder) holder, flatPosition, group);
  }

  @Override
  public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    return inflateChildHolder(parent, viewType);
  }

  public OutlineGroupViewHolder inflateGroupHolder(ViewGroup viewGroup, int viewType) {
    OutlineListGroupItemBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(viewGroup.getContext()), R.layout.outline_list_group_item, viewGroup,
        false);

    return new OutlineGroupViewHolder(binding);
  }

  public OutlineChildViewHolder inflateChildHolder(ViewGroup viewGroup, int viewType) {
    OutlineListChildItemBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(viewGroup.getContext()), R.layout.outline_list_child_item, viewGroup,
        false);
    return new OutlineChildViewHolder(binding);
  }

  /**
   * A new click listener is set on every bind and captures the Story for this child, so a recycled
   * row reports the story it currently shows. The listener field is read at click time, so calling
   * setListener after binding still takes effect.
   */
  public void bindChild(final OutlineChildViewHolder holder, int flatPosition,
      ExpandableGroup group, int childIndex) {
    final Story s = (Story) group.getItems().get(childIndex);
    holder.bind(s);
    holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (OutlineAdapter.this.listener!=null) {
          OutlineAdapter.this.listener.onStoryClicked(s);
        }
      }
    });

  }

  /**
   * Group rows take all their text from the LevelGroupStory; flatPosition is not used.
   */
  public void bindGroup(OutlineGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
    LevelGroupStory groupStory = (LevelGroupStory) group;
    holder.bind(groupStory);
  }

  public void setListener(OutlineListener listener) {
    this.listener = listener;
  }

  public interface OutlineListener {

    void onStoryClicked(Story story);
  }

  public static class OutlineChildViewHolder extends ChildViewHolder {

    OutlineListChildItemBinding binding;

    public OutlineChildViewHolder(
        OutlineListChildItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    void bind(Story story) {
      binding.setStory(story);
      // Applies the new story to the views immediately, instead of on the next frame, so a
      // recycled row never draws its previous story.
      binding.executePendingBindings();
    }

  }

  public static class OutlineGroupViewHolder extends GroupViewHolder {

    OutlineListGroupItemBinding binding;

    public OutlineGroupViewHolder(
        OutlineListGroupItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    /**
     * The title view gets the number of stories in the group, and the count view gets the level
     * plus one, so level 0 reads as 1.
     */
    void bind(LevelGroupStory group) {
      int size = group.getItemCount();

      this.binding.title.setText(
          itemView.getResources().getString(R.string.outline_stroy_num, size));
      this.binding.count.setText(
          itemView.getResources().getString(R.string.outline_level, group.level + 1));
    }

    /**
     * Opening a group turns the indicator from 360 to 180 degrees, and closing it (below) turns it
     * back from 180 to 360.
     */
    @Override
    public void expand() {
      animateCollapse();
    }

    @Override
    public void collapse() {
      animateExpand();
    }

    /**
     * The rotation pivots on the indicator's own centre and lasts 300 ms; setFillAfter keeps the
     * end angle, so the arrow stays turned after the animation.
     */
    private void animateCollapse() {
      RotateAnimation rotate =
          new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
      rotate.setDuration(300);
      rotate.setFillAfter(true);
      binding.indicator.setAnimation(rotate);
    }

    private void animateExpand() {
      RotateAnimation rotate =
          new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
      rotate.setDuration(300);
      rotate.setFillAfter(true);
      binding.indicator.setAnimation(rotate);
    }
  }
}
