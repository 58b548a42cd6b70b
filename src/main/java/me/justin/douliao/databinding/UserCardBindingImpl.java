/*
 * Fills a user card from a User. setUser stores the user, sets dirty bit 0x1 and asks for a
 * rebind. executeBindings later reads the user's getters and pushes the results into the avatar,
 * the four texts and the attention button. invalidateAll sets bit 0x2 instead, forcing a refresh
 * without a new user. Both bits go through the same 0x3 test, so any pending change rewrites all
 * six bound views. Bound views fill slots 1 to 6, and the five plain id views fill slots 7 to 11.
 */
package me.justin.douliao.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.justin.douliao.R;
import me.justin.douliao.adapter.BindingAdapters;
import me.justin.douliao.attention.view.AttentionButton;
import me.justin.douliao.user.bean.User;

public class UserCardBindingImpl extends UserCardBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only views without a bound value are listed here. Slots 1 to 6 belong to the bound views, so
    // these ids start at 7 and mapBindings is asked for 12 slots.
    sViewsWithIds.put(R.id.ll_fans, 7);
    sViewsWithIds.put(R.id.tv_fans, 8);
    sViewsWithIds.put(R.id.divider, 9);
    sViewsWithIds.put(R.id.ll_follow, 10);
    sViewsWithIds.put(R.id.tv_follow, 11);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public UserCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private UserCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // fansCount is slot 5 and followCount slot 6, while their labels come from slots 8 and 11.
    // root receives the divider at slot 9.
    super(bindingComponent, root, 0
        , (View) bindings[9]
        , (CircleImageView) bindings[1]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[10]
        , (TextView) bindings[8]
        , (TextView) bindings[5]
        , (TextView) bindings[11]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (AttentionButton) bindings[4]
        );
    // Clears the tags of the bound views and the root, so their own tag field no longer holds what
    // mapBindings used to locate them.
    this.avatar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.fansCount.setTag(null);
    this.followCount.setTag(null);
    this.nickName.setTag(null);
    this.signature.setTag(null);
    this.attentionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full refresh. It is distinct from the user bit 0x1, but
        // executeBindings treats both alike through the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 14 is the user variable's id, the same value setUser passes to notifyPropertyChanged. Any
    // other id stores nothing and returns false.
    if (14 == variableId) {
      setUser((User) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setUser(@Nullable User User) {
    this.mUser = User;
    synchronized(this) {
        // OR keeps a pending 0x2 from invalidateAll, so the flags can hold 0x3 at once.
        mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners of id 14 and then schedules executeBindings. Setting the same
    // user again still triggers a full rebind.
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and zeroing under the lock means a setUser that arrives during this pass sets the
      // bit again and gets its own rebind instead of being lost.
      mDirtyFlags = 0;
    }
    java.lang.String userGetFansCountStr = null;
    // Reads mUser once into a local, so every getter in this pass is called on the same user even
    // if setUser runs meanwhile.
    me.justin.douliao.user.bean.User user = mUser;
    java.lang.String userGetNickName = null;
    java.lang.String userGetFollowCountStr = null;
    boolean userIsFollowed = false;
    java.lang.String userGetShowSignature = null;
    java.lang.String userGetAvatarUrl = null;

    // Example: after setUser alone the flags are 0x1, and after invalidateAll they are 0x2. Both
    // 0x1 & 0x3 and 0x2 & 0x3 are non-zero, so either case reads the user.
    if ((dirtyFlags & 0x3L) != 0) {

            // read user != null
        boolean userJavaLangObjectNull = false;

        userJavaLangObjectNull = (user) != (null);
        // With a null user no getter runs, and the defaults above are bound: null for the texts
        // and avatar url, false for the follow state.
        if (userJavaLangObjectNull) {

                userGetFansCountStr = user.getFansCountStr();
                userGetNickName = user.getNickName();
                userGetFollowCountStr = user.getFollowCountStr();
                userIsFollowed = user.isFollowed();
                userGetShowSignature = user.getShowSignature();
                userGetAvatarUrl = user.getAvatarUrl();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // Writes all six views together whenever any bit was set, so nothing is updated
        // selectively per field.
        BindingAdapters.loadAvatar(this.avatar, userGetAvatarUrl);
        TextViewBindingAdapter.setText(this.fansCount, userGetFansCountStr);
        TextViewBindingAdapter.setText(this.followCount, userGetFollowCountStr);
        TextViewBindingAdapter.setText(this.nickName, userGetNickName);
        TextViewBindingAdapter.setText(this.signature, userGetShowSignature);
        BindingAdapters.setFollowState(this.attentionButton, userIsFollowed);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
