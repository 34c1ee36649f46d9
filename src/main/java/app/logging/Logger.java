/*
 * Process-wide singleton behind the per-class loggers, which delegate to log. log drops records
 * below the current level, prints the rest at once and buffers them under a lock on the list.
 * flush takes the buffer in one locked step, then writes each record to every registered writer
 * outside the lock. reset empties the buffer, removes the writers and restores the VERBOSE level.
 */
package app.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogCore;
import logging.LogRecord;
import logging.LogWriter;
import logging.LoggerImpl;

/**
 * The shared source of per-class loggers: each record at or above the level is printed to logcat
 * under "tag/category" and kept until flush hands the kept records to the writers.
 */
public final class Logger implements LogCore {
    private static final Logger INSTANCE = new Logger();

    /**
     * Copy-on-write lets addWriter and reset run while flush iterates, without a
     * ConcurrentModificationException.
     */
    private final List<LogWriter> writers = new CopyOnWriteArrayList<>();
    private final List<LogRecord> records = new ArrayList<>();
    /**
     * Volatile so a setLevel on one thread is seen by log on others; VERBOSE is the lowest Android
     * level, so at first nothing is dropped.
     */
    private volatile int level = Log.VERBOSE;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public logging.Logger buildClassLogger(String tag, String category) {
        return createLogger(tag, category);
    }

    @Override
    public void log(int logLevel, String category, String tag, Object obj) {
        // Android levels rise with severity: with the level at WARN (5), a DEBUG (3) call returns
        // here.
        if (logLevel < level) {
            return;
        }
        LogRecord record = LogRecord.of(logLevel, tag, category, LogRecord.stringify(obj), null);
        record.print();
        synchronized (records) {
            records.add(record);
        }
    }

    @Override
    public void addWriter(LogWriter writer) {
        writers.add(writer);
    }

    @Override
    public void flush() {
        List<LogRecord> kept;
        synchronized (records) {
            // Copying and clearing together means records logged during the write loop wait for
            // the next flush, and writers run without the lock held.
            kept = new ArrayList<>(records);
            records.clear();
        }
        for (LogRecord record : kept) {
            for (LogWriter writer : writers) {
                writer.write(record);
            }
        }
    }

    @Override
    public List<LogRecord> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public logging.Logger createLogger(String tag, String category) {
        return LoggerImpl.create(this, tag, category);
    }

    @Override
    public void setLevel(int logLevel) {
        level = logLevel;
    }

    @Override
    public void reset() {
        synchronized (records) {
            records.clear();
        }
        writers.clear();
        level = Log.VERBOSE;
    }
}
