/*
 * Checks that Constant.init(3) points the auction base URL at the dev3 server domain plus "/api".
 */
package com.lanvitor.cheniubaselib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConstantTest {

    @Test
    public void aTestEnvironmentPointsTheAuctionCallsAtATestServer() {
        Constant.init(3);
        assertEquals(Constant.ENV_DEV3_SERVER_DOMAIN + "/api", Constant.BASE_URL_AUCTION);
    }
}
