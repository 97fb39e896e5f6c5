/*
 * Decides whether a form field must be filled in, using required-field flags stored as a
 * RequireControllerModel in the default Realm. checkRequire loads the model through
 * getRequireControllerModel and maps each RequireOption constant to the matching flag.
 */
package com.lanvitor.fengche.lib.base.util.requirecontroller;

import com.lanvitor.fengche.lib.base.model.RequireControllerModel;

import io.realm.Realm;
import io.realm.RealmResults;

public class RequireController {

    /**
     * check whether the given option requires a value to be submitted
     */
    public static boolean checkRequire(int option) {
        // The model is looked up again on every call, so each check runs a Realm query rather than
        // using a cached value.
        RequireControllerModel requireControllerModel = getRequireControllerModel();
        switch (option) {
            case RequireOption.CUSTOMER_BUDGET:
                return requireControllerModel.isCustomer_budget();
            case RequireOption.CUSTOMER_BRAND_SERIES:
                return requireControllerModel.isCustomer_brandSeries();
            case RequireOption.CAR_VIN:
                return requireControllerModel.isCar_vin();
            case RequireOption.ASSESS_VIN:
                return requireControllerModel.isAssess_vin();
            case RequireOption.FOLLOW_VISIT:
                return requireControllerModel.isFollow_visit();
            case RequireOption.ASSESS_BUY_PRICE:
                return requireControllerModel.isAssess_buy_price();
            case RequireOption.ASSESS_COLOR:
                return requireControllerModel.isAssess_color();
            case RequireOption.ASSESS_ESTIMATE_FIX_PRICE:
                return requireControllerModel.isAssess_estimate_fix_price();
            case RequireOption.ASSESS_INTERIOR_COLOR:
                return requireControllerModel.isAssess_interior_color();
            case RequireOption.ASSESS_KEYS:
                return requireControllerModel.isAssess_keys();
            case RequireOption.ASSESS_PLATE_NUMBER:
                return requireControllerModel.isAssess_plate_number();
            case RequireOption.ASSESS_PRODUCTION_DATE:
                return requireControllerModel.isAssess_production_date();
            case RequireOption.ASSESS_REMARK:
                return requireControllerModel.isAssess_remark();
            case RequireOption.ASSESS_SELLER_NAME:
                return requireControllerModel.isAssess_seller_name();
            case RequireOption.ASSESS_PHONE:
                return requireControllerModel.isAssess_phone();
            // Any value outside the listed options, such as 0 or 16, is treated as required.
            default:
                return true;
        }
    }

    public static RequireControllerModel getRequireControllerModel() {
        // The result, when found, is a Realm-managed object tied to this default instance.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RequireControllerModel> realmResults = realm.where(RequireControllerModel.class).findAll();
        // With no stored record, a new unmanaged model from the no-arg constructor is returned, so
        // its default field values decide each flag.
        if (realmResults.size() <= 0) {
            return new RequireControllerModel();
        }
        // Only the first stored record is used; any further records are ignored.
        return realmResults.get(0);
    }
}
