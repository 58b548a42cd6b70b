package me.justin.douliao.user;

import a.a.f.h;
import a.a.y;

import me.justin.douliao.api.ApiClient;
import me.justin.douliao.api.ResponseHandler;
import me.justin.douliao.api.bean.Author;
import me.justin.douliao.api.bean.UserId;
import me.justin.douliao.api.bean.UserInfoResp;

public class AuthorRepository {
    public y<Author> fetchAuthor(String userId) {
        return ApiClient.getService().getUserInfo(new UserId(userId))
                .compose(ResponseHandler.handleResponse())
                .subscribeOn(a.a.m.a_2.b())
                .map(new h<UserInfoResp, Author>() {
                    @Override
                    public Author a(UserInfoResp userInfoResp) throws Exception {
                        Author author = new Author();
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
