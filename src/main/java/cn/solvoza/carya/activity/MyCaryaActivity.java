/*
 * Shows two pages in a ViewPager, a LocalSouceLineFG at position 0 and a LocalSouceTrackFG at
 * position 1, with a two-button RadioGroup acting as their tabs. onCreate finds the views, builds
 * the page list and the adapter, then sets two listeners that keep the pager and the buttons in
 * step. Selecting a page checks its button, and checking a button moves the pager to its page. The
 * cloud button pairs with page 0 and the local button with page 1.
 */
package cn.solvoza.carya.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.solvoza.carya.R;
import cn.solvoza.carya.fragment.LocalSouceLineFG;
import cn.solvoza.carya.fragment.LocalSouceTrackFG;

import java.util.ArrayList;
import java.util.List;

public class MyCaryaActivity extends BaseActivity {
    public static String ISTEST = "";
    private ViewPager fm_localsouce_vp;
    private RadioButton fm_localsouce_rb_cloud, fm_localsouce_rb_local;
    private RadioGroup fm_localsouce_rg;
    private FragmentPagerAdapter mAdapter;
    /**
     * The order of this list is the pager's position order. The two switch statements below
     * hard-code positions 0 and 1, so adding or reordering pages means updating both.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_carya;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText(getString(R.string.my_souce));
        fm_localsouce_vp = (ViewPager) findViewById(R.id.fm_localsouce_vp);
        fm_localsouce_rb_cloud = (RadioButton) findViewById(R.id.fm_localsouce_rb_cloud);
        fm_localsouce_rb_local = (RadioButton) findViewById(R.id.fm_localsouce_rb_local);
        fm_localsouce_rg = (RadioGroup) findViewById(R.id.fm_localsouce_rg);
        // Must run before setAdapter, since it is what assigns mAdapter; calling setAdapter first
        // would pass null.
        initDatas();
        fm_localsouce_vp.setAdapter(mAdapter);
        fm_localsouce_rg.setOnCheckedChangeListener(new CheckedChangeListener());
        fm_localsouce_vp.setOnPageChangeListener(new PageChangeListener());
    }

    private void initDatas() {
        LocalSouceLineFG fg1 = new LocalSouceLineFG();
        mTabContents.add(fg1);
        LocalSouceTrackFG fg2 = new LocalSouceTrackFG();
        mTabContents.add(fg2);
        // The adapter gives back the same two fragment instances each time and reports the list
        // size as the page count.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 are handled; any other position leaves the buttons as they
            // are.
            switch (position) {
                case 0:
                    fm_localsouce_rb_cloud.setChecked(true);
                    fm_localsouce_rb_local.setChecked(false);
                    break;
                case 1:
                    fm_localsouce_rb_cloud.setChecked(false);
                    fm_localsouce_rb_local.setChecked(true);
                    break;
            }
        }
    }

    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Besides moving the pager, each case sets both buttons, so after either case exactly
            // one of the two is checked.
            switch (checkedId) {
                case R.id.fm_localsouce_rb_cloud:
                    fm_localsouce_rb_cloud.setChecked(true);
                    fm_localsouce_rb_local.setChecked(false);
                    fm_localsouce_vp.setCurrentItem(0);
                    break;
                case R.id.fm_localsouce_rb_local:
                    fm_localsouce_rb_cloud.setChecked(false);
                    fm_localsouce_rb_local.setChecked(true);
                    fm_localsouce_vp.setCurrentItem(1);
                    break;
            }
        }
    }
}
