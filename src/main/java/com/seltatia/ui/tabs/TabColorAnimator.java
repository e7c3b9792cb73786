package com.seltatia.ui.tabs;

import android.animation.ArgbEvaluator;
import android.support.v4.view.ViewPager;

/**
 * Moves the tab colours with the pager. The first page has colours of its own (for example a bar
 * over a camera picture); from the second page on the tabs take their normal colours, and while
 * the pager scrolls between the two the colours blend. The title of the page in view takes the
 * selected colour, fading into the plain one as its page scrolls away.
 */
public class TabColorAnimator implements ViewPager.OnPageChangeListener {

    private final TabTextStyler styler;
    private final int textColor;
    private final int selectedTextColor;
    private final int backgroundColor;
    private final int firstPageTextColor;
    private final int firstPageSelectedTextColor;
    private final int firstPageBackgroundColor;
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Colours are ARGB values: first the normal ones (title, selected title, background), then
     * those of the first page in the same order. The tabs take the first page's colours at once.
     */
    public TabColorAnimator(TabTextStyler styler, int textColor, int selectedTextColor, int backgroundColor,
                            int firstPageTextColor, int firstPageSelectedTextColor, int firstPageBackgroundColor) {
        this.styler = styler;
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.backgroundColor = backgroundColor;
        this.firstPageTextColor = firstPageTextColor;
        this.firstPageSelectedTextColor = firstPageSelectedTextColor;
        this.firstPageBackgroundColor = firstPageBackgroundColor;
        // Called from the constructor, so the styler must already hold its titles.
        applyColors(0, 0f);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyColors(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int blend(int from, int to, float fraction) {
        // The evaluator returns an Object, so the cast unboxes it; a fraction of 0 gives from and
        // 1 gives to.
        return (Integer) evaluator.evaluate(fraction, from, to);
    }

    /**
     * position plus offset is where the pager stands, e.g. 0.5 halfway between the first two pages.
     */
    private void applyColors(int position, float positionOffset) {
        float scroll = position + positionOffset;
        // The scroll passes 1 beyond the second page, so it is capped and later pages keep the
        // normal colours.
        float leftFirstPage = Math.min(1f, scroll);
        int text = blend(firstPageTextColor, textColor, leftFirstPage);
        int selectedText = blend(firstPageSelectedTextColor, selectedTextColor, leftFirstPage);
        styler.setBackgroundColor(blend(firstPageBackgroundColor, backgroundColor, leftFirstPage));
        // The indicator takes the selected title colour, blended the same way.
        styler.setIndicatorColor(selectedText);
        for (int n = 0; n < styler.getTitleCount(); n++) {
            int index = styler.getTitleIndex(n);
            // At scroll 0.25, title 0 is 0.75 selected, title 1 is 0.25 and title 2 is 0.
            float selected = Math.max(0f, 1f - Math.abs(scroll - index));
            styler.setTitleColor(index, blend(text, selectedText, selected));
        }
    }
}
