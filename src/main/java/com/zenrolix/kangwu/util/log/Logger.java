package com.zenrolix.kangwu.util.log;

import com.b.a.b;

public final class Logger {

	/**
	 * Calls log only when their level is at least this value; at 1, verbose and every higher level
	 * pass.
	 */
	private static int logLevel = 1;
    
    public static void logVerbose(String object, String message) {
        if (logLevel <= 1) {
            b.a(object).c(message);
        }
    }

    public static void logDebug(String object, Object message) {
        if (logLevel <= 2) {
            b.a(object).a(message);
        }
    }
    
    public static void logDebug(Object message) {
        if (logLevel <= 2) {
            b.a(message);
        }
    }

    public static void logInfo(String object, String message) {
        if (logLevel <= 3) {
            b.a(object).b(message);
        }
    }
    
    public static void logError(String object, String message) {
        // Errors still log under any level up to 5.
        if (logLevel <= 5) {
            b.a(object).a(message, new Object[0]);
        }
    }
}
