package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.indianews_for_oem.R;
import com.cmcm.news.MainEntry;
import com.cmcm.news.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.AdServer;
import stubs.FeedServer;
import stubs.ReportServer;

/**
 * The start command: runs the app (MainEntry, then the launcher NewsActivity) under Robolectric
 * with the stub servers up, prints what each tab shows and writes a screenshot of each tab under
 * target/screenshots. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.StartEntry.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The app, with the stand-ins up before it starts: the report server named in kctrl.dat, the
     * feed server in the news.feed.server setting and the ad server in tyroo.ad.server. Every
     * Robolectric test runs the app this way (robolectric.properties), so none reaches out.
     */
    public static class StartEntry extends MainEntry {
        public static ReportServer reportServer;
        public static FeedServer feedServer;

        @Override
        public void onCreate() {
            try {
                if (reportServer == null) {
                    reportServer = new ReportServer();
                    feedServer = new FeedServer("stubs/data/feed.json");
                }
                System.setProperty("news.feed.server", feedServer.url());
                AdServer.shared();
                // A device has an Android id; Robolectric's settings start without one.
                android.provider.Settings.Secure.putString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID, "5f3a9c0e21b7d846");
                try (FileOutputStream out = new FileOutputStream(getFileStreamPath("kctrl.dat"))) {
                    out.write(("server0=" + reportServer.url() + "\n").getBytes("UTF-8"));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Robolectric keeps static state between runs in one JVM; a new process has no
            // reporter yet, so the app's start makes the one that reads this kctrl.dat.
            // Its schema load must end first: schemas share one entry list.
            try {
                java.lang.reflect.Field reporter = com.cmcm.infoc.ReportManager.class.getDeclaredField("reporter");
                reporter.setAccessible(true);
                Object old = reporter.get(null);
                if (old != null) {
                    java.lang.reflect.Field encoder = old.getClass().getDeclaredField("encoder");
                    encoder.setAccessible(true);
                    ((com.cmcm.infoc.PayloadEncoder) encoder.get(old)).getTables();
                }
                reporter.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        idle(2000);
        int[] tabs = {R.id.ll_bottom_token, R.id.ll_bottom_token_news, R.id.ll_bottom_setting};
        String[] tags = {"tag_token_fragment", "tag_news_fragment", "tag_setting_fragment"};
        File dir = new File("target/screenshots");
        dir.mkdirs();
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            idle(3000);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tags[i]);
            StringBuilder shown = new StringBuilder();
            describe(fragment.getView(), "  ", shown);
            System.out.println("== tab " + i + " (" + tags[i] + ")\n" + shown);
            File png = new File(dir, "tab" + i + ".png");
            screenshot(activity.getWindow().getDecorView(), png);
            System.out.println("   screenshot: " + png.getPath());
        }
        System.out.println("report posts received: " + StartEntry.reportServer.awaitPosts(1, 100).size());
    }

    /** Runs the main looper for a while, so that background answers arrive and are shown. */
    private static void idle(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.webkit.WebView) {
            out.append(indent).append("[web page ").append(((android.webkit.WebView) view).getUrl()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent, out);
            }
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
