/*
 * Turns the socket's class list into a map keyed by grade name, then flattens that map into header
 * and class entries for display. groupByGrade's output feeds buildTagModels. Both return null
 * instead of an empty result when their input is empty.
 */
package com.quavivex.app.screen.parser;

import base.core.app.util.CollectionUtil;
import base.core.app.util.StringUtil;

import com.quavivex.app.screen.bean.LeavingClass;
import com.quavivex.app.screen.bean.local.TagModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LeavingClassGrouper {

    /**
     * Classes with no grade or no grade name are dropped, so if every class is dropped the map is
     * empty but not null. Example: A and B in grade "One" plus C with no grade give {"One": [A,
     * B]}.
     */
    public static Map<String, List<LeavingClass>> groupByGrade(List<LeavingClass> source) {
        if (CollectionUtil.isEmpty(source)) {
            return null;
        }
        Map<String, List<LeavingClass>> map = new HashMap<>();
        List<LeavingClass> temp;
        for (LeavingClass leavingClass : source) {
            if (leavingClass.grade == null || StringUtil.isEmpty(leavingClass.grade.name)) {
                continue;
            }
            temp = map.get(leavingClass.grade.name);
            if (temp == null) {
                temp = new ArrayList<>();
            }
            temp.add(leavingClass);
            // Putting the list back on each pass is what stores the new list the first time a
            // grade appears; on later passes it is the same list.
            map.put(leavingClass.grade.name, temp);
        }
        return map;
    }

    /**
     * Each grade yields one header followed by its classes. Grades come out in HashMap iteration
     * order, which is undefined, while classes keep their source order. A grade with an empty list
     * gets no header.
     */
    public static List<TagModel> buildTagModels(Map<String, List<LeavingClass>> source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        List<TagModel> allTagModels = new ArrayList<>();
        Set<String> keys = source.keySet();
        for (String key : keys) {
            List<LeavingClass> classes = source.get(key);
            if (CollectionUtil.isEmpty(classes)) {
                continue;
            }
            allTagModels.add(new TagModel(true, key));
            for (LeavingClass leavingClass : classes) {
                allTagModels.add(new TagModel(false, leavingClass.name,
                        leavingClass.status, leavingClass.id));
            }
        }
        return allTagModels;
    }
}
