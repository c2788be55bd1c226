/*
 * Shows one saved track result, passed in the "data" extra, as four pages in a pager that cannot
 * be swiped: a map, data, a chart and a video. The indicator's titles come from mDatas, and the
 * pages come from mTabContents in the same order. The "map_type" preference chooses the Google map
 * page or the other map page. On each resume the video page is refreshed.
 */
package cn.solvoza.carya.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.solvoza.carya.R;
import cn.solvoza.carya.fragment.track.TrackSouceDataFG;
import cn.solvoza.carya.fragment.track.TrackSouceGoogleMapFG;
import cn.solvoza.carya.fragment.track.TrackSouceLineMapFG;
import cn.solvoza.carya.fragment.track.TrackSouceMapFG;
import cn.solvoza.carya.fragment.track.TrackSouceVideoFG;
import cn.solvoza.carya.table.TrackSouceTab;
import cn.solvoza.carya.util.IsNull;
import cn.solvoza.carya.util.MyLog;
import cn.solvoza.carya.util.SPUtils;
import cn.solvoza.carya.view.CannotScrollViewPager;
import cn.solvoza.carya.view.ViewPagerIndicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrackMapActivity extends BaseActivity {
    @Bind(R.id.id_vp)
    CannotScrollViewPager mViewPager;
    @Bind(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @Bind(R.id.localsoucedetailed_line_gen)
    LinearLayout localsoucedetailedLineGen;
    /**
     * Kept as a field so onResume can reach the video page.
     */
    private TrackSouceVideoFG mTrackSouceVideoFG;

    private List<String> mDatas;

    private FragmentPagerAdapter mAdapter;
    /**
     * Page order: map, data, chart, video. It must match the title order in mDatas.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();

    private TrackSouceTab bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The titles are in the same order as the pages added in initDatas.
        mDatas = Arrays.asList(getString(R.string.the_trajectory), getString(R.string.data), getString(R.string.achart),
                getString(R.string.attach_video));
        // initDatas must run before setAdapter, because mAdapter is created there; otherwise
        // setAdapter would receive null.
        initDatas();
        mIndicator.setTabItemTitles(mDatas);
        mViewPager.setAdapter(mAdapter);
        // Links the indicator to the pager and opens on page 0, the map.
        mIndicator.setViewPager(mViewPager, 0);

    }


    private void initDatas() {
        // The extra must be present, because bean is dereferenced right away; TrackSouceActivity
        // sends it under this key.
        bean = (TrackSouceTab) getIntent().getSerializableExtra("data");
        // A null or empty track name shows an empty title.
        if (!IsNull.isNull(bean.getTrackname())) {
            getToolbarTitle().setText(bean.getTrackname());
        } else {
            getToolbarTitle().setText("");
        }
        MyLog.log("横向G值-------------" + bean.getHorGlist().toString());
        MyLog.log("纵向G值-------------" + bean.getVerGlist().toString());
        MyLog.log("横向G值----" + bean.getHorGlist().toString());
        MyLog.log("vG值----" + bean.getVerGlist().toString());

        // true selects the Google map page; false, also the default, selects the other map page.
        boolean mapType = SPUtils.getValue(TrackMapActivity.this, "map_type", false);
        if (mapType) {
            TrackSouceGoogleMapFG mTrackSouceMapFG = TrackSouceGoogleMapFG.newInstance(bean);
            mTabContents.add(mTrackSouceMapFG);
        } else {
            TrackSouceMapFG mTrackSouceMapFG = TrackSouceMapFG.newInstance(bean);
            mTabContents.add(mTrackSouceMapFG);
        }


        TrackSouceDataFG mTrackSouceDataFG = TrackSouceDataFG.newInstance(bean);
        mTabContents.add(mTrackSouceDataFG);
        TrackSouceLineMapFG mTrackSouceLineMapFG = TrackSouceLineMapFG.newInstance(bean);
        mTabContents.add(mTrackSouceLineMapFG);


        mTrackSouceVideoFG = TrackSouceVideoFG.newInstance(bean);
        mTabContents.add(mTrackSouceVideoFG);
        // getCount and getItem read mTabContents, so the pager only gets fragments that are
        // already built. getItem also records the fragment it returns in oldF.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                if (oldF != null) {
                    if (oldF instanceof TrackSouceVideoFG) {
                    }
                }
                oldF = mTabContents.get(position);
                if (oldF instanceof TrackSouceVideoFG) {
                }
                return oldF;
            }
        };


    }

    /**
     * Holds the fragment that getItem handed out last.
     */
    private Fragment oldF = null;


    @Override
    protected void onResume() {
        super.onResume();

        // The video fragment exists once onCreate has run; it is only refreshed when it already
        // holds a bean.
        if (mTrackSouceVideoFG != null) {
            if (mTrackSouceVideoFG.getBean() != null) {
                mTrackSouceVideoFG.refrenshLayout();
            }
        }

    }
}
