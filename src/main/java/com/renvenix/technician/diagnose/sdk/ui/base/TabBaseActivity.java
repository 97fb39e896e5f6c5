/*
 * Turns a tab layout and a ViewPager into a paged screen. initTab inflates the pager and passes it
 * to initView with the toolbar id, title and menu ids. It then links tabs and pages in both
 * directions. Titles come from the titles array and fragments from the supplied
 * BaseFragmentPagerAdapter, both kept in fields that the inner MyPagerAdapter reads on demand.
 * Subclasses react to page switches by overriding onPageChange. getCurrent reports the visible
 * page, and both need initTab to have run first.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.renvenix.technician.diagnose.sdk.R;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

// ========== TabLayout父类 ==========
@Instrumented
public class TabBaseActivity extends BaseActivity {

	public String[] titles;
	public ViewPager viewPager;
	public BaseFragmentPagerAdapter baseFragmentPagerAdapter;

	/**
	 * 初始化tab
	 */
	public void initTab(int collapsingToolbarLayoutId , int title, String[] titles, BaseFragmentPagerAdapter baseFragmentPagerAdapter, int ...menuId) {
		// inflater and tabLayout are inherited fields and must exist before initTab runs. The root
		// of layout_viewpager must be a ViewPager, or the cast fails.
		viewPager = (ViewPager) (inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater,R.layout.layout_viewpager, null):inflater.inflate(R.layout.layout_viewpager, null));
		initView(collapsingToolbarLayoutId, title, viewPager, menuId);
		// Fixed mode with fill gravity gives every tab an equal share of the width, with no
		// scrolling.
		tabLayout.setVisibility(View.VISIBLE);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		this.titles = titles;

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			@SensorsDataInstrumented
			public void onTabSelected(TabLayout.Tab tab) {
				// Selecting a tab moves the pager to the same index before the tracking call.
				viewPager.setCurrentItem(tab.getPosition());
				SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Both fields must be set before the adapter is attached, because MyPagerAdapter reads
		// titles and baseFragmentPagerAdapter as soon as the pager asks for its count and items.
		this.baseFragmentPagerAdapter = baseFragmentPagerAdapter;
		MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The offscreen limit equals the tab count, so with 3 titles every page stays created once
		// loaded. A null titles array throws here.
		viewPager.setOffscreenPageLimit(this.titles.length);
		// setupWithViewPager rebuilds the tabs from the adapter's page titles, and
		// setTabsFromPagerAdapter fills them again from the same adapter.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// onPageChange runs between the paired enter and exit tracking calls, so an
				// override runs inside that bracket.
				MethodInfo.onPageSelectedEnter(position, TabBaseActivity.class);
				NBSActionInstrumentation.onPageSelectedEnter(position, this);
				onPageChange(position);
				NBSActionInstrumentation.onPageSelectedExit();
				MethodInfo.onPageSelectedEnd();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 获取viewPager当前item
	 */
	public int getCurrent() {
		return viewPager.getCurrentItem();
	}

	public void onPageChange(int current) {//子类可重写此方法
	}

	/**
	 * An inner, non-static class, so it reads the activity's current titles and
	 * baseFragmentPagerAdapter on every call.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count follows titles only, not the fragment adapter.
			return titles == null ? 0 : titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Fragments are fetched by position from the supplied adapter. Nothing checks that it
			// has as many items as there are titles.
			return baseFragmentPagerAdapter.getItem(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// A position past the end of titles yields a null title, not an exception.
			return titles == null || titles.length <= position ? null : titles[position];
		}
	}
}
