/*
 * Serializable review-list story that compares by content. equals checks id, creation time,
 * status, ending flag and the four texts, while hashCode uses id alone, so stories that are equal
 * always share a hash. status and the ending flag can change after load, and that changes equality
 * without changing the hash.
 */
package me.justin.douliao.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A story in the review list. status: 0 waiting, 2 approved, 3 rejected. isEndingShow is 1 when
 * the ending (content3) is shown. Serializable so it can travel in a Bundle.
 */
public class Story2 implements Serializable {

    private long id;
    private String title;
    private String content1;
    private String content2;
    private String content3;
    private long createTime;
    private String parentTitle;
    private int status;
    private int isEndingShow;
    private UserBean user;
    private List<ChannelsBean> channels;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only the stored value 1 counts as shown, so 0 or any other number gives false.
     */
    public boolean isEndingShow() {
        return isEndingShow == 1;
    }

    /**
     * Takes the raw int in the answer's 1/0 form, so pass 1 to show the ending.
     */
    public void setIsEndingShow(int isEndingShow) {
        this.isEndingShow = isEndingShow;
    }

    public UserBean getUser() {
        return user;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    /**
     * Same id, texts, status and ending flag: nothing shown in the row differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Story2)) {
            return false;
        }
        Story2 other = (Story2) o;
        // user and channels are left out, so two stories that differ only there compare equal.
        return id == other.id
                && createTime == other.createTime
                && status == other.status
                && isEndingShow == other.isEndingShow
                && same(title, other.title)
                && same(parentTitle, other.parentTitle)
                && same(content1, other.content1)
                && same(content2, other.content2)
                && same(content3, other.content3);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by xoring its halves, the same way Long.hashCode does.
        // For example, id 5 gives 5, and id 2^32 gives 1.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Null-aware comparison: two nulls are equal, while null and any string are not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static class UserBean implements Serializable {

        private String imgUrl;
        private String nickName;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }

    public static class ChannelsBean implements Serializable {

        private String channelCode;
        private String channelName;

        public String getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
