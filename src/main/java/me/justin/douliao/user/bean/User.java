/*
 * Holds a user's profile, counters, cent amounts and role list. It is built from the login,
 * token-refresh or user-info answers, or rebuilt from a Parcel. The login and refresh constructors
 * share copy(), which also takes the token and both groups. The user-info constructor leaves
 * token, groups and followed at their defaults. Every role check goes through hasRole, and the
 * string getters format counts and cents for display.
 */
package me.justin.douliao.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import me.justin.douliao.api.bean.LoginResp;
import me.justin.douliao.api.bean.RefreshTokenResp;
import me.justin.douliao.api.bean.UserInfoResp;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.channel.bean.Channel;
import me.justin.douliao.user.UserSession;

/**
 * A user: the signed-in one (kept by UserSession as JSON) or one whose page is shown. Amounts are
 * in cents. roles holds the role names below, as the login and user-info answers send them.
 */
public class User implements Parcelable {

    /** Reviews stories (the review list). */
    private static final String ROLE_ADMIN = "admin";
    /** Sets a story's channels. */
    private static final String ROLE_ADMIN2 = "admin2";
    /** Approves withdrawals. */
    private static final String ROLE_WITHDRAW_APPROVE = "withDrawApprove";
    /** Sees channel statistics. */
    private static final String ROLE_STATISTICS = "statistics";
    /** Refreshes a story to the top. */
    private static final String ROLE_REFRESH_TOP = "refreshTop";
    /** Moves a story to the recommended channel. */
    private static final String ROLE_RECOMMEND_STORY = "recommendStory";
    /** Hides a story. */
    private static final String ROLE_HIDDEN = "hidden";

    private String userId;
    private String nickName;
    private String signature;
    private String avatarUrl;
    /**
     * Set only by copy(); a User built from a UserInfoResp keeps a null token.
     */
    private String token;
    /**
     * Whether the signed-in user follows this user.
     */
    private boolean followed;
    /**
     * May be null; hasRole treats null as having no roles.
     */
    private List<String> roles;

    public int fansCount;
    public int followCount;
    public long totalIncomeAmount;
    public long forzenAmount;
    public long withdrawAmount;
    /**
     * The group this user belongs to, or null.
     */
    public Channel joinedChannel;
    /**
     * The group this user leads, or null.
     */
    public Channel myChannel;

    public User() {
    }

    /**
     * copy reads getObject()'s fields directly, so a response with a null object throws
     * NullPointerException here.
     */
    public User(LoginResp loginResp) {
        copy(loginResp.getObject());
    }

    public User(RefreshTokenResp refreshTokenResp) {
        copy(refreshTokenResp.getObject());
    }

    /**
     * Takes the same profile, counter and role fields as copy(), but not the token or the groups,
     * so isGroupLeader and isGroupMember return false for such a user.
     */
    public User(UserInfoResp userInfoResp) {
        UserInfoResp.ObjectBean bean = userInfoResp.getObject();
        userId = bean.userId;
        nickName = bean.nickName;
        // The server's remark becomes the signature and imgUrl becomes the avatar URL, the same
        // mapping copy() uses.
        signature = bean.remark;
        avatarUrl = bean.imgUrl;
        fansCount = bean.fansCount;
        followCount = bean.followCount;
        totalIncomeAmount = bean.totalIncomeAmount;
        forzenAmount = bean.forzenAmount;
        withdrawAmount = bean.withdrawAmount;
        roles = bean.roles;
    }

    private void copy(LoginResp.ObjectBean bean) {
        userId = bean.userId;
        token = bean.token;
        nickName = bean.nickName;
        signature = bean.remark;
        avatarUrl = bean.imgUrl;
        fansCount = bean.fansCount;
        followCount = bean.followCount;
        totalIncomeAmount = bean.totalIncomeAmount;
        forzenAmount = bean.forzenAmount;
        withdrawAmount = bean.withdrawAmount;
        roles = bean.roles;
        myChannel = bean.myChannel;
        joinedChannel = bean.joinedChannel;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same place in both, or every value after it is read from the wrong position.
     */
    protected User(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        signature = in.readString();
        avatarUrl = in.readString();
        token = in.readString();
        followed = in.readByte() != 0;
        // A list written as null by writeStringList comes back as null here, so roles stays
        // nullable after a round trip.
        roles = in.createStringArrayList();
        fansCount = in.readInt();
        followCount = in.readInt();
        totalIncomeAmount = in.readLong();
        forzenAmount = in.readLong();
        withdrawAmount = in.readLong();
        // Both groups travel as Serializable objects; a missing group round-trips as null.
        joinedChannel = (Channel) in.readSerializable();
        myChannel = (Channel) in.readSerializable();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    private boolean hasRole(String role) {
        // An exact, case-sensitive match against the role names, so "Admin" would not count as
        // "admin".
        return roles != null && roles.contains(role);
    }

    public boolean isAdmin() {
        return hasRole(ROLE_ADMIN);
    }

    public boolean isAdmin2() {
        return hasRole(ROLE_ADMIN2);
    }

    public boolean hasWithDrawApproveRole() {
        return hasRole(ROLE_WITHDRAW_APPROVE);
    }

    public boolean hasStatisticsRole() {
        return hasRole(ROLE_STATISTICS);
    }

    public boolean hasRefreshTopRole() {
        return hasRole(ROLE_REFRESH_TOP);
    }

    public boolean hasRecommendStoryRole() {
        return hasRole(ROLE_RECOMMEND_STORY);
    }

    public boolean hasHiddenRole() {
        return hasRole(ROLE_HIDDEN);
    }

    public boolean isGroupLeader() {
        // Both group checks rest only on whether the Channel field is set, not on its contents.
        return myChannel != null;
    }

    public boolean isGroupMember() {
        return joinedChannel != null;
    }

    /**
     * Stores this user as the session user.
     */
    public void save() {
        // Goes through the application instance, so no Activity context is needed.
        UserSession.saveUser(MyApp.getInstance(), this);
    }

    public String getFansCountStr() {
        return String.valueOf(fansCount);
    }

    public String getFollowCountStr() {
        return String.valueOf(followCount);
    }

    /**
     * The total income in yuan with two decimals: 1205 gives "12.05".
     */
    public String getIncomeStr() {
        return formatAmount(totalIncomeAmount);
    }

    /**
     * The amount withdrawn in yuan with two decimals.
     */
    public String getWithDrawAmountStr() {
        return formatAmount(withdrawAmount);
    }

    /**
     * The signature, or a prompt to write one.
     */
    public String getShowSignature() {
        return TextUtils.isEmpty(signature) ? "一句话介绍自己" : signature;
    }

    private static String formatAmount(long amount) {
        // Integer division gives the yuan and the remainder gives the cents, padded to two digits:
        // 1205 gives 12 and 5, so "12.05"; 7 gives "0.07".
        return String.format("%d.%02d", amount / 100, amount % 100);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(signature);
        dest.writeString(avatarUrl);
        dest.writeString(token);
        // Parcel has no boolean writer here, so followed goes out as byte 1 or 0 and is read back
        // as nonzero.
        dest.writeByte(followed ? (byte) 1 : (byte) 0);
        dest.writeStringList(roles);
        dest.writeInt(fansCount);
        dest.writeInt(followCount);
        dest.writeLong(totalIncomeAmount);
        dest.writeLong(forzenAmount);
        dest.writeLong(withdrawAmount);
        dest.writeSerializable(joinedChannel);
        dest.writeSerializable(myChannel);
    }

    /**
     * Parcel uses CREATOR to rebuild a User through the Parcel constructor; newArray serves typed
     * array reads.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
