// Stand-in for the JieLi phone-player library (not served anywhere): the connection that takes
// the player from JL_MediaPlayerService's binder and gives it to the app's ConnectionListener.
package com.jieli.audio.media_player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class JL_MediaServiceConnection implements ServiceConnection {
    public interface ConnectionListener {
        void bind(JL_MediaPlayer jl_mediaPlayer);

        void unbind();
    }

    private ConnectionListener mListener;

    public JL_MediaServiceConnection(ConnectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (mListener != null && service instanceof JL_MediaPlayerService.PlayerBinder) {
            mListener.bind(((JL_MediaPlayerService.PlayerBinder) service).getPlayer());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (mListener != null) mListener.unbind();
    }

    public void clear() {
        mListener = null;
    }
}
