package me.justin.douliao.event;

/**
 * Asks the story screen to show the dialog for putting up a bounty.
 */
public class ShowAddBonuseDialogEvent {

    public ShowAddBonuseDialogEvent() {
    }
}
