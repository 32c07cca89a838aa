/*
 * Gson target for one answer from the PC on the cast port, with fields matched by name from the
 * JSON.
 */
package com.cylalix.eschoolbag.teachercontroller.uploadfile;

/** The PC's answer on the cast port: "000000" progress or done, "000001" error, "000002" offline. */
public class UploadResult {
    private String result;
    private String resultMsg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * When the result is "000000", isFinish ends UploadManager's read loop. currentSize over
         * totalSize gives progress, e.g. 512 of 2048 is a quarter done.
         */
        private boolean isFinish;
        private int currentSize;
        private int totalSize;

        public boolean isIsFinish() {
            return isFinish;
        }

        public int getCurrentSize() {
            return currentSize;
        }

        public int getTotalSize() {
            return totalSize;
        }
    }
}
