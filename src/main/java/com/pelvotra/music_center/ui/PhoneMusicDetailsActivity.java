/*
 * Lists the tracks selected by a type and a value passed in the launching intent, with the same
 * mini player bar as the tabbed music screen. onCreate reads the extras, asks MusicHelper for the
 * matching list, shows it in a vertical RecyclerView and uses the value as the title. It then
 * registers a player callback that keeps the play icon, album art, title and artist current until
 * onDestroy unregisters it. The bar's buttons drive the shared player, and tapping the bar opens
 * PhonePlayActivity.
 */
package com.pelvotra.music_center.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.adapter.PhoneMusicAdapter;
import com.pelvotra.music_center.support.BaseActivity;
import com.pelvotra.music_center.util.MusicHelper;
import com.bumptech.glide.Glide;
import com.jieli.audio.media_player.JL_MediaPlayer;
import com.jieli.audio.media_player.JL_MediaPlayerCallback;

import java.util.ArrayList;
import java.util.List;

public class PhoneMusicDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView mTvAppTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_album)
    ImageView mIvAlbum;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_artist)
    TextView mTvArtist;

    private PhoneMusicAdapter mMusicAdapter;
    /**
     * Backing list given to the adapter; it is filled in place in onCreate.
     */
    private List<MusicHelper.MusicInfo> mMusicInfos = new ArrayList<>();
    /**
     * Updates the bar views from the shared player's events while registered.
     */
    private JL_MediaPlayerCallback mJLMediaPlayerCallback = new JL_MediaPlayerCallback() {
        @Override
        public void onMusicPlay() {
            super.onMusicPlay();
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
            // Art is fetched by track id without the memory cache; the default icon covers both
            // loading and failed loads.
            Glide.with(PhoneMusicDetailsActivity.this).load(MusicHelper.getInstance(PhoneMusicDetailsActivity.this).getMusicAlbumArt(music.getId()))
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.icon_play_default_small).error(R.mipmap.icon_play_default_small).into(mIvAlbum);
            mTvMusic.setText(music.getMusicTitle());
            mTvArtist.setText(music.getMusicArtist());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_music_details);
        Intent intent = getIntent();
        // With no intent there is nothing to list, so the activity closes before building the list
        // or registering the callback.
        if (intent == null) {
            finish();
            return;
        }
        // type falls back to 1 when the extra is missing; value is null when absent, and the title
        // then shows empty.
        int type = intent.getIntExtra("type", 1);
        String value = intent.getStringExtra("value");
        mMusicInfos.clear();
        // Cleared before adding so the list holds exactly the results for this type and value.
        mMusicInfos.addAll(MusicHelper.getInstance(this).getMusicList(type, value));
        mMusicAdapter = new PhoneMusicAdapter(this, mMusicInfos);
        mRecyclerView.setAdapter(mMusicAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The toolbar title is the same value used for the lookup.
        mTvAppTitle.setText(value);
        initToolbar();
        MusicHelper.getInstance(this).getMediaPlayer().registerMusicPlayerCallback(mJLMediaPlayerCallback);
    }

    private void initToolbar() {
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.iv_play)
    public void play(View view) {
        // Only sends the toggle; the icon changes when the player reports back through the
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
            // A failed step forward likewise falls back to play().
            MusicHelper.getInstance(this).getMediaPlayer().playNext();
        } catch (Exception e) {
            MusicHelper.getInstance(this).getMediaPlayer().play();
        }
    }

    @OnClick(R.id.layout_play)
    public void playActivity(View view) {
        Intent intent = new Intent(this, PhonePlayActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.fake_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the shared player stops calling into this
        // destroyed activity.
        MusicHelper.getInstance(this).getMediaPlayer().unregisterMusicPlayerCallback(mJLMediaPlayerCallback);
    }
}
