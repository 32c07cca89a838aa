package com.cylalix.eschoolbag.teachercontroller.bean;

import java.io.Serializable;

/** The PC asks to start a module (header 4); IsMutual when another module is running. */
public class MutualBean implements Serializable {
    public boolean IsMutual;
    public int RunningModule;
    public int ToStartModule;

    @Override
    public String toString() {
        return "MutualBean [IsMutual=" + IsMutual + ", RunningModule=" + RunningModule + ", ToStartModule=" + ToStartModule + "]";
    }
}
