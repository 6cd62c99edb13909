/*
 * Robolectric tests of the login screen against a SchoolServer that is started before and closed
 * after every test. Tests drive the screen only through its views: they type into the account and
 * password fields, then click login or press the keyboard's done action. They then wait for the
 * request on the server's HTTP side and for the answer to be handled on the main looper. Finally
 * they check what the screen wrote into the default shared preferences, which toast it showed and
 * which activity it started. The last test hands an answer straight to a ResponseObserver to cover
 * answer code 1002 without any network.
 */
package com.quavivex.app.screen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.screen.App;
import com.quavivex.app.screen.R;
import com.quavivex.app.screen.api.ResponseObserver;
import com.quavivex.http.HttpResult;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Robolectric gives every test a fresh application, so values written here by one test do not
     * carry into the next.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    /**
     * setup() runs the activity through create, start and resume before the fields are filled. The
     * login request leaves asynchronously after the click, so callers follow this with
     * awaitAnswer.
     */
    private LoginActivity loginWith(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Runs the main looper until the login's answer has arrived and been handled. */
    private RecordedRequest awaitAnswer() throws Exception {
        // Blocks for up to five seconds until the request reaches the server. A null means the
        // screen never sent it, and the next assert fails.
        RecordedRequest request = server.http.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // The answer is handled on the main looper, which Robolectric does not run by itself, so
        // the loop alternates sleeping and idling it. It makes at most 100 rounds of 20 ms, about
        // two seconds, and stops early once any toast has shown. An answer that shows no toast
        // simply uses the full wait.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void aGoodAccountLogsInSavesTheLoginAndOpensTheMainScreen() throws Exception {
        LoginActivity login = loginWith("gate1", "123456");
        RecordedRequest request = awaitAnswer();

        JSONObject body = JSONObject.parseObject(request.getBody().readUtf8());
        assertEquals("/attend/login", request.getPath());
        // A non-null handshake means the request came over TLS.
        assertNotNull(request.getHandshake());
        // The password is not sent as typed: the request carries the fixed string that the screen
        // derives from "123456".
        assertEquals("e14fcd72fc01736928c70c08a0328de5", body.getString("password"));
        assertEquals(7, body.getIntValue("type"));
        // The account and password are saved as typed, not in their sent form, which is what later
        // prefills the fields.
        assertEquals("gate1", preferences.getString("account", ""));
        assertEquals("123456", preferences.getString("password", ""));
        assertEquals("7", preferences.getString("school_id", ""));
        assertFalse(preferences.getString("token", "").isEmpty());
        // The token from the answer is both saved in preferences and cached in App's static field,
        // and the two must match.
        assertEquals(preferences.getString("token", ""), App.cachedToken);
        assertTrue(preferences.getLong("key_last_login_time", 0) > 0);
        // getNextStartedActivity gives the intent that the login started, and it must target the
        // main screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsItsToastAndSavesNothing() throws Exception {
        LoginActivity login = loginWith("gate1", "wrong");
        awaitAnswer();

        // A failed login shows the app's own message. The token stays at its "" default, and no
        // activity is started.
        assertEquals("账号或者密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", preferences.getString("token", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldShowsItsToastAndSendsNothing() {
        // Only the account is filled in. The done action on the empty password field must take the
        // same path as the login button.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("gate1");
        ((EditText) login.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入用户名或密码！", ShadowToast.getTextOfLatestToast());
        // No request reached the server, so the empty-field check runs before any network call.
        assertEquals(0, server.http.getRequestCount());
    }

    @Test
    public void theSavedAccountAndPasswordAreFilledIn() {
        // The values are committed before the activity is built, so they are in place when it
        // reads them.
        preferences.edit().putString("account", "gate2").putString("password", "abc123").commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("gate2", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        assertEquals("abc123", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void anAnswerWithCode1002ClearsTheLoginAndClosesTheApp() {
        preferences.edit().putString("token", "t").putString("account", "gate1").putString("password", "123456").commit();
        // The open login screen is expected to be finished by the 1002 handling, not only the
        // screen that received the answer.
        LoginActivity open = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HttpResult<Object> answer = new HttpResult<>();
        answer.code = 1002;

        // The anonymous observer has an empty onSuccess, so only the base class's handling of the
        // answer code runs.
        new ResponseObserver<HttpResult<Object>>() {
            @Override
            protected void onSuccess(HttpResult<Object> response) {
            }
        }.onNext(answer);
        // The main looper is not run on, so the app's System.exit one second later never runs here.

        assertEquals("", preferences.getString("token", null));
        // The reads default to null, so getting "" shows the keys were overwritten with empty
        // strings rather than removed.
        assertEquals("", preferences.getString("account", null));
        assertEquals("", preferences.getString("password", null));
        assertTrue(open.isFinishing());
    }
}
