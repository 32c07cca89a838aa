/*
 * Converts values to bytes for packet length prefixes.
 */
package com.cylalix.eschoolbag.mobclass.util;

/**
 * 网络字节工具
 */
public class NetUtil {

    /**
     * int 转 4 字节数组，低位在前（小端），用作包长度前缀
     */
    public static byte[] int2byteArray_spin(int value) {
        // For example, 258 (0x102) becomes {0x02, 0x01, 0x00, 0x00}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
