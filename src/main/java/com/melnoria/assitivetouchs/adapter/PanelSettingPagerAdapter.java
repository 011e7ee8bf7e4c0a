/*
 * Supplies a two-page pager whose pages are PanelSettingFragment instances that learn their index
 * from a "page" argument. As a state adapter, it builds fragments on demand through getItem and
 * saves their state when they are removed.
 */
package com.melnoria.assitivetouchs.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.melnoria.assitivetouchs.fragment.PanelSettingFragment;

public class PanelSettingPagerAdapter extends FragmentStatePagerAdapter {

	public static final int PAGE_COUNT = 2;

	public PanelSettingPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Returns the fragment to display for that page
	@Override
	public Fragment getItem(int position) {

		// Each call makes a new fragment. The page index, 0 or 1 here, goes in the arguments
		// bundle so the fragment keeps it when it is recreated.
		PanelSettingFragment myFragment = new PanelSettingFragment();
		Bundle data = new Bundle();
		data.putInt("page", position);
		myFragment.setArguments(data);
		return myFragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager destroy and rebuild all pages on
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	// Returns the number of pages
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	// Returns the page title for the top indicator
	@Override
	public CharSequence getPageTitle(int position) {
		// Every page gets the same title, whatever its position.
		return "Tháng ";
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Log.d("TEST", "remove");
		((ViewPager) container).removeView((View) object);
	}

}
