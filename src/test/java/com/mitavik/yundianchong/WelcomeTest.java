/*
 * Drives the launcher activity under Robolectric down both of its paths to UIMain: the guide pager
 * on a first run, and the timed loading screen once the first-run flag in UserPre is false.
 * launchLauncher resolves the package's launch intent first, so both tests also pin which activity
 * the manifest launches. The first test sets no flag, so it depends on each test starting with
 * that flag in its first-run state.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.ui.UIMain;
import com.mitavik.yundianchong.ui.UIWelcome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher screen: guide pages on a first run, the loading background later. */
public class WelcomeTest extends AppTestCase {

    private UIWelcome launchLauncher() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest launches some other activity, before UIWelcome is started from
        // that same intent.
        assertEquals(UIWelcome.class.getName(), main.getComponent().getClassName());
        return launch(UIWelcome.class, main);
    }

    @Test
    public void firstRunShowsThreeGuidePagesAndTheThirdOpensTheMap() {
        UIWelcome welcome = launchLauncher();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        // Runs pending main-looper work so the page switch settles before the click.
        idle();
        click(welcome, R.id.btn_start);
        assertEquals(UIMain.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The start button also clears the first-run flag, which sends the next launch down the
        // loading path.
        assertEquals(false, UserPre.getIsOne());
    }

    @Test
    public void laterRunShowsLoadingThenOpensTheMapAfterOneAndAHalfSeconds() {
        UserPre.setIsOne(false);
        UIWelcome welcome = launchLauncher();
        assertEquals(R.drawable.loading, shadowOf(welcome.findViewById(R.id.lin_main).getBackground()).getCreatedFromResId());
        // Waiting 1400 ms and then 200 more brackets the delay: nothing has started at 1.4 s, and
        // UIMain has started by 1.6 s; peek leaves the queue untouched for the later get.
        idleFor(1400);
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
        idleFor(200);
        assertEquals(UIMain.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
