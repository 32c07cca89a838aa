package com.cylalix.eschoolbag.service.model;

/** The PC's answer on the QR handshake: whether its remote is started, and its heartbeat JSON. */
public class ScanRevData {
    private boolean RemoteStarted;
    private String PulseInfo;

    public boolean isRemoteStarted() {
        return RemoteStarted;
    }

    public String getPulseInfo() {
        return PulseInfo;
    }

    @Override
    public String toString() {
        return "ScanRevData [RemoteStarted=" + RemoteStarted + ", PulseInfo=" + PulseInfo + "]";
    }
}
