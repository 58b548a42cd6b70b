/*
 * Request naming a bonus order number together with its user id and story id.
 */
package me.justin.douliao.api.bean;

/**
 * ConfirmBonusRequest
 */

public class ConfirmBonusRequest {

    public long orderNo;
    public String userId;
    public long storyId;
}
