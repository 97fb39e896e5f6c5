/*
 * Stores RequireControllerModel objects as rows of a Realm table. This proxy holds a ProxyState
 * with the owning Realm and Row, so every getter and setter reads or writes a column through the
 * indices in RequireControllerModelColumnInfo rather than a Java field. Static helpers define and
 * check the table layout: a nullable, indexed string primary key 'id', a nullable string
 * 'shopCode' and eighteen non-nullable booleans. Other helpers move data in from JSON, from
 * unmanaged objects and through the native insert paths, and out again via createDetachedCopy. The
 * object context must be injected before any accessor runs, and the accessors check the Realm's
 * validity first.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.lanvitor.fengche.lib.base.model.RequireControllerModel;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of RequireControllerModel: instead of holding values, it forwards each
 * realmGet$/realmSet$ call to the Row kept in proxyState. It also implements RealmObjectProxy so
 * Realm can reach that state. Static members work on the table as a whole and need no proxy
 * instance.
 */
public class RequireControllerModelRealmProxy extends RequireControllerModel
        implements RealmObjectProxy, RequireControllerModelRealmProxyInterface {

    /**
     * Caches the column index of every field in the RequireControllerModel table, so accessors do
     * not look columns up by name on each call. The twenty index fields must match the twenty
     * names in FIELD_NAMES, the twenty columns added by createRealmObjectSchema and the count
     * checked in validateTable. Adding a field means changing all four places together.
     */
    public static final class RequireControllerModelColumnInfo extends ColumnInfo {
        /**
         * Each public long below is a column position in the backing table, filled by
         * addColumnDetails. Accessors and native setters pass these indices straight to Row or
         * Table, so a stale value would read or write the wrong column.
         */
        public long idIndex;
        public long shopCodeIndex;
        public long customer_budgetIndex;
        public long customer_brandSeriesIndex;
        public long car_vinIndex;
        public long assess_vinIndex;
        public long follow_visitIndex;
        public long assess_buy_priceIndex;
        public long assess_colorIndex;
        public long assess_estimate_fix_priceIndex;
        public long assess_interior_colorIndex;
        public long assess_keysIndex;
        public long assess_plate_numberIndex;
        public long assess_production_dateIndex;
        public long assess_remarkIndex;
        public long assess_seller_nameIndex;
        public long assess_phoneIndex;
        public long payIndex;
        public long payeeIndex;
        public long bank_card_numberIndex;

        /**
         * Looks up each column by name and expected type in the given table and records its index.
         * The realm argument is not read in this body. validateTable builds one of these right
         * after counting the columns, before it checks each field by name.
         */
        public RequireControllerModelColumnInfo(SharedRealm realm, Table table) {
            // Twenty is the number of column details this instance will register, one per
            // addColumnDetails call below. It matches the 20 used in validateTable's column-count
            // check.
            super(20);
            // The id and shopCode columns are registered as STRING. Every other column is
            // registered as BOOLEAN, matching the types declared in createRealmObjectSchema.
            this.idIndex = addColumnDetails(table, "id", RealmFieldType.STRING);
            this.shopCodeIndex = addColumnDetails(table, "shopCode", RealmFieldType.STRING);
            this.customer_budgetIndex = addColumnDetails(table, "customer_budget", RealmFieldType.BOOLEAN);
            this.customer_brandSeriesIndex = addColumnDetails(table, "customer_brandSeries", RealmFieldType.BOOLEAN);
            this.car_vinIndex = addColumnDetails(table, "car_vin", RealmFieldType.BOOLEAN);
            this.assess_vinIndex = addColumnDetails(table, "assess_vin", RealmFieldType.BOOLEAN);
            this.follow_visitIndex = addColumnDetails(table, "follow_visit", RealmFieldType.BOOLEAN);
            this.assess_buy_priceIndex = addColumnDetails(table, "assess_buy_price", RealmFieldType.BOOLEAN);
            this.assess_colorIndex = addColumnDetails(table, "assess_color", RealmFieldType.BOOLEAN);
            this.assess_estimate_fix_priceIndex = addColumnDetails(table, "assess_estimate_fix_price", RealmFieldType.BOOLEAN);
            this.assess_interior_colorIndex = addColumnDetails(table, "assess_interior_color", RealmFieldType.BOOLEAN);
            this.assess_keysIndex = addColumnDetails(table, "assess_keys", RealmFieldType.BOOLEAN);
            this.assess_plate_numberIndex = addColumnDetails(table, "assess_plate_number", RealmFieldType.BOOLEAN);
            this.assess_production_dateIndex = addColumnDetails(table, "assess_production_date", RealmFieldType.BOOLEAN);
            this.assess_remarkIndex = addColumnDetails(table, "assess_remark", RealmFieldType.BOOLEAN);
            this.assess_seller_nameIndex = addColumnDetails(table, "assess_seller_name", RealmFieldType.BOOLEAN);
            this.assess_phoneIndex = addColumnDetails(table, "assess_phone", RealmFieldType.BOOLEAN);
            this.payIndex = addColumnDetails(table, "pay", RealmFieldType.BOOLEAN);
            this.payeeIndex = addColumnDetails(table, "payee", RealmFieldType.BOOLEAN);
            this.bank_card_numberIndex = addColumnDetails(table, "bank_card_number", RealmFieldType.BOOLEAN);
        }

        /**
         * Copy constructor used by copy(boolean). The superclass receives src and the mutable
         * flag, then the typed copy below transfers this subclass's twenty index fields.
         */
        public RequireControllerModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the new instance would keep zero in every index field, and every
            // accessor would then address column 0.
            copy(src, this);
        }

        @Override
        public final ColumnInfo copy(boolean mutable) {
            return new RequireControllerModelColumnInfo(this, mutable);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RequireControllerModelColumnInfo src = (RequireControllerModelColumnInfo) rawSrc;
            final RequireControllerModelColumnInfo dst = (RequireControllerModelColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.shopCodeIndex = src.shopCodeIndex;
            dst.customer_budgetIndex = src.customer_budgetIndex;
            dst.customer_brandSeriesIndex = src.customer_brandSeriesIndex;
            dst.car_vinIndex = src.car_vinIndex;
            dst.assess_vinIndex = src.assess_vinIndex;
            dst.follow_visitIndex = src.follow_visitIndex;
            dst.assess_buy_priceIndex = src.assess_buy_priceIndex;
            dst.assess_colorIndex = src.assess_colorIndex;
            dst.assess_estimate_fix_priceIndex = src.assess_estimate_fix_priceIndex;
            dst.assess_interior_colorIndex = src.assess_interior_colorIndex;
            dst.assess_keysIndex = src.assess_keysIndex;
            dst.assess_plate_numberIndex = src.assess_plate_numberIndex;
            dst.assess_production_dateIndex = src.assess_production_dateIndex;
            dst.assess_remarkIndex = src.assess_remarkIndex;
            dst.assess_seller_nameIndex = src.assess_seller_nameIndex;
            dst.assess_phoneIndex = src.assess_phoneIndex;
            dst.payIndex = src.payIndex;
            dst.payeeIndex = src.payeeIndex;
            dst.bank_card_numberIndex = src.bank_card_numberIndex;
        }
    }

    /**
     * Column indices for this object's table. The field is taken from the thread-local object
     * context in realm$injectObjectContext and is shared by reference with that context, not
     * copied.
     */
    private RequireControllerModelColumnInfo columnInfo;
    /**
     * Holds the Realm, Row, default-value flag and excluded fields for this proxy. It stays null
     * until realm$injectObjectContext runs, and that null is the method's signal that injection is
     * still needed.
     */
    private ProxyState<RequireControllerModel> proxyState;
    /**
     * The model's persisted field names, in the same order as the column-info fields and schema
     * columns. The static block fills a local list and publishes it wrapped as unmodifiable.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("shopCode");
        fieldNames.add("customer_budget");
        fieldNames.add("customer_brandSeries");
        fieldNames.add("car_vin");
        fieldNames.add("assess_vin");
        fieldNames.add("follow_visit");
        fieldNames.add("assess_buy_price");
        fieldNames.add("assess_color");
        fieldNames.add("assess_estimate_fix_price");
        fieldNames.add("assess_interior_color");
        fieldNames.add("assess_keys");
        fieldNames.add("assess_plate_number");
        fieldNames.add("assess_production_date");
        fieldNames.add("assess_remark");
        fieldNames.add("assess_seller_name");
        fieldNames.add("assess_phone");
        fieldNames.add("pay");
        fieldNames.add("payee");
        fieldNames.add("bank_card_number");
        // Wrapping makes getFieldNames hand out a read-only view, so callers cannot add or remove
        // names that the schema and column info depend on.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * This constructor dereferences proxyState straight away, so realm$injectObjectContext must
     * already have run during construction. Otherwise this line throws NullPointerException.
     * Callers such as createOrUpdateUsingJsonObject and copyOrUpdate fill the thread-local object
     * context before calling new, then clear it.
     */
    public RequireControllerModelRealmProxy() {
        // Ends the under-construction phase. After this, the setters stop taking their
        // construction-time branch: realmSet$id starts throwing, and the other setters write
        // through the normal Row path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means the context was already injected. Returning here keeps a
        // later, unrelated context on the same thread from rebinding this object to another row.
        if (this.proxyState != null) {
            return;
        }
        // BaseRealm.objectContext is per-thread. The code that creates a proxy sets it just before
        // calling new and clears it in a finally block, so the values read here belong to that
        // creation.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set up with this model's column info. Column info for
        // any other class would throw ClassCastException here.
        this.columnInfo = (RequireControllerModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RequireControllerModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The setters consult this flag only while the object is under construction. A false flag
        // makes them ignore the values the model's own initialisation tries to write.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Throws if the owning Realm is closed or otherwise invalid, rather than reading from a
        // dead native row. Every accessor in this class starts with the same check, except for the
        // construction-time setter branches.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The primary key can only be supplied when the row is created. Here it is accepted silently
     * during construction and refused afterwards.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs first, so an invalid Realm reports its own error rather than the
        // primary key message below. With a valid Realm the method always ends in the
        // RealmException.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$shopCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shopCodeIndex);
    }

    /**
     * Writes shopCode to the row. Null is stored as a real null in the column, not as an empty
     * string.
     */
    public void realmSet$shopCode(String value) {
        // During construction, Realm validity is not checked and the write goes through the Table
        // with the row's index, passing true as the last argument. After construction, the write
        // goes through the Row.
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, values assigned while the object is being
            // built are dropped, so the row keeps whatever it was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shopCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.shopCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction every write needs a valid Realm. A null value goes through setNull,
        // because setString is only called with a non-null value.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shopCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shopCodeIndex, value);
        }
    }

    /**
     * Reads customer_budget as a primitive boolean. The column is non-nullable, as validateTable
     * enforces, so no null case exists. The seventeen other boolean getters below follow the same
     * pattern with their own column index.
     */
    public boolean realmGet$customer_budget() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.customer_budgetIndex);
    }

    /**
     * Writes customer_budget. The construction branch and the normal branch match the shopCode
     * setter, minus the null handling, because a primitive cannot be null. The other boolean
     * setters repeat this logic for their own columns.
     */
    public void realmSet$customer_budget(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Goes through the Table with the explicit row index instead of the Row setter, and
            // passes true as the trailing flag, the same form the shopCode construction branch
            // uses.
            row.getTable().setBoolean(columnInfo.customer_budgetIndex, row.getIndex(), value, true);
            return;
        }

        // From here on the object is fully built, so the write happens only when the Realm is
        // still valid.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.customer_budgetIndex, value);
    }

    public boolean realmGet$customer_brandSeries() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.customer_brandSeriesIndex);
    }

    public void realmSet$customer_brandSeries(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.customer_brandSeriesIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.customer_brandSeriesIndex, value);
    }

    public boolean realmGet$car_vin() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.car_vinIndex);
    }

    public void realmSet$car_vin(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.car_vinIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.car_vinIndex, value);
    }

    public boolean realmGet$assess_vin() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_vinIndex);
    }

    public void realmSet$assess_vin(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_vinIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_vinIndex, value);
    }

    public boolean realmGet$follow_visit() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.follow_visitIndex);
    }

    public void realmSet$follow_visit(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.follow_visitIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.follow_visitIndex, value);
    }

    public boolean realmGet$assess_buy_price() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_buy_priceIndex);
    }

    public void realmSet$assess_buy_price(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_buy_priceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_buy_priceIndex, value);
    }

    public boolean realmGet$assess_color() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_colorIndex);
    }

    public void realmSet$assess_color(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_colorIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_colorIndex, value);
    }

    public boolean realmGet$assess_estimate_fix_price() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_estimate_fix_priceIndex);
    }

    public void realmSet$assess_estimate_fix_price(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_estimate_fix_priceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_estimate_fix_priceIndex, value);
    }

    public boolean realmGet$assess_interior_color() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_interior_colorIndex);
    }

    public void realmSet$assess_interior_color(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_interior_colorIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_interior_colorIndex, value);
    }

    public boolean realmGet$assess_keys() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_keysIndex);
    }

    public void realmSet$assess_keys(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_keysIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_keysIndex, value);
    }

    public boolean realmGet$assess_plate_number() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_plate_numberIndex);
    }

    public void realmSet$assess_plate_number(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_plate_numberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_plate_numberIndex, value);
    }

    public boolean realmGet$assess_production_date() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_production_dateIndex);
    }

    public void realmSet$assess_production_date(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_production_dateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_production_dateIndex, value);
    }

    public boolean realmGet$assess_remark() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_remarkIndex);
    }

    public void realmSet$assess_remark(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_remarkIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_remarkIndex, value);
    }

    public boolean realmGet$assess_seller_name() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_seller_nameIndex);
    }

    public void realmSet$assess_seller_name(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_seller_nameIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_seller_nameIndex, value);
    }

    public boolean realmGet$assess_phone() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.assess_phoneIndex);
    }

    public void realmSet$assess_phone(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.assess_phoneIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.assess_phoneIndex, value);
    }

    public boolean realmGet$pay() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.payIndex);
    }

    public void realmSet$pay(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.payIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.payIndex, value);
    }

    public boolean realmGet$payee() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.payeeIndex);
    }

    public void realmSet$payee(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.payeeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.payeeIndex, value);
    }

    /**
     * bank_card_number is the last column in FIELD_NAMES and in the column info. It is read as a
     * boolean like the other flag columns.
     */
    public boolean realmGet$bank_card_number() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.bank_card_numberIndex);
    }

    public void realmSet$bank_card_number(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.bank_card_numberIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.bank_card_numberIndex, value);
    }

    /**
     * Adds the RequireControllerModel class to the given schema with its twenty fields, unless a
     * class by that name already exists. In that case the existing definition is returned as is,
     * without comparing it to the fields listed here.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("RequireControllerModel")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("RequireControllerModel");
            // arguments after the type: primary key, indexed, required
            realmObjectSchema.add("id", RealmFieldType.STRING, true, true, false);
            // shopCode is neither primary key, indexed nor required, so it accepts null;
            // realmSet$shopCode and the insertOrUpdate paths write null explicitly.
            realmObjectSchema.add("shopCode", RealmFieldType.STRING, false, false, false);
            // Each boolean field is marked required (last argument true), matching validateTable's
            // rule that these columns must not be nullable.
            realmObjectSchema.add("customer_budget", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("customer_brandSeries", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("car_vin", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_vin", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("follow_visit", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_buy_price", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_color", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_estimate_fix_price", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_interior_color", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_keys", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_plate_number", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_production_date", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_remark", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_seller_name", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("assess_phone", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("pay", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("payee", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("bank_card_number", RealmFieldType.BOOLEAN, false, false, true);
            return realmObjectSchema;
        }
        // Reached only when the class already exists. The returned schema may differ from the one
        // above if it was defined elsewhere.
        return realmSchema.get("RequireControllerModel");
    }

    /**
     * Checks that the on-disk table matches this model and returns the resolved column indices.
     * The checks run in a fixed order: table exists, column count, primary key, then each field's
     * presence, type and nullability. The first mismatch throws RealmMigrationNeededException with
     * the Realm's path.
     */
    public static RequireControllerModelColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Tables are stored under the "class_" prefix, the same name getTableName returns.
        if (!sharedRealm.hasTable("class_RequireControllerModel")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'RequireControllerModel' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_RequireControllerModel");
        final long columnCount = table.getColumnCount();
        // Example: 19 columns always throws. With 21 columns and allowExtraColumns true, the
        // method only logs at debug level and goes on to check the twenty known fields. With 21
        // columns and allowExtraColumns false, it throws.
        if (columnCount != 20) {
            if (columnCount < 20) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 20 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 20 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 20 but was " + columnCount);
            }
        }
        // Maps each existing column name to its type once, so the per-field checks below are hash
        // lookups. If two columns shared a name, the later one would win.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built from the table here, and its indices are used by the
        // nullability checks below as well as returned to the caller.
        final RequireControllerModelColumnInfo columnInfo = new RequireControllerModelColumnInfo(sharedRealm, table);

        // The table must have a primary key, and it must sit on the same column that the column
        // info resolved for 'id'. For example, a key on 'shopCode' throws, with that column's name
        // in the message.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.idIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field id");
            }
        }

        // The id checks require, in order: present, STRING, nullable, and carrying a search index.
        // A non-nullable id column fails even though the type matches.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // This check looks the index up with getColumnIndex("id") instead of columnInfo.idIndex.
        // Both refer to the same column once the primary key check above has passed.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // shopCode must exist, be a string and be nullable, matching its not-required definition
        // in createRealmObjectSchema.
        if (!columnTypes.containsKey("shopCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'shopCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("shopCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'shopCode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.shopCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'shopCode' is required. Either set @Required to field 'shopCode' or migrate using RealmObjectSchema.setNullable().");
        }
        // Every boolean field gets the same three checks. A missing column, a non-BOOLEAN type or
        // a nullable column each throws, so a file that stores these flags as nullable Boolean
        // values cannot be opened with this model.
        if (!columnTypes.containsKey("customer_budget")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'customer_budget' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("customer_budget") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'customer_budget' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.customer_budgetIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'customer_budget' does support null values in the existing Realm file. Use corresponding boxed type for field 'customer_budget' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("customer_brandSeries")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'customer_brandSeries' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("customer_brandSeries") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'customer_brandSeries' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.customer_brandSeriesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'customer_brandSeries' does support null values in the existing Realm file. Use corresponding boxed type for field 'customer_brandSeries' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("car_vin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'car_vin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("car_vin") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'car_vin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.car_vinIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'car_vin' does support null values in the existing Realm file. Use corresponding boxed type for field 'car_vin' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_vin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_vin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_vin") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_vin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_vinIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_vin' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_vin' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("follow_visit")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'follow_visit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("follow_visit") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'follow_visit' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.follow_visitIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'follow_visit' does support null values in the existing Realm file. Use corresponding boxed type for field 'follow_visit' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_buy_price")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_buy_price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_buy_price") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_buy_price' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_buy_priceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_buy_price' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_buy_price' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_color")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_color' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_color") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_color' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_colorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_color' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_color' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_estimate_fix_price")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_estimate_fix_price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_estimate_fix_price") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_estimate_fix_price' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_estimate_fix_priceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_estimate_fix_price' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_estimate_fix_price' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_interior_color")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_interior_color' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_interior_color") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_interior_color' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_interior_colorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_interior_color' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_interior_color' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_keys")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_keys' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_keys") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_keys' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_keysIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_keys' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_keys' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_plate_number")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_plate_number' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_plate_number") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_plate_number' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_plate_numberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_plate_number' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_plate_number' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_production_date")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_production_date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_production_date") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_production_date' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_production_dateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_production_date' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_production_date' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_remark")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_remark' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_remark") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_remark' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_remarkIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_remark' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_remark' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_seller_name")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_seller_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_seller_name") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_seller_name' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_seller_nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_seller_name' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_seller_name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("assess_phone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'assess_phone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("assess_phone") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'assess_phone' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.assess_phoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'assess_phone' does support null values in the existing Realm file. Use corresponding boxed type for field 'assess_phone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("pay")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pay' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pay") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'pay' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.payIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pay' does support null values in the existing Realm file. Use corresponding boxed type for field 'pay' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("payee")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'payee' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("payee") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'payee' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.payeeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'payee' does support null values in the existing Realm file. Use corresponding boxed type for field 'payee' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("bank_card_number")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bank_card_number' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bank_card_number") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'bank_card_number' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.bank_card_numberIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'bank_card_number' does support null values in the existing Realm file. Use corresponding boxed type for field 'bank_card_number' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all twenty fields passed. The same column info then serves every proxy
        // on this table.
        return columnInfo;
    }

    /**
     * Internal table name for this model, matching the name validateTable looks up.
     */
    public static String getTableName() {
        return "class_RequireControllerModel";
    }

    /**
     * Returns the shared unmodifiable list. Callers get the same instance each time and cannot
     * change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static RequireControllerModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created here. The same empty list is passed
        // to createObjectInternal below.
        final List<String> excludeFields = Collections.<String> emptyList();
        RequireControllerModel obj = null;
        // Update mode looks the row up by primary key. With json.isNull, a missing "id" key and an
        // explicit null both search for the row whose key is null.
        if (update) {
            Table table = realm.getTable(RequireControllerModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // Table.NO_MATCH means no row has this key, so obj stays null and the creation branch
            // below handles it.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Puts the realm, the found row and the column info into the thread-local
                    // context so the proxy created next binds to that row. The false passed here
                    // becomes the proxy's default-value flag.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RequireControllerModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.RequireControllerModelRealmProxy();
                } finally {
                    // Clearing in finally keeps this context from leaking into a later proxy on
                    // the same thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // A null obj means either update was false or no matching row exists. Either way a new row
        // is created, so update mode behaves as an upsert.
        if (obj == null) {
            // A new row needs an explicit "id" key. "id": null creates a row with a null key,
            // while an absent key throws IllegalArgumentException. The key is passed into
            // createObjectInternal because realmSet$id rejects changes after construction.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = realm.createObjectInternal(RequireControllerModel.class, null, true, excludeFields);
                } else {
                    obj = realm.createObjectInternal(RequireControllerModel.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // An explicit JSON null clears shopCode, and a missing key leaves it untouched. Other
        // values are read with getString.
        if (json.has("shopCode")) {
            if (json.isNull("shopCode")) {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$shopCode(null);
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$shopCode((String) json.getString("shopCode"));
            }
        }
        // For every boolean field, an explicit JSON null throws IllegalArgumentException, because
        // the column cannot hold null. On a new row, the fields applied before the failing key
        // have already been written.
        if (json.has("customer_budget")) {
            if (json.isNull("customer_budget")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'customer_budget' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$customer_budget((boolean) json.getBoolean("customer_budget"));
            }
        }
        if (json.has("customer_brandSeries")) {
            if (json.isNull("customer_brandSeries")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'customer_brandSeries' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$customer_brandSeries((boolean) json.getBoolean("customer_brandSeries"));
            }
        }
        if (json.has("car_vin")) {
            if (json.isNull("car_vin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'car_vin' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$car_vin((boolean) json.getBoolean("car_vin"));
            }
        }
        if (json.has("assess_vin")) {
            if (json.isNull("assess_vin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_vin' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_vin((boolean) json.getBoolean("assess_vin"));
            }
        }
        if (json.has("follow_visit")) {
            if (json.isNull("follow_visit")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'follow_visit' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$follow_visit((boolean) json.getBoolean("follow_visit"));
            }
        }
        if (json.has("assess_buy_price")) {
            if (json.isNull("assess_buy_price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_buy_price' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_buy_price((boolean) json.getBoolean("assess_buy_price"));
            }
        }
        if (json.has("assess_color")) {
            if (json.isNull("assess_color")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_color' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_color((boolean) json.getBoolean("assess_color"));
            }
        }
        if (json.has("assess_estimate_fix_price")) {
            if (json.isNull("assess_estimate_fix_price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_estimate_fix_price' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_estimate_fix_price((boolean) json.getBoolean("assess_estimate_fix_price"));
            }
        }
        if (json.has("assess_interior_color")) {
            if (json.isNull("assess_interior_color")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_interior_color' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_interior_color((boolean) json.getBoolean("assess_interior_color"));
            }
        }
        if (json.has("assess_keys")) {
            if (json.isNull("assess_keys")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_keys' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_keys((boolean) json.getBoolean("assess_keys"));
            }
        }
        if (json.has("assess_plate_number")) {
            if (json.isNull("assess_plate_number")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_plate_number' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_plate_number((boolean) json.getBoolean("assess_plate_number"));
            }
        }
        if (json.has("assess_production_date")) {
            if (json.isNull("assess_production_date")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_production_date' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_production_date((boolean) json.getBoolean("assess_production_date"));
            }
        }
        if (json.has("assess_remark")) {
            if (json.isNull("assess_remark")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_remark' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_remark((boolean) json.getBoolean("assess_remark"));
            }
        }
        if (json.has("assess_seller_name")) {
            if (json.isNull("assess_seller_name")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_seller_name' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_seller_name((boolean) json.getBoolean("assess_seller_name"));
            }
        }
        if (json.has("assess_phone")) {
            if (json.isNull("assess_phone")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assess_phone' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_phone((boolean) json.getBoolean("assess_phone"));
            }
        }
        if (json.has("pay")) {
            if (json.isNull("pay")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pay' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$pay((boolean) json.getBoolean("pay"));
            }
        }
        if (json.has("payee")) {
            if (json.isNull("payee")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'payee' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$payee((boolean) json.getBoolean("payee"));
            }
        }
        if (json.has("bank_card_number")) {
            if (json.isNull("bank_card_number")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bank_card_number' to null.");
            } else {
                ((RequireControllerModelRealmProxyInterface) obj).realmSet$bank_card_number((boolean) json.getBoolean("bank_card_number"));
            }
        }
        // The returned object is a managed proxy in either branch, from the update lookup or from
        // createObjectInternal.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged RequireControllerModel, then copies
     * it into the Realm. Unlike the JSONObject variant, it always creates a new managed object
     * through copyToRealm and never looks for an existing row. The reader is left positioned after
     * the object's closing brace.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static RequireControllerModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // These setters run on a plain model instance, not on this proxy. So realmSet$id here does
        // not hit the proxy's refusal to change the primary key.
        RequireControllerModel obj = new RequireControllerModel();
        boolean jsonHasPrimaryKey = false;
        // Expects the reader to sit at the start of an object. A different token makes beginObject
        // throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys are matched by exact, case-sensitive name. Each branch peeks at the next token
            // to tell JSON null apart from a value, since nextString and nextBoolean do not accept
            // a null token.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null token before the setter runs, so the reader stays in step
                    // with the object's key-value pairs.
                    reader.skipValue();
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
                // Set for both a value and an explicit null, so "id": null passes the check after
                // the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("shopCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$shopCode(null);
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$shopCode((String) reader.nextString());
                }
            } else if (name.equals("customer_budget")) {
                // Boolean fields reject JSON null. The token is consumed first, but the exception
                // still ends the parse with the rest of the object unread.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'customer_budget' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$customer_budget((boolean) reader.nextBoolean());
                }
            } else if (name.equals("customer_brandSeries")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'customer_brandSeries' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$customer_brandSeries((boolean) reader.nextBoolean());
                }
            } else if (name.equals("car_vin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'car_vin' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$car_vin((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_vin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_vin' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_vin((boolean) reader.nextBoolean());
                }
            } else if (name.equals("follow_visit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'follow_visit' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$follow_visit((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_buy_price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_buy_price' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_buy_price((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_color")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_color' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_color((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_estimate_fix_price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_estimate_fix_price' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_estimate_fix_price((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_interior_color")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_interior_color' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_interior_color((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_keys")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_keys' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_keys((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_plate_number")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_plate_number' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_plate_number((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_production_date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_production_date' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_production_date((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_remark")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_remark' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_remark((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_seller_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_seller_name' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_seller_name((boolean) reader.nextBoolean());
                }
            } else if (name.equals("assess_phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'assess_phone' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$assess_phone((boolean) reader.nextBoolean());
                }
            } else if (name.equals("pay")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pay' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$pay((boolean) reader.nextBoolean());
                }
            } else if (name.equals("payee")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'payee' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$payee((boolean) reader.nextBoolean());
                }
            } else if (name.equals("bank_card_number")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bank_card_number' to null.");
                } else {
                    ((RequireControllerModelRealmProxyInterface) obj).realmSet$bank_card_number((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown keys have their whole value skipped, including nested objects or arrays,
                // so unrecognised JSON does not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. It must come after the loop so a caller reading an enclosing
        // array or object finds the reader in the right place.
        reader.endObject();
        // Checked only after the whole object is read, because keys may appear in any order. A
        // missing id throws before anything is written to the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Only this step touches the Realm. If parsing throws earlier, nothing has been written.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns an object into a managed one in this Realm and returns the result. Objects already
     * managed by a Realm with the same path come back unchanged. With update true and an existing
     * row for the same id, that row is overwritten. Otherwise a new row is created by copy.
     */
    public static RequireControllerModel copyOrUpdate(Realm realm, RequireControllerModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Managed objects owned by a Realm instance on another thread are refused. This test runs
        // before the same-path shortcut, so even an object from the same file but another thread
        // throws.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at this path needs no copying, and the same
        // instance is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one operation. A source
        // already handled returns the same managed object, so one object reached twice is not
        // copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RequireControllerModel) cachedRealmObject;
        }
        RequireControllerModel realmObject = null;
        // canUpdate starts as the caller's update flag and becomes false when no row with this id
        // exists. That sends the call to copy, which creates the row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RequireControllerModel.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            Object value = ((RequireControllerModelRealmProxyInterface) object).realmGet$id();
            // A null id is looked up with findFirstNull, because the primary key column accepts
            // null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, (String) value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds the proxy created next to the existing row through the thread-local
                    // context, which is cleared in the finally below whether or not construction
                    // succeeds.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(RequireControllerModel.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.RequireControllerModelRealmProxy();
                    // Cached before the update runs, so a later lookup for the same source object
                    // gets this proxy and does not search again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update true with id "A" already present calls update on the existing row.
        // Update false, or an unknown id, calls copy, which makes a new row.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row whose primary key comes from the source object, then copies the other
     * nineteen fields one by one through the managed setters. The source's fields are read through
     * the proxy interface, so the source may be a plain object or a proxy.
     */
    public static RequireControllerModel copy(Realm realm, RequireControllerModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Returns the managed object already made for this source in the same operation, so one
        // object is not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RequireControllerModel) cachedRealmObject;
        }
        // The id is fixed when the row is created, because realmSet$id on the managed result would
        // throw. An id that is already taken is left to createObjectInternal to handle.
        RequireControllerModel realmObject = realm.createObjectInternal(RequireControllerModel.class, ((RequireControllerModelRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so any later lookup of this source in the same
        // operation gets the row now being filled.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$shopCode(((RequireControllerModelRealmProxyInterface) newObject).realmGet$shopCode());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$customer_budget(((RequireControllerModelRealmProxyInterface) newObject).realmGet$customer_budget());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$customer_brandSeries(((RequireControllerModelRealmProxyInterface) newObject).realmGet$customer_brandSeries());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$car_vin(((RequireControllerModelRealmProxyInterface) newObject).realmGet$car_vin());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_vin(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_vin());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$follow_visit(((RequireControllerModelRealmProxyInterface) newObject).realmGet$follow_visit());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_buy_price(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_buy_price());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_color(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_color());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_estimate_fix_price(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_estimate_fix_price());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_interior_color(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_interior_color());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_keys(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_keys());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_plate_number(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_plate_number());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_production_date(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_production_date());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_remark(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_remark());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_seller_name(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_seller_name());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_phone(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_phone());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$pay(((RequireControllerModelRealmProxyInterface) newObject).realmGet$pay());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$payee(((RequireControllerModelRealmProxyInterface) newObject).realmGet$payee());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$bank_card_number(((RequireControllerModelRealmProxyInterface) newObject).realmGet$bank_card_number());
        // The result is always a managed object with every field copied from newObject.
        return realmObject;
    }

    /**
     * Writes one object straight through the native Table calls, without creating a proxy, and
     * returns its row index. An id that already exists is passed to
     * Table.throwDuplicatePrimaryKeyException rather than being overwritten. An object already
     * managed by this Realm's path returns its current row index.
     */
    public static long insert(Realm realm, RequireControllerModel object, Map<RealmModel, Long> cache) {
        // Objects already in this Realm need no new row, so the index of their existing row is the
        // result.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RequireControllerModel.class);
        // The native table pointer and the column indices are read once and reused for every field
        // write below.
        long tableNativePtr = table.getNativePtr();
        RequireControllerModelColumnInfo columnInfo = (RequireControllerModelColumnInfo) realm.schema.getColumnInfo(RequireControllerModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // The row search runs before anything is written, so a duplicate key is detected before a
        // second row can be made.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A missing key gets a new row created together with its primary key value, so the key is
        // in place before any other column is set.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
        } else {
            // A key that already exists is not reused. The duplicate is handed to
            // Table.throwDuplicatePrimaryKeyException instead of falling through to the field
            // writes.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the object's row index so the iterator variant skips this object if it appears
        // again in the same operation.
        cache.put(object, rowIndex);
        String realmGet$shopCode = object.realmGet$shopCode();
        // A null shopCode is not written. The newly created row keeps whatever value its shopCode
        // column starts with, unlike insertOrUpdate, which writes null explicitly.
        if (realmGet$shopCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shopCodeIndex, rowIndex, realmGet$shopCode, false);
        }
        // Booleans are written unconditionally, since the unboxed getter always has a value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_budgetIndex, rowIndex, object.realmGet$customer_budget(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_brandSeriesIndex, rowIndex, object.realmGet$customer_brandSeries(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.car_vinIndex, rowIndex, object.realmGet$car_vin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_vinIndex, rowIndex, object.realmGet$assess_vin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.follow_visitIndex, rowIndex, object.realmGet$follow_visit(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_buy_priceIndex, rowIndex, object.realmGet$assess_buy_price(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_colorIndex, rowIndex, object.realmGet$assess_color(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_estimate_fix_priceIndex, rowIndex, object.realmGet$assess_estimate_fix_price(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_interior_colorIndex, rowIndex, object.realmGet$assess_interior_color(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_keysIndex, rowIndex, object.realmGet$assess_keys(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_plate_numberIndex, rowIndex, object.realmGet$assess_plate_number(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_production_dateIndex, rowIndex, object.realmGet$assess_production_date(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_remarkIndex, rowIndex, object.realmGet$assess_remark(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_seller_nameIndex, rowIndex, object.realmGet$assess_seller_name(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_phoneIndex, rowIndex, object.realmGet$assess_phone(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.payIndex, rowIndex, object.realmGet$pay(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.payeeIndex, rowIndex, object.realmGet$payee(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bank_card_numberIndex, rowIndex, object.realmGet$bank_card_number(), false);
        // This index is the same value that was stored in the cache for the object.
        return rowIndex;
    }

    /**
     * Bulk version of insert. It fetches the table, pointer, column info and primary key column
     * once, then writes each object from the iterator. Each element is cast to
     * RequireControllerModel, so an element of another model type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RequireControllerModel.class);
        long tableNativePtr = table.getNativePtr();
        RequireControllerModelColumnInfo columnInfo = (RequireControllerModelColumnInfo) realm.schema.getColumnInfo(RequireControllerModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        RequireControllerModel object = null;
        while (objects.hasNext()) {
            object = (RequireControllerModel) objects.next();
            // Objects already in the cache are skipped, so a source object repeated in the
            // iterator produces one row.
            if (!cache.containsKey(object)) {
                // Objects already managed by this Realm are recorded with their existing row index
                // and nothing is written for them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Same duplicate handling as the single-object insert: a new id gets a new
                    // row, and an existing id goes to the duplicate-key handler.
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$shopCode = object.realmGet$shopCode();
                if (realmGet$shopCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shopCodeIndex, rowIndex, realmGet$shopCode, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_budgetIndex, rowIndex, object.realmGet$customer_budget(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_brandSeriesIndex, rowIndex, object.realmGet$customer_brandSeries(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.car_vinIndex, rowIndex, object.realmGet$car_vin(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_vinIndex, rowIndex, object.realmGet$assess_vin(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.follow_visitIndex, rowIndex, object.realmGet$follow_visit(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_buy_priceIndex, rowIndex, object.realmGet$assess_buy_price(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_colorIndex, rowIndex, object.realmGet$assess_color(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_estimate_fix_priceIndex, rowIndex, object.realmGet$assess_estimate_fix_price(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_interior_colorIndex, rowIndex, object.realmGet$assess_interior_color(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_keysIndex, rowIndex, object.realmGet$assess_keys(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_plate_numberIndex, rowIndex, object.realmGet$assess_plate_number(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_production_dateIndex, rowIndex, object.realmGet$assess_production_date(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_remarkIndex, rowIndex, object.realmGet$assess_remark(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_seller_nameIndex, rowIndex, object.realmGet$assess_seller_name(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_phoneIndex, rowIndex, object.realmGet$assess_phone(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.payIndex, rowIndex, object.realmGet$pay(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.payeeIndex, rowIndex, object.realmGet$payee(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.bank_card_numberIndex, rowIndex, object.realmGet$bank_card_number(), false);
            }
        }
    }

    /**
     * Like insert, but a row that already has this id is overwritten instead of rejected, so the
     * call works as an upsert. Every field, including a null shopCode, is written, so the row ends
     * up matching the object completely.
     */
    public static long insertOrUpdate(Realm realm, RequireControllerModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RequireControllerModel.class);
        long tableNativePtr = table.getNativePtr();
        RequireControllerModelColumnInfo columnInfo = (RequireControllerModelColumnInfo) realm.schema.getColumnInfo(RequireControllerModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // There is no else branch: an existing row is reused as it is and its columns are
        // overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$shopCode = object.realmGet$shopCode();
        if (realmGet$shopCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shopCodeIndex, rowIndex, realmGet$shopCode, false);
        } else {
            // Writing null here matters for existing rows. Skipping the write as insert does would
            // leave an old shopCode value behind on the reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.shopCodeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_budgetIndex, rowIndex, object.realmGet$customer_budget(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_brandSeriesIndex, rowIndex, object.realmGet$customer_brandSeries(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.car_vinIndex, rowIndex, object.realmGet$car_vin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_vinIndex, rowIndex, object.realmGet$assess_vin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.follow_visitIndex, rowIndex, object.realmGet$follow_visit(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_buy_priceIndex, rowIndex, object.realmGet$assess_buy_price(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_colorIndex, rowIndex, object.realmGet$assess_color(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_estimate_fix_priceIndex, rowIndex, object.realmGet$assess_estimate_fix_price(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_interior_colorIndex, rowIndex, object.realmGet$assess_interior_color(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_keysIndex, rowIndex, object.realmGet$assess_keys(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_plate_numberIndex, rowIndex, object.realmGet$assess_plate_number(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_production_dateIndex, rowIndex, object.realmGet$assess_production_date(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_remarkIndex, rowIndex, object.realmGet$assess_remark(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_seller_nameIndex, rowIndex, object.realmGet$assess_seller_name(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_phoneIndex, rowIndex, object.realmGet$assess_phone(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.payIndex, rowIndex, object.realmGet$pay(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.payeeIndex, rowIndex, object.realmGet$payee(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bank_card_numberIndex, rowIndex, object.realmGet$bank_card_number(), false);
        return rowIndex;
    }

    /**
     * Bulk upsert: each new object from the iterator either overwrites the row with its id or gets
     * a new row. The same caching and same-Realm rules as the bulk insert apply.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(RequireControllerModel.class);
        long tableNativePtr = table.getNativePtr();
        RequireControllerModelColumnInfo columnInfo = (RequireControllerModelColumnInfo) realm.schema.getColumnInfo(RequireControllerModel.class);
        long pkColumnIndex = table.getPrimaryKey();
        RequireControllerModel object = null;
        while (objects.hasNext()) {
            object = (RequireControllerModel) objects.next();
            // The cache check keeps each source object from being written twice in one call. Two
            // different objects with the same id, however, both land on the same row, and the
            // later one's values win.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$shopCode = object.realmGet$shopCode();
                if (realmGet$shopCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shopCodeIndex, rowIndex, realmGet$shopCode, false);
                } else {
                    // Explicit null for the same reason as the single-object insertOrUpdate: the
                    // row may be an existing one with an older shopCode.
                    Table.nativeSetNull(tableNativePtr, columnInfo.shopCodeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_budgetIndex, rowIndex, object.realmGet$customer_budget(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.customer_brandSeriesIndex, rowIndex, object.realmGet$customer_brandSeries(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.car_vinIndex, rowIndex, object.realmGet$car_vin(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_vinIndex, rowIndex, object.realmGet$assess_vin(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.follow_visitIndex, rowIndex, object.realmGet$follow_visit(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_buy_priceIndex, rowIndex, object.realmGet$assess_buy_price(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_colorIndex, rowIndex, object.realmGet$assess_color(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_estimate_fix_priceIndex, rowIndex, object.realmGet$assess_estimate_fix_price(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_interior_colorIndex, rowIndex, object.realmGet$assess_interior_color(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_keysIndex, rowIndex, object.realmGet$assess_keys(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_plate_numberIndex, rowIndex, object.realmGet$assess_plate_number(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_production_dateIndex, rowIndex, object.realmGet$assess_production_date(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_remarkIndex, rowIndex, object.realmGet$assess_remark(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_seller_nameIndex, rowIndex, object.realmGet$assess_seller_name(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.assess_phoneIndex, rowIndex, object.realmGet$assess_phone(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.payIndex, rowIndex, object.realmGet$pay(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.payeeIndex, rowIndex, object.realmGet$payee(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.bank_card_numberIndex, rowIndex, object.realmGet$bank_card_number(), false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged RequireControllerModel, reusing earlier copies
     * through the cache. Returns null for a null input or when currentDepth is beyond maxDepth.
     * This model has no link fields, so the depth only decides whether a copy is made.
     */
    public static RequireControllerModel createDetachedCopy(RequireControllerModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: maxDepth 1 and currentDepth 2 returns null, while currentDepth 1 still produces
        // a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object, so repeated visits share one unmanaged copy
        // and record the shallowest depth it was reached at.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RequireControllerModel unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached copy unless this visit reaches it at a shallower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RequireControllerModel) cachedObject.object;
            }
            // Example: cached at minDepth 2 and reached now at depth 1. The same unmanaged
            // instance is filled again and minDepth drops to 1. A later visit at depth 3 returns
            // it at once.
            unmanagedObject = (RequireControllerModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // New copies are cached before their fields are filled, with the current depth as
            // their minimum.
            unmanagedObject = new RequireControllerModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // The id is set here too, because the target is a plain object and not a proxy. Each
        // getter on the managed source checks that its Realm is valid, so a closed Realm makes
        // this copy throw partway through.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$shopCode(realmObject.realmGet$shopCode());
        unmanagedObject.realmSet$customer_budget(realmObject.realmGet$customer_budget());
        unmanagedObject.realmSet$customer_brandSeries(realmObject.realmGet$customer_brandSeries());
        unmanagedObject.realmSet$car_vin(realmObject.realmGet$car_vin());
        unmanagedObject.realmSet$assess_vin(realmObject.realmGet$assess_vin());
        unmanagedObject.realmSet$follow_visit(realmObject.realmGet$follow_visit());
        unmanagedObject.realmSet$assess_buy_price(realmObject.realmGet$assess_buy_price());
        unmanagedObject.realmSet$assess_color(realmObject.realmGet$assess_color());
        unmanagedObject.realmSet$assess_estimate_fix_price(realmObject.realmGet$assess_estimate_fix_price());
        unmanagedObject.realmSet$assess_interior_color(realmObject.realmGet$assess_interior_color());
        unmanagedObject.realmSet$assess_keys(realmObject.realmGet$assess_keys());
        unmanagedObject.realmSet$assess_plate_number(realmObject.realmGet$assess_plate_number());
        unmanagedObject.realmSet$assess_production_date(realmObject.realmGet$assess_production_date());
        unmanagedObject.realmSet$assess_remark(realmObject.realmGet$assess_remark());
        unmanagedObject.realmSet$assess_seller_name(realmObject.realmGet$assess_seller_name());
        unmanagedObject.realmSet$assess_phone(realmObject.realmGet$assess_phone());
        unmanagedObject.realmSet$pay(realmObject.realmGet$pay());
        unmanagedObject.realmSet$payee(realmObject.realmGet$payee());
        unmanagedObject.realmSet$bank_card_number(realmObject.realmGet$bank_card_number());
        return unmanagedObject;
    }

    /**
     * Copies every field except the primary key from newObject onto the managed realmObject, which
     * already sits on the row with the matching id. The id is left alone because that row was
     * found by id and realmSet$id would refuse the change.
     */
    public static RequireControllerModel update(Realm realm, RequireControllerModel realmObject, RequireControllerModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$shopCode(((RequireControllerModelRealmProxyInterface) newObject).realmGet$shopCode());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$customer_budget(((RequireControllerModelRealmProxyInterface) newObject).realmGet$customer_budget());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$customer_brandSeries(((RequireControllerModelRealmProxyInterface) newObject).realmGet$customer_brandSeries());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$car_vin(((RequireControllerModelRealmProxyInterface) newObject).realmGet$car_vin());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_vin(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_vin());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$follow_visit(((RequireControllerModelRealmProxyInterface) newObject).realmGet$follow_visit());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_buy_price(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_buy_price());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_color(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_color());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_estimate_fix_price(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_estimate_fix_price());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_interior_color(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_interior_color());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_keys(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_keys());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_plate_number(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_plate_number());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_production_date(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_production_date());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_remark(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_remark());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_seller_name(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_seller_name());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$assess_phone(((RequireControllerModelRealmProxyInterface) newObject).realmGet$assess_phone());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$pay(((RequireControllerModelRealmProxyInterface) newObject).realmGet$pay());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$payee(((RequireControllerModelRealmProxyInterface) newObject).realmGet$payee());
        ((RequireControllerModelRealmProxyInterface) realmObject).realmSet$bank_card_number(((RequireControllerModelRealmProxyInterface) newObject).realmGet$bank_card_number());
        // Returns the same managed instance it was given, now holding newObject's values.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter below throws on an invalid Realm, and toString should
        // not throw for a deleted or closed object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RequireControllerModel = proxy[");
        stringBuilder.append("{id:");
        // Null strings are shown as the text "null". The booleans below need no such check.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shopCode:");
        stringBuilder.append(realmGet$shopCode() != null ? realmGet$shopCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customer_budget:");
        stringBuilder.append(realmGet$customer_budget());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customer_brandSeries:");
        stringBuilder.append(realmGet$customer_brandSeries());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{car_vin:");
        stringBuilder.append(realmGet$car_vin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_vin:");
        stringBuilder.append(realmGet$assess_vin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{follow_visit:");
        stringBuilder.append(realmGet$follow_visit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_buy_price:");
        stringBuilder.append(realmGet$assess_buy_price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_color:");
        stringBuilder.append(realmGet$assess_color());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_estimate_fix_price:");
        stringBuilder.append(realmGet$assess_estimate_fix_price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_interior_color:");
        stringBuilder.append(realmGet$assess_interior_color());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_keys:");
        stringBuilder.append(realmGet$assess_keys());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_plate_number:");
        stringBuilder.append(realmGet$assess_plate_number());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_production_date:");
        stringBuilder.append(realmGet$assess_production_date());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_remark:");
        stringBuilder.append(realmGet$assess_remark());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_seller_name:");
        stringBuilder.append(realmGet$assess_seller_name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assess_phone:");
        stringBuilder.append(realmGet$assess_phone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pay:");
        stringBuilder.append(realmGet$pay());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payee:");
        stringBuilder.append(realmGet$payee());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bank_card_number:");
        stringBuilder.append(realmGet$bank_card_number());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination. A null path or table name adds 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Example: a rowIndex of 5 gives 5 ^ 0 = 5, while
        // 2^32 + 3 gives a high half of 1 and a low half of 3, which fold to 3 ^ 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain RequireControllerModel never equals a proxy,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        RequireControllerModelRealmProxy aRequireControllerModel = (RequireControllerModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRequireControllerModel.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, and a null against a non-null path
        // is unequal. The table name check below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRequireControllerModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last. It only identifies a row once the path and table name have
        // already matched.
        if (proxyState.getRow$realm().getIndex() != aRequireControllerModel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
