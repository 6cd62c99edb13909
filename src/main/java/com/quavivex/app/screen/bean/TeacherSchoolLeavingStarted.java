package com.quavivex.app.screen.bean;

/**
 * Payload naming the class whose pickup started; only classId is read.
 */
public class TeacherSchoolLeavingStarted {
    public int classId;
}
