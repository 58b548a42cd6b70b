// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served),
// written from this app's callers: the mark a CommonNavigator draws over its titles (must be a
// View; it is laid over the titles' row, in the same coordinates).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /**
     * The pager stands at position + positionOffset; titles are the laid-out title views in page
     * order.
     */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
