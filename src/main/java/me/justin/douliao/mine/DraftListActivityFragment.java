/*
 * Shows the locally stored story drafts in a vertical list and handles edit and delete requests
 * from its rows. onCreateView builds the binding and adapter, and onActivityCreated then gets the
 * view model and starts observing its draft LiveData, so the adapter exists before the first list
 * arrives. Each emitted list goes to the adapter and toggles the empty view. Tapping a row opens
 * the writing screen for that draft, while a long press asks for confirmation before deleting it
 * through the view model.
 */
package me.justin.douliao.mine;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import me.justin.douliao.R;
import me.justin.douliao.base.BaseFragment;
import me.justin.douliao.databinding.FragmentDraftListBinding;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.edit.WriteStoryNavigator;

public class DraftListActivityFragment extends BaseFragment implements DraftItemListener {
    private FragmentDraftListBinding binding;
    DraftListAdapter adapter;
    DraftListViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and the framework adds
        // it to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_draft_list, container, false);
        adapter = new DraftListAdapter(this);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setSmoothScrollbarEnabled(true);
        binding.recyclerView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the decoration's default divider with the app's own drawable between rows.
        Drawable drawable= getResources().getDrawable(R.drawable.list_divider);
        dividerItemDecoration.setDrawable(drawable);

        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // and its loaded drafts survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(DraftListViewModel.class);
        observeDrafts(viewModel);
    }

    private void observeDrafts(DraftListViewModel viewModel) {
        // With the fragment as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        viewModel.getDrafts().observe(this, drafts -> showDrafts(drafts));
    }

    private void showDrafts(List<StoryDraftEntity> drafts) {
        // A null list is the view model's initial value. It leaves the adapter untouched and shows
        // the empty view, as an empty list does.
        if (drafts != null) {
            adapter.setDrafts(drafts);
            if (drafts.isEmpty()) {
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
            }
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
        // Applies pending binding changes immediately instead of waiting for the next frame.
        binding.executePendingBindings();
    }

    @Override
    public void onEdit(StoryDraftEntity draft) {
        WriteStoryNavigator.launchWriteStory(this, draft);
    }

    @Override
    public void onDelete(StoryDraftEntity draft) {
        // The negative button only lets the dialog dismiss itself. Only the positive button leads
        // to deleteDraft.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.are_you_delete)
                .setPositiveButton(R.string.confirm, (dialog, which) -> deleteDraft(draft, dialog, which))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    private void deleteDraft(StoryDraftEntity draft, DialogInterface dialog, int which) {
        // Subscribing to the Completable returned by the view model is what runs the deletion.
        viewModel.delete(draft).subscribe();
    }
}
