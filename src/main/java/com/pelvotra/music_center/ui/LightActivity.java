/*
 * Light-mode screen with two tabs in a NoScrollViewPager, each showing a fragment: light control
 * and scene mode. On create it builds the tabs, requests the device's brightness when the cached
 * value is 0, and opens the tab that matches the cached light mode. Selecting a tab refreshes both
 * fragments from the cached device state, and mode-change notices reach the base class only while
 * the device is in some mode other than light.
 */
package com.pelvotra.music_center.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.adapter.FragmentAdapter;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.support.BaseFragment;
import com.pelvotra.music_center.ui.fragment.LightControlFragment;
import com.pelvotra.music_center.ui.fragment.SceneModeFragment;
import com.pelvotra.music_center.widget.NoScrollViewPager;
import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;

import java.util.ArrayList;
import java.util.List;

public class LightActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;

    private LightControlFragment mLightControlFragment;
    private SceneModeFragment mSceneModeFragment;

    private List<String> mTitles = new ArrayList<String>();
    private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        initToolbar();
        initTab();

        // A cached brightness of 0 triggers a request for just the brightness attribute of the
        // light mode, with no respond callback.
        if (mJLBluetoothRcsp.getStateInfos().lightBright == 0) {
            mJLBluetoothRcsp.getModeAttributeValue(
                    new int[]{JL_BluetoothRcsp.ATTR_LIGHT_BRIGHTNESS},
                    mJLBluetoothRcsp.getLightModeIndex(), null);
        }
        // Scene modes are marked by 0xff in the high byte of the light mode
        if (0xff00 == (mJLBluetoothRcsp.getStateInfos().lightMode & 0xff00)) {
            // E.g. lightMode 0xff03 & 0xff00 = 0xff00 opens the scene tab (index 1); 0x0002 gives
            // 0x0000 and opens light control (index 0).
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.mode_light);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Fragments and titles are added in the same order, so index 0 is light control and 1 is scene
     * mode, which the tab choice in onCreate relies on.
     */
    private void initTab() {
        mLightControlFragment = new LightControlFragment();
        mSceneModeFragment = new SceneModeFragment();

        mFragmentList.clear();
        mFragmentList.add(mLightControlFragment);
        mFragmentList.add(mSceneModeFragment);

        mTitles.clear();
        mTitles.add(getString(R.string.light_control));
        mTitles.add(getString(R.string.scene_mode));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mTitles, mFragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Both fragments are refreshed on every selection from the cached lightMode, so the tab
        // now shown reflects changes made while it was hidden.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mLightControlFragment.updateViews(mJLBluetoothRcsp.getStateInfos().lightMode);
                mSceneModeFragment.updateViews();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void onDeviceModeChanged(int mode) {
        // The mode argument is not consulted; the check reads the current device mode and skips
        // the base handling while that is still the light mode.
        if (mJLBluetoothRcsp.getCurrentDeviceMode() != mJLBluetoothRcsp.getLightModeIndex()) {
            super.onDeviceModeChanged(mode);
        }
    }

}
