/*
 * Read-only model of the activity feed of followed users, wrapped in the BaseResponse envelope.
 * The object list holds one ObjectBean per event. Each event pairs the acting followed user
 * (AttentionUserBean) with the story it concerns (StoryResponseBean), which in turn carries its
 * author (UserBean). The classes expose getters only, so values arrive through deserialization,
 * and any key missing from the answer leaves the field at its default: null for objects and
 * strings, 0 for numbers.
 */
package me.justin.douliao.api.bean;

import java.util.List;

/**
 * What followed users did: each entry names the user (attentionUser), the action and the story.
 */
public class AttentionUserStoryListResp extends BaseResponse {

    /**
     * Null when the answer carries no object key, so check it before iterating.
     */
    private List<ObjectBean> object;

    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {

        private String title;
        private int actionType;
        private long createTime;
        /**
         * The story and the acting user are separate nested objects, and either is null if the
         * answer leaves it out.
         */
        private StoryResponseBean storyResponse;
        private AttentionUserBean attentionUser;

        public String getTitle() {
            return title;
        }

        public int getActionType() {
            return actionType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public StoryResponseBean getStoryResponse() {
            return storyResponse;
        }

        public AttentionUserBean getAttentionUser() {
            return attentionUser;
        }

        /**
         * The story. isEndingShow is 1 when the ending (content3) is shown.
         */
        public static class StoryResponseBean {

            private long storyId;
            /**
             * parentId and rootId place the story in its continuation tree, and parentId 0 marks a
             * story that starts a tree, as in SubmitStory.
             */
            private long parentId;
            private long rootId;
            private String title;
            private String content1;
            private String content2;
            private String content3;
            private int isEndingShow;
            private int levelNum;
            /**
             * userId identifies the author, while the nested user carries only display fields
             * (avatar, nickname, signature) and no id.
             */
            private String userId;
            private UserBean user;

            public long getStoryId() {
                return storyId;
            }

            public long getParentId() {
                return parentId;
            }

            public long getRootId() {
                return rootId;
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

            public int getIsEndingShow() {
                return isEndingShow;
            }

            public int getLevelNum() {
                return levelNum;
            }

            public String getUserId() {
                return userId;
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

        /**
         * Unlike the story's UserBean, this one includes userId, which is the only field that
         * identifies the followed user.
         */
        public static class AttentionUserBean {

            private String userId;
            private String imgUrl;
            private String nickName;
            private String remark;

            public String getUserId() {
                return userId;
            }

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
