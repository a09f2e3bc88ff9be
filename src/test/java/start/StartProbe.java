/*
 * Walks an app's start-up as set by system properties. It first signs in with the app's own SignIn
 * class when start.user is set, then launches the activity the package manager resolves for the
 * launcher intent. After each screen, report prints the shown texts and saves a screenshot. The
 * loop then waits for the next activity the app starts and builds it in turn, stopping when none
 * comes.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app's launcher Activity as a user would, lets the clock run, and follows each screen it opens:
 * prints the screen's class and visible texts and writes target/screens/<app>-<n>-<Screen>.png.
 * Named so that surefire does not run it; StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProbe {

    @Test
    public void start() throws Exception {
        // Without StartApp, the name falls back to "app", which also prefixes the screenshot
        // files.
        String app = System.getProperty("start.app", "app");
        String user = System.getProperty("start.user", "");
        // An empty start.user skips sign-in. Otherwise start.<app>.SignIn must exist with a public
        // no-argument constructor, and the user string is in whatever format that class parses: a
        // phone for flower, phone:password for quyouchat.
        if (!user.isEmpty()) {
            // the app's own sign-in, from start.<app>.SignIn
            @SuppressWarnings("unchecked")
            Consumer<String> signIn = (Consumer<String>) Class.forName("start." + app + ".SignIn").getDeclaredConstructor().newInstance();
            signIn.accept(user);
        }
        // setPackage limits the query to the app's own activities. The first match is taken, and
        // an empty result fails with an index error.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Class<?> launcher = Class.forName(found.get(0).activityInfo.name);
        launch.setClassName(RuntimeEnvironment.getApplication(), launcher.getName());
        @SuppressWarnings("unchecked")
        Activity current = Robolectric.buildActivity((Class<Activity>) launcher, launch).setup().get();
        int n = 0;
        report(app, ++n, current);
        // Follows at most 8 further screens. Each step waits up to 40 ticks of 250 ms looper time
        // plus a 25 ms real sleep that lets other threads run: about 10 s of app time and 1 s of
        // wall time.
        for (int step = 0; step < 8; step++) {
            Intent next = null;
            for (int tick = 0; tick < 40 && next == null; tick++) {
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
                Thread.sleep(25);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // No new activity, or one started without a component such as an implicit intent, ends
            // the walk, since there is no class to build.
            if (next == null || next.getComponent() == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            // The previous activity is left as it was. Only the newest is built, and it gets 500
            // ms of posted work before it is reported.
            current = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            report(app, ++n, current);
        }
    }

    private static void report(String app, int n, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("screen " + n + ": " + activity.getClass().getName());
        for (String t : texts) {
            System.out.println("    " + t);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // A decor view with zero width or height has not been laid out and gets no screenshot.
        // Real pixels are drawn because the class runs in NATIVE graphics mode, and PNG ignores
        // the quality value of 100.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File png = new File(dir, app + "-" + n + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    screenshot: " + png.getPath());
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks every ancestor, so a hidden view skips its whole subtree. Texts come
        // out depth-first, parent before children, and include buttons and edit fields, since both
        // extend TextView.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
