package cn.meldator.onelion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppPrefs;
import cn.meldator.onelion.ui.MyApp;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromTheManifestStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest names MyApp, and its onCreate hands itself out as the app context.
        assertSame(app, MyApp.getMyApp());
        // Without a stored agreement the analytics set-up is left out.
        assertFalse(AppPrefs.getAppAgreement());
    }
}
