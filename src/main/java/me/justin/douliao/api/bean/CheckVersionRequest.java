/*
 * Version check request carrying only an int platform code, set by the constructor.
 */
package me.justin.douliao.api.bean;

/**
 * CheckVersionRequest
 *
 */

public class CheckVersionRequest {

    public int platform;

    public CheckVersionRequest(int platform) {
        this.platform = platform;
    }
}
