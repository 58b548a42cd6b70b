/*
 * Holds one menu entry's type, title and optional icon resource; type -1 marks a divider and an
 * iconRes of 0 means no icon.
 */
package me.justin.douliao.menu;

public class MenuItem2 {

    /**
     * One shared instance; any item built with type -1 counts as a divider too.
     */
    public static MenuItem2 DIVIDER = new MenuItem2(-1, "", 0);

    public int type;
    public String title;
    public int iconRes;

    public MenuItem2(int type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public MenuItem2(int type, String title) {
        this.type = type;
        this.title = title;
        this.iconRes = 0;
    }

    public boolean isDivider() {
        return type == -1;
    }

    public boolean hasIcon() {
        return iconRes != 0;
    }
}
