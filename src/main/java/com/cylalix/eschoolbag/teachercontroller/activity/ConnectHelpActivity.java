package com.cylalix.eschoolbag.teachercontroller.activity;

/** A plain titled screen (its content is not part of this program). */
public class ConnectHelpActivity extends TitledActivity {
    public ConnectHelpActivity() {
        super("连接帮助");
    }
}
