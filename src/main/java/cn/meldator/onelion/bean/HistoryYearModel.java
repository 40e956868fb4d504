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
        tableName = "HistoryYearModel"
)
public final class HistoryYearModel {
    /**
     * Zero means not yet stored; the insert statement turns 0 into NULL so SQLite picks the next
     * id.
     */
    @PrimaryKey(
            autoGenerate = true
    )
    private long yearid;
    @Nullable
    @ColumnInfo(
            name = "historyJson"
    )
    private String historyJson;
    @Nullable
    @ColumnInfo(
            name = "year"
    )
    private String year;
    public static final int $stable = 8;

    @Nullable
    public final String getHistoryJson() {
        return this.historyJson;
    }

    public final void setHistoryJson(@Nullable String historyJson) {
        this.historyJson = historyJson;
    }

    @Nullable
    public final String getYear() {
        return this.year;
    }

    public final void setYear(@Nullable String year) {
        this.year = year;
    }

    public final long getYearid() {
        return this.yearid;
    }

    public final void setYearid(long yearid) {
        this.yearid = yearid;
    }

    public HistoryYearModel() {
    }

    @Ignore
    public HistoryYearModel(@Nullable String historyJson, @Nullable String year) {
        this();
        this.historyJson = historyJson;
        this.year = year;
    }
}
