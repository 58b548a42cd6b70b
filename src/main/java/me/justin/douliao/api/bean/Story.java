package me.justin.douliao.api.bean;

import android.arch.persistence.room.Ignore;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.justin.commonlib.logger.Logger;
import me.justin.commonlib.utils.TimeUtil;
import me.justin.douliao.advert.bean.AdvertResp;
import me.justin.douliao.user.UserSession;

/**
 * 接口中的id字段填在storyId上
 */

public class Story implements Parcelable {
    public String color1;
    public String color2;
    public String color3;

    /**
     * Starts as the construction time in epoch milliseconds; JSON, the Parcel and the outline
     * constructor overwrite it.
     */
    public long createTime = System.currentTimeMillis();


    @SerializedName("id")
    private long storyId;
    public long parentId;
    public long rootId;
    /**
     * Zero-based; levelStr and getLevelStr add one before showing it.
     */
    @SerializedName("levelNum")
    public int level;
    private String title;
    private String content1;
    private String content2;
    @SerializedName("content3")
    private String ending;

    /**
     * Kept as an int flag, and only the value 1 makes isEndingShow() true.
     */
    @SerializedName("isEndingShow")
    private int isEndingShow;
    public String userId;
    @Ignore
    public List<String> channels;
    @SerializedName("user")
    @Ignore
    private Author author;
    @Ignore
    private boolean isLike;
    @Ignore
    private boolean isFavorite;
    @Ignore
    private int followStoryCount = 0;
    private boolean isAllowShow = true;           //是不是被屏蔽
    /**
     * A value of -1 means no sibling position is set, and levelStr then shows position 1.
     */
    @Ignore
    private int index = -1;                     //便于展示层次

    @Ignore
    private int childNum;           //子孩子的个数
    //红包相关字段
    @SerializedName("hasSolitaire")
    public boolean hasBonus=false;     //标识这篇小说是否带有红包
    @SerializedName("totalNumber")
    public int bonusTotalNum=0;        //总数
    @SerializedName("hasNumber")
    public int bonusHasNum=0;          //领取的个数
    /**
     * A cached value that only getAverageAmountStr refreshes; getBonusLeftNum computes the count
     * again each time and does not store it.
     */
    @Ignore
    private int bonusLeftNum=0;
    @Ignore
    public long bonusOrderNo;
    /**
     * Bonus amounts are in cents and are shown through formatAmountStr, which turns 250 into
     * "2.50".
     */
    @SerializedName("averageAmount")
    public int bonusAverageAmount=0;  //红包平均金额
    @SerializedName("amount")
    public long bonusAmount=0;        //总红包金额

    @Ignore
    public long rightPrice=0;
    @Ignore
    public boolean isCopyRightPaid=false;   //已缴纳版权金
    @Ignore
    public int rewardTimes=0;
    @Ignore
    public int awardAmount=0;            //赏金数


    /**
     * The click and read counters are not parceled and reset to 0 on a parceled copy.
     */
    @Ignore
    public int clickShowCount;

    @Ignore
    public int readShowCount;

    @SerializedName("videoUrl")
    public String videoUrl;

    @Ignore
    private int solitaireStatus;

    //广告
    @Ignore
    public AdvertResp.Adversting adversting = null;

    /**
     * 版权按钮的文本
     */
    public String buyCopyRightBtnText() {
        String content = "";
        if (isCopyRightPaid) {
            content = "版权已经购买" + rightPrice / 100 + "元";
        } else if (isMine() || isRightFree()) {
            if (isRightFree()) {
                content = "无须购买，使用请注明出处";
            }
        } else {
            content = "支付" + rightPrice / 100 + "元，购买使用权";
        }
        return content;
    }

    /**
     * 定价文本
     */
    public String priceCopyRight() {
        // A rightPrice of 0 gives the default free-use hint; any other value is shown in whole
        // yuan with the cents truncated.
        if (isRightFree()) {
            return "如果不定价，就默认为授权免费使用。";
        } else {
            return "定价" + rightPrice / 100 + "元";
        }
    }

    public int getSolitaireStatus() {
        return solitaireStatus;
    }

    public void setSolitaireStatus(int solitaireStatus) {
        this.solitaireStatus = solitaireStatus;
    }

    /**
     * 版权是否免费
     */
    public boolean isRightFree() {
        return rightPrice == 0;
    }

    public boolean isCopyRightPaid() {
        return isCopyRightPaid;
    }

    /**
     * 买版权按钮是否要可点击
     */
    public boolean isBuyCopyRightBtnEnable() {
        return isRightFree() == false && isCopyRightPaid == false;
    }

    public String getShowCount() {
        return readShowCount + "人阅读";
    }

    public String getShowLikeCount() {
        return "" + clickShowCount;
    }

    public Story() {

    }

    /**
     * Android uses this creator to rebuild Story objects from a Parcel.
     */
    public static final Parcelable.Creator<Story> CREATOR = new Parcelable.Creator<Story>() {

        @Override
        public Story createFromParcel(Parcel source) {
            return new Story(source);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }

    };

    /**
     * The reads must follow exactly the order used in writeToParcel. A new field has to go at the
     * same position in both methods, or every later value is read into the wrong field.
     */
    protected Story(Parcel source) {
        color1 = source.readString();
        color2 = source.readString();
        color3 = source.readString();
        createTime = source.readLong();
        storyId = source.readLong();
        parentId = source.readLong();
        rootId = source.readLong();
        level = source.readInt();
        title = source.readString();
        content1 = source.readString();
        content2 = source.readString();
        ending = source.readString();
        isEndingShow = source.readInt();
        userId = source.readString();
        channels = source.createStringArrayList();
        author = source.readParcelable(Author.class.getClassLoader());
        isLike = source.readByte() != 0;
        isFavorite = source.readByte() != 0;
        followStoryCount = source.readInt();
        isAllowShow = source.readByte() != 0;
        index = source.readInt();
        childNum = source.readInt();
        hasBonus = source.readByte()!=0?true:false;
        bonusTotalNum = source.readInt();
        bonusHasNum = source.readInt();
        bonusLeftNum = source.readInt();
        bonusAverageAmount = source.readInt();
        bonusAmount = source.readLong();
        bonusOrderNo = source.readLong();
        videoUrl = source.readString();
        solitaireStatus = source.readInt();
        adversting = source.readParcelable(AdvertResp.Adversting.class.getClassLoader());
    }

    /**
     * A logged-out session always returns false. Otherwise the session's user id is compared with
     * this story's userId.
     */
    public boolean isMine() {
        if (!UserSession.isLoggedIn()) {
            return false;
        }
        return UserSession.getUserId2().equals(userId);
    }

    /**
     * Returns the same result as isMine().
     */
    public boolean showAddRightPriceBtn(){
        if (isMine()) {
            return true;
        }else {
            return false;
        }
    }
    public boolean isAddRightPriceBtnEnable(){
        return isMine() && isRightFree();
    }




    /**
     * Builds a story from an outline bean. The outline's user data is copied into the Author only
     * when the bean has a user.
     */
    public Story(StoryDynamicResp.ObjectBean.StoryOutlineBean bean) {
        this.storyId = bean.id;
        this.parentId = bean.parentId;
        this.rootId = bean.rootId;
        this.title = bean.title;
        this.content1 = bean.content1;
        this.content2 = bean.content2;
        this.ending = bean.content3;
        this.isEndingShow = bean.isEndingShow;
        this.level = bean.levelNum;
        // The Author is created even when the bean has no user, so getAuthor() is non-null for
        // stories built here.
        this.author = new Author();
        this.userId = bean.userId;
        this.createTime = bean.createTime;
        this.isAllowShow = bean.isAllowShow();
        if (bean.getUser() != null) {
            this.author.setAvatar(bean.getUser().getImgUrl());
            this.author.setNickName(bean.getUser().getNickName());
            this.author.setSignature(bean.getUser().getRemark());
        }
    }

    /**
     * Produces "level-position", both one-based. For example, level 2 with index 3 gives "3-4",
     * and level 0 with index -1 gives "1-1".
     */
    public String levelStr() {
        if (index != -1) {
            return String.format("%d-%d", level + 1, index + 1);
        }
        return String.format("%d-%d", level + 1, 1);
    }

    public String getTitleWithLevel() {
        // An empty title is replaced by a no-title label after the level prefix.
        return TextUtils.isEmpty(title) ? levelStr() + " " + "无标题" : levelStr() + " " + title;
    }

    /**
     * Joins content1 and a non-empty content2, then handles the ending.
     */
    public String getContent() {
        String content = content1;
        if (!TextUtils.isEmpty(content2)) {
            content += content2;
        }

        // When the ending exists but is not marked as shown, a hidden-content marker is appended
        // in place of the ending text.
        if (!isEndingShow() && !TextUtils.isEmpty(ending)) {
            content += "\n隐藏内容>";
        } else if (!TextUtils.isEmpty(ending)) {
            content += ending;
        }
        return content;
    }

    public String getCreateStr() {
       return TimeUtil.timeToString(this.createTime);
    }

    /**
     * Splits cents into yuan and a two-digit remainder, so 1234 gives "12.34" and 5 gives "0.05".
     */
    public String getAmountStr() {
        long integer = bonusAmount/100;
        long deciaml = bonusAmount%100;
        return String.format("%d.%02d",integer,deciaml);
    }

    static String formatAmountStr(long amount) {
        long integer = amount/100;
        long deciaml = amount%100;
        return String.format("%d.%02d",integer,deciaml);
    }

    public String getAverageAmountStr() {
        // Also updates the cached bonusLeftNum. With a total of 10 and 3 claimed, this shows 7
        // left.
        bonusLeftNum = bonusTotalNum - bonusHasNum;
        return "单个悬赏 "+formatAmountStr(bonusAverageAmount)+"元    总"+bonusTotalNum+"篇    剩"+bonusLeftNum+"篇";
    }

    public int getBonusLeftNum() {
        return bonusTotalNum - bonusHasNum;
    }

    public boolean showVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    //赏金信息
    public String buyRightInfo() {
        // Reward in cents, shown in whole yuan with the cents truncated.
        return "已获得赏金"+awardAmount/100+"元";
    }

    public String getLevelStr() {
        return "第" + (this.level+1) + "层";
    }

    public AdvertResp.Adversting getAdversting() {
        return adversting;
    }

    public boolean isLike() {
        return isLike;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * An overload that takes a Story, not the Object override, so collections and hashing do not
     * call it. It compares the id, the title and the like flag, and it calls equals on this
     * story's title.
     */
    public boolean equals(Story story) {
        return storyId == story.storyId && title.equals(story.title)
                && isLike == story.isLike;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getEnding() {
        return ending;
    }


    public void setEnding(String ending) {
        this.ending = ending;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Only the int value 1 counts as shown.
     */
    public boolean isEndingShow() {
        return isEndingShow == 1;
    }

    public int getFollowStoryCount() {
        return followStoryCount;
    }

    public void setFollowStoryCount(int followStoryCount) {
        this.followStoryCount = followStoryCount;
    }


    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the Parcel layout that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color1);
        dest.writeString(this.color2);
        dest.writeString(this.color3);
        dest.writeLong(this.createTime);
        dest.writeLong(this.storyId);
        dest.writeLong(this.parentId);
        dest.writeLong(this.rootId);
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeString(this.content1);
        dest.writeString(this.content2);
        dest.writeString(this.ending);
        dest.writeInt(this.isEndingShow);
        dest.writeString(this.userId);
        dest.writeStringList(this.channels);
        dest.writeParcelable(this.author, flags);
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.followStoryCount);
        dest.writeByte(this.isAllowShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
        dest.writeInt(this.childNum);
        dest.writeByte(this.hasBonus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bonusTotalNum);
        dest.writeInt(this.bonusHasNum);
        dest.writeInt(this.bonusLeftNum);
        dest.writeInt(this.bonusAverageAmount);
        dest.writeLong(this.bonusAmount);
        dest.writeLong(this.bonusOrderNo);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.solitaireStatus);
        dest.writeParcelable(this.adversting, flags);
    }


    /**
     * Copies the root id, title, ending flag, owner, video URL and author from the detail
     * response. storyInfoResp.object must be non-null. If story is null, the object keeps its
     * defaults.
     */
    public Story(StoryInfoResp storyInfoResp) {
        StoryInfoResp.ObjectBean.StoryBean storyBean = storyInfoResp.object.story;
        if (storyBean!=null) {
            this.rootId = storyBean.rootId;
            this.title = storyBean.title;
            this.isEndingShow = storyBean.isEndingShow;
            this.author = new Author();
            this.userId = storyBean.userId;
            this.videoUrl = storyBean.videoUrl;
            if (storyBean.user!=null) {
                this.author.setAvatar(storyBean.user.imgUrl);
                this.author.setNickName(storyBean.user.nickName);
                this.author.setSignature(storyBean.user.remark);
            }

        }
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public long getStoryId() {
        return storyId;
    }

    public void setStoryId(long storyId) {
        this.storyId = storyId;
    }

    /**
     * Maps true to 1 and false to 0, the encoding that isEndingShow() checks.
     */
    public void setEndingShow(boolean endingShow) {
        isEndingShow = endingShow?1:0;
    }

    public void setEndingShow(int endingShow) {
        isEndingShow = endingShow;
    }

    public List<String> getChannels() {
        return channels;
    }

    public boolean isAllowShow() {
        return isAllowShow;
    }

    public void setAllowShow(boolean allowShow) {
        isAllowShow = allowShow;
    }

    /**
     * Creates the channel list on first use, so the list is never null after a channel has been
     * added.
     */
    public void addChannel(String channel) {
        if (this.channels == null) {
            this.channels = new ArrayList<>();
        }
        this.channels.add(channel);
    }

    /**
     * Writes the identity and content fields at error level through Logger.
     */
    public void log() {
        Logger.e("Story{" +
                "storyId=" + storyId +
                ", parentId=" + parentId +
                ", rootId=" + rootId +
                ", level=" + level +
                ", title='" + title + '\'' +
                ", content1='" + content1 + '\'' +
                ", content2='" + content2 + '\'' +
                ", ending='" + ending + '\'' +
                ", isEndingShow=" + isEndingShow +
                ", userId='" + userId + '\'' +
                '}');
    }
}
