/*
 * Returns a device music file name exactly as passed in, including null.
 */
package com.pelvotra.music_center.util;

public class FileUtil {
    //todo 获取设备音乐文件名称，可根据不同设备的各种情况进行不同的处理
    public static String getDeviceMusicName(String musicName) {
        return musicName;
    }
}
