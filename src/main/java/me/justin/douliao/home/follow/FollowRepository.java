/*
 * Fetches one page of followed-user activity. It builds an AttentionListRequest from the user id,
 * page index and page size, sends it through the API service, rejects unsuccessful responses, and
 * maps the rest into FollowItem rows. subscribeOn(io) moves the subscription, and with it the call
 * and the mapping, onto the io scheduler. Callers therefore switch threads themselves before
 * touching views.
 */
package me.justin.douliao.home.follow;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ApiException;
import me.justin.douliao.api.bean.AttentionListRequest;
import me.justin.douliao.api.bean.AttentionUserStoryListResp;
import me.justin.douliao.api.bean.BaseResponse;

public class FollowRepository {

    public Observable<List<FollowItem>> fetchFollowPage(String userId, int nowPage, int pageSize) {
        AttentionListRequest request = new AttentionListRequest();
        request.setUserId(userId);
        request.setNowPage(nowPage);
        request.setPageSize(pageSize);

        return ApiClient.getService().getAttentionList(request)
                .doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse o) throws Exception {
                        checkResponse(o);
                    }

                    private void checkResponse(BaseResponse baseResponse) throws Exception {
                        // An exception thrown here ends the stream with onError, carrying the
                        // server's code and description, so the map below never sees a failed
                        // response.
                        if (!baseResponse.isSuccess()){
                            throw new ApiException(baseResponse.getCode(), baseResponse.getDesc());
                        }
                    }
                })
                .map(new Function<AttentionUserStoryListResp, List<FollowItem>>() {
                    @Override
                    public List<FollowItem> apply(AttentionUserStoryListResp data) throws Exception {
                        List<FollowItem> list = new ArrayList<>();

                        if (data.isSuccess()){
                            // A null or empty object list yields an empty list rather than an
                            // error, which the fragment reads as the last page.
                            if (data.getObject() != null && !data.getObject().isEmpty()){
                                for (AttentionUserStoryListResp.ObjectBean item : data.getObject()){
                                    list.add(new FollowItem(item));
                                }
                            }
                        }

                        return list;
                    }
                })
                .subscribeOn(Schedulers
                    .io());
    }

}
