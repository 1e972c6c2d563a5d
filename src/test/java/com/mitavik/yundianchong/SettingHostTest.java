/*
 * Checks the server-host setting reached from the login screen's right action. A first car-list
 * request goes to the default server. The test then starts a second BackendServer and saves its
 * URL, which the setting screen trims of surrounding spaces. The next car-list request, made with
 * a token registered on that second server, reaches only the new host. A blank host is rejected
 * and leaves the saved host unchanged.
 */
package com.mitavik.yundianchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.ui.user.UILogin;
import com.mitavik.yundianchong.ui.user.UIMyCarList;
import com.mitavik.yundianchong.ui.user.UISettingHost;

import org.junit.Test;

/** The server host setting, reached from the login screen: what the user saves there is where the next request goes. */
public class SettingHostTest extends AppTestCase {

    @Test
    public void blankHostIsIgnoredAndASavedHostTakesTheNextRequest() {
        loginAs("13800000001", "abc123");
        UIMyCarList first = launch(UIMyCarList.class, null);
        waitFor("empty car list", () -> first.findViewById(R.id.tv_empty) != null);
        // Establishes the baseline of one car request on the default server, so the later count
        // proves the request did not go there.
        assertEquals(1, server.requestCount("car"));

        // A second server that is always stopped in the finally block, so a failed assert cannot
        // leave it running.
        BackendServer other = BackendServer.start();
        try {
            UILogin login = launch(UILogin.class, null);
            assertEquals("设置", text(login, R.id.txt_action_right));
            click(login, R.id.txt_action_right);
            UISettingHost host = (UISettingHost) follow(login);
            // Whitespace-only input keeps the screen open and the host unchanged.
            type(host, R.id.edit_host, "   ");
            click(host, R.id.btn_sure);
            assertFalse(host.isFinishing());
            assertEquals(server.url(), UserPre.getHost());

            // The other server's URL with its last character dropped, entered with spaces around
            // it. It is saved trimmed, exactly as typed.
            String typed = other.url().substring(0, other.url().length() - 1);
            type(host, R.id.edit_host, "  " + typed + " ");
            click(host, R.id.btn_sure);
            assertTrue(host.isFinishing());
            assertEquals(typed, UserPre.getHost());

            // Users exist per server, so the token must come from the new host for its car list to
            // load.
            UserPre.setToken(other.addUser("13800000001", "abc123"));
            UIMyCarList next = launch(UIMyCarList.class, null);
            waitFor("empty car list from the other server",
                    () -> next.findViewById(R.id.tv_empty) != null);
            assertEquals(1, other.requestCount("car"));
            assertEquals(1, server.requestCount("car"));
        } finally {
            other.stop();
        }
    }
}
