/*
 * Formats durations as minutes and seconds joined by a colon, from milliseconds or from whole
 * seconds, adding a leading zero to any part below 10.
 */
package com.pelvotra.music_center.util;

public class TimeUtil {
    public static String formatMilliseconds(int time) {
        // Truncates to whole seconds: 125999 ms gives 125 s, shown as 02:05; minutes are not
        // capped, so 3600000 ms gives 60:00.
        int second = time / 1000;
        int seconds = second % 60;
        int minutes = second / 60;
        String minute = minutes >= 10 ? minutes + "" : "0" + minutes;
        String sec = seconds >= 10 ? seconds + "" : "0" + seconds;
        return minute + ":" + sec;
    }

    public static String formatDurationDeviceMusic(int second) {
        // Takes seconds directly, for example 605 gives 10:05.
        int seconds = second % 60;
        int minutes = second / 60;
        String minute = minutes >= 10 ? minutes + "" : "0" + minutes;
        String sec = seconds >= 10 ? seconds + "" : "0" + seconds;
        return minute + ":" + sec;
    }
}
