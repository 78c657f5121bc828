/*
 * Maps pager positions straight onto a fragment list held by reference, so the list's size is the
 * page count.
 */
package com.example.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

// The pages of MainActivity's ViewPager, one per fragment.
public class MainAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public MainAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within 0 to getCount()-1; the base adapter calls this only when it
        // holds no fragment for that position.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
