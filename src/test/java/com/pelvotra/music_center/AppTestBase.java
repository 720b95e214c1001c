/*
 * Sets up each Robolectric test's starting state and supplies the steps that a user and the host
 * system would take. freshProcess runs before every test: it starts ApiServer, clears the SDK and
 * MusicHelper singletons through reflection and resets AppUtil's static fields, so nothing from an
 * earlier test carries over. The Bluetooth helpers configure shadow devices and send the system
 * broadcasts the app listens for. connect, home and next chain those steps into the journeys the
 * subclasses start from, and each helper that triggers work calls Host.settle before returning.
 */
package com.pelvotra.music_center;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.view.View;

import com.jieli.bluetooth.rcsp.JL_BluetoothRcsp;
import com.pelvotra.music_center.ui.DeviceActivity;
import com.pelvotra.music_center.util.AppUtil;
import com.pelvotra.music_center.util.MusicHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in a fresh app: the process-wide singletons of the earlier test are dropped, as
 * a new process would have none. Helpers do the host's part: the speaker in range, its bond and
 * UUID broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static final String SPEAKER_ADDRESS = "00:11:22:33:44:55";
    protected static final ParcelUuid HFP = ParcelUuid.fromString("0000111E-0000-1000-8000-00805F9B34FB");
    protected static final ParcelUuid A2DP = ParcelUuid.fromString("0000110B-0000-1000-8000-00805F9B34FB");
    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        // Nulling these static fields lets the next instantiate or getInstance call build a new
        // object, as a new process would.
        setStatic(JL_BluetoothRcsp.class, "sInstance", null);
        setStatic(MusicHelper.class, "instance", null);
        // These statics live as long as the JVM, which runs many tests, so each is put back to its
        // starting value.
        AppUtil.mIsDevicePlay = false;
        AppUtil.mLightEnabled = false;
        AppUtil.mDeviceFile = "";
        AppUtil.mDeviceName = "";
        AppUtil.mDeviceRemarks = "";
    }

    /**
     * A null target works because the field is static; getDeclaredField finds only fields declared
     * on that exact class and throws if the name is absent.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected JL_BluetoothRcsp rcsp() {
        return JL_BluetoothRcsp.instantiate(app);
    }

    /** A classic speaker in range, with HFP and A2DP, that accepts a bond. */
    protected BluetoothDevice speaker(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(SPEAKER_ADDRESS);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(device).setUuids(new ParcelUuid[]{HFP, A2DP});
        // createBond and the SDP fetch both report success, but the bond and UUID results reach
        // the app only through the bonded and uuidsFetched broadcasts.
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setFetchUuidsWithSdpResult(true);
        return device;
    }

    protected void found(BluetoothDevice device) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        Host.settle(0);
    }

    protected void bonded(BluetoothDevice device) {
        // The shadow's state is set before the broadcast, so a receiver that asks the device for
        // its bond state gets the same answer as the extra.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        Host.settle(0);
    }

    protected void uuidsFetched(BluetoothDevice device) {
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_UUID)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_UUID, new Parcelable[]{HFP, A2DP}));
        Host.settle(0);
    }

    /** A current-volume report without a max-volume one, as the SDK hands it to the screen's callback. */
    protected static void volumeReport(Activity screen, int volume) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the activity passed must
        // itself declare the callback field; the SDK callback is then called directly, as if a
        // report had arrived.
        Field field = screen.getClass().getDeclaredField("mJLBluetoothRcspCallback");
        field.setAccessible(true);
        ((com.jieli.bluetooth.rcsp.JL_BluetoothRcspCallback) field.get(screen)).onCurrentVolumeCallback(volume);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        Host.settle(0);
    }

    /** The phone's music as MediaStore lists it: two artists, two albums, one row that is not music. */
    public static class MediaProvider extends android.content.ContentProvider {
        /**
         * Columns in order: _id, title, _data, album, album_id, artist, duration in ms, _size,
         * is_music. The last row has is_music 0, so three rows are music; album ids 10 and 11 are
         * the ones the art branch below answers for.
         */
        static final Object[][] SONGS = {
                {1L, "Alpha", "/sdcard/Music/alpha.mp3", "First Album", 10, "Ann", 200000, 3000000L, 1},
                {2L, "Beta", "/sdcard/Music/beta.mp3", "First Album", 10, "Ann", 180000, 2800000L, 1},
                {3L, "Gamma", "/sdcard/Music/gamma.mp3", "Second Album", 11, "Bob", 240000, 3500000L, 1},
                {4L, "Ringtone", "/sdcard/Ringtones/ring.mp3", "Tones", 12, "Phone", 5000, 90000L, 0}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Album art queries get one row in whatever projection was asked: a path ending in /10
            // gets the image file's absolute path, any other album gets null.
            if (uri.getPath().startsWith("/external/audio/albums/")) {
                android.database.MatrixCursor art = new android.database.MatrixCursor(projection);
                // the first album's art is a file, the second has none
                art.addRow(new Object[]{uri.getPath().endsWith("/10") ? new java.io.File("stubs/images/speaker.png").getAbsolutePath() : null});
                return art;
            }
            String[] columns = {"_id", "title", "_data", "album", "album_id", "artist", "duration", "_size", "is_music"};
            android.database.MatrixCursor all = new android.database.MatrixCursor(columns);
            for (Object[] song : SONGS) all.addRow(song);
            // Selection, arguments and sort order are ignored, so every query returns all four
            // rows in SONGS order, cut down to the asked columns. Each value is read from SONGS by
            // the cursor position and the column's index in the full set, so asking for title and
            // duration yields rows like Alpha, 200000. A column name outside the nine makes
            // getColumnIndexOrThrow throw.
            android.database.MatrixCursor asked = new android.database.MatrixCursor(projection);
            while (all.moveToNext()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) row[i] = SONGS[all.getPosition()][all.getColumnIndexOrThrow(projection[i])];
                asked.addRow(row);
            }
            all.close();
            return asked;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The host's part for the phone player: the music in MediaStore, its files playable, the service bound. */
    protected void phoneMusic() {
        // Registers the provider under the "media" authority, the one MediaStore URIs use.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        for (Object[] song : MediaProvider.SONGS) {
            // Each song's path gets a media info carrying its duration, so the shadow MediaPlayer
            // can prepare and play that file.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                    org.robolectric.shadows.util.DataSource.toDataSource((String) song[2]),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((Integer) song[6], 0));
        }
        Intent intent = new Intent(app, com.jieli.audio.media_player.JL_MediaPlayerService.class);
        // The real service's binder is handed to the shadow app, so a bindService call with this
        // intent connects to it.
        android.os.IBinder binder = Robolectric.setupService(com.jieli.audio.media_player.JL_MediaPlayerService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /** J5: the device card opens the home screen; the phone's music loads behind it. */
    protected com.pelvotra.music_center.ui.MainActivity home() {
        phoneMusic();
        DeviceActivity device = connect("JL-Speaker");
        click(device, R.id.layoutDevice);
        Intent intent = shadowOf(device).getNextStartedActivity();
        com.pelvotra.music_center.ui.MainActivity main = Robolectric.buildActivity(
                com.pelvotra.music_center.ui.MainActivity.class, intent).setup().get();
        // Waits at most 100 rounds of 20 ms for the music list to fill; if it stays empty the loop
        // just ends and the screen is returned anyway.
        for (int i = 0; i < 100 && MusicHelper.getInstance(app).getMusicList().isEmpty(); i++) Host.settle(20);
        return main;
    }

    /** Starts the screen that the activity last asked for, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if another screen was started; the new one is built from that same
        // intent, so it sees the same extras.
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        Host.settle(0);
        return activity;
    }

    /**
     * J3 and J4 as the user runs them: Scan on DeviceActivity, the speaker found, picked,
     * bonded, its UUIDs fetched; the device's first mode report ends the connecting.
     */
    protected DeviceActivity connect(String name) {
        BluetoothDevice device = speaker(name);
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        click(activity, R.id.ivRefresh);
        found(device);
        com.pelvotra.music_center.dialog.BleScanDialog dialog = (com.pelvotra.music_center.dialog.BleScanDialog)
                activity.getSupportFragmentManager().findFragmentByTag("scanBle");
        android.support.v7.widget.RecyclerView list = dialog.getDialog().findViewById(R.id.recyclerView);
        // Without a measure and a layout the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; position 0 is the first device found.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_ble).performClick();
        Host.settle(0);
        bonded(device);
        uuidsFetched(device);
        // The clock is moved on so that the delayed connecting steps run, then settled again
        // before the screen is returned.
        Host.advance(600);
        Host.settle(300);
        return activity;
    }
}
