/*
 * Checks the app's routing: FragmentRouter paths open activities and build fragments with their
 * extras or arguments injected into fields, and the Mine screen's About row opens AboutActivity.
 * Robolectric captures each started activity as an intent, and the activity is then built from
 * that intent, so the injected fields are read on a real instance.
 */
package cn.meldator.onelion;

import static cn.meldator.onelion.ui.WelcomeActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.meldator.onelion.fragment.TodayHistoryFragment;
import cn.meldator.onelion.ui.AboutActivity;
import cn.meldator.onelion.ui.HistoryToolActivity;
import cn.meldator.onelion.ui.MineActivity;
import router.FragmentRouter;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRouteWithExtrasOpensItsActivityWithTheExtrasInjected() throws Exception {
        StubServer.start();
        Map<String, Object> extras = new HashMap<>();
        // Each key pairs with one field checked below: QuestionType with historyType, HistoryVer
        // with historyVer, questionText with questionText, chart_load_title with historyName.
        extras.put("QuestionType", 4);
        extras.put("HistoryVer", "Tang dynasty");
        extras.put("questionText", "Li Bai");
        extras.put("chart_load_title", "Poets");
        FragmentRouter.navigateWithMap("/app/HistoryToolActivity", extras);

        Intent intent = nextStarted();
        assertEquals(HistoryToolActivity.class.getName(), intent.getComponent().getClassName());
        HistoryToolActivity tool = Robolectric.buildActivity(HistoryToolActivity.class, intent).setup().get();
        assertEquals(4, tool.historyType);
        assertEquals("Tang dynasty", tool.historyVer);
        assertEquals("Li Bai", tool.questionText);
        assertEquals("Poets", tool.historyName);
    }

    @Test
    public void aFragmentRouteGetsItsArgumentsInjected() {
        // The fragment is attached to a host with commitNow before its field is read, so the
        // argument is expected to be in place once the fragment is attached.
        Fragment fragment = FragmentRouter.INSTANCE.createFragmentWithArg("/app/TodayFragment", "QuestionChatType", 2);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(Integer.valueOf(2), ((TodayHistoryFragment) fragment).msgSessionType);
    }

    @Test
    public void mineOpensAbout() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View about = findText(mine.getWindow().getDecorView(), mine.getString(res.StringResources.about));
        // Climbs from the text view to the row that is a direct child of the ListView; the loop
        // relies on the text being inside one.
        while (!(about.getParent() instanceof ListView)) {
            about = (View) about.getParent();
        }
        ListView list = (ListView) about.getParent();
        // The row's adapter position serves as both position and id.
        int row = list.getPositionForView(about);
        list.performItemClick(about, row, row);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
