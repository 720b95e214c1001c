/*
 * Shows music in three tabbed lists, titled by song, artist and album, with a mini player bar that
 * follows the shared media player. onCreate inflates the layout, fills the tab pager and registers
 * a callback with the player obtained from MusicHelper. That callback keeps the play icon, album
 * art, title and artist in step, and onDestroy unregisters it. The bar's buttons send play/pause,
 * previous and next commands to the same player, and tapping the bar opens PhonePlayActivity.
 */
package com.pelvotra.music_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.adapter.FragmentAdapter;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.support.BaseFragment;
import com.pelvotra.music_center.ui.fragment.PhoneMusicFragment;
import com.pelvotra.music_center.util.MusicHelper;
import com.bumptech.glide.Glide;
import com.jieli.audio.media_player.JL_MediaPlayer;
import com.jieli.audio.media_player.JL_MediaPlayerCallback;

import java.util.ArrayList;
import java.util.List;

public class PhoneMusicActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;

    private List<String> mTitles = new ArrayList<>();
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Runs while registered with the shared player and writes directly to the bound views, so it
     * must be unregistered before those views go away.
     */
    private JL_MediaPlayerCallback mJLMediaPlayerCallback = new JL_MediaPlayerCallback() {
        @Override
        public void onMusicPlay() {
            super.onMusicPlay();
            // While music plays the button shows the pause icon; while paused it shows the play
            // icon.
            mIvPlay.setImageResource(R.mipmap.icon_pause_small);
        }

        @Override
        public void onMusicPause() {
            super.onMusicPause();
            mIvPlay.setImageResource(R.mipmap.icon_play_small);
        }

        @Override
        public void onMusicChanged(JL_MediaPlayer.Music music) {
            super.onMusicChanged(music);
            // Album art is looked up by the track id. skipMemoryCache makes each change load it
            // fresh, and the default icon shows both while loading and when the load fails.
            Glide.with(PhoneMusicActivity.this).load(MusicHelper.getInstance(PhoneMusicActivity.this).getMusicAlbumArt(music.getId())).skipMemoryCache(true)
                    .placeholder(R.mipmap.icon_play_default_small).dontAnimate().error(R.mipmap.icon_play_default_small).into(mIvAlbum);
            mTvMusic.setText(music.getMusicTitle());
            mTvArtist.setText(music.getMusicArtist());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views used by initToolbar and initTab come from this layout, so it is set first.
        setContentView(R.layout.activity_phone_music);
        initToolbar();
        initTab();
        // Registered last, once the views are set up, because the callback updates them.
        MusicHelper.getInstance(this).getMediaPlayer().registerMusicPlayerCallback(mJLMediaPlayerCallback);
    }

    private void initToolbar() {
        mTvAppTitle.setText(R.string.mode_music);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();
    }

    private void initTab() {
        // Both lists are cleared first so a repeated initTab call does not append duplicates.
        mFragmentList.clear();
        // Fragments 0, 1 and 2 are matched by position with the three titles below, so both lists
        // must keep the same order and length.
        mFragmentList.add(PhoneMusicFragment.newInstance(0));
        mFragmentList.add(PhoneMusicFragment.newInstance(1));
        mFragmentList.add(PhoneMusicFragment.newInstance(2));
        mTitles.clear();
        mTitles.add(getString(R.string.tab_song_title));
        mTitles.add(getString(R.string.tab_artist_title));
        mTitles.add(getString(R.string.tab_album_title));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mTitles, mFragmentList);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager takes the tab labels from the adapter's page titles, so it must
        // follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the shared player would keep calling
        // into this destroyed activity's views.
        MusicHelper.getInstance(this).getMediaPlayer().unregisterMusicPlayerCallback(mJLMediaPlayerCallback);
    }

    @OnClick(R.id.iv_play)
    public void play(View view) {
        // Only sends the command; the icon changes when the player reports back through the
        // callback.
        MusicHelper.getInstance(this).getMediaPlayer().playOrPause();
    }

    @OnClick(R.id.iv_prev)
    public void prev(View view) {
        try {
            // If stepping back throws, the exception is swallowed and a plain play() is issued
            // instead.
            MusicHelper.getInstance(this).getMediaPlayer().playPrev();
        } catch (Exception e) {
            MusicHelper.getInstance(this).getMediaPlayer().play();
        }
    }

    @OnClick(R.id.iv_next)
    public void next(View view) {
        try {
            // Same fallback as prev: a failed step forward turns into play().
            MusicHelper.getInstance(this).getMediaPlayer().playNext();
        } catch (Exception e) {
            MusicHelper.getInstance(this).getMediaPlayer().play();
        }
    }

    @OnClick(R.id.layout_play)
    public void playActivity(View view) {
        Intent intent = new Intent(this, PhonePlayActivity.class);
        startActivity(intent);
        // slide_in_up animates the opened screen in, and fake_anim is used for this one as it
        // leaves.
        overridePendingTransition(R.anim.slide_in_up, R.anim.fake_anim);
    }
}
