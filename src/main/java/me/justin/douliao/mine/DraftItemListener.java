/*
 * Callbacks a draft list row uses to ask for a draft to be edited or deleted.
 */
package me.justin.douliao.mine;

import me.justin.douliao.db.entity.StoryDraftEntity;

public interface DraftItemListener {
    void onEdit(StoryDraftEntity draft);

    void onDelete(StoryDraftEntity draft);
}
