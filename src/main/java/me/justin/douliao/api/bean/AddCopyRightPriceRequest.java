package me.justin.douliao.api.bean;

/**
 * AddCopyRightPriceRequest
 */

public class AddCopyRightPriceRequest {

    /**
     * Gson sends these public fields under their exact names.
     */
    public String userId;
    public long copyRightAmount;
    public long id;
}
