/*
 * Wraps the orhanobut logger behind a static threshold. Each call logs only when logLevel is at or
 * below that call's level, and most calls also pass a tag.
 */
package com.zenrolix.kangwu.util.log;


public final class Logger {

	/**
	 * At 1 every call logs. At 3, verbose and debug calls are dropped and info and error still
	 * log.
	 */
	private static int logLevel = 1;
    
    public static void logVerbose(String object, String message) {
        if (logLevel <= 1) {
            com.orhanobut.logger.Logger.t(object).v(message);
        }
    }

    public static void logDebug(String object, Object message) {
        if (logLevel <= 2) {
            com.orhanobut.logger.Logger.t(object).d(message);
        }
    }
    
    public static void logDebug(Object message) {
        if (logLevel <= 2) {
            com.orhanobut.logger.Logger.d(message);
        }
    }

    public static void logInfo(String object, String message) {
        if (logLevel <= 3) {
            com.orhanobut.logger.Logger.t(object).i(message);
        }
    }
    
    public static void logError(String object, String message) {
        if (logLevel <= 5) {
            com.orhanobut.logger.Logger.t(object).e(message);
        }
    }
}
