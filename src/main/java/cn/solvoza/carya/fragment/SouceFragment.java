/*
 * Shows a two-page ViewPager, with LocalSouceLineFG at index 0 and LocalSouceTrackFG at index 1,
 * and a RadioGroup of two buttons that is kept in step with it. The root view is inflated once and
 * cached, so the pager, adapter and both listeners are set up only on the first onCreateView.
 * Later calls detach the cached view from its old parent and return it. A button check moves the
 * pager, and a page selection re-checks the buttons, so the two controls always agree.
 */
package cn.solvoza.carya.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.solvoza.carya.R;

import java.util.ArrayList;
import java.util.List;

public class SouceFragment extends Fragment {

    /**
     * Cached root view; non-null means the pager, buttons and listeners already exist and must not
     * be built again.
     */
    private View views;
    private LayoutInflater mInflater;
    /**
     * Page order matters: list index 0 is the page the cloud button selects and index 1 the page
     * the local button selects.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private FragmentPagerAdapter mAdapter;
    private ViewPager fm_localsouce_vp;
    private RadioButton fm_localsouce_rb_cloud;
    private RadioButton fm_localsouce_rb_local;
    private RadioGroup fm_localsouce_rg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onCreateView, which inflates with this activity-based inflater instead of the
        // one passed in.
        mInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, and adding a view that still has one throws
        // IllegalStateException, so the cached view is removed from its previous container before
        // being returned again.
        if (views != null) {
            ViewGroup parent = (ViewGroup) views.getParent();
            if (parent != null) {
                parent.removeView(views);
            }
        } else {
            views = mInflater.inflate(R.layout.fm_localsouce, null);
            fm_localsouce_vp = (ViewPager) views.findViewById(R.id.fm_localsouce_vp);
            fm_localsouce_rb_cloud = (RadioButton) views.findViewById(R.id.fm_localsouce_rb_cloud);
            fm_localsouce_rb_local = (RadioButton) views.findViewById(R.id.fm_localsouce_rb_local);
            fm_localsouce_rg = (RadioGroup) views.findViewById(R.id.fm_localsouce_rg);
            // initDatas must run before setAdapter, because it is what creates mAdapter.
            initDatas();
            fm_localsouce_vp.setAdapter(mAdapter);
            fm_localsouce_rg.setOnCheckedChangeListener(new CheckedChangeListener());
            fm_localsouce_vp.setOnPageChangeListener(new PageChangeListener());
        }
        return views;
    }

    private void initDatas() {
        LocalSouceLineFG lineFragment = new LocalSouceLineFG();
        mTabContents.add(lineFragment);
        LocalSouceTrackFG trackFragment = new LocalSouceTrackFG();
        mTabContents.add(trackFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        // getItem hands back the same instances held in mTabContents rather than creating new
        // ones.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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

    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Cloud maps to page 0 and local to page 1; any other id is ignored.
            switch (checkedId) {
                case R.id.fm_localsouce_rb_cloud:
                    fm_localsouce_rb_cloud.setChecked(true);
                    fm_localsouce_rb_local.setChecked(false);
                    // setCurrentItem leads to onPageSelected, which sets the same checked states
                    // again, so both listeners end up agreeing.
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

    /**
     * ViewPager的监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors the radio mapping: page 0 checks cloud and page 1 checks local. Any other
            // position leaves both buttons unchanged.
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

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
