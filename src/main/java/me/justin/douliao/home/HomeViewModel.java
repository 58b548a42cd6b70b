/*
 * ViewModel that needs a HomeRepository from its creator, so the default one-argument
 * AndroidViewModel factory cannot build it. It passes the channel tabs through unchanged.
 */
package me.justin.douliao.home;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import java.util.List;

import io.reactivex.Observable;
import me.justin.douliao.api.bean.TabItem;
import me.justin.douliao.home.repo.HomeRepository;

/**
 * Home tab state: the channel tabs, loaded through the home repository.
 */
public class HomeViewModel extends AndroidViewModel {

    private final HomeRepository repository;

    public HomeViewModel(@NonNull Application application, HomeRepository repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Returns the repository's Observable as it is; its threading and error handling are whatever
     * loadChannels gives.
     */
    public Observable<List<TabItem>> loadTabs() {
        return repository.loadChannels();
    }
}
