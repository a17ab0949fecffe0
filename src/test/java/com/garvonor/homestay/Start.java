/*
 * Runs the app from its launcher inside Robolectric. It starts BackendServer on its default port,
 * builds the activity that the manifest registers for MAIN/LAUNCHER, and advances the main looper
 * one simulated second at a time. Each time the app starts another in-app activity, it opens that
 * one too, for at most five hops. It then prints the final activity's class and every visible text
 * or hint, and saves a PNG screenshot of its decor view to target/start.png.
 */
package com.garvonor.homestay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import homestay.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动:在宿主 Robolectric 里起后端替身,按启动器 intent 创建清单里的 launcher,
 * 让主 looper 跑起来,跟着应用自己打开的界面,打印当前界面和上面的文字,并存一张截图。
 * README 的启动命令只跑它:mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Uses BackendServer.DEFAULT_PORT instead of the free port AppTest picks.
        BackendServer server = BackendServer.start(BackendServer.DEFAULT_PORT);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            // Takes the first activity that answers the launcher intent in this package. If there
            // is none, get(0) throws.
            launch.setClassName(context, context.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
            Activity activity = open(launch);
            // 应用自己跳转的界面(如闪屏 500ms 后去登录页)由宿主接着创建
            for (int i = 0; i < 5; i++) {
                // idleFor moves the simulated clock forward, so delayed posts, such as a splash
                // screen's timed redirect, get to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Only the most recent activity is asked for started intents, so a start made from
                // an earlier activity is not followed.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // 没有组件名的是系统界面(如权限请求),宿主不打开
                while (next != null && next.getComponent() == null) {
                    System.out.println("系统界面: " + next.getAction());
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                activity = open(next);
            }
            // One more simulated second lets the last screen finish posted work before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("当前界面: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The bitmap takes the decor view's measured size after setup.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("截图: target/start.png");
        } finally {
            // In finally, so the port is freed even when an assertion or I/O error escapes.
            server.stop();
        }
    }

    /**
     * Loads the class named by the intent's component and checks that it is an Activity. setup
     * then runs create, start and resume with that intent.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped along with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // When the text is empty, the hint is shown instead. String.valueOf turns a null hint
            // into "null", which the next check filters out.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!"null".equals(shown)) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
