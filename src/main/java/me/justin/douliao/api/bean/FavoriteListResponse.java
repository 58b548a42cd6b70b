/*
 * BaseResponse subclass whose storyList Gson fills from the JSON key object.
 */
package me.justin.douliao.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * FavoriteListResponse
 */
public class FavoriteListResponse extends BaseResponse {

    @SerializedName("object")
    public List<Story> storyList;

}
