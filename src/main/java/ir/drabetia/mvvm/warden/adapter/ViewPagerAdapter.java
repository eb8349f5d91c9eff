/*
 * Supplies a pager with three pages by position: 0 is MainFragment, 1 is RelayFragment, and
 * anything else is MainSettingFragment.
 */
package ir.drabetia.mvvm.warden.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ir.drabetia.mvvm.warden.fragment.MainFragment;
import ir.drabetia.mvvm.warden.fragment.MainSettingFragment;
import ir.drabetia.mvvm.warden.fragment.RelayFragment;

/**
 * The three tabs of MainActivity, in the order of the tab icons: control, relays, settings.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MainFragment();
            case 1:
                return new RelayFragment();
            // getCount limits positions to 0..2, so only position 2 reaches this branch.
            default:
                return new MainSettingFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem. A larger count with no new case would repeat the
        // settings page.
        return 3;
    }
}
