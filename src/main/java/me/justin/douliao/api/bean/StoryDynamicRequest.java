/*
 * Request body naming the current story and the root of its tree.
 */
package me.justin.douliao.api.bean;

public class StoryDynamicRequest {
    public long id;         /// 当前故事id


    public long rootId; /// 根id
}
