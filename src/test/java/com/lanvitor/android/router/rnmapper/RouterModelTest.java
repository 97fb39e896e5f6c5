/*
 * Checks how RouterModel.parseRouters reads a bundle's route table JSON into route models with a
 * module, method, route and typed params. Any one malformed entry makes the whole parse throw
 * JSONException instead of skipping that entry.
 */
package com.lanvitor.android.router.rnmapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterModelTest {

    @Test
    public void aBundleRouterTableBecomesRoutesWithTypedParams() throws Exception {
        List<RouterModel> routers = RouterModel.parseRouters("[{\"module\":\"carDetail\",\"route\":\"CarDetail\","
                + "\"params\":{\"carId\":{\"type\":\"string\"},\"tags\":{\"type\":\"array\",\"optional\":true}}},"
                + "{\"module\":\"carList\",\"method\":\"show\",\"route\":\"CarList\"}]");

        assertEquals(2, routers.size());
        RouterModel detail = routers.get(0);
        // The first entry has no "method" key and gets "open"; the second entry keeps its explicit
        // "show".
        assertEquals("open", detail.getMethod());
        assertEquals("CarDetail", detail.getRoute());
        assertEquals(2, detail.getListParams().size());
        // The param order is not assumed, so each param is matched by name; carId has no
        // "optional" key and is read as required.
        for (RouterModel.ParamModel param : detail.getListParams()) {
            if (param.getParamName().equals("carId")) {
                assertEquals("string", param.getType());
                assertFalse(param.isOptional());
            } else {
                assertEquals("array", param.getType());
                assertTrue(param.isOptional());
            }
        }
        // makeSignature joins the method and the module with a slash, giving "show/carList" for
        // the second entry.
        assertEquals("show/carList", RouterModel.makeSignature(routers.get(1).getMethod(), routers.get(1).getModule()));
    }

    @Test
    public void aMalformedEntryRejectsTheWholeTable() {
        // Rejected in turn: a top-level object instead of an array, a module name containing a
        // slash, an entry with no route, and a param of type "date".
        String[] tables = {
                "{\"module\":\"a\"}",
                "[{\"module\":\"a/b\",\"route\":\"R\"}]",
                "[{\"module\":\"a\"}]",
                "[{\"module\":\"a\",\"route\":\"R\",\"params\":{\"p\":{\"type\":\"date\"}}}]",
        };
        for (String table : tables) {
            try {
                RouterModel.parseRouters(table);
                fail(table);
            } catch (JSONException expected) {
                // rejected
            }
        }
    }
}
