package me.justin.douliao.db.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * A story being written: a new story, or a continuation of parentId. Serializable because the
 * draft list hands it to the editor as an Intent extra.
 */
@Entity(tableName = "story_draft_entity")
public class StoryDraftEntity implements Serializable {

    @PrimaryKey(autoGenerate = true)
    public long id;

    public long parentId;
    public String parentStoryTitle;
    public String parentStoryContent1;
    public String parentStoryContent2;
    public String parentStoryEnding;
    public long rootId;

    public String title;
    public String content1;
    public String content2;
    public String ending;
    public boolean isEndingShow;

    public long created;
    public long updated;
    public int levelNum;

    /**
     * Channel codes separated by ";".
     */
    public String labels;
    public String videoUrl;

    public StoryDraftEntity() {
    }

    /**
     * True when none of the parts the user types (title, the two contents, the ending) holds text.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(title) && TextUtils.isEmpty(content1)
                && TextUtils.isEmpty(content2) && TextUtils.isEmpty(ending);
    }
}
