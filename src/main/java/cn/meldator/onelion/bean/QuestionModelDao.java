/*
 * Room data-access contract for QuestionModel rows: insert, update by key, lookup by questionType
 * and clearing the table; QuestionModelDao_Impl performs each call.
 */
package cn.meldator.onelion.bean;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface QuestionModelDao {
    @Insert
    void insert(@NotNull QuestionModel model);

    /**
     * REPLACE matches the UPDATE OR REPLACE statement in the implementation.
     */
    @Update(
            onConflict = OnConflictStrategy.REPLACE
    )
    void update(@NotNull QuestionModel model);

    /**
     * Returns at most 1000 rows of the given type, highest mId first.
     */
    @NotNull
    @Query("SELECT * FROM QuestionModel WHERE questionType = :questionType ORDER BY mId DESC LIMIT 1000")
    List<QuestionModel> findQuestionModel(int questionType);

    /**
     * Removes every row regardless of type.
     */
    @Query("DELETE FROM QuestionModel")
    void deleteAll();
}
