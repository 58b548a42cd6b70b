/*
 * Parcelable summary of one node in the story tree, holding its ids, level, child count, title and
 * content.
 */
package me.justin.douliao.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryOutline implements Parcelable {
    public int id;
    public int rootId;
    public int parentId;
    public int storyId;
    public int levelNum;
    public int childNum;
    public String title;
    public String content;

    public StoryOutline() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes rootId, parentId, storyId, levelNum, childNum, title and content in this order, and
     * the Parcel constructor reads the same sequence back. Both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rootId);
        dest.writeInt(this.parentId);
        dest.writeInt(this.storyId);
        dest.writeInt(this.levelNum);
        dest.writeInt(this.childNum);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected StoryOutline(Parcel in) {
        this.rootId = in.readInt();
        this.parentId = in.readInt();
        this.storyId = in.readInt();
        this.levelNum = in.readInt();
        this.childNum = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * Android uses this creator to rebuild outlines from a Parcel.
     */
    public static final Parcelable.Creator<StoryOutline> CREATOR = new Parcelable.Creator<StoryOutline>() {
        @Override
        public StoryOutline createFromParcel(Parcel source) {
            return new StoryOutline(source);
        }

        @Override
        public StoryOutline[] newArray(int size) {
            return new StoryOutline[size];
        }
    };
}
