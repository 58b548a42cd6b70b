// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator, not served),
// written from this app's callers: what a CommonNavigator needs of a title view (which must be a
// View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** This title's page became the selected one. */
    void onSelected(int index, int totalCount);

    /** Another page became the selected one. */
    void onDeselected(int index, int totalCount);

    /**
     * Where the pager's scroll position stands against this title: 0 when its page fills the
     * pager, negative when the position lies to the right of it (-1: one page right), positive
     * when it lies to the left.
     */
    void onRelativePosition(int index, int totalCount, float relative);

    /** Left edge of the title's text, in its parent's coordinates. */
    int getContentLeft();

    /** Right edge of the title's text, in its parent's coordinates. */
    int getContentRight();
}
