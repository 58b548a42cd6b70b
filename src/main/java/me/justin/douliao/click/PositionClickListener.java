/*
 * Turns a view click into a Callback call that carries the position fixed at construction, along
 * with the clicked view.
 */
package me.justin.douliao.click;

import android.view.View;

/**
 * 将点击事件连同位置转发给回调
 */
public final class PositionClickListener implements View.OnClickListener {

    final Callback listener;
    final int position;

    public PositionClickListener(Callback callback, int position) {
        this.listener = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface Callback {
        void onItemClick(int position, View v);
    }
}
