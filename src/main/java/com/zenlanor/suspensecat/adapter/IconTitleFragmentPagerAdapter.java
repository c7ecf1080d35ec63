/*
 * Pages a fixed list of fragments and gives each tab a title that starts with an icon. The title
 * is built from the matching entries of titles and icons, so both arrays need at least one entry
 * per fragment. setTitle and setIcon change an entry in place and call notifyDataSetChanged so the
 * tab strip refreshes.
 */
package com.zenlanor.suspensecat.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.zenlanor.suspensecat.CatApplication;

import java.util.List;

public class IconTitleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * The two-argument constructor leaves both arrays empty, so getPageTitle would fail for any
     * position with it.
     */
    private String[] titles = new String[0];
    private int[] icons = new int[0];

    public IconTitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public IconTitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, int[] icons) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.icons = icons;
    }


    /**
     * Always replaces the icon of the second tab (index 1), so at least two icons are needed.
     */
    public void setIcon(int iconRes) {
        icons[1] = iconRes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Drawable drawable = ContextCompat.getDrawable(CatApplication.getInstance(), icons[position]);
        // The icon is drawn at half size: a 48x48 drawable gets bounds 24x24.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The leading space is the character that the image span covers.
        String title = " " + titles[position];
        SpannableString spannableString = new SpannableString(title);
        // Spanning 0 to 1 replaces the space with the icon, so "News" shows as icon followed by
        // News.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setTitle(int position, String title) {
        titles[position] = title;
        notifyDataSetChanged();
    }
}
