/*
 * Feeds the tutorial ViewPager a fixed six pages, creating a fresh TutorialPageFragment for each
 * position. As a state adapter it may destroy off-screen fragments and keep only their saved
 * state.
 */
package fr.alverel.cleanbeauty.Tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * PagerAdapter for tutorial pages.
 */
public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    private static final int NUM_PAGES = 6;

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        return TutorialPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
