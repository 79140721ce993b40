/*
 * Supplies a pager with fragments taken by position from a list the caller provides.
 */
package cs.coach.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> item = null;

	/**
	 * This form leaves item null, so getCount and getItem throw NullPointerException once the
	 * pager queries them.
	 */
	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public FragmentAdapter(FragmentManager fm,ArrayList<Fragment> list){
		super(fm);
		// The list is kept by reference, so later changes to it are seen by the adapter.
		this.item = list;
	}
	
	@Override
	public Fragment getItem(int position) {
		return item.get(position);
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
