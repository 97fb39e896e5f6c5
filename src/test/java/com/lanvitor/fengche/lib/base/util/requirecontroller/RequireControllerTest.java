package com.lanvitor.fengche.lib.base.util.requirecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvitor.fengche.lib.base.model.RequireControllerModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import io.realm.RequireControllerModelRealmProxy;
import io.realm.exceptions.RealmException;

@RunWith(RobolectricTestRunner.class)
public class RequireControllerTest {

    /** The shop's required-field settings as the server sends them, stored through the model's Realm proxy. */
    private static RequireControllerModel store(Realm realm, String json) throws Exception {
        // The final true makes an existing row with the same id get updated instead of a second
        // row being inserted.
        return RequireControllerModelRealmProxy.createOrUpdateUsingJsonObject(realm, new JSONObject(json), true);
    }

    @Test
    public void rulesFollowTheStoredSettingsAndTheModelDefaultsBeforeAny() throws Exception {
        // nothing stored: budget and visit are required by the model's defaults, the rest not; an unknown code is required
        assertTrue(RequireController.checkRequire(RequireOption.CUSTOMER_BUDGET));
        assertTrue(RequireController.checkRequire(RequireOption.FOLLOW_VISIT));
        assertFalse(RequireController.checkRequire(RequireOption.CAR_VIN));
        assertFalse(RequireController.checkRequire(RequireOption.ASSESS_PHONE));
        // Codes 0 and 16 are not named options.
        assertTrue(RequireController.checkRequire(0));
        assertTrue(RequireController.checkRequire(16));

        Realm realm = Realm.getDefaultInstance();
        store(realm, "{\"id\":\"shop-1\",\"shopCode\":\"S1\",\"customer_budget\":false,\"car_vin\":true,\"assess_phone\":true}");
        // A stored false overrides the model's default of true.
        assertFalse(RequireController.checkRequire(RequireOption.CUSTOMER_BUDGET));
        assertTrue(RequireController.checkRequire(RequireOption.CAR_VIN));
        assertTrue(RequireController.checkRequire(RequireOption.ASSESS_PHONE));
        // assess_vin was absent from the stored JSON and reads false.
        assertFalse(RequireController.checkRequire(RequireOption.ASSESS_VIN));

        // the same id again replaces the stored row instead of adding one
        store(realm, "{\"id\":\"shop-1\",\"car_vin\":false,\"assess_vin\":true}");
        assertEquals(1, realm.where(RequireControllerModel.class).findAll().size());
        assertFalse(RequireController.checkRequire(RequireOption.CAR_VIN));
        assertTrue(RequireController.checkRequire(RequireOption.ASSESS_VIN));
        // assess_phone and shopCode are missing from the second JSON, so they keep their earlier
        // values.
        assertTrue(RequireController.checkRequire(RequireOption.ASSESS_PHONE));
        assertEquals("S1", RequireController.getRequireControllerModel().getShopCode());

        // a stored row's key can't change, and a closed Realm can't be read
        RequireControllerModel stored = RequireController.getRequireControllerModel();
        try {
            stored.setId("shop-2");
            fail();
        } catch (RealmException expected) {
        }
        realm.close();
        try {
            store(realm, "{\"id\":\"shop-1\"}");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
