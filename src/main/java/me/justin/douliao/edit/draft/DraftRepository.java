/*
 * Keeps story drafts in the app database and sends finished ones to the server through ApiClient,
 * with the Rx-based calls running on the io scheduler. saveDraft stamps, inserts and reads back
 * the row. submitDraft turns a draft into a SubmitStory. Drafts can also be watched by parent id
 * as LiveData or deleted by id.
 */
package me.justin.douliao.edit.draft;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.SubmitStory;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.StoryDraftEntity;
import io.reactivex.schedulers.Schedulers;

public class DraftRepository {
    private final AppDatabase database;

    public DraftRepository() {
        database = AppDatabase.getInstance(MyApp.getInstance());
    }

    /**
     * Labels are kept as one ';'-joined string. E.g. "a;b;a" becomes the channel list [a, b] in
     * first-seen order. Null or empty labels give an empty list.
     */
    public Observable<BaseResponse> submitDraft(StoryDraftEntity storyDraft) {
        SubmitStory story = new SubmitStory(storyDraft);
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(storyDraft.labels)) {
            List<String> labelList = Arrays.asList(storyDraft.labels.split(";"));
            for (String label : labelList) {
                if (!labels.contains(label)) {
                    labels.add(label);
                }
            }
        }
        story.setChannelList(labels);
        return ApiClient.getService()
                .insertStory(story)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Observable.just(1) only triggers the map on subscribe, so the insert and read-back run on
     * the io thread rather than the caller's.
     */
    public Observable<StoryDraftEntity> saveDraft(StoryDraftEntity storyDraft) {
        return Observable.just(1).map(new Function<Integer, StoryDraftEntity>() {
            @Override
            public StoryDraftEntity apply(Integer integer) throws Exception {
                // The timestamp is written onto the passed entity itself, so the caller's object
                // changes too.
                storyDraft.updated = System.currentTimeMillis();
                long id = database.storyDraftDao().insert(storyDraft);
                // The row is read back by the id that insert returned, giving the stored state.
                return database.storyDraftDao().query(id).get(0);
            }
        }).subscribeOn(Schedulers.io());
    }

    public LiveData<StoryDraftEntity> getDraftByParentId(long parentId) {
        return database.storyDraftDao().getStoryDraft(parentId);
    }

    /**
     * fromAction is lazy: nothing is deleted until the Completable is subscribed, and then the
     * delete runs on io.
     */
    public Completable deleteDraftAsync(long id) {
        return Completable.fromAction(() -> deleteDraft(id)).subscribeOn(Schedulers.io());
    }

    private void deleteDraft(long id) throws Exception {
        database.storyDraftDao().delete(id);
    }


}
