/*
 * Shows the phone's songs, artists or albums in one RecyclerView, chosen by the type argument
 * given to newInstance. onCreateView builds the RecyclerView only once per fragment instance, and
 * onViewCreated refills the list from MusicHelper and installs a new adapter each time. Songs use
 * PhoneMusicAdapter; artists and albums both use PhoneAlbumAdapter over AlbumInfo entries. Tapping
 * an artist or album row opens PhoneMusicDetailsActivity with the current type and the entry's
 * name.
 */
package com.pelvotra.music_center.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvotra.music_center.R;
import com.pelvotra.music_center.adapter.PhoneMusicAdapter;
import com.pelvotra.music_center.support.BaseFragment;
import com.pelvotra.music_center.ui.PhoneMusicDetailsActivity;
import com.pelvotra.music_center.util.MusicHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhoneMusicFragment extends BaseFragment {

    /**
     * Only 0, 1 and 2 are handled; any other type leaves the list without an adapter and therefore
     * empty.
     */
    public static PhoneMusicFragment newInstance(int type) {
        PhoneMusicFragment fragment = new PhoneMusicFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the arguments in onViewCreated and read again by the row click listener to tell
     * the detail screen which kind of list was tapped.
     */
    private int mType = 0;

    private RecyclerView mRecyclerView;
    private PhoneMusicAdapter mMusicAdapter;
    private PhoneAlbumAdapter mAlbumAdapter;
    /**
     * The adapters hold these list objects themselves, so the fragment and adapter always see the
     * same entries.
     */
    private List<MusicHelper.MusicInfo> mMusicInfos = new ArrayList<>();
    private List<MusicHelper.AlbumInfo> mAlbumInfos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept across calls, so when the view is recreated the same RecyclerView is returned
        // instead of a new one.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(getActivity());
            mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 0 = songs, 1 = artists, 2 = albums
        mType = getArguments().getInt("type");
        // The arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments returns null and reading the type throws.
        if (mType == 0) {
            // Cleared before addAll, so running onViewCreated again on a kept fragment does not
            // duplicate the entries.
            mMusicInfos.clear();
            mMusicInfos.addAll(MusicHelper.getInstance(getActivity()).getMusicList());
            mMusicAdapter = new PhoneMusicAdapter(getActivity(), mMusicInfos);
            mRecyclerView.setAdapter(mMusicAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else if (mType == 1) {
            mAlbumInfos.clear();
            // Artists are loaded as AlbumInfo as well, so their rows show whatever getAlbumName
            // and getAlbumArtist return for an artist entry.
            mAlbumInfos.addAll(MusicHelper.getInstance(getActivity()).getArtistList());
            mAlbumAdapter = new PhoneMusicFragment.PhoneAlbumAdapter(mAlbumInfos);
            mRecyclerView.setAdapter(mAlbumAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else if (mType == 2) {
            mAlbumInfos.clear();
            mAlbumInfos.addAll(MusicHelper.getInstance(getActivity()).getAlbumList());
            mAlbumAdapter = new PhoneMusicFragment.PhoneAlbumAdapter(mAlbumInfos);
            mRecyclerView.setAdapter(mAlbumAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    /**
     * Inner rather than static, because binding and clicks use the fragment's getActivity, mType
     * and startActivity.
     */
    class PhoneAlbumAdapter extends RecyclerView.Adapter<PhoneAlbumAdapter.PhoneAlbumViewHolder> {

        private List<MusicHelper.AlbumInfo> albumList;

        PhoneAlbumAdapter(List<MusicHelper.AlbumInfo> albumList) {
            this.albumList = albumList;
        }

        @Override
        public PhoneAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but false keeps RecyclerView's layout params without
            // attaching the row, since RecyclerView attaches rows itself.
            return new PhoneAlbumViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_phone_music, parent, false));
        }

        @Override
        public void onBindViewHolder(final PhoneAlbumViewHolder holder, int position) {
            final MusicHelper.AlbumInfo albumInfo = albumList.get(position);
            holder.ivRight.setVisibility(View.VISIBLE);
            // Glide shows the default icon while loading and the same icon if the art cannot be
            // loaded, for example when getAlbumArt gives nothing usable.
            Glide.with(getActivity())
                    .load(albumInfo.getAlbumArt())
                    .placeholder(R.mipmap.icon_play_default_small)
                    .error(R.mipmap.icon_play_default_small)
                    .into(holder.ivAlbum);
            holder.tvName.setText(albumInfo.getAlbumName());
            holder.tvContent.setText(albumInfo.getAlbumArtist());
            // A new listener is set on every bind, replacing the one a recycled holder kept from
            // its previous item, so each click uses the albumInfo of the current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PhoneMusicDetailsActivity.class);
                    // For type 1 or 2 the detail screen receives that type plus the entry's name
                    // as value; for an artist row that is its getAlbumName result.
                    intent.putExtra("type", mType);
                    intent.putExtra("value", albumInfo.getAlbumName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return albumList.size();
        }

        class PhoneAlbumViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_album)
            ImageView ivAlbum;
            @BindView(R.id.iv_right)
            ImageView ivRight;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_content)
            TextView tvContent;

            PhoneAlbumViewHolder(View itemView) {
                super(itemView);
                // Fills the four fields through
                // PhoneMusicFragment$PhoneAlbumAdapter$PhoneAlbumViewHolder_ViewBinding, which
                // throws if the inflated row lacks any of their ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
