package net.cylalix.app.eyu.tim.common;

/** Constants of the chat part. */
public class Constant {

    /** Which way a customer-service message went: sent by the user, or received from the service. */
    public static class MsgWay {
        public static final int SEND = 1;
        public static final int RECEIVE = 2;
    }
}
