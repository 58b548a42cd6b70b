/*
 * Deserialized answer about one story. ObjectBean holds the story's current figures in StoryBean
 * and the stories of its tree in a flat StoryOutlineBean list. Each outline entry links to its
 * parent through parentId and to the tree's first story through rootId. Outline entries expose
 * their tree fields publicly, while isAllowShow and the author stay behind getters.
 */
package me.justin.douliao.api.bean;

import java.util.List;

/**
 * A story's changing figures (story) and the outline of its whole tree (storyOutline).
 */
public class StoryDynamicResp extends BaseResponse {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {

        private StoryBean story;
        /**
         * The tree is carried flat, and its nesting comes only from each entry's parentId and
         * rootId.
         */
        private List<StoryOutlineBean> storyOutline;

        public StoryBean getStory() {
            return story;
        }

        public List<StoryOutlineBean> getStoryOutline() {
            return storyOutline;
        }

        /**
         * Counts and amounts of the requested story; amounts in cents.
         */
        public static class StoryBean {

            private int clickShowCount;
            private int readShowCount;
            private long copyRightAmount;
            private int awardAmount;
            private int solitaireStatus;
            private String videoUrl;
            /**
             * Channels are given by code only, and ChannelList maps codes to names.
             */
            private List<ChannelBean> channels;

            public int getClickShowCount() {
                return clickShowCount;
            }

            public int getReadShowCount() {
                return readShowCount;
            }

            public long getCopyRightAmount() {
                return copyRightAmount;
            }

            public int getAwardAmount() {
                return awardAmount;
            }

            public int getSolitaireStatus() {
                return solitaireStatus;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public List<ChannelBean> getChannels() {
                return channels;
            }
        }

        public static class ChannelBean {

            public String channelCode;
        }

        /**
         * One story of the tree. isEndingShow is 1 when the ending (content3) is shown.
         */
        public static class StoryOutlineBean {

            public long id;
            public long parentId;
            public long rootId;
            public String title;
            public String content1;
            public String content2;
            public String content3;
            /**
             * Raw int with 1 for a shown ending and no boolean helper, so compare it with 1.
             */
            public int isEndingShow;
            public int levelNum;
            public String userId;
            public long createTime;
            /**
             * False when the story is hidden; true when the key is absent, as in Story.
             */
            private boolean isAllowShow = true;
            private UserBean user;

            public boolean isAllowShow() {
                return isAllowShow;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private String imgUrl;
                private String nickName;
                private String remark;

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getRemark() {
                    return remark;
                }
            }
        }
    }
}
