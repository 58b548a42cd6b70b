/*
 * Fetches one user's profile by id from the remote service and turns it into an Author. The
 * request goes through the shared response handler and is subscribed on the io scheduler. The map
 * step then copies the fan count, follow count, image URL, nick name and remark from the
 * response's object into a new Author.
 */
package me.justin.douliao.user;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.api.bean.UserInfoResp;
import io.reactivex.schedulers.Schedulers;

public class AuthorRepository {
    public Observable<Author> fetchAuthor(String userId) {
        return ApiClient.getService().getUserInfo(new UserId(userId))
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(Schedulers.io())
                .map(new Function<UserInfoResp, Author>() {
                    @Override
                    public Author apply(UserInfoResp userInfoResp) throws Exception {
                        Author author = new Author();
                        // The whole profile sits in the response's object; if it is null, the
                        // field reads below throw and the Observable ends with an error.
                        UserInfoResp.ObjectBean objectBean = userInfoResp.getObject();
                        author.fansCount = objectBean.fansCount;
                        author.followCount = objectBean.followCount;
                        author.setAvatar(objectBean.imgUrl);
                        author.setNickName(objectBean.nickName);
                        author.setSignature(objectBean.remark);
                        return author;
                    }
                });
    }
}
