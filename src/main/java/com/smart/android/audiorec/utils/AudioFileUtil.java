/*
 * Builds file names for recordings from the MD5 hex digest of a text plus the recording format's
 * extension, and reads an audio file's duration through MediaMetadataRetriever. The extension is
 * read once, when the class loads, from the shared format constant.
 */
package com.smart.android.audiorec.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.smart.android.audiorec.AudioRecordManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AudioFileUtil {

    private static String extension;

    static {
        extension = AudioRecordManager.recordFormat.getExtension();
    }

    /**
     * 文件名
     *
     * @return 文件名
     */
    public static String buildFileName(String resultText) {
        // The same text always yields the same name: its digest followed by the format's
        // extension.
        return md5(resultText) + extension;
    }

    /**
     * 计算字符串的MD5值
     *
     * @return MD5字符串
     */
    public static String md5(String text) {
        String md5;
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // 计算后获得字节数组,这就是那128位了
            byte[] bs = messageDigest.digest(text.getBytes());

            // text.getBytes uses the platform default charset, so the digest depends on that
            // encoding.
            md5 = bytesToHex(bs);
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal String hashCode, which can be negative and is shorter
            // than a 32-character hex digest.
            md5 = String.valueOf(text.hashCode());
        }
        return md5;
    }

    /**
     * 获取音频时长
     *
     * @param path 地址
     * @return 毫秒
     */
    public static long getDuration(String path, boolean isFileHeaders) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String duration = null;
        try {
            if (isFileHeaders) {
                // An empty header map selects the overload meant for URIs, without extra request
                // headers.
                mmr.setDataSource(path, new HashMap<String, String>());
            } else {
                mmr.setDataSource(path);
            }
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
            duration = null;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignore) {
            }
        }
        // Missing metadata or any failure while reading returns 0 ms instead of throwing.
        return !TextUtils.isEmpty(duration) ? Long.parseLong(duration) : 0;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps -1 to 255, shown as ff. Values below 16
            // get a leading 0, so 10 becomes 0a and every byte gives exactly two characters.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }
}
