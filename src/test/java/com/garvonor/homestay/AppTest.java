/*
 * Base class for the Robolectric tests. Before each test it starts a new BackendServer in this JVM
 * and grants the app its permissions; after each test it stops that server. The port is chosen
 * once, and HttpUtil.BASE_URL is pointed at it once, so restarts reuse the same address. The
 * helpers open activities the way the host would and click views. settle and waitUntil share one
 * polling loop that pumps the main looper and watches how quiet the backend has been, so Retrofit
 * callbacks posted to the main thread get to run.
 */
package com.garvonor.homestay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvonor.homestay.bean.BaseModel;
import com.garvonor.homestay.bean.LoginBean;
import com.garvonor.homestay.http.HttpUtil;
import com.garvonor.homestay.utils.Constant;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import homestay.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试的共同底座:每个测试起一个新的后端替身(本 JVM 内一个空闲端口,HttpUtil.BASE_URL 指向它),
 * 授予应用要的权限;以及像宿主那样打开应用自己启动的界面、等网络回调落到主线程的小工具。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static and zero until the first test runs, so the port and BASE_URL are fixed once for the
     * whole JVM.
     */
    private static int port;
    protected static BackendServer server;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        if (port == 0) {
            // Binding to port 0 lets the system choose a free port. The socket is closed before
            // BackendServer binds that same number.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            HttpUtil.BASE_URL = "http://127.0.0.1:" + port + "/";
        }
        // Each test gets a new server on the same port, which loads its data from the start, so
        // tests do not see each other's changes.
        server = BackendServer.start(port);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ContantParmer.ALL);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** 在同一端口重新起后端(数据从头装入;之前 server.stop() 让请求以网络异常失败) */
    protected static void restartBackend() {
        // Must reuse the same port, because BASE_URL was set only once.
        server = BackendServer.start(port);
    }

    /** 像登录页那样保存会话:令牌、用户 id 和缓存的用户 */
    protected LoginBean signIn(String phone, String password) throws Exception {
        // Runs synchronously outside any activity, and stores the session the same way the login
        // screen does.
        BaseModel<LoginBean> body = HttpUtil.getIntence().create().sign_in(phone, password).execute().body();
        LoginBean data = body.getData();
        StorageUtil.saveSetting(app, ContantParmer.SESSIONID, data.getAuthorization());
        // The user id is saved as a string built by concatenation, for example 2 becomes "2".
        StorageUtil.saveSetting(app, ContantParmer.USERID, "" + data.getUser().getId());
        Constant.setmUserBean(data.getUser());
        return data;
    }

    /** 按 intent 创建并显示界面 */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** 打开 from 最近启动的应用内界面(跳过系统界面,如权限请求) */
    protected static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = nextIntent(from);
        // nextIntent only returns intents that name a component, so the class name is always
        // present here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(type, intent);
    }

    protected static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component name are system screens, such as permission requests, and
        // are skipped until an in-app intent or null is found.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertTrue("没有新界面", intent != null);
        return intent;
    }

    /** 点一下,等它引起的请求答完 */
    protected static void click(View view) {
        // Fails the test if performClick reports that the view has no click handler.
        assertTrue("点不到", view.performClick());
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 让主线程跑完到期的消息,直到后端连续安静 300ms(刚发出的请求也来得及到;网络回调由 Retrofit 投到主线程) */
    protected static void settle() {
        run(null);
    }

    /** 一边让主线程跑,一边等 condition 成立,最多 10 秒 */
    protected static void waitUntil(Callable<Boolean> condition) {
        run(condition);
        assertTrue("等不到", holds(condition));
    }

    /**
     * Polls for up to 10 seconds. Each pass drains due main-looper messages, then returns once the
     * exit test holds, so a timeout just returns and the caller decides what to do. With no
     * condition (settle), the backend must be quiet for 300 ms, at least 300 ms must have passed
     * since the call, and the looper must be idle. With a condition (waitUntil), only the
     * condition counts.
     */
    private static void run(Callable<Boolean> condition) {
        long start = System.currentTimeMillis();
        long end = start + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The elapsed-time check matters when the server has already been quiet for a long
            // time. In that case quietFor(300) is true at once, but the loop still waits 300 ms so
            // a request just sent can reach the server.
            boolean quiet = server.quietFor(300) && System.currentTimeMillis() - start >= 300;
            if (condition == null ? quiet && shadowOf(Looper.getMainLooper()).isIdle() : holds(condition)) {
                return;
            }
            try {
                // The short sleep gives Retrofit's background threads time to deliver their
                // responses.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Wraps a checked exception from the condition in AssertionError, so callers and lambdas need
     * no throws clause.
     */
    private static boolean holds(Callable<Boolean> condition) {
        try {
            return condition.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
