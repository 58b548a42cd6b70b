/*
 * Wraps the payment-order API calls as RxJava streams. createPreOrder inserts an order, passes
 * that response through the shared response handler, then builds a pre-order request from the
 * returned order object and issues a second call. requestPreOrder issues only the pre-order call,
 * for a request the caller has already built. Both subscribe on the io scheduler, so the network
 * work runs off the subscribing thread, and the caller chooses where to observe.
 */
package me.justin.douliao.story;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.InsertFormReq;
import me.justin.douliao.api.bean.InsertFormResp;
import me.justin.douliao.api.bean.WxPreOrderReq;
import me.justin.douliao.api.bean.WxPreOrderResp;

public class OrderRepository {

  /**
   * The pre-order call starts only after the insert emits, so an error from the insert or the
   * handler ends the stream before preOrder runs. The preOrder result is returned without the
   * handleResponse step that requestPreOrder applies.
   */
  public Observable<WxPreOrderResp> createPreOrder(InsertFormReq insertFormReq) {
    return ApiClient.getService()
        .insertOrder(insertFormReq)
        .compose(ResponseHandler.handleResponse())
        .subscribeOn(Schedulers.io())
        .flatMap(new Function<InsertFormResp, ObservableSource<WxPreOrderResp>>() {
          @Override
          public ObservableSource<WxPreOrderResp> apply(InsertFormResp insertFormResp)
              throws Exception {
            WxPreOrderReq wxPreOrderReq=new WxPreOrderReq();
            wxPreOrderReq.setAmount(insertFormResp.getObject().getAmount());
            wxPreOrderReq.setOrderNo(insertFormResp.getObject().getOrderNo());
            // Fixed method and type codes sent with every pre-order built here; amount, order
            // number, user and product come from the inserted order.
            wxPreOrderReq.setPayMethod(2);
            wxPreOrderReq.setPayType(21);
            wxPreOrderReq.setUserId(insertFormResp.getObject().getUserId());
            wxPreOrderReq.setProductCode(insertFormResp.getObject().getProductCode());
            return  ApiClient.getService()
                .preOrder(wxPreOrderReq);
          }
        });
  }

  /**
   * subscribeOn takes effect wherever it sits in the chain, so placing it before compose still
   * moves the call onto the io scheduler.
   */
  public Observable<WxPreOrderResp> requestPreOrder(WxPreOrderReq orderReq) {
    return ApiClient.getService()
        .preOrder(orderReq)
        .subscribeOn(Schedulers.io())
        .compose(ResponseHandler.handleResponse());
  }
}
