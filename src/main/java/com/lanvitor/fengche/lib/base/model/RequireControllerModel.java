/*
 * Realm-persisted set of switches, keyed by id and tagged with a shop code, that mark which form
 * fields are required: a group of assessment flags plus several others. Every public getter and
 * setter goes through the matching realmGet$ or realmSet$ method instead of touching the field.
 * The same code therefore works on a plain Java instance and on a Realm-managed one whose
 * accessors read and write the database. Writes to a managed instance must happen inside a Realm
 * write transaction.
 */
package com.lanvitor.fengche.lib.base.model;

import io.realm.RealmObject;
import io.realm.RequireControllerModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * 控制必填项
 */
public class RequireControllerModel extends RealmObject implements RequireControllerModelRealmProxyInterface {

    /**
     * Primary key: Realm rejects a second object with the same id on a plain copyToRealm, while
     * copyToRealmOrUpdate replaces the existing row instead.
     */
    @PrimaryKey
    private String id;
    /**
     * Stored as a plain string column; nothing in this class ties it to id or checks it.
     */
    private String shopCode;
    // 车辆估价必填项
    private boolean assess_seller_name;
    private boolean assess_phone;
    private boolean assess_plate_number;
    private boolean assess_vin;
    private boolean assess_interior_color;
    private boolean assess_color;
    private boolean assess_keys;
    private boolean assess_buy_price;
    private boolean assess_estimate_fix_price;
    private boolean assess_production_date;
    private boolean assess_remark;

    private boolean customer_brandSeries;
    /**
     * customer_budget and follow_visit start true on a new Java instance, and every other flag
     * starts false. These initial values apply only to objects created with new, before they are
     * copied into Realm; a managed object returns whatever is stored.
     */
    private boolean customer_budget = true;
    private boolean follow_visit = true;
    private boolean pay;
    private boolean payee;
    private boolean bank_card_number;
    private boolean car_vin;

    /**
     * Reads via realmGet$id so a managed proxy can serve the stored value; reading the field
     * directly on a managed object would give the unset Java default instead.
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * Realm does not allow changing the primary key of an object that is already managed, so set
     * id before the object is copied into Realm.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getShopCode() {
        return realmGet$shopCode();
    }

    public void setShopCode(String shopCode) {
        realmSet$shopCode(shopCode);
    }

    public boolean isAssess_buy_price() {
        return realmGet$assess_buy_price();
    }

    /**
     * Like every setter here, delegates to realmSet$ so a managed instance writes through to the
     * database rather than to the Java field.
     */
    public void setAssess_buy_price(boolean assess_buy_price) {
        realmSet$assess_buy_price(assess_buy_price);
    }

    public boolean isAssess_color() {
        return realmGet$assess_color();
    }

    public void setAssess_color(boolean assess_color) {
        realmSet$assess_color(assess_color);
    }

    public boolean isAssess_estimate_fix_price() {
        return realmGet$assess_estimate_fix_price();
    }

    public void setAssess_estimate_fix_price(boolean assess_estimate_fix_price) {
        realmSet$assess_estimate_fix_price(assess_estimate_fix_price);
    }

    public boolean isAssess_interior_color() {
        return realmGet$assess_interior_color();
    }

    public void setAssess_interior_color(boolean assess_interior_color) {
        realmSet$assess_interior_color(assess_interior_color);
    }

    public boolean isAssess_keys() {
        return realmGet$assess_keys();
    }

    public void setAssess_keys(boolean assess_keys) {
        realmSet$assess_keys(assess_keys);
    }

    public boolean isAssess_phone() {
        return realmGet$assess_phone();
    }

    public void setAssess_phone(boolean assess_phone) {
        realmSet$assess_phone(assess_phone);
    }

    public boolean isAssess_plate_number() {
        return realmGet$assess_plate_number();
    }

    public void setAssess_plate_number(boolean assess_plate_number) {
        realmSet$assess_plate_number(assess_plate_number);
    }

    public boolean isAssess_production_date() {
        return realmGet$assess_production_date();
    }

    public void setAssess_production_date(boolean assess_production_date) {
        realmSet$assess_production_date(assess_production_date);
    }

    public boolean isAssess_remark() {
        return realmGet$assess_remark();
    }

    public void setAssess_remark(boolean assess_remark) {
        realmSet$assess_remark(assess_remark);
    }

    public boolean isAssess_seller_name() {
        return realmGet$assess_seller_name();
    }

    public void setAssess_seller_name(boolean assess_seller_name) {
        realmSet$assess_seller_name(assess_seller_name);
    }

    public boolean isAssess_vin() {
        return realmGet$assess_vin();
    }

    public void setAssess_vin(boolean assess_vin) {
        realmSet$assess_vin(assess_vin);
    }

    public boolean isCustomer_brandSeries() {
        return realmGet$customer_brandSeries();
    }

    public void setCustomer_brandSeries(boolean customer_brandSeries) {
        realmSet$customer_brandSeries(customer_brandSeries);
    }

    /**
     * Returns true on a fresh unmanaged instance because of the field initializer, unlike most
     * other flag getters here.
     */
    public boolean isCustomer_budget() {
        return realmGet$customer_budget();
    }

    public void setCustomer_budget(boolean customer_budget) {
        realmSet$customer_budget(customer_budget);
    }

    public boolean isFollow_visit() {
        return realmGet$follow_visit();
    }

    public void setFollow_visit(boolean follow_visit) {
        realmSet$follow_visit(follow_visit);
    }

    public boolean isPay() {
        return realmGet$pay();
    }

    /**
     * Each flag is an independent boolean; nothing here enforces any combination between them.
     */
    public void setPay(boolean pay) {
        realmSet$pay(pay);
    }

    public boolean isPayee() {
        return realmGet$payee();
    }

    public void setPayee(boolean payee) {
        realmSet$payee(payee);
    }

    public boolean isCar_vin() {
        return realmGet$car_vin();
    }

    public void setCar_vin(boolean car_vin) {
        realmSet$car_vin(car_vin);
    }

    public boolean isBank_card_number() {
        return realmGet$bank_card_number();
    }

    public void setBank_card_number(boolean bank_card_number) {
        realmSet$bank_card_number(bank_card_number);
    }

    // field accessors that Realm's bytecode transformer adds; a managed proxy overrides them
    public String realmGet$id() { return id; }
    /**
     * These raw accessors touch only the Java field. On a managed object the proxy's overrides
     * replace them, so the getters and setters above end up reading stored values rather than
     * these fields.
     */
    public void realmSet$id(String value) { id = value; }
    public String realmGet$shopCode() { return shopCode; }
    public void realmSet$shopCode(String value) { shopCode = value; }
    public boolean realmGet$assess_seller_name() { return assess_seller_name; }
    public void realmSet$assess_seller_name(boolean value) { assess_seller_name = value; }
    public boolean realmGet$assess_phone() { return assess_phone; }
    public void realmSet$assess_phone(boolean value) { assess_phone = value; }
    public boolean realmGet$assess_plate_number() { return assess_plate_number; }
    public void realmSet$assess_plate_number(boolean value) { assess_plate_number = value; }
    public boolean realmGet$assess_vin() { return assess_vin; }
    public void realmSet$assess_vin(boolean value) { assess_vin = value; }
    public boolean realmGet$assess_interior_color() { return assess_interior_color; }
    public void realmSet$assess_interior_color(boolean value) { assess_interior_color = value; }
    public boolean realmGet$assess_color() { return assess_color; }
    public void realmSet$assess_color(boolean value) { assess_color = value; }
    public boolean realmGet$assess_keys() { return assess_keys; }
    public void realmSet$assess_keys(boolean value) { assess_keys = value; }
    public boolean realmGet$assess_buy_price() { return assess_buy_price; }
    public void realmSet$assess_buy_price(boolean value) { assess_buy_price = value; }
    public boolean realmGet$assess_estimate_fix_price() { return assess_estimate_fix_price; }
    public void realmSet$assess_estimate_fix_price(boolean value) { assess_estimate_fix_price = value; }
    public boolean realmGet$assess_production_date() { return assess_production_date; }
    public void realmSet$assess_production_date(boolean value) { assess_production_date = value; }
    public boolean realmGet$assess_remark() { return assess_remark; }
    public void realmSet$assess_remark(boolean value) { assess_remark = value; }
    public boolean realmGet$customer_brandSeries() { return customer_brandSeries; }
    public void realmSet$customer_brandSeries(boolean value) { customer_brandSeries = value; }
    public boolean realmGet$customer_budget() { return customer_budget; }
    public void realmSet$customer_budget(boolean value) { customer_budget = value; }
    public boolean realmGet$follow_visit() { return follow_visit; }
    public void realmSet$follow_visit(boolean value) { follow_visit = value; }
    public boolean realmGet$pay() { return pay; }
    public void realmSet$pay(boolean value) { pay = value; }
    public boolean realmGet$payee() { return payee; }
    public void realmSet$payee(boolean value) { payee = value; }
    public boolean realmGet$bank_card_number() { return bank_card_number; }
    public void realmSet$bank_card_number(boolean value) { bank_card_number = value; }
    /**
     * Adding or removing a persisted field changes the Realm schema, which an existing database
     * accepts only with a migration; each new field also needs its realmGet$/realmSet$ pair here
     * for the public accessors to use.
     */
    public boolean realmGet$car_vin() { return car_vin; }
    public void realmSet$car_vin(boolean value) { car_vin = value; }
}
