package cn.meldator.onelion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatApi;
import app.ui.AppPrefs;
import cn.meldator.onelion.bean.IMMessage;
import cn.meldator.onelion.bean.QuestionType;
import res.StringResources;

@RunWith(RobolectricTestRunner.class)
public class DailyLimitTest {

    @Test
    public void questionPastTheDailyCountGetsTheTipsReply() {
        for (int i = 1; i <= ChatApi.dailyLimit; i++) {
            assertEquals(i, AppPrefs.incrementDailyCount());
        }
        assertEquals(ChatApi.dailyLimit, AppPrefs.getDailyCount());

        List<IMMessage> replies = new ArrayList<>();
        ChatApi.sendQuestion("{\"messages\":[]}", false, replies::add);
        shadowOf(Looper.getMainLooper()).idle();

        // A user who never was VIP is refused once the day's count is used up.
        assertEquals(1, replies.size());
        assertEquals(QuestionType.TIPS, replies.get(0).getMsgType());
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.limitTips), replies.get(0).getContent());
        assertEquals(ChatApi.dailyLimit + 1, AppPrefs.getDailyCount());
    }
}
