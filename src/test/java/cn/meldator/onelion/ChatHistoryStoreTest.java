package cn.meldator.onelion;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;
import java.util.List;

import cn.meldator.onelion.bean.IMMessage;
import cn.meldator.onelion.bean.QuestionChatType;
import cn.meldator.onelion.bean.QuestionModel;
import cn.meldator.onelion.bean.QuestionModelDao;
import cn.meldator.onelion.utils.SQLiteManager;

@RunWith(RobolectricTestRunner.class)
public class ChatHistoryStoreTest {

    private final QuestionModelDao dao = SQLiteManager.Companion.getInstance().questionDao();

    private void store(String content, QuestionChatType type) {
        IMMessage message = new IMMessage();
        message.setContent(content);
        dao.insert(new QuestionModel(new Gson().toJson(message), type.getValue()));
    }

    @Test
    public void storedRowsComeBackNewestFirstPerChatType() {
        store("first question", QuestionChatType.HISTORY);
        store("a biology question", QuestionChatType.BIOLOGY);
        store("first answer", QuestionChatType.HISTORY);
        store("second question", QuestionChatType.HISTORY);

        List<QuestionModel> rows = dao.findQuestionModel(QuestionChatType.HISTORY.getValue());
        // The history loader puts each row first in turn, which gives the conversation in order.
        LinkedList<String> conversation = new LinkedList<>();
        for (QuestionModel row : rows) {
            conversation.addFirst(new Gson().fromJson(row.getModelJson(), IMMessage.class).getContent());
        }
        assertEquals(List.of("first question", "first answer", "second question"), conversation);

        dao.deleteAll();
        assertEquals(0, dao.findQuestionModel(QuestionChatType.BIOLOGY.getValue()).size());
    }
}
