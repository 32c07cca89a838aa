/*
 * Holds one PC's heartbeat as Gson fills it from JSON whose keys match the capitalized field
 * names. LastLiveTime is not read from the JSON; the discovery service stamps it on receipt.
 */
package com.cylalix.eschoolbag.service.heartbeat.bean;

import java.io.Serializable;

/**
 * A classroom PC as its heartbeat announces it: its address and name, whether the classroom is
 * authorized, its version, its command port and its file port (ReservedListenPort1).
 */
public class ClassSuperBean implements Serializable {
    /**
     * Also the key of the discovery map; it is filled from the packet's sender when the JSON
     * leaves it empty.
     */
    private String ClassIp;
    private String ClassName;
    private boolean IsAuthorized;
    private int PcVersion;
    /**
     * The command port that MainSocket dials together with ClassIp.
     */
    private int ListenPort;
    private int ReservedListenPort1;
    /**
     * Local receive time in milliseconds, compared against LIVE_MS; left out of toString.
     */
    private long LastLiveTime;

    public String getClassIp() {
        return ClassIp;
    }

    public void setClassIp(String classIp) {
        ClassIp = classIp;
    }

    public String getClassName() {
        return ClassName;
    }

    public boolean isAuthorized() {
        return IsAuthorized;
    }

    public int getPcVersion() {
        return PcVersion;
    }

    public int getListenPort() {
        return ListenPort;
    }

    public int getReservedListenPort1() {
        return ReservedListenPort1;
    }

    public long getLastLiveTime() {
        return LastLiveTime;
    }

    public void setLastLiveTime(long lastLiveTime) {
        LastLiveTime = lastLiveTime;
    }

    @Override
    public String toString() {
        return "ClassSuperBean [ClassIp=" + ClassIp + ", ClassName=" + ClassName + ", IsAuthorized=" + IsAuthorized
                + ", PcVersion=" + PcVersion + ", ListenPort=" + ListenPort + ", ReservedListenPort1=" + ReservedListenPort1 + "]";
    }
}
