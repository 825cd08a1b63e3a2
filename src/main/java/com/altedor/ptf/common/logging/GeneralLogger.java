/*
 * Wraps a single log4j logger that writes to a daily rolling file named after the class name
 * passed to init. The integer level constants 1 to 4 map to log4j levels, and logLevel remembers
 * the last code set. The log methods initialize the logger lazily with a fixed name, but
 * isDebugEnabled, setLevel and logException use the logger directly and so need init to have run
 * first.
 */
package com.altedor.ptf.common.logging;

import com.altedor.ptf.common.config.ConfigManager;
import com.altedor.ptf.common.types.LogLevelType;
import com.altedor.ptf.common.utils.D1Constants;

import java.io.File;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class GeneralLogger {
    /**
     * Null until init runs; isInitialized tests exactly this field.
     */
    private static Logger log;

    /**
     * Codes rise with severity: DEBUG=1, INFO=2, WARN=3, ERROR=4.
     */
    public static final int ERROR = 4;
    public static final int WARN = 3;
    public static final int INFO = 2;
    public static final int DEBUG = 1;

    /**
     * Starts at ERROR and is overwritten by init and setLevel.
     */
    static int logLevel = ERROR;

    public static boolean isDebugEnabled(){
        return log.isDebugEnabled();
    }
    /**
     * Only the first call has any effect, so the first class name fixes both the logger name and
     * the log file. The initial level comes from ConfigManager.LogLevel.
     */
    public static int init(String ClassName) {
        if (isInitialized()){
            return 0;
        }

        log = getLogger(ClassName);
        logLevel = ConfigManager.LogLevel;
        log.info("--------------------- logLevel:" + logLevel);
        setLevel(logLevel);

        log.info("");
        return 0;
    }

    private static Logger getLogger(String className) {
        String pattern = "%d{yyyy-MM-dd[HH:mm:ss,SSS]} [%-5p] %-4c - %m%n ";
        PatternLayout layout = new PatternLayout(pattern);
        DailyRollingFileAppender dailyRollAppender = null;
        Logger logger = null;

        dailyRollAppender = new DailyRollingFileAppender();
        dailyRollAppender.setLayout(layout);
        // The file rolls once a day, and each rolled file gets a "." plus date suffix.
        dailyRollAppender.setDatePattern("'.'yyyy-MM-dd");

        String logFileName = D1Constants.pathToLogs + className + ".log";
        File logFileFolder = new File(D1Constants.pathToLogs);
        if(!logFileFolder.exists()) {
            // mkdir creates only the last folder in the path, so the parent folders must already
            // exist.
            logFileFolder.mkdir();
        }
        dailyRollAppender.setFile(logFileName);

        // Must come after setFile and setLayout, because the appender opens its file using those
        // options.
        dailyRollAppender.activateOptions();
        logger = Logger.getLogger(className);
        logger.addAppender(dailyRollAppender);
        return logger;
    }

    public static void setLevel(LogLevelType logLevelType) {
        setLevel(logLevelType.getLevel());
    }

    /**
     * A code outside 1 to 4 leaves the log4j level unchanged but is still stored in logLevel. For
     * example, setLevel(7) keeps the old log4j level while logLevel becomes 7.
     */
    static void setLevel(int level) {
        System.out.println("^^^^^^ setLevel " + level);
        if (level == DEBUG) {
            log.setLevel(Level.DEBUG);
        }
        if (level == INFO) {
            log.setLevel(Level.INFO);
        }
        if (level == WARN) {
            log.setLevel(Level.WARN);
        }
        if (level == ERROR) {
            log.setLevel(Level.ERROR);
        }
        logLevel=level;
    }

    /**
     * Any unknown code, such as 7, is reported as "ERROR".
     */
    public static String getLevel() {
        if (logLevel == DEBUG) {
            return "DEBUG";
        }
        if (logLevel == INFO) {
            return "INFO";
        }
        if (logLevel == WARN) {
            return "WARN";
        }
        if (logLevel == ERROR) {
            return "ERROR";
        }
        return "ERROR";
    }

    public static boolean isInitialized(){
        if (log == null){
            return false;
        }else{
            return true;
        }
    }
    public static void log(int level, String msg) {
        log(level, msg, "SYSTEM");
    }

    /**
     * Each message is prefixed with the user in brackets. For example, level 2, user SYSTEM and
     * message x log "[SYSTEM] x" at INFO. Codes outside 1 to 4 are logged at INFO.
     */
    public static void log(int level, String msg, String user) {
        if (!isInitialized()){
            init("DiagnosisONE");
        }
        switch (level) {
            case DEBUG:
                log.debug("[" + user + "] " + msg);
                break;
            case INFO:
                log.info("[" + user + "] " + msg);
                break;
            case WARN:
                log.warn("[" + user + "] " + msg);
                break;
            case ERROR:
                log.error("[" + user + "] " + msg);
                break;
            default:
                log.info("[" + user + "] " + msg);
                break;
        }
        msg = null;
        user = null;
    }

    /**
     * Uses log without the lazy init, so init or log must have been called first.
     */
    public static void logException(Exception ex) {
        log.error("EXCEPTION", ex);
    }

    public static void logException(Exception ex, String user) {
        log.error("[" + user + "] EXCEPTION", ex);
    }
}
