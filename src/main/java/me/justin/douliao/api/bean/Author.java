/*
 * Author profile that can be passed between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor. The follow flag and both counts are public and are
 * changed directly, while the other fields go through accessors.
 */
package me.justin.douliao.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A story's author as shown with the story (Story's "user"), and in notifications.
 */
public class Author implements Parcelable {

    private String userId;
    private String avatar;
    private String nickName;
    private String signature;
    /**
     * Whether the signed-in user follows this author.
     */
    public boolean isFollow;
    public int fansCount;
    public int followCount;

    public Author() {
    }

    /**
     * Reads must match writeToParcel in order and type: adding, dropping or reordering a field on
     * one side only shifts every later value.
     */
    protected Author(Parcel in) {
        userId = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        signature = in.readString();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        isFollow = in.readByte() != 0;
        fansCount = in.readInt();
        followCount = in.readInt();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(signature);
        // Written as 1 or 0, which the Parcel constructor turns back into the flag.
        dest.writeByte(isFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(fansCount);
        dest.writeInt(followCount);
    }

    /**
     * Static field required by Parcelable, used to rebuild single Authors and arrays of them from
     * a Parcel.
     */
    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author(source);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
