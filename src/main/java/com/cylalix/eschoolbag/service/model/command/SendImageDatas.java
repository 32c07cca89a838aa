package com.cylalix.eschoolbag.service.model.command;

import java.util.ArrayList;

/** Pictures sent inside a command, each base64-encoded JPEG. */
public class SendImageDatas {
    ArrayList<String> ImageDatas;

    public SendImageDatas(ArrayList<String> imageDatas) {
        ImageDatas = imageDatas;
    }
}
