/*
 * Loads audio entries from the platform media store into a process-wide cache of MusicInfo
 * objects, each wrapping a JL_MediaPlayer.Music plus album art looked up by album id, then groups
 * them by artist and album into maps and display lists of AlbumInfo. Callers get the single
 * instance with getInstance, hand it a player through init, and then call initMusics before using
 * the lookups, because initMusics dereferences that player. initMusics only queries while the
 * track list is empty, so after a successful load, further calls do nothing. The album and artist
 * display lists are filled once from the maps and then returned as cached, and every collection is
 * returned directly to callers rather than copied.
 */
package com.pelvotra.music_center.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvotra.music_center.R;
import com.jieli.audio.media_player.JL_MediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicHelper {
    private Context context;
    private static MusicHelper instance;
    /**
     * Static so the inner MusicInfo constructor can run its album art query; set from the context
     * of whichever call creates the instance.
     */
    private static ContentResolver contentResolver;
    private JL_MediaPlayer jl_mediaPlayer;
    private List<MusicInfo> musicList = new ArrayList<>();
    /**
     * Keyed by artist name, each value keeps tracks in musicList order; the key may be null when
     * the store gives no artist.
     */
    private Map<String, List<MusicInfo>> artistMap = new HashMap<>();
    /**
     * One AlbumInfo per artist, reusing the album type with the song count as its subtitle.
     */
    private List<AlbumInfo> artistList = new ArrayList<>();
    private Map<String, List<MusicInfo>> albumMap = new HashMap<>();
    private List<AlbumInfo> albumList = new ArrayList<>();
    private Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    /**
     * IS_MUSIC is fetched only to filter rows in initMusics, not to store it.
     */
    private String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.IS_MUSIC};

    private MusicHelper(Context ctx) {
        context = ctx;
        contentResolver = ctx.getContentResolver();
    }

    /**
     * Double-checked creation: only the first caller's context is kept, and later ctx arguments
     * are ignored.
     */
    public static MusicHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (MusicHelper.class) {
                if (instance == null) {
                    instance = new MusicHelper(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Once a player is stored, later calls leave it unchanged.
     */
    public void init(JL_MediaPlayer jlMp) {
        if (jl_mediaPlayer == null) {
            jl_mediaPlayer = jlMp;
        }
    }

    public void initMusics() {
        if (!musicList.isEmpty()) {
            return;
        }
        jl_mediaPlayer.getPhoneMusicList();
        Cursor cursor = contentResolver.query(contentUri, projection, null, null, null);
        // A null cursor or an empty result leaves the list empty, so the next initMusics call
        // queries again.
        if (cursor == null) {
            musicList.clear();
            return;
        }
        if (!cursor.moveToFirst()) {
            musicList.clear();
            cursor.close();
            return;
        }
        int titleCol = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
        int albumIdCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
        int albumNameCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
        int idCol = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        int durationCol = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
        int sizeCol = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
        int artistCol = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
        int urlCol = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        int isMusicCol = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
        musicList.clear();
        // A do-while loop because moveToFirst has already placed the cursor on the first row.
        do {
            int isMusic = cursor.getInt(isMusicCol);
            // Skips rows the media store does not flag as music; continue still reaches moveToNext
            // in the loop condition.
            if (isMusic == 0) {
                continue;
            }
            String title = cursor.getString(titleCol);
            String album = cursor.getString(albumNameCol);
            int albumId = cursor.getInt(albumIdCol);
            long musicId = cursor.getLong(idCol);
            int duration = cursor.getInt(durationCol);
            long size = cursor.getLong(sizeCol);
            String artist = cursor.getString(artistCol);
            String path = cursor.getString(urlCol);
            // Music is an inner class of JL_MediaPlayer, so it must be created through the stored
            // player instance.
            JL_MediaPlayer.Music music = jl_mediaPlayer.new Music(musicId, title, album, duration, size, artist, path);
            // Each track runs its own album art query inside this constructor, so loading costs
            // one extra query per music row.
            MusicInfo musicInfo = new MusicInfo(music, albumId);
            musicList.add(musicInfo);
        } while (cursor.moveToNext());
        cursor.close();
        // If every row was filtered out, the maps and display lists stay empty.
        if (musicList.isEmpty()) {
            return;
        }
        buildArtistMap();
        buildAlbumMap();
    }

    public JL_MediaPlayer getMediaPlayer() {
        return jl_mediaPlayer;
    }

    public List<MusicInfo> getMusicList() {
        return musicList;
    }

    /**
     * indexOf matches through MusicInfo.equals, which compares ids only, so a probe holding just
     * the id finds the stored entry; an unknown id gives an empty string, while a found track may
     * still return null art.
     */
    public String getMusicAlbumArt(long id) {
        int index = musicList.indexOf(new MusicInfo(id));
        if (index == -1) {
            return "";
        }
        return musicList.get(index).getAlbumArt();
    }

    /**
     * Same id lookup as getMusicAlbumArt, but an unknown id gives null.
     */
    public Uri getMusicAlbumUri(long id) {
        int index = musicList.indexOf(new MusicInfo(id));
        if (index == -1) {
            return null;
        }
        return musicList.get(index).getAlbumUri();
    }

    // type 1 looks up by artist, any other type by album
    public List<MusicInfo> getMusicList(int type, String name) {
        if (1 == type) {
            return artistMap.get(name);
        }
        return albumMap.get(name);
    }

    /**
     * Builds the map from album name to tracks; a new group is created holding its first track, so
     * the following contains check skips it, and tracks with an id already in the group are not
     * added again.
     */
    private void buildAlbumMap() {
        for (MusicInfo musicInfo : musicList) {
            String album = musicInfo.getMusic().getMusicAlbum();
            List<MusicInfo> musics = albumMap.get(album);
            if (musics == null) {
                musics = new ArrayList<>();
                musics.add(musicInfo);
                albumMap.put(album, musics);
            }
            if (!musics.contains(musicInfo)) {
                musics.add(musicInfo);
            }
        }
        // Called only to fill albumList from the finished map; its return value is not needed
        // here.
        getAlbumList();
    }

    /**
     * The result is cached once it is non-empty; with an empty map, each call walks the map again
     * and returns the empty list, and the order follows HashMap iteration, not track order.
     */
    public List<AlbumInfo> getAlbumList() {
        if (!albumList.isEmpty()) {
            return albumList;
        }
        Set<Map.Entry<String, List<MusicInfo>>> set = albumMap.entrySet();
        for (Map.Entry<String, List<MusicInfo>> entry : set) {
            String albumName = entry.getKey();
            List<MusicInfo> musicInfos = entry.getValue();
            // Every group is created with one track, so index 0 always exists; its art and artist
            // stand for the whole album.
            MusicInfo musicInfo = musicInfos.get(0);
            // The subtitle joins the count, the song_nums text and the first track's artist, for
            // example 3 tracks by Artist A give "3" + song_nums + "Artist A".
            AlbumInfo ai = new AlbumInfo(
                    albumName, musicInfo.getAlbumArt(),
                    musicInfos.size() + context.getString(R.string.song_nums) + musicInfo.getMusic().getMusicArtist());
            albumList.add(ai);
        }
        return albumList;
    }


    /**
     * Same grouping as buildAlbumMap, keyed by artist name instead.
     */
    private void buildArtistMap() {
        for (MusicInfo musicInfo : musicList) {
            String artist = musicInfo.getMusic().getMusicArtist();
            List<MusicInfo> musicInfos = artistMap.get(artist);
            if (musicInfos == null) {
                musicInfos = new ArrayList<>();
                musicInfos.add(musicInfo);
                artistMap.put(artist, musicInfos);
            }
            if (!musicInfos.contains(musicInfo)) {
                musicInfos.add(musicInfo);
            }
        }
        getArtistList();
    }

    /**
     * Cached like getAlbumList; each subtitle is only the track count followed by the song_nums
     * text, with art from the group's first track.
     */
    public List<AlbumInfo> getArtistList() {
        if (!artistList.isEmpty()) {
            return artistList;
        }
        Set<Map.Entry<String, List<MusicInfo>>> set = artistMap.entrySet();
        for (Map.Entry<String, List<MusicInfo>> entry : set) {
            String artistName = entry.getKey();
            List<MusicInfo> musicInfos = entry.getValue();
            AlbumInfo ai = new AlbumInfo(artistName,
                    musicInfos.get(0).getAlbumArt(), musicInfos.size() + context.getString(R.string.song_nums));
            artistList.add(ai);
        }
        return artistList;
    }

    /**
     * Equality depends on mId alone, which is what lets the id-only constructor act as a lookup
     * key.
     */
    public class MusicInfo {
        private long mId;
        private String mAlbumArt;
        private JL_MediaPlayer.Music mMusic;
        private Uri mAlbumUri;
        private int mAlbumId;
        /**
         * Base URI of album rows; the album id is appended to reach one album.
         */
        private String mUriAlbums = "content://media/external/audio/albums";

        /**
         * Lookup key only: music, art and album URI stay null.
         */
        MusicInfo(long id) {
            mId = id;
        }

        MusicInfo(JL_MediaPlayer.Music music, int albumId) {
            mId = music.getId();
            mMusic = music;
            mAlbumId = albumId;
            mAlbumUri = Uri.parse(mUriAlbums + "/" + Integer.toString(mAlbumId));
            String[] albumProjection = new String[]{MediaStore.Audio.Albums.ALBUM_ART};
            Cursor c = contentResolver.query(mAlbumUri, albumProjection, null, null, null);
            if (c != null) {
                // The cursor starts before the first row, so moveToNext moves to it; with no rows
                // or columns, mAlbumArt stays null.
                if (c.getCount() > 0 && c.getColumnCount() > 0) {
                    c.moveToNext();
                    mAlbumArt = c.getString(0);
                }
                c.close();
            }
        }

        public JL_MediaPlayer.Music getMusic() {
            return mMusic;
        }

        public String getAlbumArt() {
            return mAlbumArt;
        }

        public Uri getAlbumUri() {
            return mAlbumUri;
        }

        public long getId() {
            return mId;
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || ((obj instanceof MusicInfo) && ((MusicInfo) obj).mId == mId);
        }
    }

    /**
     * Display row shared by the album and artist lists; mAlbumArtist holds whatever subtitle the
     * builder passes, such as count and artist text.
     */
    public class AlbumInfo {
        private String mAlbumName;
        private String mAlbumArt;
        private String mAlbumArtist;


        public AlbumInfo(String name, String albumArt, String artist) {
            mAlbumName = name;
            mAlbumArt = albumArt;
            mAlbumArtist = artist;
        }

        public String getAlbumName() {
            return mAlbumName;
        }

        public String getAlbumArt() {
            return mAlbumArt;
        }

        public String getAlbumArtist() {
            return mAlbumArtist;
        }
    }
}
