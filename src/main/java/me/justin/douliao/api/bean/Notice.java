/*
 * Plain notice record: int id and type, content text, and long created and updated values.
 */
package me.justin.douliao.api.bean;

public class Notice {

    public int noticeId;
    public String content;
    public int noticeType;
    public long created;
    public long updated;
}
