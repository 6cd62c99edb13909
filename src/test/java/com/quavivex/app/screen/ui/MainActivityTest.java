/*
 * Drives MainActivity under Robolectric with native graphics against a fresh SchoolServer for each
 * test. Before each test, a login over plain HTTP fetches a token, and the token, school id 7 and
 * an end time of 24:00 go into App's static fields for the screen to read when it opens. Tests
 * then build the activity and make the server change things: class statuses, screen data, dropped
 * connections. They poll with await, which sleeps and also runs the main looper so that the
 * screen's replies get handled. After each test the activity is destroyed and the looper run
 * before the server closes, so the screen's teardown happens while the server is still up.
 */
package com.quavivex.app.screen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.core.app.util.EncryptUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.screen.App;
import com.quavivex.app.screen.R;
import com.quavivex.app.screen.bean.local.TagModel;
import com.quavivex.app.screen.service.SocketService;
import com.quavivex.app.screen.service.TimeChecker;
import com.quavivex.app.screen.ui.ad.AdViewer;
import com.quavivex.app.screen.ui.adapter.ClassTagAdapter;
import com.quavivex.app.screen.view.ClassTagFlowLayout;
import com.quavivex.app.screen.view.VideoPreview;
import com.zhy.view.flowlayout.TagView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import school.SchoolServer;

/** The main screen as the app opens it, against the school's stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * These are the addresses that the screen data points the image and video notices at. The
     * image must actually load for the ads test's first wait to end.
     */
    private static final String IMAGE = "https://api.example/attend/images/notice.png";
    private static final String VIDEO = "https://api.example/attend/videos/clip.mp4";

    private SchoolServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void logIn() throws Exception {
        server = new SchoolServer();
        // Logs in with a bare OkHttpClient rather than through the app, sending the account and
        // the EncryptUtil form of the password as JSON. The token is read from data.token in the
        // answer.
        String answer = new OkHttpClient().newCall(new Request.Builder().url("https://api.example/attend/login")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"account\":\"gate1\",\"password\":\""
                        + EncryptUtil.encrypt("123456") + "\"}")).build()).execute().body().string();
        App.cachedToken = JSON.parseObject(answer).getJSONObject("data").getString("token");
        App.cachedSchoolId = "7";
        App.endHour = 24; // the end of today: the pickup never ends during a test
        App.endMinute = 0;
    }

    @After
    public void close() throws Exception {
        // main is null when a test never opened the screen or already tore it down itself, as the
        // push test does, so it is not destroyed twice.
        if (main != null) {
            main.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.close();
    }

    private MainActivity open() {
        // The controller is kept in main so that close() can take the activity through pause, stop
        // and destroy.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round so
        // posted callbacks run. It fails through the final assert if the condition never holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds one screen-data item. As the ads test's asserts show, type 1 becomes a text view, 2
     * an image and 3 a video preview.
     */
    private static JSONObject notice(int type, String data) {
        JSONObject notice = new JSONObject();
        notice.put("screen_data_type", type);
        notice.put("screen_data", data);
        return notice;
    }

    @Test
    public void pushJoinsTheSchoolsChannelDeliversEventsReconnectsAndStopsWith4040() throws Exception {
        MainActivity activity = open();
        // On connecting, the screen sends three messages in order: it joins the channel, then asks
        // for the screen data and for the leaving classes.
        await(() -> server.received.size() >= 3);

        JSONObject join = JSON.parseObject(server.received.get(0));
        assertEquals("join_channel", join.getString("event"));
        // The channel name is built from the cached school id 7, and the join carries the cached
        // token.
        assertEquals("pickup_screen_7", join.getJSONObject("data").getString("channel"));
        assertEquals(App.cachedToken, join.getString("token"));
        assertEquals("get_school_screen_data", JSON.parseObject(server.received.get(1)).getString("event"));
        assertEquals("get_school_leaving_classes", JSON.parseObject(server.received.get(2)).getString("event"));

        // Once the server reports a status change for class 3, the board must appear.
        server.setClassStatus(3, 1);
        await(() -> activity.findViewById(R.id.ll_board).getVisibility() == View.VISIBLE);

        server.dropConnections();
        Thread.sleep(500); // the client sees the dropped socket and schedules its reconnect
        // Nine seconds of looper time bring no counted reconnect, and one more second brings
        // exactly one. So the reconnect delay lies between nine and ten seconds, and the reconnect
        // sends the three opening messages again, making six in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(0, server.push.getRequestCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> server.push.getRequestCount() == 1 && server.received.size() >= 6);

        main.pause().stop().destroy();
        main = null;
        // Destroying the screen closes its socket with code 4040.
        await(() -> server.closeCodes.contains(4040));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Thread.sleep(200);
        // Twenty more looper seconds and some real time still count only one connection, so a 4040
        // close is not followed by a reconnect.
        assertEquals(1, server.push.getRequestCount());
    }

    @Test
    public void theSocketServiceGoesToTheForegroundWithAChannelAndAnIcon() {
        // Starts the service the way the system would, through create and startCommand, and takes
        // the notification it went to the foreground with before destroying it.
        ServiceController<SocketService> service = Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        service.destroy();

        assertNotNull(notification.getSmallIcon());
        // The notification's channel id must name a channel that is actually registered with the
        // NotificationManager, and the notification must carry a small icon.
        assertNotNull(service.get().getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void adsShowImageVideoAndTextAndTheVideoHoldsTheFlipUntilItEnds() throws Exception {
        // Tells the shadow player that the video lasts 20000 ms and prepares with no delay, so the
        // preview plays out a known length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(20000, 0));
        JSONArray screen = new JSONArray();
        screen.add(notice(2, IMAGE));
        screen.add(notice(3, VIDEO));
        screen.add(notice(1, "放学通知"));
        server.setScreenData("7", screen);
        AdViewer ads = open().findViewById(R.id.ad_viewer);
        // The image child counts only once its drawable has loaded, not merely once it has been
        // added.
        await(() -> ads.getChildCount() == 3 && ((ImageView) ads.getChildAt(0)).getDrawable() != null);

        assertTrue(ads.getChildAt(1) instanceof VideoPreview);
        assertEquals("放学通知", ((TextView) ads.getChildAt(2)).getText().toString());
        assertEquals(0, ads.getDisplayedChild());
        // Traced: the image is shown first and flips to the video within 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, ads.getDisplayedChild());
        // Fifteen seconds later, the video is 15 s into its 20 s and still holds the flipper at
        // child 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(1, ads.getDisplayedChild());
        // Six more seconds take the video to 21 s, past its end, and only then does the text
        // become the displayed child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, ads.getDisplayedChild());
    }

    /**
     * Gives the resource id that a chip's background drawable was created from, so a status can be
     * checked against the drawable resources.
     */
    private static int background(ClassTagFlowLayout board, int position) {
        return shadowOf(((TagView) board.getChildAt(position)).getTagView().getBackground()).getCreatedFromResId();
    }

    @Test
    public void theBoardGroupsClassesByGradeAndAFinishRestylesOnlyThatChip() throws Exception {
        // Class 1's status is set before the screen opens, so the very first board already shows
        // it as changed.
        server.setClassStatus(1, 1);
        MainActivity activity = open();
        ClassTagFlowLayout board = activity.findViewById(R.id.tag_begin);
        // Six children are two grades, each with a header and two classes, as the indices below
        // show.
        await(() -> board.getChildCount() == 6);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_board).getVisibility());
        // The test does not fix the order of the grades, so it finds where "一年级" sits, at 0 or 3.
        // The other header is then at 3 minus that: with first at 3, other is 0.
        int first = ((TextView) ((TagView) board.getChildAt(0)).getTagView()).getText().equals("一年级") ? 0 : 3;
        int other = 3 - first;
        assertEquals("一(1)班", ((TextView) ((TagView) board.getChildAt(first + 1)).getTagView()).getText().toString());
        assertEquals(R.drawable.bg_tag_going_off_school, background(board, first + 1));
        View chip = ((TagView) board.getChildAt(first + 2)).getTagView();

        // Class 2 finishing must restyle only its own chip.
        server.setClassStatus(2, 2);
        await(() -> background(board, first + 2) == R.drawable.bg_tag_complete_off_school);
        // It must be the same view, so the chip is restyled in place rather than the board being
        // rebuilt.
        assertSame(chip, ((TagView) board.getChildAt(first + 2)).getTagView());
        assertEquals(R.drawable.bg_tag_going_off_school, background(board, first + 1));
        // The other grade's two classes were never changed and still use the waiting background.
        assertEquals(R.drawable.bg_tag_waiting_off_school, background(board, other + 1));
        assertEquals(R.drawable.bg_tag_waiting_off_school, background(board, other + 2));
    }

    @Test
    public void aNewWidthMidScrollMovesEveryChipFromItsNewPlace() {
        ShadowChoreographer.setPaused(true); // a frame only when the clock moves: the endless scroll can't run on
        // The board is built on its own, outside any activity, with no attributes.
        ClassTagFlowLayout board = new ClassTagFlowLayout(RuntimeEnvironment.getApplication(), null);
        List<TagModel> tags = new ArrayList<>();
        // Thirty chips with class ids 1 to 30, all at status 0.
        for (int i = 1; i <= 30; i++) {
            tags.add(new TagModel(false, "一(" + i + ")班", 0, i));
        }
        board.setAdapter(new ClassTagAdapter(tags));
        // Lays the board out at 600 pixels wide and then at 300, letting it scroll for five
        // seconds after each, so the second width arrives while the scroll is already running.
        for (int width : new int[] {600, 300}) {
            board.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            board.layout(0, 0, width, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the scroll's first frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        // getY minus getTop is the scroll's translation. It must be negative and identical for
        // every chip, with no tolerance, so after the new layout all chips move from their new
        // places together.
        float shift = board.getChildAt(0).getY() - board.getChildAt(0).getTop();
        assertTrue(shift < 0);
        for (int i = 1; i < board.getChildCount(); i++) {
            assertEquals(shift, board.getChildAt(i).getY() - board.getChildAt(i).getTop(), 0);
        }
    }

    @Test
    public void theClockShowsTheTimeAndAfterTheEndTimeTheBoardGivesWayToTheAds() throws Exception {
        server.setClassStatus(1, 1);
        MainActivity activity = open();
        TextView clock = activity.findViewById(R.id.tv_system_time);
        await(() -> clock.getText().length() > 0 && activity.findViewById(R.id.ll_board).getVisibility() == View.VISIBLE);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String shown = clock.getText().toString();
        // The time shown may be a minute behind, since the minute can turn between the screen
        // writing the clock and the test reading it.
        assertTrue(shown.equals(format.format(new Date()))
                || shown.equals(format.format(new Date(System.currentTimeMillis() - 60000))));

        // An end time of 00:00 makes any time of day past the end. The test starts its own
        // TimeChecker, which must switch the screen to the ads, and stops it so its checks end
        // with the test.
        App.endHour = 0;
        App.endMinute = 0;
        TimeChecker checker = new TimeChecker();
        checker.start();
        await(() -> activity.findViewById(R.id.ad_viewer).getVisibility() == View.VISIBLE);
        checker.stop();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_board).getVisibility());
    }

    @Test
    public void theSettingsButtonOpensTheSettingsScreen() {
        MainActivity activity = open();
        activity.findViewById(R.id.iv_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
