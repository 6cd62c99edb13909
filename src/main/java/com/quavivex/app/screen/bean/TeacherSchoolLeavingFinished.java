package com.quavivex.app.screen.bean;

/**
 * Payload naming the class whose pickup finished; only classId is read.
 */
public class TeacherSchoolLeavingFinished {
    public int classId;
}
