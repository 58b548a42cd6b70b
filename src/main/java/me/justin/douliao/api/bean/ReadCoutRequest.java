/*
 * Request pairing an int read count with a long story id.
 */
package me.justin.douliao.api.bean;

/**
 * ReadCoutRequest
 *
 */

public class ReadCoutRequest {

    public int readCount;
    public long storyId;
}
