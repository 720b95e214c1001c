/*
 * RecyclerView adapter that lists MusicHelper.MusicInfo entries, showing album art through Glide
 * plus the track title and artist. Tapping a row compares the track's URL with the URL the shared
 * MusicHelper player reports as current: a match toggles play and pause, otherwise the tapped
 * track starts playing. The adapter reads the caller's list live, so the caller must notify the
 * adapter after changing that list.
 */
package com.pelvotra.music_center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.util.MusicHelper;
import com.bumptech.glide.Glide;
import com.jieli.audio.media_player.JL_MediaPlayer;

import java.util.List;

public class PhoneMusicAdapter extends RecyclerView.Adapter<PhoneMusicAdapter.PhoneMusicViewHolder>{
    private List<MusicHelper.MusicInfo> musicList;
    private Context context;


    /**
     * The list is held by reference; getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    public PhoneMusicAdapter(Context context, List<MusicHelper.MusicInfo> musicList){
        this.musicList=musicList;
        this.context=context;
    }
    @Override
    public PhoneMusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneMusicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_music,parent,false));
    }

    @Override
    public void onBindViewHolder(PhoneMusicViewHolder holder, int position) {
        final MusicHelper.MusicInfo musicInfo=musicList.get(position);
        final JL_MediaPlayer.Music music=musicInfo.getMusic();
        // skipMemoryCache(true) makes Glide reload the art on each bind instead of reusing its
        // in-memory copy; the default small icon shows while loading and when loading fails.
        Glide.with(context)
                .load(musicInfo.getAlbumArt())
                .skipMemoryCache(true)
                .placeholder(R.mipmap.icon_play_default_small)
                .error(R.mipmap.icon_play_default_small)
                .into(holder.ivAlbum);
        holder.tvName.setText(music.getMusicTitle());
        holder.tvContent.setText(music.getMusicArtist());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching by URL means tapping the track that is already loaded toggles playback
                // instead of restarting it from the beginning.
                if (music.getMusicUrl()
                        .equals(MusicHelper.getInstance(context)
                                .getMediaPlayer()
                                .getCurrentMusicUrl())){
                    MusicHelper.getInstance(context)
                            .getMediaPlayer()
                            .playOrPause();
                }else{
                    MusicHelper.getInstance(context)
                            .getMediaPlayer()
                            .play(music);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    class PhoneMusicViewHolder extends RecyclerView.ViewHolder{
        PhoneMusicViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields below through the generated _ViewBinding class, so
            // they are set before any bind happens.
            ButterKnife.bind(this,itemView);
        }

        @BindView(R.id.iv_album)
        ImageView ivAlbum;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;

    }
}
