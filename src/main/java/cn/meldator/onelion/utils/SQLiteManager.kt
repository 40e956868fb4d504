/*
 * Defines a Room database over the QuestionModel and HistoryYearModel tables, stored in Learn.db.
 * It is exposed as one process-wide instance that is built the first time instance or
 * getInstance() is read.
 */
package cn.meldator.onelion.utils

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import cn.meldator.onelion.bean.HistoryYearModel
import cn.meldator.onelion.bean.HistoryYearModelDao
import cn.meldator.onelion.bean.QuestionModel
import cn.meldator.onelion.bean.QuestionModelDao
import cn.meldator.onelion.ui.MyApp

@Database(
    entities = [QuestionModel::class, HistoryYearModel::class],
    version = 1, exportSchema = true
)
abstract class SQLiteManager : RoomDatabase() {
    abstract fun questionDao(): QuestionModelDao
    abstract fun historyYearDao(): HistoryYearModelDao
    companion object{
        /**
         * The SYNCHRONIZED lazy builds the database once, even when threads race on first access,
         * and every later read returns that same object.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { buildDatabase() }
        @get:JvmName("instance")
        val instance get() = lazyInstance.value
        /** The callers' spelling of [instance]. */
        fun getInstance() = instance

        /**
         * The application context comes from MyApp, so MyApp must exist before the first access.
         * allowMainThreadQueries lets DAO calls run on the UI thread without Room's thread check
         * throwing.
         */
        private fun buildDatabase(): SQLiteManager {
            val context: Context = MyApp.getMyApp()
            return Room.databaseBuilder(context, SQLiteManager::class.java, "Learn.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
