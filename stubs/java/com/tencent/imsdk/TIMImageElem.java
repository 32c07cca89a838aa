// Stand-in for Tencent IM SDK 4.x TIMImageElem: an image attached to a message, offered in three sizes of the same file.
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return local(path);
    }

    public void setPath(String path) {
        this.path = path;
        images.clear();
        String uuid = newUuid();
        for (TIMImageType t : TIMImageType.values()) images.add(new TIMImage(t, uuid + "_" + t.ordinal(), path));
    }

    public ArrayList<TIMImage> getImageList() {
        return images;
    }
}
