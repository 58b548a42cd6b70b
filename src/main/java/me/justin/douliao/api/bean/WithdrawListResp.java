/*
 * Response listing withdrawal approval items under the private field object, read through its
 * getter.
 */
package me.justin.douliao.api.bean;

import java.util.List;

public class WithdrawListResp extends BaseResponse {

    private List<WithDrawApproveItem> object;

    public List<WithDrawApproveItem> getObject() {
        return object;
    }

    public void setObject(List<WithDrawApproveItem> object) {
        this.object = object;
    }
}
