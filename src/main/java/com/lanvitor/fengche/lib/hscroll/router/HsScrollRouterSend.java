/*
 * Builds parameter maps for the chosen car and starts pages in other modules through Router,
 * addressing each target by a protocol name and a route name. The price protocol serves the price
 * home and pricelib result routes, and the carlib protocol serves the carlib result route.
 * goOtherPage picks the target from an enter type. goPriceHome and the two toSet methods each
 * build their own map and start a fixed target.
 */
package com.lanvitor.fengche.lib.hscroll.router;

import android.content.Context;

import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class HsScrollRouterSend {
    /**
     * The two PROTOCAL names are the first argument, and the other three the second argument, of
     * every RouteIntent built here.
     */
    public static final String HSCROLL_ROUTER_PROTOCAL_PRICE_NAME="hscrollRouterProcessPrice";
    public static final String HSCROLL_ROUTER_PROTOCAL_CARLIB_NAME="hscrollRouterProcessCarlib";
    public static final String HSCROLL_ROUTER_PRICE_HOME="hscrollRouterPriceHome";
    public static final String HSCROLL_ROUTER_SET_PRICELIB_RESULT="hscrollRouterSetPricelibResult";
    public static final String HSCROLL_ROUTER_SET_CARLIB_RESULT="hscrollRouterSetCarlibResult";

    /**
     * Keys are brand, brandName, series, seriesName, model, modelName, models and vin, the same
     * set goPriceHome builds; null arguments are stored as null entries.
     */
    public static Map<String,Object> setJumpParams(String brandCode, String brandName, String seriesCode, String seriesName, String modelCode,
                                                    String modelName, String scanModels,String vinCode){
        Map params=new HashMap<String, Object>();
        params.put("brand",brandCode);
        params.put("brandName",brandName);
        params.put("series",seriesCode);
        params.put("seriesName",seriesName);
        params.put("model",modelCode);
        params.put("modelName",modelName);
        params.put("models", scanModels);
        params.put("vin", vinCode);
        return params;
    }

    /**
     * Uses brandCode, seriesCode and modelCode as keys instead of brand, series and model, and
     * adds no models or vin entry.
     */
    public static Map<String,Object> setJumpParamsForDFCScanResult(String brandCode, String brandName, String seriesCode, String seriesName, String modelCode,String modelName){
        Map params = new HashMap<String, Object>();
        params.put("brandCode", brandCode);
        params.put("brandName", brandName);
        params.put("seriesCode", seriesCode);
        params.put("seriesName", seriesName);
        params.put("modelCode", modelCode);
        params.put("modelName",modelName);

        return params;
    }

    /**
     * 0 opens the price home, 1 the carlib result route and 2 the pricelib result route; any other
     * value starts nothing.
     */
    public static void goOtherPage(Context context, Map<String,Object> params, int enter_type){
        switch (enter_type){
            case 0:
                Router.start(context, RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_PRICE_HOME,params));
                break;
            case 1:
                Router.start(context, RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_CARLIB_NAME, HSCROLL_ROUTER_SET_CARLIB_RESULT,params));
                break;
            case 2:
                Router.start(context,RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_SET_PRICELIB_RESULT,params));
                break;
        }
    }


    /**
     * Equivalent to setJumpParams followed by goOtherPage with enter type 0.
     */
    public static void goPriceHome(Context context, String brandCode, String brandName, String seriesCode, String seriesName, String modelCode, String modelName, String scanModels, String vin){
        Map params=new HashMap<String, Object>();
        params.put("brand",brandCode);
        params.put("brandName",brandName);
        params.put("series",seriesCode);
        params.put("seriesName",seriesName);
        params.put("model",modelCode);
        params.put("modelName",modelName);
        params.put("models", scanModels);
        params.put("vin", vin);

        Router.start(context, RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_PRICE_HOME,params));
    }

    /**
     * Same keys as setJumpParams without models, sent to the pricelib result route under the price
     * protocol.
     */
    public static void toSetPricelibScanInfo(Context context,String brandCode, String brandName, String seriesCode, String seriesName, String modelCode, String modelName, String vinCode){

        Map<String,Object> params=new HashMap<String, Object>();
        params.put("brand",brandCode);
        params.put("brandName",brandName);
        params.put("series",seriesCode);
        params.put("seriesName",seriesName);
        params.put("model",modelCode);
        params.put("modelName",modelName);
        params.put("vin", vinCode);
        Router.start(context,RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_PRICE_NAME, HSCROLL_ROUTER_SET_PRICELIB_RESULT,params));
    }

    /**
     * Same map as toSetPricelibScanInfo, sent instead to the carlib result route under the carlib
     * protocol.
     */
    public static void toSetCarlibScanInfo(Context context,String brandCode, String brandName, String seriesCode, String seriesName, String modelCode, String modelName, String vinCode){

        Map<String,Object> params=new HashMap<String, Object>();
        params.put("brand",brandCode);
        params.put("brandName",brandName);
        params.put("series",seriesCode);
        params.put("seriesName",seriesName);
        params.put("model",modelCode);
        params.put("modelName",modelName);
        params.put("vin", vinCode);
        Router.start(context,RouteIntent.createWithParams(HSCROLL_ROUTER_PROTOCAL_CARLIB_NAME, HSCROLL_ROUTER_SET_CARLIB_RESULT,params));
    }

}
