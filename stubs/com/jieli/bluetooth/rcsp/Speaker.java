// Stand-in for the Bluetooth speaker itself (a device, not software that can be had): the state a
// connected speaker keeps and the answers it gives to RCSP requests. Its starting state is
// stubs/speaker.json. JL_BluetoothRcsp is the only caller; each change is told to the Listener as
// the attributes it touched, which JL_BluetoothRcsp reads back and reports to the app.
package com.jieli.bluetooth.rcsp;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

class Speaker {
    static final int OK = 0;
    static final int FAIL = 1;
    static final int FREQ_MIN = 875;
    static final int FREQ_MAX = 1080;

    interface Listener {
        void changed(int... attrs);
    }

    private final Listener listener;
    private final Random random = new Random();
    final int version;
    final List<String> modes = new ArrayList<>();
    int mode;
    final int maxVolume;
    int volume;
    int eqMask;
    final int[][] eqPresets = new int[6][10];
    final int[][] savedEqPresets = new int[6][10];
    // device music
    private final JSONObject storage;
    int musicDevice;
    String musicPath;
    int playMode;
    boolean musicPlaying;
    private int playedSeconds;
    private long playingSince;
    // radio
    int freq;
    final List<Integer> channels = new ArrayList<>();
    private final List<Integer> stations = new ArrayList<>();
    boolean radioPlaying = true;
    // line-in
    boolean lineInPlaying = true;
    // light
    int lightMode;
    int lightBright;
    int lightEffects;
    int red;
    int green;
    int blue;

    Speaker(Listener listener) {
        this.listener = listener;
        JSONObject data;
        try (InputStream in = Speaker.class.getResourceAsStream("/speaker.json")) {
            data = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), Feature.OrderedField);
        } catch (Exception e) {
            throw new IllegalStateException("speaker.json is missing from the class path", e);
        }
        version = data.getIntValue("version");
        modes.addAll(data.getJSONArray("modes").toJavaList(String.class));
        mode = data.getIntValue("mode");
        maxVolume = data.getIntValue("maxVolume");
        volume = data.getIntValue("volume");
        eqMask = data.getIntValue("eq");
        JSONArray presets = data.getJSONArray("eqPresets");
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 10; j++) {
                eqPresets[i][j] = savedEqPresets[i][j] = presets.getJSONArray(i).getIntValue(j);
            }
        }
        playMode = data.getIntValue("playMode");
        storage = data.getJSONObject("storage");
        musicDevice = storage.containsKey("usb") ? JL_BluetoothRcsp.DEVICE_USB : JL_BluetoothRcsp.DEVICE_SD;
        musicPath = firstFile(musicDevice, "/");
        freq = data.getIntValue("freq");
        channels.addAll(data.getJSONArray("channels").toJavaList(Integer.class));
        stations.addAll(data.getJSONArray("stations").toJavaList(Integer.class));
        JSONObject light = data.getJSONObject("light");
        lightMode = light.getIntValue("mode");
        lightBright = light.getIntValue("bright");
        lightEffects = light.getIntValue("effects");
        red = light.getIntValue("red");
        green = light.getIntValue("green");
        blue = light.getIntValue("blue");
    }

    boolean inMode(String name) {
        return mode >= 0 && mode < modes.size() && name.equals(modes.get(mode));
    }

    int switchMode(int index) {
        if (index < 0 || index >= modes.size()) return FAIL;
        if (inMode("music.app")) musicPause();
        mode = index;
        listener.changed(JL_BluetoothRcsp.ATTR_MODE);
        // entering device music, the speaker tells what it is on
        if (inMode("music.app")) listener.changed(JL_BluetoothRcsp.ATTR_FILE_NAME, JL_BluetoothRcsp.ATTR_PLAY_STATUS);
        return OK;
    }

    int setVolume(int value) {
        volume = Math.max(0, Math.min(maxVolume, value));
        listener.changed(JL_BluetoothRcsp.ATTR_VOLUME);
        return OK;
    }

    // ---- EQ: six presets, bit i of the mask selects preset i, values -12..12 -------------------
    static int eqIndex(int mask) {
        for (int i = 0; i < 6; i++) {
            if (((mask >> i) & 1) == 1) return i;
        }
        return -1;
    }

    int selectEQ(int mask) {
        if (eqIndex(mask & 0x3F) < 0) return FAIL;
        eqMask = mask & 0x3F;
        listener.changed(JL_BluetoothRcsp.ATTR_CURRENT_EQ);
        return OK;
    }

    int setEQ(int mask, byte[] values) {
        int index = eqIndex(mask & 0x3F);
        if (index < 0 || values == null || values.length != 10) return FAIL;
        for (int i = 0; i < 10; i++) {
            if (values[i] < -12 || values[i] > 12) return FAIL;
        }
        for (int i = 0; i < 10; i++) eqPresets[index][i] = values[i];
        listener.changed(JL_BluetoothRcsp.ATTR_EQ_VALUE);
        return OK;
    }

    int saveEQ() {
        for (int i = 0; i < 6; i++) System.arraycopy(eqPresets[i], 0, savedEqPresets[i], 0, 10);
        return OK;
    }

    // ---- device music: files on USB or SD, folders end with '/', values are seconds --------------
    private JSONObject root(int device) {
        return storage.getJSONObject(device == JL_BluetoothRcsp.DEVICE_USB ? "usb" : "sd");
    }

    /** The entries of a folder ("/" is the root), or null when the storage or folder is missing. */
    List<String> list(int device, String folder) {
        JSONObject node = root(device);
        if (node == null || !folder.startsWith("/")) return null;
        for (String part : folder.substring(1).split("/")) {
            if (part.isEmpty()) continue;
            node = node.getJSONObject(part + "/");
            if (node == null) return null;
        }
        return new ArrayList<>(node.keySet());
    }

    private String firstFile(int device, String folder) {
        List<String> entries = list(device, folder);
        if (entries == null) return null;
        for (String entry : entries) {
            String found = entry.endsWith("/") ? firstFile(device, folder + entry) : folder + entry;
            if (found != null) return found;
        }
        return null;
    }

    private static String parent(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    String fileName() {
        return musicPath == null ? "" : musicPath.substring(musicPath.lastIndexOf('/') + 1);
    }

    int totalTime() {
        if (musicPath == null) return 0;
        JSONObject folder = root(musicDevice);
        for (String part : parent(musicPath).substring(1).split("/")) {
            if (!part.isEmpty()) folder = folder.getJSONObject(part + "/");
        }
        return folder.getIntValue(fileName());
    }

    int currentTime() {
        int played = playedSeconds;
        if (musicPlaying) played += (int) ((SystemClock.elapsedRealtime() - playingSince) / 1000);
        return Math.min(played, totalTime());
    }

    int musicPlay() {
        if (!inMode("music.app") || musicPath == null) return FAIL;
        if (!musicPlaying) {
            musicPlaying = true;
            playingSince = SystemClock.elapsedRealtime();
            listener.changed(JL_BluetoothRcsp.ATTR_PLAY_STATUS);
        }
        return OK;
    }

    int musicPause() {
        if (!inMode("music.app")) return FAIL;
        if (musicPlaying) {
            playedSeconds = currentTime();
            musicPlaying = false;
            listener.changed(JL_BluetoothRcsp.ATTR_PLAY_STATUS);
        }
        return OK;
    }

    int playFile(int device, String path) {
        if (!inMode("music.app")) return FAIL;
        List<String> folder = list(device, parent(path));
        if (folder == null || path.endsWith("/") || !folder.contains(path.substring(path.lastIndexOf('/') + 1))) {
            return FAIL;
        }
        boolean deviceChanged = device != musicDevice;
        musicDevice = device;
        musicPath = path;
        playedSeconds = 0;
        musicPlaying = false;
        musicPlay();
        listener.changed(JL_BluetoothRcsp.ATTR_FILE_NAME, JL_BluetoothRcsp.ATTR_TOTAL_TIME, JL_BluetoothRcsp.ATTR_CURRENT_TIME);
        if (deviceChanged) listener.changed(JL_BluetoothRcsp.ATTR_CURRENT_DEVICE);
        return OK;
    }

    /** Steps through the playing file's folder: play mode 8 picks at random, the others in order. */
    int musicStep(int step) {
        if (!inMode("music.app") || musicPath == null) return FAIL;
        List<String> files = new ArrayList<>();
        for (String entry : list(musicDevice, parent(musicPath))) {
            if (!entry.endsWith("/")) files.add(entry);
        }
        int index = files.indexOf(fileName());
        if (playMode == 8 && files.size() > 1) {
            int next;
            do {
                next = random.nextInt(files.size());
            } while (next == index);
            index = next;
        } else {
            index = (index + step + files.size()) % files.size();
        }
        return playFile(musicDevice, parent(musicPath) + files.get(index));
    }

    int setPlayMode(int value) {
        if (value != 1 && value != 4 && value != 8) return FAIL;
        playMode = value;
        listener.changed(JL_BluetoothRcsp.ATTR_PLAY_MODE);
        return OK;
    }

    int switchDevice(int device) {
        if (!inMode("music.app")) return FAIL;
        String first = firstFile(device, "/");
        if (first == null) return FAIL;
        if (device == musicDevice) return OK;
        return playFile(device, first);
    }

    // ---- radio: frequencies in tenths of MHz, channels numbered from 1 --------------------------
    int currentChannel() {
        return channels.indexOf(freq) + 1;
    }

    int selectFreq(int value) {
        if (!inMode("radio.app") || value < FREQ_MIN || value > FREQ_MAX) return FAIL;
        freq = value;
        listener.changed(JL_BluetoothRcsp.ATTR_FREQ, JL_BluetoothRcsp.ATTR_CURRENT_CHANNEL);
        return OK;
    }

    int stepFreq(int step) {
        if (!inMode("radio.app")) return FAIL;
        int next = freq + step;
        if (next > FREQ_MAX) next = FREQ_MIN;
        if (next < FREQ_MIN) next = FREQ_MAX;
        return selectFreq(next);
    }

    int stepChannel(int step) {
        if (!inMode("radio.app") || channels.isEmpty()) return FAIL;
        int index = currentChannel() - 1;
        index = index < 0 ? (step > 0 ? 0 : channels.size() - 1) : (index + step + channels.size()) % channels.size();
        return selectFreq(channels.get(index));
    }

    int scanAll() {
        if (!inMode("radio.app")) return FAIL;
        channels.clear();
        channels.addAll(stations);
        listener.changed(JL_BluetoothRcsp.ATTR_CHANNEL_LIST);
        return channels.isEmpty() ? OK : selectFreq(channels.get(0));
    }

    int removeChannel(int channel) {
        if (!inMode("radio.app") || channel < 1 || channel > channels.size()) return FAIL;
        channels.remove(channel - 1);
        listener.changed(JL_BluetoothRcsp.ATTR_CHANNEL_LIST, JL_BluetoothRcsp.ATTR_CURRENT_CHANNEL);
        return OK;
    }

    int setRadioPlaying(boolean play) {
        if (!inMode("radio.app")) return FAIL;
        radioPlaying = play;
        listener.changed(JL_BluetoothRcsp.ATTR_PLAY_STATUS);
        return OK;
    }

    int setLineInPlaying(boolean play) {
        if (!inMode("linein.app")) return FAIL;
        lineInPlaying = play;
        listener.changed(JL_BluetoothRcsp.ATTR_PLAY_STATUS);
        return OK;
    }

    // ---- light: 0 off, 1 white, 2 colour, 3 colour blink, 0xFF00|n scene n ----------------------
    int setLight(int newMode, int effects, int r, int g, int b) {
        boolean wasOn = lightMode != 0;
        lightMode = newMode;
        if (newMode == 2) {
            red = r;
            green = g;
            blue = b;
        }
        if (newMode == 3) {
            lightEffects = effects;
            listener.changed(JL_BluetoothRcsp.ATTR_LIGHT_EFFECTS);
        }
        listener.changed(JL_BluetoothRcsp.ATTR_LIGHT_MODE);
        if (wasOn != (newMode != 0)) listener.changed(JL_BluetoothRcsp.ATTR_LIGHT_STATUS);
        return OK;
    }

    int setBrightness(int value) {
        if (value < 0 || value > 100 || lightMode == 0 || (lightMode & 0xFF00) == 0xFF00) return FAIL;
        lightBright = value;
        listener.changed(JL_BluetoothRcsp.ATTR_LIGHT_BRIGHTNESS);
        return OK;
    }
}
