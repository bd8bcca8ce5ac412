/*
 * Room database holding the station, train and FAQ tables, reached through one lazily built
 * process-wide instance that hands out one DAO per table.
 */
package com.galsavo.brexplorer.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.dao.FaqDao;
import app.dao.StationDao;
import app.dao.TrainDao;

import androidx.room.Room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.Executors;

public abstract class database_init extends RoomDatabase {
    public static database_init instance;

    /**
     * Synchronized so that concurrent first calls build only one database. The application context
     * is used because the instance outlives any single caller. When no migration path exists for a
     * version change, fallbackToDestructiveMigration drops and recreates the tables, losing stored
     * rows.
     */
    public static synchronized database_init getInstance(Context context) {
        if (instance == null) {
            instance = Room
                    .databaseBuilder(context.getApplicationContext(), database_init.class, "BRExplorer")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract StationDao stationListDao();

    public abstract TrainDao trainListDao();

    public abstract FaqDao faqListDao();

    private static final int NUMBER_OF_THREADS = 4;

    // Executor and callback are created but never kept
    static {
        Executors.newFixedThreadPool(NUMBER_OF_THREADS);
        new RoomDatabase.Callback() {
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                super.onOpen(db);
            }
        };
    }
}
