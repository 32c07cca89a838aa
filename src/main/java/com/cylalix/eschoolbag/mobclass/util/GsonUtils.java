/*
 * Wraps a header and content in a CommandData and serializes it with Gson. Gson leaves out null
 * fields by default, so getByte(cmd) sends no content. The bytes use the default charset, UTF-8 on
 * Android.
 */
package com.cylalix.eschoolbag.mobclass.util;

import com.cylalix.eschoolbag.service.model.CommandData;
import com.google.gson.Gson;

/**
 * 发给课堂电脑的命令：{CommandHeader, CommandContent} 的 JSON 字节
 */
public class GsonUtils {

    public static byte[] getByte(int cmd) {
        return getByte(cmd, null);
    }

    public static byte[] getByte(int cmd, Object content) {
        return new Gson().toJson(new CommandData<>(cmd, content)).getBytes();
    }
}
