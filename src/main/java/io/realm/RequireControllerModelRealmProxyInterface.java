/*
 * Declares one realmGet$/realmSet$ pair per field of the model: id and shopCode as String, then
 * eighteen boolean fields.
 */
package io.realm;

/** The accessors of RequireControllerModel that Realm's annotation processor declares; the model and its proxy implement it. */
public interface RequireControllerModelRealmProxyInterface {
    /**
     * Realm ties these names to the stored fields, so renaming or retyping one changes the schema,
     * and existing databases then need a migration.
     */
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$shopCode();
    void realmSet$shopCode(String value);
    /**
     * The flags use primitive boolean, so they can't hold null.
     */
    boolean realmGet$assess_seller_name();
    void realmSet$assess_seller_name(boolean value);
    boolean realmGet$assess_phone();
    void realmSet$assess_phone(boolean value);
    boolean realmGet$assess_plate_number();
    void realmSet$assess_plate_number(boolean value);
    boolean realmGet$assess_vin();
    void realmSet$assess_vin(boolean value);
    boolean realmGet$assess_interior_color();
    void realmSet$assess_interior_color(boolean value);
    boolean realmGet$assess_color();
    void realmSet$assess_color(boolean value);
    boolean realmGet$assess_keys();
    void realmSet$assess_keys(boolean value);
    boolean realmGet$assess_buy_price();
    void realmSet$assess_buy_price(boolean value);
    boolean realmGet$assess_estimate_fix_price();
    void realmSet$assess_estimate_fix_price(boolean value);
    boolean realmGet$assess_production_date();
    void realmSet$assess_production_date(boolean value);
    boolean realmGet$assess_remark();
    void realmSet$assess_remark(boolean value);
    /**
     * From here the flags drop the assess_ prefix; the mix of snake case and brandSeries is part
     * of the stored names and must be kept exactly.
     */
    boolean realmGet$customer_brandSeries();
    void realmSet$customer_brandSeries(boolean value);
    boolean realmGet$customer_budget();
    void realmSet$customer_budget(boolean value);
    boolean realmGet$follow_visit();
    void realmSet$follow_visit(boolean value);
    boolean realmGet$pay();
    void realmSet$pay(boolean value);
    boolean realmGet$payee();
    void realmSet$payee(boolean value);
    boolean realmGet$bank_card_number();
    void realmSet$bank_card_number(boolean value);
    boolean realmGet$car_vin();
    void realmSet$car_vin(boolean value);
}
