/*
 * Settings screen: sets the toolbar title and the version label, and routes taps to back
 * navigation, the about page and a Bugly Beta upgrade check.
 */
package com.pelvotra.music_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.AppUtil;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar();
        // Shows the version name from AppUtil after a "V " prefix.
        mTvVersion.setText("V "+ AppUtil.getVersionName(this));
    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.setting);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.ll_about_us)
    public void aboutUs(View view) {
        Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_check)
    public void check(View view) {
        // Asks Bugly's Beta module to check for a newer app build; the outcome is handled by that
        // library, not by this screen.
        Beta.checkUpgrade();
    }
}
