package com.galsavo.brexplorer.db;

import android.content.Context;

import androidx.room.b_2;

import app.dao.FaqDao;
import app.dao.StationDao;
import app.dao.TrainDao;

import h1.n_2;

import l1.e_2;

import java.util.concurrent.Executors;

public abstract class database_init extends b_2 {
    public static database_init instance;

    /**
     * Synchronized so two first calls cannot each build a database. The application context keeps
     * the singleton from holding a shorter-lived context.
     */
    public static synchronized database_init getInstance(Context context) {
        if (instance == null) {
            // With destructive fallback, a version change that has no migration drops and
            // recreates the tables, so stored rows are lost.
            instance = n_2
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
        new b_2.b_3() {
            @Override
            public void onOpen(e_2 db) {
                super.onOpen(db);
            }
        };
    }
}
