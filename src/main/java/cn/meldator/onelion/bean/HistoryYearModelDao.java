/*
 * Room data-access contract for HistoryYearModel rows: insert, update by key, and a lookup of the
 * latest rows for one year string; HistoryYearModelDao_Impl carries out each call.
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
public interface HistoryYearModelDao {
    @Insert
    void insert(@NotNull HistoryYearModel bean);

    /**
     * REPLACE matches the UPDATE OR REPLACE statement the implementation runs.
     */
    @Update(
            onConflict = OnConflictStrategy.REPLACE
    )
    void update(@NotNull HistoryYearModel model);

    /**
     * Returns at most 10 matches, highest yearid first.
     */
    @NotNull
    @Query("SELECT * FROM HistoryYearModel WHERE year = :year ORDER BY yearid DESC  LIMIT 10")
    List<HistoryYearModel> findHistoryYearModel(@NotNull String year);
}
