// Stand-in for the JieLi Bluetooth SDK (com.jieli.bluetooth.rcsp, not served anywhere): only the
// members the app calls. The phone's side goes through Android's Bluetooth API for real (adapter,
// discovery, bond state, UUIDs); the RCSP link itself is answered by Speaker, the stand-in for the
// connected speaker. Every registered callback hears every event, on the main thread.
package com.jieli.bluetooth.rcsp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keeps one instance that listens to the system's Bluetooth broadcasts and drives the adapter,
 * discovery and bonding through Android's API, while the RCSP link is only a Speaker object made
 * by connectToDevice and dropped by disconnectFromDevice. Request methods check for that speaker,
 * apply the change to it and answer the respond object on the main thread with a status and the
 * request's opcode, or with status 1 and 0x20 when none is connected. Speaker changes and the
 * inquiry timer go through report, which copies most attributes into the shared state info before
 * calling the matching callback. connectByHfp and connectByA2dp open nothing: they report
 * connected only for a bonded device listing that profile's UUID.
 */
public class JL_BluetoothRcsp {
    public static final int ATTR_VOLUME = 1;
    public static final int ATTR_EQ_SL = 2;
    public static final int ATTR_EQ_VALUE = 3;
    public static final int ATTR_CURRENT_EQ = 4;
    public static final int ATTR_FILE_NAME = 5;
    public static final int ATTR_PLAY_STATUS = 6;
    public static final int ATTR_PLAY_MODE = 7;
    public static final int ATTR_TOTAL_TIME = 8;
    public static final int ATTR_CURRENT_TIME = 9;
    public static final int ATTR_CURRENT_DEVICE = 10;
    public static final int ATTR_FREQ = 11;
    public static final int ATTR_CHANNEL_LIST = 12;
    public static final int ATTR_CURRENT_CHANNEL = 13;
    public static final int ATTR_LIGHT_MODE = 14;
    public static final int ATTR_LIGHT_BRIGHTNESS = 15;
    public static final int ATTR_LIGHT_EFFECTS = 16;
    public static final int ATTR_LIGHT_STATUS = 17;
    public static final int ATTR_MODE = 18;

    public static final int DEVICE_USB = 0;
    public static final int DEVICE_SD = 1;

    private static final String TAG = "JL_BluetoothRcsp";
    private static final int NO_DEVICE = 0x20;
    private static final ParcelUuid UUID_HFP = ParcelUuid.fromString("0000111E-0000-1000-8000-00805F9B34FB");
    private static final ParcelUuid UUID_A2DP = ParcelUuid.fromString("0000110B-0000-1000-8000-00805F9B34FB");

    private static JL_BluetoothRcsp sInstance;

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<JL_BluetoothRcspCallback> mCallbacks = new ArrayList<>();
    private final JL_BluetoothRcspStateInfo mStateInfo = new JL_BluetoothRcspStateInfo();
    private int mLogStatus;
    private boolean mScanning;
    private Boolean mReportedEnabled;
    private BluetoothDevice mConnectedDevice;
    private Speaker mSpeaker;
    private int mInquireInterval;
    private int mReportedMode = -1;
    private int mCurrentDeviceMode = -1;
    private int mPhoneMusicModeIndex = -1;
    private int mDeviceMusicModeIndex = -1;
    private int mRadioModeIndex = -1;
    private int mLineInModeIndex = -1;
    private int mUDiskModeIndex = -1;
    private int mLightModeIndex = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    reportAdapterStatus(state == BluetoothAdapter.STATE_ON);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (mScanning) {
                    mScanning = false;
                    onDiscoveryStatus(false);
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                if (mScanning && device != null) {
                    for (JL_BluetoothRcspCallback callback : callbacks()) callback.onDiscovery(device, null);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onBondStatus(device, state);
            } else if (BluetoothDevice.ACTION_UUID.equals(action)) {
                Parcelable[] extra = intent.getParcelableArrayExtra(BluetoothDevice.EXTRA_UUID);
                ParcelUuid[] uuids = extra == null ? null : Arrays.copyOf(extra, extra.length, ParcelUuid[].class);
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onDeviceUuidsDiscovery(device, uuids);
            }
        }
    };

    private JL_BluetoothRcsp(Context context) {
        mContext = context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_UUID);
        context.registerReceiver(mReceiver, filter);
    }

    /** Keeps one instance; a null context returns the existing one (or null before the first). */
    public static synchronized JL_BluetoothRcsp instantiate(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new JL_BluetoothRcsp(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setLogStatus(int status) {
        mLogStatus = status;
    }

    private void log(String msg) {
        if (mLogStatus > 0) Log.d(TAG, msg);
    }

    public void registerBluetoothCallback(JL_BluetoothRcspCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void unregisterBluetoothCallback(JL_BluetoothRcspCallback callback) {
        mCallbacks.remove(callback);
    }

    private List<JL_BluetoothRcspCallback> callbacks() {
        return new ArrayList<>(mCallbacks);
    }

    /** Events reach the app later, on the main thread, as a device's answers do. */
    private void onMain(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    /** The app's screens start and stop: nothing to hold or free between them here. */
    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }

    /** Requests are answered at once, so no request waits in a queue to be dropped. */
    public void cleanCommandCache() {
        log("cleanCommandCache");
    }

    // ---- adapter and discovery ----------------------------------------------------------------
    public boolean isEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    private void reportAdapterStatus(final boolean enabled) {
        if (mReportedEnabled != null && mReportedEnabled == enabled) return;
        mReportedEnabled = enabled;
        final boolean hasBle = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onAdapterStatus(enabled, hasBle);
            }
        });
    }

    /** Turns Bluetooth on; onAdapterStatus tells when it is on (at once when it already was). */
    public boolean enable() {
        if (mAdapter == null) return false;
        if (!mAdapter.isEnabled()) {
            mReportedEnabled = null;
            mAdapter.enable();
        }
        if (mAdapter.isEnabled()) {
            mReportedEnabled = null;
            reportAdapterStatus(true);
        }
        return true;
    }

    public boolean isScanning() {
        return mScanning;
    }

    private void onDiscoveryStatus(final boolean started) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onDiscoveryStatus(false, started);
            }
        });
    }

    public int startScan() {
        if (!isEnabled() || !mAdapter.startDiscovery()) return -1;
        mScanning = true;
        onDiscoveryStatus(true);
        return 0;
    }

    public int stopScan() {
        if (mAdapter != null && mAdapter.isDiscovering()) mAdapter.cancelDiscovery();
        if (mScanning) {
            mScanning = false;
            onDiscoveryStatus(false);
        }
        return 0;
    }

    // ---- devices --------------------------------------------------------------------------------
    public static boolean isBleDevice(BluetoothDevice device) {
        return device != null && device.getType() == BluetoothDevice.DEVICE_TYPE_LE;
    }

    public static boolean deviceEquals(BluetoothDevice a, BluetoothDevice b) {
        return a != null && b != null && a.getAddress().equalsIgnoreCase(b.getAddress());
    }

    /** The speaker's classic address is its BLE address with the last octet one lower. */
    public String exchangeBluetoothAddress(String bleAddress) {
        int split = bleAddress.lastIndexOf(':') + 1;
        int last = (Integer.parseInt(bleAddress.substring(split), 16) + 255) % 256;
        return bleAddress.substring(0, split) + String.format(Locale.US, "%02X", last);
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return mAdapter.getRemoteDevice(address);
    }

    public boolean isPaired(BluetoothDevice device) {
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    /** 0 when bonding started; onBondStatus follows from the system's bond broadcasts. */
    public int pair(BluetoothDevice device) {
        return device != null && device.createBond() ? 0 : -1;
    }

    public int unPair(String address) {
        BluetoothDevice device = getRemoteDevice(address);
        if (!isPaired(device)) return -1;
        try {
            Object removed = device.getClass().getMethod("removeBond").invoke(device);
            return Boolean.TRUE.equals(removed) ? 0 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean hasUuid(BluetoothDevice device, ParcelUuid uuid) {
        ParcelUuid[] uuids = device == null ? null : device.getUuids();
        return uuids != null && Arrays.asList(uuids).contains(uuid);
    }

    public boolean deviceHasHfp(BluetoothDevice device) {
        return hasUuid(device, UUID_HFP);
    }

    public boolean deviceHasA2dp(BluetoothDevice device) {
        return hasUuid(device, UUID_A2DP);
    }

    private int profileState(BluetoothDevice device, ParcelUuid uuid) {
        return isPaired(device) && hasUuid(device, uuid) ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public int connectByHfp(final BluetoothDevice device) {
        final int state = profileState(device, UUID_HFP);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onHfpStatus(device, state);
            }
        });
        return state == BluetoothProfile.STATE_CONNECTED ? 0 : -1;
    }

    public int connectByA2dp(final BluetoothDevice device) {
        final int state = profileState(device, UUID_A2DP);
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onA2dpStatus(device, state);
            }
        });
        return state == BluetoothProfile.STATE_CONNECTED ? 0 : -1;
    }

    public int setBleDataBlockSize(final BluetoothDevice device, final int size) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onBleDataBlockChanged(device, size, 0);
            }
        });
        return 0;
    }

    private void onConnection(final BluetoothDevice device, final int status) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onConnection(device, status);
            }
        });
    }

    /** Connects the RCSP link: fails while Bluetooth is off or to a classic device not bonded. */
    public int connectToDevice(BluetoothDevice device) {
        if (device == null || !isEnabled() || (!isBleDevice(device) && !isPaired(device))) {
            onConnection(device, 1);
            return -1;
        }
        if (deviceEquals(device, mConnectedDevice)) {
            onConnection(device, 0);
            return 0;
        }
        mConnectedDevice = device;
        mReportedMode = -1;
        mSpeaker = new Speaker(new Speaker.Listener() {
            @Override
            public void changed(int... attrs) {
                for (int attr : attrs) report(attr);
            }
        });
        onConnection(device, 0);
        return 0;
    }

    public int disconnectFromDevice(BluetoothDevice device) {
        if (mConnectedDevice == null || !deviceEquals(device, mConnectedDevice)) return -1;
        mConnectedDevice = null;
        mSpeaker = null;
        mInquireInterval = 0;
        mMainHandler.removeCallbacks(mInquiry);
        onConnection(device, 2);
        return 0;
    }

    public BluetoothDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    // ---- RCSP -----------------------------------------------------------------------------------
    private void respond(final JL_BluetoothRcspRespond respond, final int status, final int value, final byte[] data) {
        if (respond == null) return;
        onMain(new Runnable() {
            @Override
            public void run() {
                respond.onRespond(status, value);
                respond.onRespond(data);
            }
        });
    }

    /** Answers a request: no device gives status 1 with 0x20, else the speaker's status and the opcode. */
    private int answer(int opcode, int status, JL_BluetoothRcspRespond respond) {
        respond(respond, status, opcode, new byte[]{(byte) opcode});
        return status;
    }

    private boolean noDevice(JL_BluetoothRcspRespond respond) {
        if (mSpeaker != null) return false;
        respond(respond, 1, NO_DEVICE, null);
        return true;
    }

    /**
     * Raw RCSP commands: 0x80 (version), 0x85 (mode list, as the names joined by ','), and
     * 0x84 = -124 with a mode index (switch mode).
     */
    public int sendCommandToDevice(byte[] cmd, JL_BluetoothRcspRespond respond) {
        if (noDevice(respond)) return -1;
        int opcode = cmd[0] & 0xFF;
        switch (opcode) {
            case 0x80:
                respond(respond, 0, mSpeaker.version, new byte[]{(byte) mSpeaker.version});
                return 0;
            case 0x85:
                final List<String> modes = new ArrayList<>(mSpeaker.modes);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        for (JL_BluetoothRcspCallback callback : callbacks()) callback.onDeviceModeListCallback(modes);
                    }
                });
                respond(respond, 0, opcode, android.text.TextUtils.join(",", modes).getBytes());
                return 0;
            case 0x84:
                return answer(opcode, cmd.length < 2 ? 1 : mSpeaker.switchMode(cmd[1]), respond);
            default:
                return answer(opcode, 1, respond);
        }
    }

    private final Runnable mInquiry = new Runnable() {
        @Override
        public void run() {
            if (mSpeaker == null || mInquireInterval <= 0) return;
            if (mSpeaker.mode != mReportedMode) report(ATTR_MODE);
            mMainHandler.postDelayed(this, mInquireInterval);
        }
    };

    /** Asks the device for its changes every interval ms; the first answer gives its mode. */
    public void setDeviceInquireTimeInterval(int interval) {
        mInquireInterval = interval;
        mMainHandler.removeCallbacks(mInquiry);
        if (interval > 0) mMainHandler.postDelayed(mInquiry, interval);
    }

    private void command(final byte... report) {
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback callback : callbacks()) callback.onDeviceCommand(report, null);
            }
        });
    }

    /** Reads one attribute from the speaker into the state and tells the callbacks. */
    private void report(int attr) {
        final Speaker s = mSpeaker;
        if (s == null) return;
        final JL_BluetoothRcspStateInfo st = mStateInfo;
        switch (attr) {
            case ATTR_MODE:
                mReportedMode = s.mode;
                mCurrentDeviceMode = s.mode;
                command((byte) -124, (byte) s.mode);
                return;
            case ATTR_PLAY_STATUS:
                if (s.inMode("music.app")) command((byte) 1, (byte) s.mode, (byte) 3, (byte) (s.musicPlaying ? 0 : 1));
                if (s.inMode("radio.app")) command((byte) 1, (byte) s.mode, (byte) 3, (byte) (s.radioPlaying ? 0x08 : 0x09));
                if (s.inMode("linein.app")) command((byte) 1, (byte) s.mode, (byte) 2, (byte) (s.lineInPlaying ? 0 : 1));
                return;
            case ATTR_LIGHT_STATUS:
                command((byte) -119, (byte) (s.lightMode != 0 ? 1 : 0));
                return;
        }
        final int value;
        switch (attr) {
            case ATTR_VOLUME:
                st.maxVolume = s.maxVolume;
                value = st.currentVolume = s.volume;
                break;
            case ATTR_EQ_SL:
            case ATTR_EQ_VALUE:
                st.EQSL = 0x3F;
                st.eqValues = new ArrayList<>();
                for (int[] preset : s.eqPresets) st.eqValues.add(preset.clone());
                value = st.EQSL;
                break;
            case ATTR_CURRENT_EQ:
                value = st.currentEq = s.eqMask;
                break;
            case ATTR_FILE_NAME:
                st.fileNmae = s.fileName();
                value = 0;
                break;
            case ATTR_PLAY_MODE:
                value = st.currentPlayMode = s.playMode;
                break;
            case ATTR_TOTAL_TIME:
                value = s.totalTime();
                break;
            case ATTR_CURRENT_TIME:
                value = s.currentTime();
                break;
            case ATTR_CURRENT_DEVICE:
                value = st.currentDevice = s.musicDevice;
                break;
            case ATTR_FREQ:
                value = st.currentFreq = s.freq;
                break;
            case ATTR_CHANNEL_LIST:
                st.channelList = new SparseIntArray();
                for (int i = 0; i < s.channels.size(); i++) st.channelList.put(i + 1, s.channels.get(i));
                value = 0;
                break;
            case ATTR_CURRENT_CHANNEL:
                value = st.currentChannel = s.currentChannel();
                break;
            case ATTR_LIGHT_MODE:
                st.red = s.red;
                st.green = s.green;
                st.blu = s.blue;
                value = st.lightMode = s.lightMode;
                break;
            case ATTR_LIGHT_BRIGHTNESS:
                value = st.lightBright = s.lightBright;
                break;
            case ATTR_LIGHT_EFFECTS:
                value = st.lightEffects = s.lightEffects;
                break;
            default:
                return;
        }
        final int which = attr;
        final String fileName = st.fileNmae;
        final List<int[]> eqValues = st.eqValues;
        final SparseIntArray channels = st.channelList;
        final int max = st.maxVolume;
        onMain(new Runnable() {
            @Override
            public void run() {
                for (JL_BluetoothRcspCallback cb : callbacks()) {
                    switch (which) {
                        case ATTR_VOLUME:
                            cb.onMaxVolumeCallback(max);
                            cb.onCurrentVolumeCallback(value);
                            break;
                        case ATTR_EQ_SL:
                        case ATTR_EQ_VALUE:
                            cb.onEQSLCallback(value, eqValues);
                            break;
                        case ATTR_CURRENT_EQ:
                            cb.onCurrentEQCallback(value);
                            break;
                        case ATTR_FILE_NAME:
                            cb.onDeviceMusicPlayFileNameCallback(fileName);
                            break;
                        case ATTR_PLAY_MODE:
                            cb.onDeviceMusicCurrentPlayModeCallback(value);
                            break;
                        case ATTR_TOTAL_TIME:
                            cb.onDeviceMusicTotalTimeCallback(value);
                            break;
                        case ATTR_CURRENT_TIME:
                            cb.onDeviceMusicCurrentPlayTimeCallback(value);
                            break;
                        case ATTR_CURRENT_DEVICE:
                            cb.onDeviceMusicCurrentDeviceCallback(value);
                            break;
                        case ATTR_FREQ:
                            cb.onCurrentFreqCallback(value);
                            break;
                        case ATTR_CHANNEL_LIST:
                            cb.onChannelListCallback(channels);
                            break;
                        case ATTR_CURRENT_CHANNEL:
                            cb.onCurrentChannelCallback(value);
                            break;
                        case ATTR_LIGHT_MODE:
                            cb.onDeviceLightModeCallback(value);
                            break;
                        case ATTR_LIGHT_BRIGHTNESS:
                            cb.onDeviceLightModeBrightCallback(value);
                            break;
                        case ATTR_LIGHT_EFFECTS:
                            cb.onDeviceLightModeEffectsCallback(value);
                            break;
                    }
                }
            }
        });
    }

    private static final int[] ATTRS_MUSIC = {ATTR_VOLUME, ATTR_EQ_SL, ATTR_CURRENT_EQ, ATTR_FILE_NAME,
            ATTR_PLAY_MODE, ATTR_TOTAL_TIME, ATTR_CURRENT_TIME, ATTR_CURRENT_DEVICE, ATTR_PLAY_STATUS};
    private static final int[] ATTRS_RADIO = {ATTR_VOLUME, ATTR_EQ_SL, ATTR_CURRENT_EQ, ATTR_CHANNEL_LIST,
            ATTR_FREQ, ATTR_CURRENT_CHANNEL, ATTR_PLAY_STATUS};
    private static final int[] ATTRS_LINE_IN = {ATTR_VOLUME, ATTR_EQ_SL, ATTR_CURRENT_EQ, ATTR_PLAY_STATUS};
    private static final int[] ATTRS_LIGHT = {ATTR_VOLUME, ATTR_LIGHT_MODE, ATTR_LIGHT_BRIGHTNESS, ATTR_LIGHT_EFFECTS};
    private static final int[] ATTRS_OTHER = {ATTR_VOLUME, ATTR_EQ_SL, ATTR_CURRENT_EQ};

    /** Reports the asked attributes of a mode (null: all of them) through the callbacks. */
    public int getModeAttributeValue(int[] attrs, int mode, JL_BluetoothRcspRespond respond) {
        if (noDevice(respond)) return -1;
        if (attrs == null) {
            String name = mode >= 0 && mode < mSpeaker.modes.size() ? mSpeaker.modes.get(mode) : "";
            attrs = "music.app".equals(name) ? ATTRS_MUSIC : "radio.app".equals(name) ? ATTRS_RADIO
                    : "linein.app".equals(name) ? ATTRS_LINE_IN : "light.app".equals(name) ? ATTRS_LIGHT : ATTRS_OTHER;
        }
        for (int attr : attrs) report(attr);
        return answer(0x81, 0, respond);
    }

    // ---- mode indexes, learnt by the app from the mode list -------------------------------------
    public int getCurrentDeviceMode() {
        return mCurrentDeviceMode;
    }

    public int getPhoneMusicModeIndex() {
        return mPhoneMusicModeIndex;
    }

    public void setPhoneMusicModeIndex(byte index) {
        mPhoneMusicModeIndex = index;
    }

    public int getDeviceMusicModeIndex() {
        return mDeviceMusicModeIndex;
    }

    public void setDeviceMusicModeIndex(byte index) {
        mDeviceMusicModeIndex = index;
    }

    public int getRadioModeIndex() {
        return mRadioModeIndex;
    }

    public void setRadioModeIndex(byte index) {
        mRadioModeIndex = index;
    }

    public int getLineInModeIndex() {
        return mLineInModeIndex;
    }

    public void setLineInModeIndex(byte index) {
        mLineInModeIndex = index;
    }

    public void setUDiskModeIndex(byte index) {
        mUDiskModeIndex = index;
    }

    public int getLightModeIndex() {
        return mLightModeIndex;
    }

    public void setLightModeIndex(byte index) {
        mLightModeIndex = index;
    }

    public JL_BluetoothRcspStateInfo getStateInfos() {
        return mStateInfo;
    }

    // ---- requests -------------------------------------------------------------------------------
    public int setVolume(int volume, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xC1, mSpeaker.setVolume(volume), respond);
    }

    public int selectEQ(byte mask, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xC2, mSpeaker.selectEQ(mask), respond);
    }

    public int setEQ(byte mask, byte[] values, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xC3, mSpeaker.setEQ(mask, values), respond);
    }

    public int saveEQ(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xC4, mSpeaker.saveEQ(), respond);
    }

    public int deviceMusicPlay(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xD1, mSpeaker.musicPlay(), respond);
    }

    public int deviceMusicPause(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xD2, mSpeaker.musicPause(), respond);
    }

    public int deviceMusicPlayPrev(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xD3, mSpeaker.musicStep(-1), respond);
    }

    public int deviceMusicPlayNext(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xD4, mSpeaker.musicStep(1), respond);
    }

    public int deviceMusicSetPlayMode(int playMode, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xD5, mSpeaker.setPlayMode(playMode), respond);
    }

    /** Lists one folder ("/" is the root) of DEVICE_USB or DEVICE_SD into onDeviceMusicFileListCallback. */
    public int deviceMusicGetFileList(final int device, final String path, JL_BluetoothRcspRespond respond) {
        if (noDevice(respond)) return -1;
        final List<String> files = mSpeaker.list(device, path);
        if (files != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (JL_BluetoothRcspCallback cb : callbacks()) cb.onDeviceMusicFileListCallback(device, path, files);
                }
            });
        }
        return answer(0xD6, files == null ? 1 : 0, respond);
    }

    public int deviceMusicPlayFile(int device, String path, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xD7, mSpeaker.playFile(device, path), respond);
    }

    public int deviceMusicSwitchDevice(int device, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xD8, mSpeaker.switchDevice(device), respond);
    }

    public int radioPlay(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE1, mSpeaker.setRadioPlaying(true), respond);
    }

    public int radioPause(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE2, mSpeaker.setRadioPlaying(false), respond);
    }

    public int radioSelectFreq(int freq, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE3, mSpeaker.selectFreq(freq), respond);
    }

    public int radioPlayPrevFreq(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE4, mSpeaker.stepFreq(-1), respond);
    }

    public int radioPlayNextFreq(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE5, mSpeaker.stepFreq(1), respond);
    }

    public int radioPlayPrevChannel(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE6, mSpeaker.stepChannel(-1), respond);
    }

    public int radioPlayNextChannel(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE7, mSpeaker.stepChannel(1), respond);
    }

    public int radioScanAll(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE8, mSpeaker.scanAll(), respond);
    }

    public int radioRemoveChannel(int channel, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xE9, mSpeaker.removeChannel(channel), respond);
    }

    public int lineinPlay(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xF1, mSpeaker.setLineInPlaying(true), respond);
    }

    public int lineinPause(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xF2, mSpeaker.setLineInPlaying(false), respond);
    }

    public int getCurrentLightMode() {
        return mStateInfo.lightMode;
    }

    public int lightOff(JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xA1, mSpeaker.setLight(0, 0, 0, 0, 0), respond);
    }

    public int setLightWhite(int white, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xA2, mSpeaker.setLight(1, 0, 0, 0, 0), respond);
    }

    public int setLightColor(int red, int green, int blue, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xA3, mSpeaker.setLight(2, 0, red, green, blue), respond);
    }

    public int setLightColorBlink(int effects, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xA4, mSpeaker.setLight(3, effects & 0xFF, 0, 0, 0), respond);
    }

    public int setLightSceneMode(int index, List<JL_BluetoothRcspLightSceneData> data, JL_BluetoothRcspRespond respond) {
        if (noDevice(respond)) return -1;
        boolean valid = index >= 0 && index <= 0xFF && data != null && !data.isEmpty();
        return answer(0xA5, valid ? mSpeaker.setLight(0xFF00 | index, 0, 0, 0, 0) : 1, respond);
    }

    public int setLightBrightness(int brightness, JL_BluetoothRcspRespond respond) {
        return noDevice(respond) ? -1 : answer(0xA6, mSpeaker.setBrightness(brightness), respond);
    }
}
