/*
 * Robolectric tests of the welcome screen's agreement dialog: its two page links, agreeing, and
 * declining. Agreeing is stored and skips the dialog on later launches; declining ends the
 * process. The class also holds two helpers that other tests use. findText searches a view tree
 * for exact text, and assertEndsTheProcess catches a call to System.exit through a SecurityManager
 * and checks its status.
 */
package cn.meldator.onelion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.chat.UrlConstants;
import app.ui.AppPrefs;
import res.StringResources;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The first text view under view showing text. */
    public static TextView findText(View view, String text) {
        // Searches depth-first, parent before children, and matches the whole text exactly;
        // returns null when nothing in the tree matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private WelcomeActivity launch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling the main looper lets work posted during start run before the test looks for the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View agreementDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the last dialog is still showing. Its decor view is what findText searches.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAgreeingIsRemembered() {
        WelcomeActivity activity = launch();
        View dialog = agreementDialog();
        Spanned content = (Spanned) findText(dialog, activity.getString(StringResources.agreementContent)).getText();
        // Both pages are links in the agreement text, each opening its page.
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        Set<String> pages = new HashSet<>();
        for (ClickableSpan link : links) {
            // Each span is clicked with the dialog view. The intent it starts is taken off the
            // queue, so the next span's intent is read fresh.
            link.onClick(dialog);
            Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            pages.add(page.getStringExtra("Web_loadUrl"));
        }
        // The pages are compared as a set, so the order of the links does not matter.
        assertEquals(Set.of(UrlConstants.userUrl, UrlConstants.privacyUrl), pages);

        findText(dialog, "Agree").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.getAppAgreement());
        assertTrue(activity.isFinishing());

        // A later launch goes straight on without asking again.
        ShadowDialog.reset();
        assertTrue(launch().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Runs the action and checks that it ends the process with status 0. */
    @SuppressWarnings("removal")
    public static void assertEndsTheProcess(Runnable action) {
        // System.exit asks the security manager before the JVM halts. Throwing here turns the exit
        // into an exception that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            action.run();
            // Reached only if the action returned without exiting. The AssertionError it throws is
            // not caught below.
            fail("the process goes on");
        } catch (SecurityException e) {
            // A non-zero status fails here.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager restores normal exits for the rest of the JVM run.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void decliningEndsTheProcess() {
        launch();
        assertEndsTheProcess(() -> findText(agreementDialog(), "Disagree and exit").performClick());
        // Declining must not store the agreement.
        assertFalse(AppPrefs.getAppAgreement());
    }
}
