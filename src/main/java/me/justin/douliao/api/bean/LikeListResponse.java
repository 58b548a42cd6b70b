/*
 * Envelope plus a list of story ids, which is null if the answer omits object.
 */
package me.justin.douliao.api.bean;

import java.util.List;

/**
 * Story ids under "object".
 */
public class LikeListResponse extends BaseResponse {

    private List<Long> object;

    public List<Long> getObject() {
        return object;
    }
}
