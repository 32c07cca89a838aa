/*
 * Compresses a whole byte array into memory in one GZIP pass. close() must run before toByteArray
 * so that the GZIP trailer gets written.
 */
package com.cylalix.eschoolbag.mobclass.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩
 */
public class Gzip {

    /**
     * 对已编码的数据再次压缩（GZIP）
     */
    public static byte[] gZipTwice(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.close();
        } catch (IOException e) {
            // On an IOException the stack trace is printed, and whatever bytes reached the buffer
            // are returned.
            e.printStackTrace();
        }
        return bos.toByteArray();
    }
}
