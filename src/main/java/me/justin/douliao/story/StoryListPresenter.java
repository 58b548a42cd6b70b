package me.justin.douliao.story;

import io.reactivex.functions.Consumer;

import me.justin.commonlib.mvp.MvpBasePresenter;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.ShowChildRequest;
import me.justin.douliao.api.bean.StoryList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one story's children page by page and hands each page to the attached StoryListView.
 */
public class StoryListPresenter extends MvpBasePresenter<StoryListView> {

    /**
     * Every subscription made here is added to this through addDisposable.
     */
    CompositeDisposable disposables;

    /**
     * Index of the page last requested. It is 0 unless the second constructor sets it.
     */
    int page = 0;

    long storyId;

    static final int PAGE_SIZE = 15;

    public StoryListPresenter(StoryListView mvpView, long storyId) {
        this.storyId = storyId;
        this.disposables = new CompositeDisposable();
        attachView(mvpView);
    }

    /**
     * Resumes from a known page, so the next loadNextPage asks for page + 1.
     */
    public StoryListPresenter(StoryListView mvpView, long storyId, int page) {
        this.storyId = storyId;
        this.page = page;
        this.disposables = new CompositeDisposable();
        attachView(mvpView);
    }

    private void addDisposable(Disposable disposable) {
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
     * Resets to page 0, and on success replaces the whole list shown by the view.
     */
    public void refresh() {
        this.page = 0;

        ShowChildRequest showChildRequest = new ShowChildRequest();
        showChildRequest.storyId = storyId;
        showChildRequest.nowPage = page;
        showChildRequest.pageSize = PAGE_SIZE;

        addDisposable(ApiClient.getService()
                .getChildOrders(showChildRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList o) throws Exception {
                        handleResult(o);
                    }

                    public void handleResult(StoryList resp) throws Exception {
                        // A success flag with a null list is reported through showError, the same
                        // as a failed response.
                        if (resp.isSuccess() && resp.getStoryList() != null) {
                            getView().showStories(resp.getStoryList());
                        } else {
                            getView().showError(resp.getDesc());
                        }
                    }
                }, e -> onFirstPageError(e)));
    }

    private void onFirstPageError(Throwable throwable) throws Exception {
        getView().showError(throwable.getMessage());
    }

    /**
     * The page is advanced before the request and set back when it fails, so a second call asks
     * for the same page again. Example: at page 2, a failed call leaves page 2 and the next call
     * asks for 3.
     */
    public void loadNextPage() {
        page += 1;
        final int requestedPage = page;

        ShowChildRequest showChildRequest = new ShowChildRequest();
        showChildRequest.storyId = storyId;
        showChildRequest.nowPage = page;
        showChildRequest.pageSize = PAGE_SIZE;

        addDisposable(ApiClient.getService()
                .getChildOrders(showChildRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList o) throws Exception {
                        handleResult(o);
                    }

                    public void handleResult(StoryList resp) throws Exception {
                        if (resp.isSuccess() && resp.getStoryList() != null) {
                            // Adds the page after the rows already shown instead of replacing
                            // them.
                            getView().appendStories(resp.getStoryList());
                        } else {
                            rollBackPage(requestedPage);
                            getView().showError(resp.getDesc());
                        }
                    }
                }, e -> {
                    rollBackPage(requestedPage);
                    onNextPageError(e);
                }));
    }

    private void rollBackPage(int requestedPage) {
        if (page == requestedPage) {
            page = requestedPage - 1;
        }
    }

    private void onNextPageError(Throwable throwable) throws Exception {
        getView().showError(throwable.getMessage());
    }
}
