package com.lanvitor.android.jarvis.webview.bridge.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A query string read into a map, by the web view bridge's parser and its copies in the RN container and the router. */
public class QueryStringTest {

    @Test
    public void anEmptyPairBetweenOrAfterAmpersandsIsSkipped() {
        String query = "a=1&&b[]=2&";
        assertEquals("{a=1, b=[2]}", QueryString.parse(query, true).toString());
        assertEquals("{a=1, b=[2]}", com.lanvitor.android.sdk.naughty.util.QueryString.parse(query, true).toString());
        assertEquals("{a=1, b=[2]}", com.lanvitor.android.router.core.QueryString.parse(
                com.lanvitor.android.router.core.QueryString.toNamesAndValues(query), true).toString());
    }
}
