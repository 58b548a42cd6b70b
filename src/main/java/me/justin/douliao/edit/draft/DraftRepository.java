package me.justin.douliao.edit.draft;

import a.a.c_2;
import a.a.f.h;
import a.a.y;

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

public class DraftRepository {
    private final AppDatabase database;

    public DraftRepository() {
        database = AppDatabase.getInstance(MyApp.getInstance());
    }

    public y<BaseResponse> submitDraft(StoryDraftEntity storyDraft) {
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
                .submitStory(story)
                .subscribeOn(a.a.m.a_2.b());
    }

    public y<StoryDraftEntity> saveDraft(StoryDraftEntity storyDraft) {
        return y.just(1).map(new h<Integer, StoryDraftEntity>() {
            @Override
            public StoryDraftEntity a(Integer integer) throws Exception {
                storyDraft.updated = System.currentTimeMillis();
                long id = database.storyDraftDao().insert(storyDraft);
                return database.storyDraftDao().query(id).get(0);
            }
        }).subscribeOn(a.a.m.a_2.b());
    }

    public LiveData<StoryDraftEntity> getDraft(long id) {
        return database.storyDraftDao().getStoryDraft(id);
    }

    public c_2 deleteDraftAsync(long id) {
        return c_2.a((a.a.f.a_2) () -> deleteDraft(id)).b(a.a.m.a_2.b());
    }

    private void deleteDraft(long id) throws Exception {
        database.storyDraftDao().delete(id);
    }


}
