// Stand-in for Tencent IM SDK 4.x conversation.ProgressInfo: bytes done and total of a transfer.
package com.tencent.imsdk.conversation;

public class ProgressInfo {
    private final long currentSize;
    private final long totalSize;

    public ProgressInfo(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
