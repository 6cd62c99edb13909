/*
 * One class's pickup status as sent by the socket server, with helpers that test the status code.
 */
package com.quavivex.app.screen.bean;

public class LeavingClass {

    public int id;
    public int school_id;
    public String name;
    // 1  开始放学   2  完成放学
    public int status;
    public Grade grade;

    public boolean isLeavingStart() {
        return status == 1;
    }

    public boolean isLeavingFinished() {
        return status == 2;
    }
}
