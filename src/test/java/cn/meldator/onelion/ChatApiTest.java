package cn.meldator.onelion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.chat.CallListener;
import app.chat.ChatApi;
import app.ui.AppPrefs;
import cn.meldator.onelion.bean.IMMessage;
import cn.meldator.onelion.bean.QuestionType;
import res.StringResources;

@RunWith(RobolectricTestRunner.class)
public class ChatApiTest {

    private final List<IMMessage> replies = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();

    private final CallListener listener = new CallListener() {
        @Override
        public void failCall(int code, String error) {
            failures.add(code);
        }

        @Override
        public void requestCall(String requestResult) {
            answers.add(requestResult);
        }
    };

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    private IMMessage ask(String question) throws InterruptedException {
        int before = replies.size();
        // The question is spliced into the JSON body unescaped, so it must hold no quote or
        // backslash; replies::add puts each reply at index before.
        ChatApi.sendQuestion("{\"messages\":[{\"role\":\"user\",\"content\":\"" + question + "\"}],\"maxTokens\":15000}", false, replies::add);
        StubServer.await(() -> replies.size() > before);
        return replies.get(before);
    }

    @Test
    public void dailyLimitRefusesPastTheLimitAndSparesVip() throws Exception {
        // Asks exactly dailyLimit questions, each expected back as TEXT; with dailyLimit at 10,
        // questions 1 to 10 pass and the eleventh gets limitTips.
        for (int i = 1; i <= ChatApi.dailyLimit; i++) {
            assertEquals(QuestionType.TEXT, ask("question " + i).getMsgType());
        }
        IMMessage refused = ask("one too many");
        assertEquals(QuestionType.TIPS, refused.getMsgType());
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.limitTips), refused.getContent());

        // A paid user is neither counted nor refused.
        long nextYear = System.currentTimeMillis() / 1000 + 365 * 24 * 3600;
        // vipDate is a Unix time in seconds, 365 days ahead, and the same value goes into the
        // payVip body.
        AppPrefs.setUserInfo("{\"username\":\"vip\",\"phone\":\"13800000000\",\"vipDate\":" + nextYear + "}");
        ChatApi.postRequest("payVip", "{\"username\":\"vip\",\"phone\":\"13800000000\",\"price\":\"9900\",\"vipDate\":\"" + nextYear + "\",\"learnType\":\"1\"}", false, listener);
        StubServer.await(() -> !answers.isEmpty());
        // The count read once payment is answered must be unchanged after one more question.
        int count = AppPrefs.getDailyCount();
        assertEquals(QuestionType.TEXT, ask("asked as VIP").getMsgType());
        assertEquals(count, AppPrefs.getDailyCount());
    }

    @Test
    public void serverErrorReachesFailCall() throws Exception {
        ChatApi.postRequest("payVip", "not json", false, listener);
        StubServer.await(() -> !failures.isEmpty());
        assertEquals(400, (int) failures.get(0));
        assertTrue(answers.isEmpty());
    }
}
