/*
 * Builds request beans for the income screens and returns the matching API calls as Observables.
 * Each call is passed through the shared ResponseHandler transformer and subscribed on the IO
 * scheduler. None of the streams switch back to the main thread, so subscribers receive results on
 * a background thread.
 */
package me.justin.douliao.mine.income;

import io.reactivex.Observable;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.InsertFormReq;
import me.justin.douliao.api.bean.InsertFormResp;
import me.justin.douliao.api.bean.TransactionRecordRequest;
import me.justin.douliao.api.bean.TransactionRecordResp;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.user.UserSession;
import io.reactivex.schedulers.Schedulers;

public class IncomeRepository {

    /**
     * 获取我的收入明细
     */
    Observable<TransactionRecordResp> fetchRecords(String userId, int page, int pageSize) {
        TransactionRecordRequest req = new TransactionRecordRequest();
        req.setUserId(userId);
        req.setNowPage(page);
        req.setPageSize(pageSize);
        // Record type filter for this list, sent as a string; page and pageSize pass through
        // unchanged.
        req.setType("2");
        return ApiClient.getService()
                .getTransactionRecords(req)
                .subscribeOn(Schedulers.io())
                .compose(ResponseHandler.handleResponse());
    }

    /**
     * 提现申请
     */
    Observable<InsertFormResp> createWithDrawRequest(long amount){
        InsertFormReq req = new InsertFormReq();
        // Product code and pay method are fixed for every withdrawal request. The amount is
        // expected in fen, and the user comes from the current session rather than from a
        // parameter.
        req.setProductCode(201001);
        req.setPayMethod(2);
        req.setAmount(amount);
        req.setUserId(UserSession.getUserId2());

        return ApiClient.getService().insertOrder(req)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户信息，主要是余额信息
     */
    public Observable<UserInfoResp> fetchUserInfo(String userId){
        UserId req = new UserId();
        req.setUserId(userId);
        return ApiClient.getService()
                .getUserInfo(req)
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io());
    }
}
