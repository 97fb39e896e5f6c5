/*
 * Maps each of eleven key names to the set of names it corresponds to, for lookup by callers.
 */
package com.lanvitor.compat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HostCompat {

    /**
     * Filled by an anonymous-subclass initializer; the map stays mutable, but singleton values
     * reject changes.
     */
    public static final Map<String, Set<String>> KEY_MAP = new HashMap<String, Set<String>>() {{
        put("audit", Collections.singleton("authorize"));
        put("certificateCenter", Collections.singleton("azeroth"));
        put("seapig", Collections.singleton("basic"));
        put("cupid", Collections.singleton("crm"));
        put("heimdall", Collections.singleton("generalOrderBaseURI"));
        // Only multi-valued entry; being a HashSet, its iteration order need not match the listed
        // order.
        put("f2e", new HashSet<String>(Arrays.asList(
                "H5assets",
                "H5Page",
                "H5Server",
                "detect"
        )));
        put("msgcenter", Collections.singleton("msgCenter"));
        put("oemOrder", Collections.singleton("order"));
        put("ssoServer", Collections.singleton("sso"));
        put("piebridge", Collections.singleton("upgrade"));
        put("worknumClient", Collections.singleton("worknum"));
    }};
}
