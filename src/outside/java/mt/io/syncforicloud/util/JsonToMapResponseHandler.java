package mt.io.syncforicloud.util;

import logging.Logger;
import logging.LoggerFactory;

import loghelpers.CallerTracker;
import loghelpers.Reporter;
import loghelpers.StackUtil;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonToMapResponseHandler {
    private static final Logger logger;

    // Creates the logger and warns when its name differs from the calling class.
    static {
        int initializationState = LoggerFactory.initializationState;
        Logger created = LoggerFactory.getLogger(JsonToMapResponseHandler.class.getName());
        if (LoggerFactory.detectLoggerNameMismatch) {
            CallerTracker tracker = StackUtil.securityManager;
            Class callingClass = null;
            if (tracker == null) {
                // Creation is tried only once. Later classes reuse the null result instead of
                // retrying.
                if (StackUtil.securityManagerCreationAttempted) {
                    tracker = null;
                } else {
                    tracker = null;
                    try {
                        tracker = new CallerTracker();
                    } catch (SecurityException e) {
                        // not permitted here; the tracker stays null
                    }
                    // The tracker and the flag are stored together, so a denied creation is not
                    // attempted again.
                    StackUtil.securityManager = tracker;
                    StackUtil.securityManagerCreationAttempted = true;
                }
            }
            if (tracker != null) {
                Class[] classContext = tracker.getClassContext();
                String utilName = StackUtil.class.getName();
                int index;
                // Finds the StackUtil frame. The class that asked for the logger sits two frames
                // past it.
                for (index = 0; index < classContext.length && !utilName.equals(classContext[index].getName()); index++) {
                }
                // Throws from class initialization if StackUtil is absent or has fewer than two
                // frames after it.
                if (index >= classContext.length || index + 2 >= classContext.length) {
                    throw new IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen");
                }
                callingClass = classContext[index + 2];
            }
            // No warning when the caller is this class or one of its supertypes.
            if (callingClass != null && !callingClass.isAssignableFrom(JsonToMapResponseHandler.class)) {
                Reporter.warn("Detected logger name mismatch. Given name: \"" + created.getName() + "\"; computed name: \""
                        + callingClass.getName() + "\".");
                Reporter.warn("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation");
            }
        }
        logger = created;
    }

    /**
     * Builds a new Gson on each call. Null or empty input gives null and malformed JSON throws.
     * Nested objects come back as maps and all JSON numbers as Double.
     */
    public Map<String, Object> handleResponse(String responseBody) {
        return (Map) new GsonBuilder().create().fromJson(responseBody, (Type) Map.class);
    }
}
