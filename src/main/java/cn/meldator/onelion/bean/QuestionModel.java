package cn.meldator.onelion.bean;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 0
)
@Entity(
        tableName = "QuestionModel"
)
public final class QuestionModel {
    @PrimaryKey(
            autoGenerate = true
    )
    private long mId;
    @Nullable
    @ColumnInfo(
            name = "modelJson"
    )
    private String modelJson;
    /**
     * Not nullable: Room reads and writes it as a plain integer, and QuestionModelDao filters on
     * it.
     */
    @ColumnInfo(
            name = "questionType"
    )
    private int questionType;
    public static final int $stable = 8;

    public final long getMId() {
        return this.mId;
    }

    public final void setMId(long mId) {
        this.mId = mId;
    }

    @Nullable
    public final String getModelJson() {
        return this.modelJson;
    }

    public final void setModelJson(@Nullable String modelJson) {
        this.modelJson = modelJson;
    }

    public final int getQuestionType() {
        return this.questionType;
    }

    public final void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public QuestionModel() {
    }

    @Ignore
    public QuestionModel(@Nullable String modelJson, int type) {
        this();
        this.modelJson = modelJson;
        this.questionType = type;
    }
}
