/*
 * Wraps a map from string keys to lists of LeavingClass and answers whether any class in it has
 * started leaving.
 */
package com.quavivex.app.screen.event;

import com.quavivex.app.screen.bean.LeavingClass;

import java.util.List;
import java.util.Map;

public class LeavingClassMap {

    public Map<String, List<LeavingClass>> leavingClasses;

    public LeavingClassMap(Map<String, List<LeavingClass>> leavingClasses) {
        this.leavingClasses = leavingClasses;
    }

    /**
     * 是否有班级已经开始放学
     */
    public boolean hasLeavingStart() {
        // A null map counts as no class started; an empty map or empty lists also end in false.
        if (leavingClasses == null) {
            return false;
        }
        for (List<LeavingClass> classes : leavingClasses.values()) {
            for (LeavingClass leavingClass : classes) {
                if (leavingClass.isLeavingStart()) {
                    return true;
                }
            }
        }
        return false;
    }
}
