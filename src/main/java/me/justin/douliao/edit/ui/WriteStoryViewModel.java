/*
 * Forwards draft operations to a DraftRepository it creates itself: saving, deleting by id,
 * watching the draft for a parent story id, and submitting. Only submitStory moves delivery to the
 * main thread; callers of saveDraft add their own observeOn.
 */
package me.justin.douliao.edit.ui;

import io.reactivex.Completable;
import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.edit.draft.DraftRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WriteStoryViewModel extends AndroidViewModel {

    /**
     * Set only through postDraft, whose postValue may be called from any thread; observers receive
     * the value on the main thread.
     */
    public MutableLiveData<StoryDraftEntity> draftLiveData = new MutableLiveData<>();
    private DraftRepository repository;
    private StoryDraftEntity draft;


    public WriteStoryViewModel(@NonNull Application application) {
        super(application);
        repository = new DraftRepository();
    }

    public void postDraft(StoryDraftEntity draftEntity) {
        draftLiveData.postValue(draftEntity);
    }

    public Observable<StoryDraftEntity> saveDraft(StoryDraftEntity draft) {
        return repository.saveDraft(draft);
    }

    public Completable deleteDraft(long draftId) {
        return repository.deleteDraftAsync(draftId);
    }

    public LiveData<StoryDraftEntity> observeDraft(long parentStoryId) {
        return repository.getDraftByParentId(parentStoryId);
    }

    /**
     * Results come back on the main thread, so the activity's handlers can update views and show
     * dialogs directly.
     */
    public Observable<BaseResponse> submitStory(StoryDraftEntity draft) {
        return repository.submitDraft(draft).observeOn(AndroidSchedulers.mainThread());
    }
}
