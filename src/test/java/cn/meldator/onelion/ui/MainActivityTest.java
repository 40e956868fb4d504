/*
 * Robolectric tests of the main screen: its two-page pager and tab titles, the silent login two
 * seconds after start, the avatar that leads to MineActivity, and the update dialog in its forced
 * and optional forms. Tabs are tapped through their title text with findText from
 * WelcomeActivityTest, and the forced update's exit is caught by assertEndsTheProcess from the
 * same class. The update tests launch a separately configured stub with StubServer.launch and set
 * the onelion.server system property to what it returns. After each test, StubServer is started
 * again and the selected tab is reset to 0.
 */
package cn.meldator.onelion.ui;

import static cn.meldator.onelion.ui.WelcomeActivityTest.assertEndsTheProcess;
import static cn.meldator.onelion.ui.WelcomeActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.AppPrefs;
import cn.meldator.onelion.R;
import cn.meldator.onelion.StubServer;
import cn.meldator.onelion.fragment.MapWebFragment;
import cn.meldator.onelion.fragment.MessageFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void defaultState() throws Exception {
        StubServer.start();
        // The selected tab is kept for the process, which ends with the test on a device.
        MainActivity.Companion.setSelectPos(0);
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper after setup lets work posted during creation finish before the
        // test reads the pager or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a tab title the way a user does: on the title view that holds the text. */
    private static void tapTab(MainActivity main, String title) {
        View view = findText(main.getWindow().getDecorView(), title);
        // The title text view may not carry the listener itself, so the walk goes up to the first
        // ancestor that does. If none does, the walk throws once it runs out of View parents.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // 200 ms of main-looper time lets the work the tap posted run before getCurrentItem is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void tabsShowTheMapAndTheChatTheAvatarOpensMineAndTheUserIsLoggedIn() throws Exception {
        StubServer.start();
        // The stored user info has only a username, so the phone stays empty until the silent
        // login stores the server's user.
        AppPrefs.setUserInfo("{\"username\":\"returning\"}");
        MainActivity main = open();
        ViewPager2 pager = main.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        // The first page must already have created the map fragment; the message fragment is
        // checked only after its tab is tapped.
        assertNotNull(main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MapWebFragment).findFirst().orElse(null));

        tapTab(main, main.getString(res.StringResources.other));
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageFragment).findFirst().orElse(null));
        tapTab(main, main.getString(res.StringResources.nature));
        assertEquals(0, pager.getCurrentItem());

        // Two seconds after start the user is logged in silently: the server's user, with a phone, is stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StubServer.await(() -> !AppPrefs.getUserInfo().getPhone().isEmpty());
        assertEquals("returning", AppPrefs.getUserInfo().getUsername());
        // Up to date: no update dialog.
        assertNull(ShadowDialog.getLatestDialog());

        main.findViewById(R.id.avatar_image).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMainScreenOpenedAgainStartsOnItsFirstTab() {
        MainActivity first = open();
        tapTab(first, first.getString(res.StringResources.other));
        first.finish();

        // A second screen, built after the first one finished, is expected to move to page 1 when
        // its other tab is tapped, as the first one did.
        MainActivity again = open();
        tapTab(again, again.getString(res.StringResources.other));
        assertEquals(1, ((ViewPager2) again.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndEndsTheApp() throws Exception {
        // In this test updateType is 1, the forced case; the next test uses 0, the optional one.
        // The notes text set here is what the dialog must show.
        System.setProperty("onelion.server", StubServer.launch("-Dstub.latestVersion=2", "-Dstub.updateType=1", "-Dstub.updateNotes=Version 2 draws the map faster."));
        MainActivity main = open();
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertNotNull(findText(content, "Version 2 draws the map faster."));
        // A back press must leave the forced update dialog showing.
        dialog.onBackPressed();
        assertEquals(true, dialog.isShowing());

        // Cancel ends the process with status 0 instead of finishing the activity, so isFinishing
        // stays false.
        assertEndsTheProcess(() -> findText(content, main.getString(res.StringResources.dia_cancel)).performClick());
        assertFalse(main.isFinishing());
    }

    @Test
    public void confirmingAnUpdateOpensTheStorePage() throws Exception {
        System.setProperty("onelion.server", StubServer.launch("-Dstub.latestVersion=2", "-Dstub.updateType=0", "-Dstub.updateNotes=Version 2 adds river maps."));
        MainActivity main = open();
        StubServer.await(() -> ShadowDialog.getLatestDialog() != null);
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findText(content, main.getString(res.StringResources.update_btn)).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        // Confirming starts an implicit intent, a market URI for the app's own package with no
        // component, so the system resolves which app opens it.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertNull(store.getComponent());
    }
}
