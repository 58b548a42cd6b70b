/*
 * Keeps the page index for the follow list and turns refresh and load-more into repository calls
 * for the current user, PAGE_SIZE rows at a time.
 */
package me.justin.douliao.home.follow;

import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.user.UserSession;

public class FollowViewModel extends AndroidViewModel {
    /**
     * Also read by the fragment, which treats a page with fewer rows than this as the last one.
     */
    public static int PAGE_SIZE = 20;

    private int page = 0;

    private FollowRepository repository = new FollowRepository();

    public FollowViewModel(@NonNull Application application) {
        super(application);
    }

    public Observable<List<FollowItem>> loadCurrentPage(){
        String userId = UserSession.getUserId2();
        return repository.fetchFollowPage(userId, page, PAGE_SIZE);
    }

    public Observable<List<FollowItem>> refreshPage(){
        String userId = UserSession.getUserId2();
        page = 0;
        return repository.fetchFollowPage(userId, page, PAGE_SIZE);
    }

    public Observable<List<FollowItem>> loadNextPage(){
        String userId = UserSession.getUserId2();
        // The index moves before the request is built, and back if the request fails. The first
        // call after a refresh therefore asks for page 1.
        final int requested = ++page;
        // The rollback applies only if no refresh or later load has moved the index since. A
        // failed request for page 2 sets it back to 1, but after a refresh to 0 it stays 0.
        return repository.fetchFollowPage(userId, requested, PAGE_SIZE).doOnError(e -> { if (page == requested) page--; });
    }

}
