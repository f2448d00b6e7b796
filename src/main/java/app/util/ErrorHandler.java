/*
 * A static-only wrapper that hands any exception to AppUtils.logError; the private constructor
 * blocks instances.
 */
package app.util;

import app.main.common.AppUtils;

public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void handle(Exception e) {
        AppUtils.logError(e);
    }
}
