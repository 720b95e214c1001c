// Stand-in for the JieLi phone-player library (not served anywhere): the callback class the app
// extends. JL_MediaPlayer calls every registered one on the main thread.
package com.jieli.audio.media_player;

public class JL_MediaPlayerCallback {
    public void onMusicChanged(JL_MediaPlayer.Music music) {
    }

    public void onMusicPlay() {
    }

    public void onMusicPause() {
    }
}
