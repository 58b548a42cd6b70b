/*
 * Shows a placeholder page for an outline slot whose story id is 0, the case in which
 * OutlineFragment's pager creates this fragment. newInstance stores the Story in the argument
 * bundle, onCreate reads it back, and onViewCreated writes the story's level and parent id into a
 * text view. onViewCreated expects story to have been set in onCreate.
 */
package me.justin.douliao.story;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public class NoStoryFragment extends Fragment {
  /**
   * Bundle key under which newInstance stores the Story and onCreate looks it up.
   */
  private static final String ARG_STORY = "param1";
  private static final String ARG_PARAM2 = "param2";
  Story story;
  private String paramOne;
  private String paramTwo;

  public NoStoryFragment() {
    // Required empty public constructor
  }

  /**
   * Passes the story through setArguments rather than a constructor, because the framework keeps
   * fragment arguments when it re-creates the fragment and calls only the empty constructor.
   */
  public static NoStoryFragment newInstance(Story story) {
    NoStoryFragment fragment = new NoStoryFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_STORY, story);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      story = getArguments().getParcelable(ARG_STORY);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_no_story, container, false);
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView textView = view.findViewById(R.id.tv_info);
    // parentId is formatted with %d, so it must stay an integral type; String.format throws on a
    // %d given a non-integer.
    textView.setText(String.format("层级:%s, 父故事:%d ", story.level, story.parentId));
  }

}
