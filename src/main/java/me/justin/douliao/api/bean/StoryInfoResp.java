/*
 * Response shape for one story's details, nested as object, then story, with its counters, owner
 * user and channel codes. The Story(StoryInfoResp) constructor reads only the root id, title,
 * ending flag, owner id, video URL and user fields.
 */
package me.justin.douliao.api.bean;

import java.util.List;

public class StoryInfoResp extends BaseResponse {

    public ObjectBean object;

    public static class ObjectBean {

        public StoryBean story;

        public static class StoryBean {

            public int clickCount;
            public int collectCount;
            public int followCount;
            public boolean hasSolitaire;
            /**
             * Uses the same int encoding as Story, where 1 means the ending is shown.
             */
            public int isEndingShow;
            public int readCount;
            public int rewardCount;
            public long rootId;
            public String solitaireStatus;
            public String title;
            public String userId;
            public String videoUrl;
            public UserBean user;
            public List<ChannelsBean> channels;

            public static class ChannelsBean {

                public String channelCode;
            }

            public static class UserBean {

                public String imgUrl;
                public String nickName;
                public String remark;
            }
        }
    }
}
