package com.cylalix.eschoolbag.teachercontroller.bean;

import java.util.List;

/** What the PC's QR code holds: its handshake port and the addresses it can be reached at. */
public class ScanCodeBean {
    private int port;
    private String ip;
    private String ssid;
    private List<LocalNetworkInfosBean> localNetworkInfos;

    public int getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }

    public String getSsid() {
        return ssid;
    }

    public List<LocalNetworkInfosBean> getLocalNetworkInfos() {
        return localNetworkInfos;
    }

    public static class LocalNetworkInfosBean {
        private String ip;
        private String ssid;

        public String getIp() {
            return ip;
        }

        public String getSsid() {
            return ssid;
        }
    }
}
