/*
 * Turns a binding layout's resource id and its inflated root view into a new binding object. A
 * static block fills INTERNAL_LAYOUT_ID_LOOKUP, mapping each R.layout id to a local number from 1
 * to 44. getDataBinder looks the id up there, checks the root view's tag against the exact tag
 * expected for that layout, and constructs the matching binding class with the component and view.
 * An id not in the table gives null, a null tag a RuntimeException, and a tag belonging to another
 * layout an IllegalArgumentException.
 */
package me.justin.douliao;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import me.justin.douliao.databinding.AttentionUserListItemBindingImpl;
import me.justin.douliao.databinding.AuthorFlowItemBindingImpl;
import me.justin.douliao.databinding.AuthorInfoBindingImpl;
import me.justin.douliao.databinding.ChooseGroupBindingImpl;
import me.justin.douliao.databinding.DraftListItemBindingImpl;
import me.justin.douliao.databinding.FollowListItemBindingImpl;
import me.justin.douliao.databinding.FollowStoryMoreBindingImpl;
import me.justin.douliao.databinding.FragmentChildStoryBindingImpl;
import me.justin.douliao.databinding.FragmentDraftListBindingImpl;
import me.justin.douliao.databinding.FragmentFollowBindingImpl;
import me.justin.douliao.databinding.FragmentFollowListItemBindingImpl;
import me.justin.douliao.databinding.FragmentHomeBindingImpl;
import me.justin.douliao.databinding.FragmentLoginBindingImpl;
import me.justin.douliao.databinding.FragmentMessageListBindingImpl;
import me.justin.douliao.databinding.FragmentMessageListItemBindingImpl;
import me.justin.douliao.databinding.FragmentMineBindingImpl;
import me.justin.douliao.databinding.FragmentUserHomeBindingImpl;
import me.justin.douliao.databinding.GroupInfoBindingImpl;
import me.justin.douliao.databinding.HomeFragmentTabBindingImpl;
import me.justin.douliao.databinding.IncomeListItemBindingImpl;
import me.justin.douliao.databinding.LevelArrowBinding;
import me.justin.douliao.databinding.MyIncomeBindingImpl;
import me.justin.douliao.databinding.OutlineListChildItemBindingImpl;
import me.justin.douliao.databinding.PayFormBindingImpl;
import me.justin.douliao.databinding.PendListStoryItemBindingImpl;
import me.justin.douliao.databinding.RewardDialogBindingImpl;
import me.justin.douliao.databinding.ShowChildListItemBindingImpl;
import me.justin.douliao.databinding.ShowChildStoryListBindingImpl;
import me.justin.douliao.databinding.ShowChildStoryListItemBindingImpl;
import me.justin.douliao.databinding.ShowRewardListItemBindingImpl;
import me.justin.douliao.databinding.StatisticsChannelsFragmentBindingImpl;
import me.justin.douliao.databinding.StatisticsChannelsListItemBindingImpl;
import me.justin.douliao.databinding.StoryBinding;
import me.justin.douliao.databinding.StoryItemBindingImpl;
import me.justin.douliao.databinding.StoryListBindingImpl;
import me.justin.douliao.databinding.StoryOutlineBindingImpl2;
import me.justin.douliao.databinding.StoryOutlineBindingImpl;
import me.justin.douliao.databinding.UserCardBindingImpl;
import me.justin.douliao.databinding.UserHomeStoryListItemBindingImpl;
import me.justin.douliao.databinding.UserInfoBindingImpl;
import me.justin.douliao.databinding.ViewMenuListDividerBindingImpl;
import me.justin.douliao.databinding.ViewMenuListItemBindingImpl;
import me.justin.douliao.databinding.WithDrawApproveItemBindingImpl;
import me.justin.douliao.databinding.WithdrawFragmentBinding;

/**
 * The table the data-binding compiler generates for the app: from a binding layout's id to the
 * constructor of its *BindingImpl. DataBindingUtil finds this class by the package name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers run from 1 to 44 with no gaps, and none is 0. This matters because
     * getDataBinder treats the 0 that SparseIntArray.get returns for an absent key as "not a
     * binding layout".
     */
    private static final int LAYOUT_ACTIVITYADMIN = 1;
    private static final int LAYOUT_ACTIVITYBONUS = 2;
    private static final int LAYOUT_ACTIVITYCHOOSEGROUP = 3;
    private static final int LAYOUT_ACTIVITYGROUPINFO = 4;
    private static final int LAYOUT_ACTIVITYMYINCOME = 5;
    private static final int LAYOUT_ACTIVITYSHOWCHILDSTORYLIST = 6;
    private static final int LAYOUT_ACTIVITYSTORYOUTLINE = 7;
    private static final int LAYOUT_ACTIVITYUSERINFO = 8;
    private static final int LAYOUT_ACTIVITYWITHDRAW = 9;
    private static final int LAYOUT_CONTENTSTORYOUTLINE = 10;
    private static final int LAYOUT_DIALOGREWARD = 11;
    private static final int LAYOUT_DRAFTLISTITEM = 12;
    private static final int LAYOUT_FOLLOWLISTITEM = 13;
    private static final int LAYOUT_FRAGMENTCHILDSTORY = 14;
    private static final int LAYOUT_FRAGMENTDRAFTLIST = 15;
    private static final int LAYOUT_FRAGMENTFOLLOW = 16;
    private static final int LAYOUT_FRAGMENTFOLLOWLISTITEM = 17;
    private static final int LAYOUT_FRAGMENTHOME = 18;
    private static final int LAYOUT_FRAGMENTLOGIN = 19;
    private static final int LAYOUT_FRAGMENTMESSAGELIST = 20;
    private static final int LAYOUT_FRAGMENTMESSAGELISTITEM = 21;
    private static final int LAYOUT_FRAGMENTMINE = 22;
    private static final int LAYOUT_FRAGMENTSTORY = 23;
    private static final int LAYOUT_FRAGMENTUSERHOME = 24;
    private static final int LAYOUT_HOMEFOLLOWSTORYLISTITEM = 25;
    private static final int LAYOUT_HOMEFOLLOWSTORYLISTITEMMORE = 26;
    private static final int LAYOUT_HOMEFRAGMENTTABITEM = 27;
    private static final int LAYOUT_LAYOUTAUTHORINFO = 28;
    private static final int LAYOUT_LAYOUTAUTHORINFOOFSTORY = 29;
    private static final int LAYOUT_MYATTENTIONUSERLISTITEM = 30;
    private static final int LAYOUT_MYINCOMELISTITEM = 31;
    private static final int LAYOUT_OUTLINELISTCHILDITEM = 32;
    private static final int LAYOUT_OUTLINELISTGROUPITEM = 33;
    private static final int LAYOUT_PENDLISTSTORYITEM = 34;
    private static final int LAYOUT_SHOWCHILDLISTITEM = 35;
    private static final int LAYOUT_SHOWCHILDSTORYLISTITEM = 36;
    private static final int LAYOUT_SHOWREWARDLISTITEM = 37;
    private static final int LAYOUT_STATISTICSCHANNELSFRAGMENT = 38;
    private static final int LAYOUT_STATISTICSCHANNELSLISTITEM = 39;
    private static final int LAYOUT_USERHOMESTORYLISTITEM = 40;
    private static final int LAYOUT_VIEWMENULISTDIVIDER = 41;
    private static final int LAYOUT_VIEWMENULISTITEM = 42;
    private static final int LAYOUT_WIDGETUSERCARD = 43;
    /**
     * The highest number equals the count of layouts, 44, which is also the initial capacity of
     * the lookup.
     */
    private static final int LAYOUT_WITHDRAWAPPROVELISTITEM = 44;

    /**
     * Maps each R.layout id to its local number so the switch can use the constant labels above.
     * SparseIntArray holds int keys and values without boxing.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

    static {
        // Each put pairs one layout with one local number. A layout added here also needs its own
        // constant and a case below; without a case, the switch matches nothing and getDataBinder
        // returns null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_admin, LAYOUT_ACTIVITYADMIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bonus, LAYOUT_ACTIVITYBONUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_group, LAYOUT_ACTIVITYCHOOSEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_info, LAYOUT_ACTIVITYGROUPINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_income, LAYOUT_ACTIVITYMYINCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_child_story_list, LAYOUT_ACTIVITYSHOWCHILDSTORYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_story_outline, LAYOUT_ACTIVITYSTORYOUTLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_with_draw, LAYOUT_ACTIVITYWITHDRAW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_story_outline, LAYOUT_CONTENTSTORYOUTLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reward, LAYOUT_DIALOGREWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.draft_list_item, LAYOUT_DRAFTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follow_list_item, LAYOUT_FOLLOWLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_story, LAYOUT_FRAGMENTCHILDSTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_draft_list, LAYOUT_FRAGMENTDRAFTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow, LAYOUT_FRAGMENTFOLLOW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_list_item, LAYOUT_FRAGMENTFOLLOWLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_list, LAYOUT_FRAGMENTMESSAGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_list_item, LAYOUT_FRAGMENTMESSAGELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
        // The order of the puts does not matter, since only the key-to-number pairs are read.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_story, LAYOUT_FRAGMENTSTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_home, LAYOUT_FRAGMENTUSERHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_follow_story_list_item, LAYOUT_HOMEFOLLOWSTORYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_follow_story_list_item_more, LAYOUT_HOMEFOLLOWSTORYLISTITEMMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment_tab_item, LAYOUT_HOMEFRAGMENTTABITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_info, LAYOUT_LAYOUTAUTHORINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_author_info_of_story, LAYOUT_LAYOUTAUTHORINFOOFSTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_attention_user_list_item, LAYOUT_MYATTENTIONUSERLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_income_list_item, LAYOUT_MYINCOMELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.outline_list_child_item, LAYOUT_OUTLINELISTCHILDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.outline_list_group_item, LAYOUT_OUTLINELISTGROUPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pendlist_story_item, LAYOUT_PENDLISTSTORYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_child_list_item, LAYOUT_SHOWCHILDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_child_story_list_item, LAYOUT_SHOWCHILDSTORYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_reward_list_item, LAYOUT_SHOWREWARDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistics_channels_fragment, LAYOUT_STATISTICSCHANNELSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statistics_channels_list_item, LAYOUT_STATISTICSCHANNELSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_home_story_list_item, LAYOUT_USERHOMESTORYLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_menu_list_divider, LAYOUT_VIEWMENULISTDIVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_menu_list_item, LAYOUT_VIEWMENULISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_user_card, LAYOUT_WIDGETUSERCARD);
        // Last of the 44 entries. Putting a layout key that is already present replaces its
        // earlier number rather than adding a second entry.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.withdraw_approve_list_item, LAYOUT_WITHDRAWAPPROVELISTITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_home gives 18 and reaches the fragment_home case, while an id
        // never put in the static block gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Layouts outside the table stop here, and the method returns null without reading the
        // tag.
        if (localizedLayoutId > 0) {
            // The root of every binding layout carries the tag "layout/<name>_0".
            final Object tag = view.getTag();
            // Checked before the switch, so a view with no tag fails the same way for every
            // layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with one exact string. equals is called on the literal,
            // so any non-null tag object can be compared. A tag from another layout, such as
            // "layout/fragment_home_0" passed with activity_admin's id, reaches the throw.
            switch (localizedLayoutId) {
            // Local number 1. The activity_admin root is bound by StoryListBindingImpl; the class
            // name does not follow the layout name, so trace this layout by its case, not by class
            // name.
            case  LAYOUT_ACTIVITYADMIN: {
                if ("layout/activity_admin_0".equals(tag)) {
                    return new StoryListBindingImpl(component, view);
                }
                // The message names the layout expected and the tag received, which shows which
                // inflated view was passed with the wrong id.
                throw new IllegalArgumentException("The tag for activity_admin is invalid. Received: " + tag);
            }
            // Local number 2. activity_bonus is bound by PayFormBindingImpl, so changing the class
            // behind this layout means changing only this return.
            case  LAYOUT_ACTIVITYBONUS: {
                if ("layout/activity_bonus_0".equals(tag)) {
                    return new PayFormBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bonus is invalid. Received: " + tag);
            }
            // Local number 3. activity_choose_group builds ChooseGroupBindingImpl, dropping the
            // layout's "activity" part from the class name.
            case  LAYOUT_ACTIVITYCHOOSEGROUP: {
                if ("layout/activity_choose_group_0".equals(tag)) {
                    return new ChooseGroupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_choose_group is invalid. Received: " + tag);
            }
            // Local number 4. activity_group_info builds GroupInfoBindingImpl, again without the
            // "activity" part.
            case  LAYOUT_ACTIVITYGROUPINFO: {
                if ("layout/activity_group_info_0".equals(tag)) {
                    return new GroupInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_group_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMYINCOME: {
                if ("layout/activity_my_income_0".equals(tag)) {
                    return new MyIncomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_income is invalid. Received: " + tag);
            }
            // Local number 6. activity_show_child_story_list and show_child_story_list_item
            // (number 36) build two different classes, ShowChildStoryListBindingImpl and
            // ShowChildStoryListItemBindingImpl.
            case  LAYOUT_ACTIVITYSHOWCHILDSTORYLIST: {
                if ("layout/activity_show_child_story_list_0".equals(tag)) {
                    return new ShowChildStoryListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_show_child_story_list is invalid. Received: " + tag);
            }
            // Local number 7. activity_story_outline builds StoryOutlineBindingImpl, while
            // content_story_outline (number 10) builds StoryOutlineBindingImpl2, so the two
            // outline layouts never share a class.
            case  LAYOUT_ACTIVITYSTORYOUTLINE: {
                if ("layout/activity_story_outline_0".equals(tag)) {
                    return new StoryOutlineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_story_outline is invalid. Received: " + tag);
            }
            // Local number 8. activity_user_info builds UserInfoBindingImpl, distinct from
            // UserCardBindingImpl, which backs widget_user_card.
            case  LAYOUT_ACTIVITYUSERINFO: {
                if ("layout/activity_user_info_0".equals(tag)) {
                    return new UserInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
            }
            // Local number 9. The tag spells "with_draw", and the class built is
            // WithdrawFragmentBinding, which has no Impl suffix.
            case  LAYOUT_ACTIVITYWITHDRAW: {
                if ("layout/activity_with_draw_0".equals(tag)) {
                    return new WithdrawFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_with_draw is invalid. Received: " + tag);
            }
            // Local number 10. Its tag check is separate from case 7's, so an
            // activity_story_outline root passed with this id throws instead of building
            // StoryOutlineBindingImpl2.
            case  LAYOUT_CONTENTSTORYOUTLINE: {
                if ("layout/content_story_outline_0".equals(tag)) {
                    return new StoryOutlineBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for content_story_outline is invalid. Received: " + tag);
            }
            // Local number 11. dialog_reward builds RewardDialogBindingImpl, with the two name
            // parts in reverse order.
            case  LAYOUT_DIALOGREWARD: {
                if ("layout/dialog_reward_0".equals(tag)) {
                    return new RewardDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_reward is invalid. Received: " + tag);
            }
            // Local numbers 12 to 22 build classes named after their layouts, so only the tag and
            // the number tie each case to its layout.
            case  LAYOUT_DRAFTLISTITEM: {
                if ("layout/draft_list_item_0".equals(tag)) {
                    return new DraftListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for draft_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FOLLOWLISTITEM: {
                if ("layout/follow_list_item_0".equals(tag)) {
                    return new FollowListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTCHILDSTORY: {
                if ("layout/fragment_child_story_0".equals(tag)) {
                    return new FragmentChildStoryBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_child_story is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDRAFTLIST: {
                if ("layout/fragment_draft_list_0".equals(tag)) {
                    return new FragmentDraftListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_draft_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTFOLLOW: {
                if ("layout/fragment_follow_0".equals(tag)) {
                    return new FragmentFollowBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_follow is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTFOLLOWLISTITEM: {
                if ("layout/fragment_follow_list_item_0".equals(tag)) {
                    return new FragmentFollowListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_follow_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOME: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new FragmentHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTLOGIN: {
                if ("layout/fragment_login_0".equals(tag)) {
                    return new FragmentLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMESSAGELIST: {
                if ("layout/fragment_message_list_0".equals(tag)) {
                    return new FragmentMessageListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_message_list is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMESSAGELISTITEM: {
                if ("layout/fragment_message_list_item_0".equals(tag)) {
                    return new FragmentMessageListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_message_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMINE: {
                if ("layout/fragment_mine_0".equals(tag)) {
                    return new FragmentMineBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
            }
            // Local number 23. fragment_story builds StoryBinding, which has no Impl suffix and
            // does not mention the fragment.
            case  LAYOUT_FRAGMENTSTORY: {
                if ("layout/fragment_story_0".equals(tag)) {
                    return new StoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_story is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTUSERHOME: {
                if ("layout/fragment_user_home_0".equals(tag)) {
                    return new FragmentUserHomeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_user_home is invalid. Received: " + tag);
            }
            // Local number 25. home_follow_story_list_item builds StoryItemBindingImpl, so this
            // list item shares no name with the home or follow layouts.
            case  LAYOUT_HOMEFOLLOWSTORYLISTITEM: {
                if ("layout/home_follow_story_list_item_0".equals(tag)) {
                    return new StoryItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_follow_story_list_item is invalid. Received: " + tag);
            }
            // Local number 26. The "_more" variant has its own tag and builds
            // FollowStoryMoreBindingImpl; swapping the tags of cases 25 and 26 would make both
            // throw.
            case  LAYOUT_HOMEFOLLOWSTORYLISTITEMMORE: {
                if ("layout/home_follow_story_list_item_more_0".equals(tag)) {
                    return new FollowStoryMoreBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_follow_story_list_item_more is invalid. Received: " + tag);
            }
            // Local number 27. home_fragment_tab_item builds HomeFragmentTabBindingImpl, without
            // the "Item" part.
            case  LAYOUT_HOMEFRAGMENTTABITEM: {
                if ("layout/home_fragment_tab_item_0".equals(tag)) {
                    return new HomeFragmentTabBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_tab_item is invalid. Received: " + tag);
            }
            // Local number 28. layout_author_info builds AuthorInfoBindingImpl, while
            // layout_author_info_of_story (number 29) builds AuthorFlowItemBindingImpl.
            case  LAYOUT_LAYOUTAUTHORINFO: {
                if ("layout/layout_author_info_0".equals(tag)) {
                    return new AuthorInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_author_info is invalid. Received: " + tag);
            }
            // Local number 29. The longer tag "layout/layout_author_info_of_story_0" must match in
            // full; equals does no prefix match, so case 28's tag never passes here.
            case  LAYOUT_LAYOUTAUTHORINFOOFSTORY: {
                if ("layout/layout_author_info_of_story_0".equals(tag)) {
                    return new AuthorFlowItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_author_info_of_story is invalid. Received: " + tag);
            }
            // Local number 30. my_attention_user_list_item builds
            // AttentionUserListItemBindingImpl, without the "My" part.
            case  LAYOUT_MYATTENTIONUSERLISTITEM: {
                if ("layout/my_attention_user_list_item_0".equals(tag)) {
                    return new AttentionUserListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for my_attention_user_list_item is invalid. Received: " + tag);
            }
            // Local number 31. my_income_list_item builds IncomeListItemBindingImpl, while
            // activity_my_income (number 5) builds MyIncomeBindingImpl.
            case  LAYOUT_MYINCOMELISTITEM: {
                if ("layout/my_income_list_item_0".equals(tag)) {
                    return new IncomeListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for my_income_list_item is invalid. Received: " + tag);
            }
            // Local number 32. outline_list_child_item builds the class named after it, but its
            // group counterpart in case 33 does not.
            case  LAYOUT_OUTLINELISTCHILDITEM: {
                if ("layout/outline_list_child_item_0".equals(tag)) {
                    return new OutlineListChildItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for outline_list_child_item is invalid. Received: " + tag);
            }
            // Local number 33. outline_list_group_item builds LevelArrowBinding, whose name shares
            // nothing with the layout.
            case  LAYOUT_OUTLINELISTGROUPITEM: {
                if ("layout/outline_list_group_item_0".equals(tag)) {
                    return new LevelArrowBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for outline_list_group_item is invalid. Received: " + tag);
            }
            // Local number 34. The tag spells "pendlist" as one word, while the class is
            // PendListStoryItemBindingImpl.
            case  LAYOUT_PENDLISTSTORYITEM: {
                if ("layout/pendlist_story_item_0".equals(tag)) {
                    return new PendListStoryItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pendlist_story_item is invalid. Received: " + tag);
            }
            // Local numbers 35 to 42 build classes named after their layouts.
            case  LAYOUT_SHOWCHILDLISTITEM: {
                if ("layout/show_child_list_item_0".equals(tag)) {
                    return new ShowChildListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for show_child_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SHOWCHILDSTORYLISTITEM: {
                if ("layout/show_child_story_list_item_0".equals(tag)) {
                    return new ShowChildStoryListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for show_child_story_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_SHOWREWARDLISTITEM: {
                if ("layout/show_reward_list_item_0".equals(tag)) {
                    return new ShowRewardListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for show_reward_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_STATISTICSCHANNELSFRAGMENT: {
                if ("layout/statistics_channels_fragment_0".equals(tag)) {
                    return new StatisticsChannelsFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for statistics_channels_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_STATISTICSCHANNELSLISTITEM: {
                if ("layout/statistics_channels_list_item_0".equals(tag)) {
                    return new StatisticsChannelsListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for statistics_channels_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_USERHOMESTORYLISTITEM: {
                if ("layout/user_home_story_list_item_0".equals(tag)) {
                    return new UserHomeStoryListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_home_story_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWMENULISTDIVIDER: {
                if ("layout/view_menu_list_divider_0".equals(tag)) {
                    return new ViewMenuListDividerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_menu_list_divider is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWMENULISTITEM: {
                if ("layout/view_menu_list_item_0".equals(tag)) {
                    return new ViewMenuListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for view_menu_list_item is invalid. Received: " + tag);
            }
            // Local number 43. widget_user_card builds UserCardBindingImpl, without the "widget"
            // part.
            case  LAYOUT_WIDGETUSERCARD: {
                if ("layout/widget_user_card_0".equals(tag)) {
                    return new UserCardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for widget_user_card is invalid. Received: " + tag);
            }
            // Local number 44, the last case. withdraw_approve_list_item builds
            // WithDrawApproveItemBindingImpl, with a capital D and without "List".
            case  LAYOUT_WITHDRAWAPPROVELISTITEM: {
                if ("layout/withdraw_approve_list_item_0".equals(tag)) {
                    return new WithDrawApproveItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for withdraw_approve_list_item is invalid. Received: " + tag);
            }
            }
        }
        // Reached only when the id is not in the lookup table, or when a number in the table has
        // no case.
        return null;
    }
}
