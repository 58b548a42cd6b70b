/*
 * Shows a fixed layout for a story: newInstance packs the Story into the argument bundle under
 * ARG_STORY, onCreate reads it back into the story field when arguments exist, and onCreateView
 * inflates fragment_hidden_story without attaching it to the container, leaving that to the
 * fragment manager.
 */
package me.justin.douliao.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;
import me.justin.douliao.base.BaseFragment;

public class HiddenStoryFragment extends BaseFragment {
  private static final String ARG_STORY = "param1";
  private static final String ARG_PARAM2 = "param2";
  private Story story;

  public static HiddenStoryFragment newInstance(Story story) {
    HiddenStoryFragment fragment = new HiddenStoryFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_STORY, story);
    fragment.setArguments(args);
    return fragment;
  }

  public HiddenStoryFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments story stays null, so newInstance is the way to create this fragment with
    // its data.
    if (getArguments() != null) {
      story = getArguments().getParcelable(ARG_STORY);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_hidden_story, container, false);
  }
}
