package com.cylalix.eschoolbag.teachercontroller.bean;

/** A student's answer sent by the PC (header 130). */
public class StudentAnswer {
}
