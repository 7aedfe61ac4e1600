/*
 * Holds query parameters as string pairs, in insertion order.
 */
package app.model2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QueryParams {

    public final Map<String, String> params;

    public QueryParams(LinkedHashMap params) {
        this.params = params;
    }
}
