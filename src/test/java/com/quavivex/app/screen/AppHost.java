/*
 * main turns the arguments into system properties and runs run as a JUnit test, so Robolectric
 * sets up the environment first. run starts a daemon thread that reads commands, then host polls
 * every 50 ms. host and start keep a stack of activity controllers that mirrors the back stack.
 * The presses queue is the only state shared between the reader thread and the main loop.
 */
package com.quavivex.app.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

/**
 * The start: hosts the app in Robolectric as Android would. The Application and the launcher
 * activity come from the manifest, the school's stand-in server (stubs/server) runs beside it,
 * lines typed on standard input drive the stand-in or press a view, each activity that one starts is started in turn, and the
 * main looper runs in real time for the given seconds. It prints the screen in front whenever
 * that changes and at the end writes its picture to target/screen.png. Not a test: the test
 * command does not run it (its name matches no test pattern).
 *
 * <p>Usage (see README): {@code ./start SECONDS [ACCOUNT PASSWORD]}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
public class AppHost {

    public static void main(String[] args) {
        // With no arguments the host runs 10 seconds; an account is used only when both it and the
        // password are given, as args 1 and 2.
        System.setProperty("host.seconds", args.length > 0 ? args[0] : "10");
        if (args.length > 2) {
            System.setProperty("host.account", args[1]);
            System.setProperty("host.password", args[2]);
        }
        // Runs through JUnit so that RobolectricTestRunner and the class annotations set up
        // Android before run starts.
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The front activity is on top; each entry is a Robolectric controller, so the host can drive
     * its lifecycle.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Filled by the reader thread and drained by the main loop, hence a concurrent queue.
     */
    private final Queue<String> presses = new ConcurrentLinkedQueue<>();
    /**
     * Set after the login is typed once, so it is never typed again, even if the login screen
     * comes back.
     */
    private boolean typed;

    /** Lines typed on standard input: {@code press NAME} for the host, the rest for the stand-in. */
    private void readCommands(SchoolServer server) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("press ")) {
                    // Drops the six-character prefix and trims the rest; for example, "press Save
                    // " queues "Save".
                    presses.add(line.substring(6).trim());
                } else {
                    server.command(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Test
    public void run() throws Exception {
        try (SchoolServer server = new SchoolServer()) {
            Thread commands = new Thread(() -> readCommands(server));
            // Daemon, so a reader blocked on standard input does not keep the JVM alive after host
            // returns.
            commands.setDaemon(true);
            commands.start();
            host();
        }
    }

    private void host() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's media info: every video plays for ten seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        // Deadline in wall-clock milliseconds; for example, host.seconds of 10 gives now plus
        // 10000.
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("host.seconds")) * 1000;
        String shown = "";
        CharSequence toast = null;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            // Sleeps 50 ms and then advances the main looper by the same 50 ms, so app timers run
            // at roughly real speed.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            // Starts, in order, every activity the app asked for since the last pass.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            // Pops finished activities from the top and brings the one below back through restart,
            // start and resume, as when returning to it.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
            if (stack.isEmpty()) {
                break;
            }
            Activity front = stack.peek().get();
            String screen = front.getClass().getSimpleName() + ": " + String.join(" | ", texts(front.getWindow().getDecorView()));
            // The summary is the class name plus the shown texts joined by " | "; it is printed
            // only when it differs from the last one.
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            // Compares by reference rather than by content, so a toast is printed once per
            // distinct text object.
            if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast() != toast) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("toast: " + toast);
            }
            typeLogin(front);
            // At most one press per pass, so queued presses are at least 50 ms apart.
            String name = presses.poll();
            if (name != null) {
                press(front.getWindow().getDecorView(), name);
            }
        }
        // The picture shows the front screen at the end; nothing is written if every activity has
        // finished.
        if (!stack.isEmpty()) {
            picture(stack.peek().get().getWindow().getDecorView());
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // The previous front is paused and stopped unless it is finishing; the main loop tears
        // down finishing ones instead.
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        // Requires an explicit component; the class is loaded by its name and must be an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the new activity is in
        // front.
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** On the login screen, types the given account and password and presses the button. */
    private void typeLogin(Activity front) {
        // Acts only when an account was given, only on a screen named LoginActivity, and only
        // once.
        if (typed || System.getProperty("host.account") == null
                || !front.getClass().getSimpleName().equals("LoginActivity")) {
            return;
        }
        List<View> fields = new ArrayList<>();
        collect(front.getWindow().getDecorView(), EditText.class, fields);
        List<View> buttons = new ArrayList<>();
        collect(front.getWindow().getDecorView(), Button.class, buttons);
        ((EditText) fields.get(0)).setText(System.getProperty("host.account"));
        ((EditText) fields.get(1)).setText(System.getProperty("host.password"));
        System.out.println("typed the account and the password, pressing " + ((Button) buttons.get(0)).getText());
        buttons.get(0).performClick();
        typed = true;
    }

    /** Taps the view whose text or description is the name, as a person would. */
    private static void press(View view, String name) {
        List<View> views = new ArrayList<>();
        collect(view, View.class, views);
        for (View candidate : views) {
            // A view matches by content description or, for a TextView, by its exact text; the
            // first shown match in tree order wins.
            boolean named = name.contentEquals(String.valueOf(candidate.getContentDescription()))
                    || candidate instanceof TextView && name.contentEquals(((TextView) candidate).getText());
            if (named && candidate.isShown()) {
                // Climbs to the nearest ancestor with a click listener, so a text inside a
                // clickable row presses the row; if none has one, the click lands on the topmost
                // view.
                while (!candidate.hasOnClickListeners() && candidate.getParent() instanceof View) {
                    candidate = (View) candidate.getParent();
                }
                System.out.println("pressed " + name);
                candidate.performClick();
                return;
            }
        }
        System.out.println("nothing to press named " + name);
    }

    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, marked with "hint "; for example, an empty field
            // hinted Password prints "hint Password".
            CharSequence shownText = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (text.isShown() && shownText != null && shownText.length() > 0) {
                texts.add((text.getText().length() > 0 ? "" : "hint ") + shownText);
            }
        }
        return texts;
    }

    /**
     * Depth-first in child order, parent before children; this order decides which field or button
     * typeLogin and press pick.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    private static void picture(View decor) throws IOException {
        // The decor must be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must exist, since the path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: target/screen.png");
    }
}
