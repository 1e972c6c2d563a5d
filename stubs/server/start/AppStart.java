// The start runner (not app code): starts the backend stand-in and runs the app in Robolectric, the
// Android host here, from its launcher activity to the main map screen.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): runs the app in Robolectric, the Android host here, against the backend
 * stand-in. It starts the manifest's launcher activity, follows it to the main map screen as a
 * first-run user would, prints what that screen shows and, where native graphics render here,
 * writes target/start-screen.png. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        if (System.getProperty("location.fix") == null) {
            System.setProperty("location.fix", "32.0415,118.7781");
        }
        UserPre.saveHost(server.url());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launcher);
        System.out.println("[start] launcher: " + screen.getClass().getSimpleName());
        ViewPager guide = (ViewPager) screen.findViewById(R.id.vp_content);
        if (UserPre.getIsOne() && guide != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            idle(0);
            screen.findViewById(R.id.btn_start).performClick();
        }
        idle(1600);
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = open(next);
        System.out.println("[start] now showing: " + screen.getClass().getSimpleName());

        BaiduMap map = ((MapView) screen.findViewById(R.id.map_main)).getMap();
        long end = System.currentTimeMillis() + 15000;
        while (map.getMarkers().size() < 2 && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(50);
        }
        idle(500);
        System.out.println("[start] map: centre " + map.getMapStatus().target.latitude + ","
                + map.getMapStatus().target.longitude + ", zoom " + map.getMapStatus().zoom
                + ", " + map.getMarkers().size() + " markers");
        printTexts(screen.getWindow().getDecorView());
        writePng(screen.getWindow().getDecorView());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        return a;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[start] text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void writePng(View root) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/start-screen.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("[start] screen written to " + out.getPath());
        } catch (Throwable t) {
            System.out.println("[start] no picture: native graphics do not render here (" + t + ")");
        }
    }
}
