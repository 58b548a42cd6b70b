/*
 * Click callbacks the mine screen's layout binding calls on MineFragment, which registers itself
 * as presenter; some pass the clicked View, others nothing.
 */
package me.justin.douliao.mine;

import android.view.View;

public interface MineActions {

    void onEmptyClick(View view);

    void onProfileClick(View view);

    void onDraftsClick();

    void onCreateClick();

    void onPendingClick();

    void onFollowingClick(View view);

    void onFansClick(View view);


    void onIncomeClick(View view);
    void onGroupClick(View view);
}
