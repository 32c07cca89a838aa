// Stand-in for Tencent IM SDK 4.x TIMImageType.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
