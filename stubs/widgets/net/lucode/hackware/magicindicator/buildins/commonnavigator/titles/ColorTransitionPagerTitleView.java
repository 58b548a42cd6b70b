// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator,
// not served), written from this app's callers: a text title whose colour blends from the normal
// to the selected colour as the pager scrolls onto its page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private float fraction;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void setNormalColor(int normalColor) {
        super.setNormalColor(normalColor);
        applyColor();
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        super.setSelectedColor(selectedColor);
        applyColor();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The scroll position sets the colour; only the state is kept.
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
    }

    @Override
    public void onRelativePosition(int index, int totalCount, float relative) {
        fraction = Math.max(0f, 1f - Math.abs(relative));
        applyColor();
    }

    private void applyColor() {
        int a = (int) (Color.alpha(normalColor) + (Color.alpha(selectedColor) - Color.alpha(normalColor)) * fraction);
        int r = (int) (Color.red(normalColor) + (Color.red(selectedColor) - Color.red(normalColor)) * fraction);
        int g = (int) (Color.green(normalColor) + (Color.green(selectedColor) - Color.green(normalColor)) * fraction);
        int b = (int) (Color.blue(normalColor) + (Color.blue(selectedColor) - Color.blue(normalColor)) * fraction);
        setTextColor(Color.argb(a, r, g, b));
    }
}
