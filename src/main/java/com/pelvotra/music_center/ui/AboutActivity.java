/*
 * Shows the about screen: after the base setup it inflates the layout, sets the toolbar title and
 * fills the remarks text from the shared AppUtil.mDeviceRemarks value, and the back icon starts
 * normal back navigation.
 */
package com.pelvotra.music_center.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.AppUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.tv_about_remarks)
    TextView mTvRemarks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call also binds the views, so mTvAppTitle and mTvRemarks must not be used before
        // it.
        setContentView(R.layout.activity_about);
        initToolbar();
        mTvRemarks.setText(AppUtil.mDeviceRemarks);
    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.about_us);
    }


    @OnClick(R.id.iv_back)
    public void back(View v) {
        onBackPressed();
    }

}
