/*
 * Plain JUnit tests, without any Android runtime, for two rules of the leaving-class data. Classes
 * are grouped by grade name, and a status update aimed at a class id must leave the tag list
 * untouched when that id is not in it.
 */
package com.quavivex.app.screen.parser;

import static org.junit.Assert.assertEquals;

import com.quavivex.app.screen.bean.Grade;
import com.quavivex.app.screen.bean.LeavingClass;
import com.quavivex.app.screen.bean.local.TagModel;
import com.quavivex.app.screen.ui.adapter.ClassTagAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LeavingClassRulesTest {

    /**
     * Builds a class with the given id. A null gradeName leaves the grade itself null, while any
     * other value, even "", gets a Grade carrying that name, so both ways of lacking a grade name
     * can be built.
     */
    private static LeavingClass leavingClass(int id, String gradeName) {
        LeavingClass leavingClass = new LeavingClass();
        leavingClass.id = id;
        if (gradeName != null) {
            leavingClass.grade = new Grade();
            leavingClass.grade.name = gradeName;
        }
        return leavingClass;
    }

    @Test
    public void groupingByGradeSkipsClassesWithoutAGradeOrGradeName() {
        // Traced: class 2 has no grade and class 3 has an empty name, so both are dropped. Classes
        // 1 and 4 share "一年级", which gives one group holding two classes.
        Map<String, List<LeavingClass>> groups = LeavingClassGrouper.groupByGrade(Arrays.asList(
                leavingClass(1, "一年级"), leavingClass(2, null), leavingClass(3, ""), leavingClass(4, "一年级")));

        assertEquals(1, groups.size());
        assertEquals(2, groups.get("一年级").size());
    }

    @Test
    public void updateStatusWithAnUnknownClassIdChangesNothing() {
        List<TagModel> models = new ArrayList<>(Arrays.asList(new TagModel(true, "一年级"),
                new TagModel(false, "一(1)班", 0, 1)));
        ClassTagAdapter adapter = new ClassTagAdapter(models);

        // No tag in the list belongs to class 99, so updateStatus reports -1 and the class tag
        // keeps the status 0 it was built with.
        assertEquals(-1, adapter.updateStatus(99, 2));
        assertEquals(0, models.get(1).status);
    }
}
