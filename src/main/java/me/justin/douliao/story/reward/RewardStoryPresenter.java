package me.justin.douliao.story.reward;

import io.reactivex.functions.Consumer;

import me.justin.commonlib.mvp.MvpBasePresenter;
import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.bean.GetStoryListRequest;
import me.justin.douliao.api.bean.StoryList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through the stories of one channel, PAGE_SIZE at a time, and reports to RewardStoryView.
 */
public class RewardStoryPresenter extends MvpBasePresenter<RewardStoryView> {

    /**
     * Public because the activity compares each result size with it to decide whether more pages
     * may exist.
     */
    public static final int PAGE_SIZE = 20;

    int page = 0;
    private String channelCode;
    CompositeDisposable disposables;

    public RewardStoryPresenter(RewardStoryView view, String channelCode) {
        this.channelCode = channelCode;
        disposables = new CompositeDisposable();
        attachView(view);
    }

    /**
     * Chains to the two-argument constructor, then replaces the starting page.
     */
    public RewardStoryPresenter(RewardStoryView view, String channelCode, int page) {
        this(view, channelCode);
        this.page = page;
    }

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
     * Refresh: page goes back to 0, and the results go to showStories, which replaces the list.
     */
    public void loadStories() {

        page = 0;
        GetStoryListRequest req = new GetStoryListRequest();
        req.setChannelCode(channelCode);
        req.nowPage = page;
        req.pageSize = PAGE_SIZE;

        addSubscription(ApiClient.getService()
                .getChannelSolitaireList(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoryList>() {
                    @Override
                    public void accept(StoryList bean) throws Exception {
                        handleResponse(bean);
                    }

                    private void handleResponse(StoryList response) throws Exception {
                        // A failed response or a null list shows the server description instead.
                        if (response.isSuccess() && response.getStoryList() != null) {
                            getView().showStories(response.getStoryList());
                        } else {
                            getView().showError(response.getDesc());
                        }
                    }
                }, (error) -> onLoadError(error)));
    }

    private void onLoadError(Throwable error) throws Exception {
        getView().showError(error.getMessage());
    }

    /**
     * page is incremented before loading, so after a refresh the next call fetches page 1.
     */
    public void loadNextPage() {
        page += 1;
        loadPage(page);
    }

    /**
     * Results always go through showMoreStories, so the view appends them.
     */
    public void loadPage(int page) {
        GetStoryListRequest req = new GetStoryListRequest();
        req.setChannelCode(channelCode);
        req.nowPage = this.page;
        req.pageSize = PAGE_SIZE;


        addSubscription(ApiClient.getService()
                .getChannelSolitaireList(req)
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
                            RewardStoryPresenter.this.page -= 1;
                            getView().showError(response.getDesc());
                        }
                    }
                }, (error) -> onLoadMoreError(error)));
    }

    private void onLoadMoreError(Throwable error) throws Exception {
        page -= 1;
        getView().showError(error.getMessage());
    }
}
