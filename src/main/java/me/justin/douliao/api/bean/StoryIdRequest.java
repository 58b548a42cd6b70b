/*
 * Request body that sends one story id under the key "id".
 */
package me.justin.douliao.api.bean;

public class StoryIdRequest {
    public long id;             //结构为{"id":122}
}
