/*
 * Shows one Story's title in the fragment_tabbed layout. newInstance stores the story as a
 * Parcelable argument, onCreate reads it back, and onCreateView puts its title into section_label.
 * The fragment therefore has to be made through newInstance so story is set before the view is
 * built.
 */
package me.justin.douliao.mock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.justin.douliao.R;
import me.justin.douliao.api.bean.Story;

public class StoryFragment extends Fragment {

    Story story;
    /**
     * Shared key for newInstance and onCreate; both must use this constant.
     */
    private static final String ARG_STORY = "section_number";

    /**
     * The empty public constructor lets the framework recreate the fragment; state returns through
     * the arguments, not the constructor.
     */
    public StoryFragment() {
    }

    public static StoryFragment newInstance(Story story) {
        StoryFragment fragment = new StoryFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabbed, container, false);
        TextView textView = rootView.findViewById(R.id.section_label);
        textView.setText(story.getTitle());
        return rootView;
    }

}
