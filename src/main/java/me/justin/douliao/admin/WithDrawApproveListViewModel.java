package me.justin.douliao.admin;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.ApiResult;
import me.justin.douliao.api.bean.BaseResponse;
import me.justin.douliao.api.bean.WithDrawApproveItem;
import me.justin.douliao.api.bean.WithDrawApproveReq;
import me.justin.douliao.api.bean.WithdrawListRequest;
import me.justin.douliao.api.bean.WithdrawListResp;
import me.justin.douliao.channel.repository.ChannelRepository;
import me.justin.douliao.db.entity.ChannelEntity;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds the withdrawal list and approval requests. Callers choose where to observe the results.
 */
public class WithDrawApproveListViewModel extends AndroidViewModel {

    public LiveData<ApiResult> resultLiveData;

    public WithDrawApproveListViewModel(@NonNull Application application) {
        super(application);
    }

    public Observable<List<WithDrawApproveItem>> loadFirstPage() {
        return loadWithdrawList(0);
    }

    public Observable<BaseResponse> requestApprove(long orderNo) {
        // Every approval sends the order number together with the fixed value 2.
        WithDrawApproveReq withDrawApproveReq = new WithDrawApproveReq(orderNo, 2);
        return ApiClient.getService().checkWithdraw(withDrawApproveReq)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Each call builds its request with 0, whatever offset is given.
     */
    public Observable<List<WithDrawApproveItem>> loadWithdrawList(long offset) {
        WithdrawListRequest request = new WithdrawListRequest(0);
        return ApiClient.getService().getWithdrawList(request).subscribeOn(Schedulers.io())
                .map(new Function<WithdrawListResp, List<WithDrawApproveItem>>() {
                    @Override
                    public List<WithDrawApproveItem> apply(WithdrawListResp withdrawListResp) throws Exception {
                        // A non-success response becomes an ApiException carrying the server's
                        // code and description, so it reaches the error handler instead of the
                        // item list.
                        if (!withdrawListResp.isSuccess()) {
                            throw new ApiException(withdrawListResp.getCode(), withdrawListResp.getDesc());
                        }
                        return withdrawListResp.getObject();
                    }
                });
    }

    public Observable<List<ChannelEntity>> loadChannels() {
        ChannelRepository repository = new ChannelRepository();
        return repository.fetchAndCacheChannels();
    }
}
