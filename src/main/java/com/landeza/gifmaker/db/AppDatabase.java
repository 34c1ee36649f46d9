package com.landeza.gifmaker.db;

import androidx.room.RoomDatabase;

import dao.SearchHistoryDao;

/**
 * The app's Room database; AppDatabase_Impl holds its schema (the search_history table).
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * The database file name; renaming it opens a new, empty database next to the old file.
     */
    public static final String NAME = "gif_maker.db";

    public abstract SearchHistoryDao searchHistoryDao();
}
