/*
 * Callback for starting a withdrawal from a view event; MyIncomeActivity implements it.
 */
package me.justin.douliao.mine.income;

import android.view.View;

public interface WithDrawListener {

    void withDraw(View view);
}
