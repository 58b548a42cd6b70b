/*
 * Request pairing a long id with a video URL, both set through the constructor.
 */
package me.justin.douliao.api.bean;

/**
 * AddVideoRequest
 */

public class AddVideoRequest {
    public long id;
    public String videoUrl;

    public AddVideoRequest(long id, String videoUrl) {
        this.id = id;
        this.videoUrl = videoUrl;
    }
}
