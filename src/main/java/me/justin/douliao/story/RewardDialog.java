/*
 * Shows a dialog built from the dialog_story_reward layout and reports the amount the user taps to
 * a listener. show() creates and displays a new AlertDialog and only then wires the buttons,
 * because the layout's views can be found only after the dialog has installed its content. A close
 * icon hides the dialog. Tapping an amount does not close it, so the listener must call dismiss()
 * if it wants it closed.
 */
package me.justin.douliao.story;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import me.justin.douliao.R;

public class RewardDialog {

    /**
     * Null until show() runs, and replaced on each later call to show().
     */
    private AlertDialog dialog;

    /**
     * Receives the tapped amount together with this dialog, so the receiver can call dismiss()
     * itself. Choosing an amount does not close the dialog.
     */
    interface OnRewardSelectedListener {
        void onRewardSelected(RewardDialog dialog, long reward);
    }

    private OnRewardSelectedListener listener;
    private int rewardTimes;

    public RewardDialog(OnRewardSelectedListener listener, int rewardTimes) {
        this.listener = listener;
        this.rewardTimes = rewardTimes;
    }

    /**
     * Each call builds and shows a new dialog and overwrites the field, so dismiss() only reaches
     * the most recent one.
     */
    public void show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_story_reward);

        dialog = builder.create();
        dialog.show();

        // Must come after dialog.show(): the ids are looked up in the shown dialog, and the click
        // listeners are set on the results without a null check.
        bindButtons();
    }

    /**
     * Does nothing when show() has never run or the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Six amount views each send a fixed amount, one hundred times the number in their id: tv_1
     * sends 100, tv_5 sends 500 and tv_50 sends 5000. Every id must exist in dialog_story_reward,
     * or setOnClickListener is called on null.
     */
    private void bindButtons() {

        dialog.findViewById(R.id.iv_close)
                .setOnClickListener(view -> onCloseClick(view));

        dialog.findViewById(R.id.tv_1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectReward(100);
                    }
                });

        dialog.findViewById(R.id.tv_2)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectReward(200);
                    }
                });

        dialog.findViewById(R.id.tv_5)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectReward(500);
                    }
                });

        dialog.findViewById(R.id.tv_10)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectReward(1000);
                    }
                });

        dialog.findViewById(R.id.tv_20)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectReward(2000);
                    }
                });

        dialog.findViewById(R.id.tv_50)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectReward(5000);
                    }
                });

    }

    private void onCloseClick(View view) {
        dialog.dismiss();
    }

    /**
     * With no listener the tap is ignored and the dialog stays open.
     */
    private void selectReward(long amount) {
        if (listener != null) {
            listener.onRewardSelected(this, amount);
        }
    }
}
