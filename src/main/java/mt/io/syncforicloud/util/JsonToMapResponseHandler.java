/*
 * Parses a JSON object string into a Map with Gson, building a fresh Gson instance on every call.
 */
package mt.io.syncforicloud.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonToMapResponseHandler {
    private static final Logger logger;

    static {
        logger = LoggerFactory.getLogger(JsonToMapResponseHandler.class);
    }

    public Map<String, Object> handleResponse(String responseBody) {
        // Gson returns null for null or empty input, and JSON numbers arrive as Double values.
        return (Map) new GsonBuilder().create().fromJson(responseBody, (Type) Map.class);
    }
}
