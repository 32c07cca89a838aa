package net.cylalix.app.eyu.ui.tabspec.bean;

import java.io.Serializable;

/** A goods item handed to the share picker ("goods"); the picker only carries it. */
public class Goods implements Serializable {
}
