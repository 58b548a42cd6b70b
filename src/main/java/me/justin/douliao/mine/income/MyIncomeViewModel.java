package me.justin.douliao.mine.income;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.InsertFormResp;
import me.justin.douliao.api.bean.TransactionRecordResp;
import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.user.UserSession;
import me.justin.douliao.user.bean.User;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds income records, paging state and user info for MyIncomeActivity, and outlives
 * configuration changes.
 */
public class MyIncomeViewModel extends AndroidViewModel {

    /**
     * Running, success or failure of the last records request. The activity drives its spinner and
     * error toasts from it.
     */
    public MutableLiveData<ApiResult> stateLiveData = new MutableLiveData<>();

    /**
     * 是否正在加载数据
     */
    private boolean loading;

    /**
     * 当前页码
     */
    private int page = 0;

    /**
     * 分页大小
     */
    private int pageSize = 20;

    // 是否还有更多数据
    public final MediatorLiveData<Boolean> hasMore = new MediatorLiveData<>();

    // 获取最新数据
    IncomeRepository repository = new IncomeRepository();

    // 订阅编排
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Posted as an ArrayList so handleNextPage can append to it. Set to null after an empty
     * successful reply.
     */
    public final MediatorLiveData<List<IncomeRecord>> records = new MediatorLiveData<>();

    // 用户信息
    public final MediatorLiveData<User> user = new MediatorLiveData<>();

    public MyIncomeViewModel(@NonNull Application application) {
        super(application);
        // Both requests start as soon as the view model is created. LiveData keeps the latest
        // value for observers that attach later.
        loadUserInfo(UserSession.getUserId2());
        refresh();
    }

    public void refresh() {
        String userId = UserSession.getUserId2();
        stateLiveData.postValue(ApiResult.RUNNING_RESULT);
        // Resets paging so the reply replaces, rather than extends, the list.
        page = 0;
        Disposable disposable = repository.fetchRecords(userId, page, pageSize)
                .subscribe(resp -> handleFirstPage(resp), error -> handleFirstPageError(error));
        // Tracked so onCleared can cancel it.
        disposables.add(disposable);
    }

    private void handleFirstPage(TransactionRecordResp resp) throws Exception {
        // Posted before the response is checked, so every reply stops the spinner. A failure
        // posted just below overrides it.
        stateLiveData.postValue(ApiResult.SUCCESS_RESULT);
        if (resp.isSuccess() && resp.getObject() != null && resp.getObject().size() > 0) {
            ArrayList<IncomeRecord> list = new ArrayList<>();
            for (TransactionRecordResp.ObjectBean bean : resp.getObject()){
                IncomeRecord obj = new IncomeRecord();
                obj.id = bean.getId();
                obj.title = bean.getTitle();
                obj.amount = bean.getAmount();
                obj.createTime = bean.getCreateTime();
                obj.orderNo = bean.getOrderNo();
                list.add(obj);
            }
            // A full page means more may follow. With pageSize 20, 20 rows set hasMore to true and
            // 19 set it to false.
            if (list.size() >= pageSize) {
                hasMore.postValue(true);
            } else {
                hasMore.postValue(false);
            }
            records.postValue(list);

        } else if (resp.isSuccess()) {
            // For an empty success the activity ignores the null, so old rows remain, and
            // load-more is turned off.
            records.postValue(null);
            hasMore.postValue(false);
        }else {
            stateLiveData.postValue(ApiResult.failure(resp.getDesc()));
        }
    }

    private void handleFirstPageError(Throwable throwable) throws Exception {
        stateLiveData.postValue(ApiResult.failure(throwable.getMessage()));
    }

    public void loadNextPage() {
        String userId = UserSession.getUserId2();
        stateLiveData.postValue(ApiResult.RUNNING_RESULT);
        // The page number advances before the request is sent.
        page++;
        Disposable disposable = repository.fetchRecords(userId, page, pageSize)
                .subscribe(transactionRecordResp -> handleNextPage(transactionRecordResp), throwable -> handleNextPageError(throwable));
        disposables.add(disposable);
    }

    private void handleNextPage(TransactionRecordResp resp) throws Exception {
        stateLiveData.postValue(ApiResult.SUCCESS_RESULT);
        if (resp.isSuccess() && resp.getObject() != null && resp.getObject().size() > 0) {
            // 添加到到以前的数据 (none yet after an empty or failed first page)
            ArrayList<IncomeRecord> items = records.getValue() == null ? new ArrayList<>() : (ArrayList<IncomeRecord>) records.getValue();
            for (TransactionRecordResp.ObjectBean bean : resp.getObject()){
                IncomeRecord obj = new IncomeRecord();
                obj.id = bean.getId();
                obj.title = bean.getTitle();
                obj.amount = bean.getAmount();
                obj.createTime = bean.getCreateTime();
                obj.orderNo = bean.getOrderNo();
                items.add(obj);
            }

            if (resp.getObject().size() >= pageSize) {
                hasMore.postValue(true);
            } else {
                hasMore.postValue(false);
            }
            records.postValue(items);

        } else if (resp.isSuccess()) {
            records.postValue(null);
            hasMore.postValue(false);
        } else {
            page--;
            stateLiveData.postValue(ApiResult.failure(resp.getDesc()));
        }
    }

    private void handleNextPageError(Throwable throwable) throws Exception {
        page--;
        stateLiveData.postValue(ApiResult.failure(throwable.getMessage()));
    }

    @Override
    protected void onCleared() {
        if (disposables != null) {
            disposables.clear();
        }
        super.onCleared();
    }

    public Observable<InsertFormResp> submitWithDraw(long amount) {
        // Returns the repository stream unchanged, so callers pick the thread for their callbacks.
        return repository.createWithDrawRequest(amount);
    }

    /**
     * The subscription is not kept, hence the lint suppression. onCleared does not dispose it.
     */
    @SuppressLint("CheckResult")
    public void loadUserInfo(String userId) {
        repository.fetchUserInfo(userId)
                .map(new Function<UserInfoResp, User>() {
                    @Override
                    public User apply(UserInfoResp resp) throws Exception {
                        if (resp.isSuccess()) {
                            User obj = new User(resp);
                            return obj;
                        }
                        return null;
                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        if (user != null) {
                            MyIncomeViewModel.this.user.postValue(user);
                            // Copies balances, counts and nickname into the session and persists
                            // it, so the withdraw checks in both activities read these values.
                            UserSession.getCurrentUser().totalIncomeAmount = user.totalIncomeAmount;
                            // 冻结金额
                            UserSession.getCurrentUser().forzenAmount = user.forzenAmount;
                            // 提现金额
                            UserSession.getCurrentUser().withdrawAmount = user.withdrawAmount;
                            UserSession.getCurrentUser().fansCount = user.fansCount;
                            UserSession.getCurrentUser().followCount = user.followCount;
                            UserSession.getCurrentUser().setNickName(user.getNickName());
                            UserSession.saveUser(MyApp.getInstance(), UserSession.getCurrentUser());
                        }
                    }
                }, Throwable::printStackTrace);
    }

}
