/*
 * Turns a bonus payment into a server pre-order and then into a WeChat pay request. Each pay
 * method records the product code and fen amount, fills an InsertFormReq and passes it to
 * createOrder. createOrder calls OrderRepository.createPreOrder and handles the reply on the main
 * thread. A successful reply is copied into a PayReq and sent through the IWXAPI. The PayView
 * listener must be set before any pay method, since createOrder calls it at once; release both
 * clears the listener and disposes pending requests.
 */
package me.justin.douliao.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.InsertFormReq;
import me.justin.douliao.api.bean.WxPreOrderResp;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.db.AppDatabase;
import me.justin.douliao.db.entity.CopyRightEntity;
import me.justin.douliao.story.OrderRepository;
import me.justin.douliao.user.UserSession;

public class WxPayManager {
    private static final String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI wxApi;
    private OrderRepository orderRepository;
    private CompositeDisposable disposables;
    /**
     * Set only once a pay request has been handed to WeChat; outside code clears it through
     * setPaying.
     */
    private boolean paying;
    private PayView listener;


    /**
     * Product code and fen amount of the most recent pay call, read back through the getters.
     */
    private long productCode;
    private long amountFen = 0L;

    public WxPayManager(Context context) {
        init(context);
    }

    private void init(Context context) {

        wxApi = WXAPIFactory.createWXAPI(context,APP_ID);

        orderRepository = new OrderRepository();
        disposables = new CompositeDisposable();
        paying = false;
    }

    public boolean isPaying() {
        return paying;
    }

    public void setPaying(boolean value) {
         paying = value;
    }

    public void setListener(PayView listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
        if (disposables != null) {
            // A disposed CompositeDisposable disposes anything added to it later, so orders
            // started after release never deliver results.
            disposables.dispose();
        }
    }

    private void addDisposable(Disposable d) {
        disposables.add(d);
    }

    public void createOrder(InsertFormReq req) {

        listener.showLoading("创建订单中...");
        // Results are observed on the main thread so the listener can update views; the error
        // handler also gets the request, to check its product code.
        addDisposable(orderRepository.createPreOrder(req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleOrderResponse(response),
                        e -> handleOrderError(req, e)));
    }

    private void handleOrderResponse(WxPreOrderResp response) throws Exception {
        if (response.isSuccess()) {
            sendPayRequest(response);
        } else {
            listener.showToast(response.getDesc());
        }

        // Runs after both branches, so loading is hidden whether or not a pay request was sent.
        listener.hideLoading();
    }

    private void handleOrderError(InsertFormReq req, Throwable e) throws Exception {
        listener.hideLoading();
        listener.showToast(e.getMessage());

        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            if (exception.code.equals("300021") &&
                    req.getProductCode() == 101002) {
                // The insert runs as a Completable on the io scheduler, and nothing waits for it
                // to finish.
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        CopyRightEntity copyRight = new CopyRightEntity();
                        copyRight.setStoryId(req.getStoryId());

                        AppDatabase.getInstance(MyApp.getInstance())
                                .copyRightDao()
                                .insert(copyRight);
                    }
                }).subscribeOn(Schedulers.io())
                        .subscribe();
            }
        }
    }

    private void sendPayRequest(WxPreOrderResp response) {

        paying = true;

        WxPreOrderResp.ObjectBean bean = response.getObject();

        final PayReq req = new PayReq();

        req.appId = bean.getAppid();
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        // The numeric timestamp becomes the string PayReq expects through concatenation.
        req.timeStamp = "" + bean.getTimestamp();
        req.sign = bean.getSign();

        // Only hands the request to WeChat; no payment outcome comes back through this method.
        wxApi.sendReq(req);
    }

    /*
    * 均分红包
    * */
    public void payAverage(long storyId,long cent,int count){

        productCode = 101001L;
        amountFen = cent;

        InsertFormReq req = new InsertFormReq();
        req.setUserId(UserSession.getUserId2());
        req.setAmount (cent);
        req.setProductCode(101001);
        req.setStoryId(storyId);
        req.setTotalNumber(count);
        // count must be non-zero; the share uses long division, so 1000 fen over 3 people gives
        // 333 and the remainder is left out of the share.
        req.setAverageAmount(cent / count);

        createOrder(req);
    }

    /**
     * Unlike payAverage, this sets no recipient count or per-person share.
     */
    public void payLucky(long storyId,long cent) {
        listener.showLoading("创建订单中...");
        productCode = 101002L;
        amountFen = cent;

        InsertFormReq req = new InsertFormReq();
        req.setUserId(UserSession.getUserId2());
        req.setAmount(cent);
        req.setProductCode(101002);
        req.setStoryId(storyId);

        createOrder(req);
    }

    /**
     * Same as payLucky, but with product code 101003.
     */
    public void payFixed(long storyId,long cent) {
        productCode = 101003L;
        amountFen = cent;

        InsertFormReq req = new InsertFormReq();
        req.setUserId(UserSession.getUserId2());
        req.setAmount (cent);
        req.setProductCode(101003);

        req.setStoryId(storyId);

        createOrder(req);
    }

    public long getProductCode() {
        return productCode;
    }

    /**
     * Integer division: a stored 750 returns 7.
     */
    public long getAmountFen() {
        return amountFen / 100;
    }
}
