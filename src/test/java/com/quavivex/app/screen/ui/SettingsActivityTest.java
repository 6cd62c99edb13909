/*
 * Robolectric tests of the settings screen and the end-time editor it opens. openEditor clicks the
 * end-time row, takes the intent that was started, pauses and stops the settings screen as leaving
 * it would, and builds the editor from that intent. After the editor saves or exits, tests restart
 * and resume the settings screen to read its end-time label again. The end time lives both in
 * App's static fields and in the default preferences, and App.onCreate loads the fields from the
 * preferences.
 */
package com.quavivex.app.screen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quavivex.app.screen.App;
import com.quavivex.app.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * JUnit makes a new test instance for every test, so each test gets its own freshly set-up
     * settings screen.
     */
    private final ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void press(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /** The settings screen's end-time row opens the editor. */
    private Activity openEditor() {
        press(settings.get(), R.id.ll_end_time_settings, 1);
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(EndLeavingClassTimeSettingActivity.class.getName(), intent.getComponent().getClassName());
        settings.pause().stop();
        return Robolectric.buildActivity(EndLeavingClassTimeSettingActivity.class, intent).setup().get();
    }

    @Test
    public void theEditorStepsAsItsCodeRulesAndSaveShowsTheNewTimeInTheSettings() {
        assertEquals("设置", ((Toolbar) settings.get().findViewById(R.id.toolbar)).getTitle().toString());
        // With nothing saved, the end time shows as 17:30.
        assertEquals("17:30", text(settings.get(), R.id.tv_end_time_tips));
        Activity editor = openEditor();
        assertEquals("17", text(editor, R.id.tv_hour));
        assertEquals("30", text(editor, R.id.tv_minute));

        // Traced: the hour goes from 17 up to 23, then wraps to 12 on the next add, while minus at
        // 12 stays at 12. So hours run from 12 to 23 and wrap only upward.
        press(editor, R.id.iv_hour_add, 6);
        assertEquals("23", text(editor, R.id.tv_hour));
        press(editor, R.id.iv_hour_add, 1);
        assertEquals("12", text(editor, R.id.tv_hour));
        press(editor, R.id.iv_hour_minus, 1);
        assertEquals("12", text(editor, R.id.tv_hour));
        // Minutes step by 5: seven minus presses from 30 stop at 00, because six presses already
        // reach it. Eleven adds then give 55, and one more wraps to 00.
        press(editor, R.id.iv_minute_minus, 7);
        assertEquals("00", text(editor, R.id.tv_minute));
        press(editor, R.id.iv_minute_add, 11);
        assertEquals("55", text(editor, R.id.tv_minute));
        press(editor, R.id.iv_minute_add, 1);
        assertEquals("00", text(editor, R.id.tv_minute));
        // Hour 12 plus 2 gives 14, and minute 00 plus one step gives 05, so saving stores 14:05.
        press(editor, R.id.iv_hour_add, 2);
        press(editor, R.id.iv_minute_add, 1);
        press(editor, R.id.btn_save, 1);

        assertTrue(editor.isFinishing());
        // Saving writes both preference keys and App's fields before the editor finishes.
        assertEquals(14, preferences.getInt("end_Leaving_class_time_hour", 0));
        assertEquals(5, preferences.getInt("end_Leaving_class_time_minute", 0));
        assertEquals(14, App.endHour);
        assertEquals(5, App.endMinute);
        settings.restart().start().resume();
        assertEquals("14:05", text(settings.get(), R.id.tv_end_time_tips));

        // onCreate restores the saved 14 over the 17 set here, so the time comes from the
        // preferences and not from the field.
        App.endHour = 17;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(14, App.endHour);
    }

    @Test
    public void exitKeepsTheOldTime() {
        Activity editor = openEditor();
        press(editor, R.id.iv_hour_add, 1);
        press(editor, R.id.btn_exit, 1);

        assertTrue(editor.isFinishing());
        // Exit drops the pending hour change, and neither App's field nor the label moves from
        // 17:30.
        assertEquals(17, App.endHour);
        settings.restart().start().resume();
        assertEquals("17:30", text(settings.get(), R.id.tv_end_time_tips));
    }

    @Test
    public void logoutClearsTheSavedLoginAndClosesTheApp() {
        preferences.edit().putString("token", "t").putString("account", "gate1").putString("password", "123456").commit();

        press(settings.get(), R.id.btn_logout, 1);
        // The main looper is not run on, so the app's System.exit half a second later never runs here.

        assertEquals("", preferences.getString("token", null));
        // The reads default to null, so getting "" shows that logout overwrites the saved login
        // with empty strings rather than removing it.
        assertEquals("", preferences.getString("account", null));
        assertEquals("", preferences.getString("password", null));
        assertTrue(settings.get().isFinishing());
    }
}
