// Stand-in for the JieLi phone-player library (not served anywhere): the service that owns the
// player; binding to it hands the player to JL_MediaServiceConnection.
package com.jieli.audio.media_player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class JL_MediaPlayerService extends Service {
    private JL_MediaPlayer mPlayer;

    public class PlayerBinder extends Binder {
        public JL_MediaPlayer getPlayer() {
            return mPlayer;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new JL_MediaPlayer(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }
}
