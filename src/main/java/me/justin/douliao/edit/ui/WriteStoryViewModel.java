package me.justin.douliao.edit.ui;

import a.a.c_2;
import a.a.y;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.edit.draft.DraftRepository;

/**
 * Thin wrapper over DraftRepository for the write screen.
 */
public class WriteStoryViewModel extends AndroidViewModel {

    public MutableLiveData<StoryDraftEntity> draftLiveData = new MutableLiveData<>();
    private DraftRepository repository;
    private StoryDraftEntity draft;


    public WriteStoryViewModel(@NonNull Application application) {
        super(application);
        repository = new DraftRepository();
    }

    /**
     * postValue may be called from a background thread.
     */
    public void postDraft(StoryDraftEntity draftEntity) {
        draftLiveData.postValue(draftEntity);
    }

    public y<StoryDraftEntity> saveDraft(StoryDraftEntity draft) {
        return repository.saveDraft(draft);
    }

    public c_2 deleteDraft(long draftId) {
        return repository.deleteDraftAsync(draftId);
    }

    /**
     * The activity passes the parent story's id here to find its continuation draft.
     */
    public LiveData<StoryDraftEntity> observeDraft(long draftId) {
        return repository.getDraft(draftId);
    }

    public y<BaseResponse> submitStory(StoryDraftEntity draft) {
        y<BaseResponse> observable =
                repository.submitDraft(draft);
        // Submit applies observeOn here, while callers of saveDraft apply it themselves.
        observable = observable.observeOn(a.a.a.b.a_2.a());
        return observable;
    }
}
