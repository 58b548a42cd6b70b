package me.justin.douliao.story.child;

import io.reactivex.functions.Consumer;

import me.justin.commonlib.mvp.MvpBasePresenter;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ShowChildRequest;
import me.justin.douliao.api.bean.StoryIdRequest2;
import me.justin.douliao.api.bean.StoryList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the child stories of one parent story and hands the results to ChildStoryView.
 */
public class ChildStoryPresenter extends MvpBasePresenter<ChildStoryView> {

    /**
     * Sent only with loadNextPage requests; the full reload sends no page size.
     */
    private static final int PAGE_SIZE = 15;

    int page = 0;
    CompositeDisposable disposables;
    long storyId;

    public ChildStoryPresenter(ChildStoryView view, long storyId) {
        this.storyId = storyId;
        disposables = new CompositeDisposable();
        attachView(view);
    }

    public ChildStoryPresenter(ChildStoryView view, long storyId, int page) {
        this.storyId = storyId;
        this.page = page;
        disposables = new CompositeDisposable();
        attachView(view);
    }

    /**
     * Every request's disposable goes into disposables, so the presenter holds all of its
     * subscriptions in one place.
     */
    private void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels the requests still running, so none reaches the view; the screen calls it when it is
     * destroyed.
     */
    public void dispose() {
        disposables.dispose();
    }

    public int getPage() {
        return page;
    }

    /**
     * Full reload: page goes back to zero and the request carries only the story id, with no
     * paging fields.
     */
    public void loadStories() {

        page = 0;
        StoryIdRequest2 req = new StoryIdRequest2();
        req.storyId = storyId;

        addSubscription(ApiClient.getService()
                .getSolitaireList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList bean) throws Exception {
                        handleResponse(bean);
                    }

                    private void handleResponse(StoryList response) throws Exception {
                        // A failed response or a null list shows the server description. An empty
                        // list still goes to showStories, which closes the screen.
                        if (response.isSuccess() && response.getStoryList() != null) {
                            getView().showStories(response.getStoryList());
                        } else {
                            getView().showError(response.getDesc());
                        }
                    }
                }, (error) -> onRefreshError(error)));
    }

    /**
     * Network or conversion failures show the throwable's message.
     */
    private void onRefreshError(Throwable error) throws Exception {
        getView().showError(error.getMessage());
    }

    /**
     * page is incremented before the request, so the first call after loadStories asks for page 1.
     */
    public void loadNextPage() {
        page += 1;
        ShowChildRequest req = new ShowChildRequest();
        req.storyId = storyId;
        req.nowPage = page;
        req.pageSize = PAGE_SIZE;

        addSubscription(ApiClient.getService()
                .getChildOrders(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList bean) throws Exception {
                        handleResponse(bean);
                    }

                    private void handleResponse(StoryList response) throws Exception {
                        if (response.isSuccess() && response.getStoryList() != null) {
                            getView().showMoreStories(response.getStoryList());
                        } else {
                            getView().showError(response.getDesc());
                        }
                    }
                }, (error) -> onLoadMoreError(error)));

    }

    private void onLoadMoreError(Throwable error) throws Exception {
        getView().showError(error.getMessage());
    }

}
