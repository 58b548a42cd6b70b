package me.justin.douliao.data;

import me.justin.douliao.home.repo.HomeRepository;
import me.justin.douliao.home.repo.HomeRepositoryImpl;

/**
 * Hands out the one home repository the screens share.
 */
public class RepositoryProvider {

    private static HomeRepository homeRepository;

    public static synchronized HomeRepository provideRepository() {
        if (homeRepository == null) {
            homeRepository = new HomeRepositoryImpl();
        }
        return homeRepository;
    }
}
