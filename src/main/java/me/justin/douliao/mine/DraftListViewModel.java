/*
 * Supplies the draft list screen with the stored drafts as LiveData and deletes drafts through a
 * local repository built on the app database singleton. The repository's draft LiveData is relayed
 * through a MediatorLiveData that starts with a null value, so observers see null before any
 * loaded list. The nested factory builds the view model from an Application for callers that need
 * an explicit factory.
 */
package me.justin.douliao.mine;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.StoryDraftEntity;
import me.justin.douliao.db.repo.LocalDataRepository;
import io.reactivex.Completable;

public class DraftListViewModel extends AndroidViewModel {
    private LocalDataRepository repository;
    private final MediatorLiveData<List<StoryDraftEntity>> drafts;

    public DraftListViewModel(@NonNull Application application) {
        super(application);
        repository = new LocalDataRepository(AppDatabase.getInstance(application));

        drafts = new MediatorLiveData<>();
        drafts.setValue(null);

        LiveData<List<StoryDraftEntity>> _drafts = repository.getStoryDraftList();
        // Each value the repository emits is copied into drafts. The source is observed only while
        // drafts itself has active observers.
        drafts.addSource(_drafts, drafts::setValue);
    }

    public LiveData<List<StoryDraftEntity>> getDrafts() {
        return drafts;
    }

    public Completable delete(StoryDraftEntity draft) {
        return repository.delete(draft);
    }

    public static class DraftListViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public DraftListViewModelFactory(@NonNull Application application) {
            this.application = application;
        }

        /**
         * isAssignableFrom accepts DraftListViewModel or any of its supertypes. Any other
         * requested class throws IllegalArgumentException.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            if (modelClass.isAssignableFrom(DraftListViewModel.class)) {
                return (T) new DraftListViewModel(application);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
