/*
 * Exposes the app's local SQLite tables through one content provider, so other code can read and
 * write them with content URIs. A static UriMatcher turns each URI path into an integer code. Each
 * of query, insert, update and delete switches on that code to pick one fixed table name, then
 * passes the caller's projection, selection, arguments and values to the database. onCreate must
 * run first, because it creates the DBHandler that every data method asks for a database. The
 * three write methods notify observers of the URI they were given, and an unmatched URI throws
 * IllegalArgumentException in all four.
 */
package com.app.babl.coke.SyncDone.SyncAdapter.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Content provider for the sync adapter's local database
 */
public class DataProvider extends ContentProvider {

    /**
     * Database helper created in onCreate and shared by query, insert, update and delete. It is
     * null until the framework calls onCreate, so none of those methods may run before that. It
     * cannot be final, since it is assigned in onCreate rather than in a constructor.
     */
    DBHandler db;

    /**
     * Match codes returned by sURIMatcher and used as case labels in all four data methods. Only
     * uniqueness matters, not order or range. Two constants with the same value would give
     * duplicate case labels, which Java rejects at compile time, and none may equal
     * UriMatcher.NO_MATCH (-1).
     */
    static final int SKU = 102;
    static final int SKU_MOU = 103;
    static final int BRAND = 104;
    static final int DAMAGE = 105;
    static final int SALESLINE = 106;
    static final int DELIVERY = 107;
    static final int DELIVERY_SALES = 108;
    static final int DELIVERY_SALES_LINE = 109;
    static final int DELIVERY_EXCEPTION = 110;
    static final int HISTORY = 111;
    static final int SALES_ORDER = 112;
    /**
     * Codes are not grouped by number: 126 sits between 112 and 161, and later codes run from 131
     * to 152 and from 501 to 542. Check every existing value before adding a new one.
     */
    static final int TODAYS_ROUTE = 126;
    static final int SALES_ORDER_DELIVERED = 161;
    static final int DEL_COMPLETE = 501;
    static final int PROFILE = 502;
    static final int FOCUS = 503;
    static final int PROMOTIONS_DETAILS = 504;
    static final int KPI = 505;
    static final int DAMAGE_ORDER = 506;
    static final int DAMAGE_ORDER_LINE = 507;
    static final int VISI = 508;
    static final int NEW_OUTLET = 509;
    static final int EXCEPTION_ID = 510;
    static final int VERIFICATION = 511;
    static final int PRIMARY = 512;
    static final int P_SALES_ORDER = 513;
    static final int P_SALES_ORDER_LINE = 514;
    /**
     * Registered under the path route_outlet and backed by the table of the same name in every
     * data method.
     */
    static final int ROUET_LIST = 132;
    static final int IMAGE_CAPTURE = 131;
    static final int LOGIN_INFO = 133;
    static final int N_PROMOTIONS = 540;
    static final int N_PROMOTIONS_DEFINITION = 541;
    static final int N_PROMOTIONS_OUTLET_MAPPING =542;
    static final int TBL_CURRENT_STOCK = 134;
    static final int TBL_CHANNEL = 135;
    static final int TBL_CATEGORY = 136;
    static final int TBL_GRADE = 137;
    static final int TBL_PURCHASE_ORDER = 138;
    static final int TBL_PURCHASE_ORDER_LINE = 139;
    static final int TBL_BANK_ID = 140;
    static final int TBL_DEPOSIT_DETAILS = 141;
    static final int TBL_DEPO_NAME_AMNT = 142;
    static final int TBL_GOD_DETAIL = 143;
    static final int TBL_GOD_DETAIL_LINE = 144;
    static final int TBL_GOD_REPORT = 145;
    static final int TBL_GET_MESSAGE = 146;
    static final int TBL_ROUTE_DETAILS = 147;

    static final int TBL_SKU_MAPPING =149;
    static final int TBL_MIN_MAX_ORDER =150;

    static final int TBL_PURCH_ORDER =151;
    static final int TBL_PURCH_ORDER_LINE =152;

    /**
     * Built once when the class loads and only read afterwards. Each data method calls match on it
     * and switches on the result, so a URI must be registered here before any case branch for it
     * can be reached.
     */
    private static final UriMatcher sURIMatcher = buildUriMatcher();

    /**
     * Registers one single-segment path per table under the authority below and returns the
     * matcher. UriMatcher compares segments as exact, case-sensitive strings. A URI with this
     * authority and the path TBLD_KPI_REPORT matches code 505 (KPI). The path tbld_kpi_report, or
     * TBLD_KPI_REPORT/5 with an extra segment, returns NO_MATCH and later throws in whichever
     * method receives it.
     */
    static UriMatcher buildUriMatcher() {
        // NO_MATCH is the code returned for the root URI and for any URI that no addURI call below
        // registers; such URIs land in the default branches.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every registered URI must carry exactly this authority; a URI with any other authority
        // returns NO_MATCH.
        final String authority = "com.app.babl.coke.SyncDone.SyncAdapter";

        // Each path is one literal segment with no # or * wildcard, so only whole-table URIs
        // match. There are no per-row routes, and row filtering must go through selection and
        // selectionArgs.
        matcher.addURI(authority, "tbl_sku", SKU);
        matcher.addURI(authority, "tbl_sku_mou", SKU_MOU);
        matcher.addURI(authority, "TBL_TODAYS_ROUTES", TODAYS_ROUTE);
        matcher.addURI(authority, "TBLD_SALES_ORDER_DELIVERED", SALES_ORDER_DELIVERED);
        // The path TBL_IMAGE_CAPTURE maps to code 131, and every data method resolves that code to
        // the table TBLT_IMAGE_CAPTURE, so here the path and the table name differ.
        matcher.addURI(authority, "TBL_IMAGE_CAPTURE", IMAGE_CAPTURE);
        matcher.addURI(authority, "route_outlet", ROUET_LIST);
        matcher.addURI(authority, "tbld_Brand", BRAND);
        matcher.addURI(authority, "TBLD_DAMAGE", DAMAGE);
        matcher.addURI(authority, "TBLT_SALES_ORDER_LINE", SALESLINE);
        matcher.addURI(authority, "TBLD_DELIVERY_MODULE_NEW", DELIVERY);
        matcher.addURI(authority, "TBLT_DELIVERY_ORDER", DELIVERY_SALES);
        matcher.addURI(authority, "TBLT_DELIVERY_ORDER_LINE", DELIVERY_SALES_LINE);
        matcher.addURI(authority, "route_exception", DELIVERY_EXCEPTION);
        matcher.addURI(authority, "TBLD_SALES_HISTORY", HISTORY);
        matcher.addURI(authority, "TBLT_SALES_ORDER", SALES_ORDER);
        matcher.addURI(authority, "TBLD_DELIVERY_ORDER_COMPLETE", DEL_COMPLETE);
        matcher.addURI(authority, "TBLD_PROFILE", PROFILE);
        matcher.addURI(authority, "TBLD_LOGIN_INFO", LOGIN_INFO);
        matcher.addURI(authority, "TBL_CURRENT_STOCK", TBL_CURRENT_STOCK);
        // The path keeps the spelling FOUCUS_SKU, which is also the table name used for code 503
        // in every method; callers must send this exact spelling.
        matcher.addURI(authority, "FOUCUS_SKU", FOCUS);
        matcher.addURI(authority, "PROMOTIONS_DETAILS", PROMOTIONS_DETAILS);
        // These three paths are upper case, but the methods address the tables tbld_n_promotion,
        // tbl_n_promotion_definition and tbl_n_promotion_outlet_mapping. SQLite ignores case in
        // table names, but the last two also differ in prefix, so the path cannot be read as the
        // table name.
        matcher.addURI(authority, "TBLD_N_PROMOTION", N_PROMOTIONS);
        matcher.addURI(authority, "TBLD_N_PROMOTION_DEFINITION", N_PROMOTIONS_DEFINITION);
        matcher.addURI(authority, "TBLD_N_PROMOTION_OUTLET_MAPPING", N_PROMOTIONS_OUTLET_MAPPING);
        matcher.addURI(authority, "TBLD_CHANNEL", TBL_CHANNEL);
        matcher.addURI(authority, "TBLD_OUTLET_CATEGORY", TBL_CATEGORY);
        matcher.addURI(authority, "TBLD_OUTLET_GRADE", TBL_GRADE);
        matcher.addURI(authority, "TBLD_PURCHASE_ORDER", TBL_PURCHASE_ORDER);
        matcher.addURI(authority, "TBLD_PURCHASE_ORDER_LINE", TBL_PURCHASE_ORDER_LINE);
        matcher.addURI(authority, "TBLD_KPI_REPORT", KPI);
        // Header and line tables are separate URIs. Each call to this provider runs one statement
        // on one table, and this class does nothing to keep header and line rows in step.
        matcher.addURI(authority, "TBLT_DAMAGE_ORDER", DAMAGE_ORDER);
        matcher.addURI(authority, "TBLT_DAMAGE_ORDER_LINE", DAMAGE_ORDER_LINE);
        matcher.addURI(authority, "TBLT_VISICULAR_IMAGE", VISI);
        matcher.addURI(authority, "TBLT_NEW_OUTLET", NEW_OUTLET);
        matcher.addURI(authority, "TBLD_EXCEPTION", EXCEPTION_ID);
        matcher.addURI(authority, "TBLT_VERIFY_OUTLET", VERIFICATION);
        matcher.addURI(authority, "TBLT_PRIMARY_SKU", PRIMARY);
        matcher.addURI(authority, "TBLT_SALES_ORDER_PRIMARY", P_SALES_ORDER);
        matcher.addURI(authority, "TBLT_SALES_ORDER_LINE_PRIMARY", P_SALES_ORDER_LINE);
        // From here the paths are lower or mixed case. Since matching is case-sensitive, callers
        // must use these exact spellings, for example tbld_bank rather than TBLD_BANK.
        matcher.addURI(authority, "tbld_bank", TBL_BANK_ID);
        matcher.addURI(authority, "tbld_cash_deposit", TBL_DEPOSIT_DETAILS);
        matcher.addURI(authority, "tbld_dpo_deposit", TBL_DEPO_NAME_AMNT);
        matcher.addURI(authority, "tbld_grb_order", TBL_GOD_DETAIL);
        matcher.addURI(authority, "tbld_grb_order_line", TBL_GOD_DETAIL_LINE);
        matcher.addURI(authority, "tbld_god_balance", TBL_GOD_REPORT);
        matcher.addURI(authority, "tbld_msg", TBL_GET_MESSAGE);

        matcher.addURI(authority, "tbld_sku_mapping_data", TBL_SKU_MAPPING);
        // tbld_DB_minimum_order mixes case inside one segment and must be sent exactly so; it
        // matches code 150.
        matcher.addURI(authority, "tbld_DB_minimum_order", TBL_MIN_MAX_ORDER);
        // The two edit paths map to codes 151 and 152 and to tables with the same names in every
        // data method.
        matcher.addURI(authority, "TBLT_PURCHASE_ORDER_EDIT", TBL_PURCH_ORDER);
        matcher.addURI(authority, "TBLT_PURCHASE_ORDER_EDIT_LINE", TBL_PURCH_ORDER_LINE);
        return matcher;
    }

    /**
     * Resolves the URI to one table and runs SQLiteDatabase.update on it, returning the number of
     * rows changed. A null selection applies the values to every row of that table. The tbl_sku,
     * tbl_sku_mou, tbld_bank and tbld_god_balance URIs have no branch here, so they throw like an
     * unknown URI. Those tables can be read, inserted into and deleted from through this provider,
     * but not updated.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // The writable database is obtained before the URI is checked, so even a URI that ends in
        // the default branch opens it first.
        SQLiteDatabase sqlDB = db.getWritableDatabase();
        int rowsUpdated;

        // Each case assigns rowsUpdated and breaks, and the default throws. That makes rowsUpdated
        // definitely assigned at the return, which is why it needs no initial value.
        switch (sURIMatcher.match(uri)) {
            // Every branch passes values, selection and selectionArgs through unchanged; the URI
            // decides only the table name. For example, selection "c=?" with args {"42"} changes
            // only rows whose c is 42 and returns their count.
            case BRAND:
                rowsUpdated = sqlDB.update("tbld_Brand", values, selection,
                        selectionArgs);
                break;
            case DAMAGE:
                rowsUpdated = sqlDB.update("TBLD_DAMAGE", values, selection,
                        selectionArgs);
                break;
            case SALESLINE:
                rowsUpdated = sqlDB.update("TBLT_SALES_ORDER_LINE", values, selection,
                        selectionArgs);
                break;
            case DELIVERY:
                rowsUpdated = sqlDB.update("TBLD_DELIVERY_MODULE_NEW", values, selection,
                        selectionArgs);
                break;
            case DELIVERY_SALES:
                rowsUpdated = sqlDB.update("TBLT_DELIVERY_ORDER", values, selection,
                        selectionArgs);
                break;
            case DELIVERY_SALES_LINE:
                rowsUpdated = sqlDB.update("TBLT_DELIVERY_ORDER_LINE", values, selection,
                        selectionArgs);
                break;
            case DELIVERY_EXCEPTION:
                rowsUpdated = sqlDB.update("route_exception", values, selection,
                        selectionArgs);
                break;
            case HISTORY:
                rowsUpdated = sqlDB.update("TBLD_SALES_HISTORY", values, selection,
                        selectionArgs);
                break;
            case SALES_ORDER:
                rowsUpdated = sqlDB.update("TBLT_SALES_ORDER", values, selection,
                        selectionArgs);
                break;

            case TODAYS_ROUTE:
                rowsUpdated = sqlDB.update("TBL_TODAYS_ROUTES", values, selection,
                        selectionArgs);
                break;

            case SALES_ORDER_DELIVERED:
                rowsUpdated = sqlDB.update("TBLD_SALES_ORDER_DELIVERED", values, selection,
                        selectionArgs);
                break;

            case DEL_COMPLETE:
                rowsUpdated = sqlDB.update("TBLD_DELIVERY_ORDER_COMPLETE", values, selection,
                        selectionArgs);
                break;
            case ROUET_LIST:
                rowsUpdated = sqlDB.update("route_outlet", values, selection,
                        selectionArgs);
                break;

            // As in query, insert and delete, code 131 writes to TBLT_IMAGE_CAPTURE, not to a
            // table named after its path.
            case IMAGE_CAPTURE:
                rowsUpdated = sqlDB.update("TBLT_IMAGE_CAPTURE", values, selection,
                        selectionArgs);
                break;

            case PROFILE:
                rowsUpdated = sqlDB.update("TBLD_PROFILE", values, selection,
                        selectionArgs);
                break;

            case LOGIN_INFO:
                rowsUpdated = sqlDB.update("TBLD_LOGIN_INFO", values, selection,
                        selectionArgs);
                break;

            case TBL_CURRENT_STOCK:
                rowsUpdated = sqlDB.update("TBL_CURRENT_STOCK", values, selection,
                        selectionArgs);
                break;

            case FOCUS:
                rowsUpdated = sqlDB.update("FOUCUS_SKU", values, selection,
                        selectionArgs);
                break;

            case PROMOTIONS_DETAILS:
                rowsUpdated = sqlDB.update("PROMOTIONS_DETAILS", values, selection,
                        selectionArgs);
                break;

            case N_PROMOTIONS:
                rowsUpdated = sqlDB.update("tbld_n_promotion", values, selection,
                        selectionArgs);
                break;

            case N_PROMOTIONS_DEFINITION:
                rowsUpdated = sqlDB.update("tbl_n_promotion_definition", values, selection,
                        selectionArgs);
                break;

            case N_PROMOTIONS_OUTLET_MAPPING:
                rowsUpdated = sqlDB.update("tbl_n_promotion_outlet_mapping", values, selection,
                        selectionArgs);
                break;

            case TBL_CHANNEL:
                rowsUpdated = sqlDB.update("TBLD_CHANNEL", values, selection,
                        selectionArgs);
                break;

            case TBL_CATEGORY:
                rowsUpdated = sqlDB.update("TBLD_OUTLET_CATEGORY", values, selection,
                        selectionArgs);
                break;

            case TBL_GRADE:
                rowsUpdated = sqlDB.update("TBLD_OUTLET_GRADE", values, selection,
                        selectionArgs);
                break;

            case TBL_PURCHASE_ORDER:
                rowsUpdated = sqlDB.update("TBLD_PURCHASE_ORDER", values, selection,
                        selectionArgs);
                break;

            case TBL_PURCHASE_ORDER_LINE:
                rowsUpdated = sqlDB.update("TBLD_PURCHASE_ORDER_LINE", values, selection,
                        selectionArgs);
                break;

            case KPI:
                rowsUpdated = sqlDB.update("TBLD_KPI_REPORT", values, selection,
                        selectionArgs);
                break;

            case DAMAGE_ORDER:
                rowsUpdated = sqlDB.update("TBLT_DAMAGE_ORDER", values, selection,
                        selectionArgs);
                break;

            case DAMAGE_ORDER_LINE:
                rowsUpdated = sqlDB.update("TBLT_DAMAGE_ORDER_LINE", values, selection,
                        selectionArgs);
                break;

            case VISI:
                rowsUpdated = sqlDB.update("TBLT_VISICULAR_IMAGE", values, selection,
                        selectionArgs);
                break;

            case NEW_OUTLET:
                rowsUpdated = sqlDB.update("TBLT_NEW_OUTLET", values, selection,
                        selectionArgs);
                break;

            case EXCEPTION_ID:
                rowsUpdated = sqlDB.update("TBLD_EXCEPTION", values, selection,
                        selectionArgs);
                break;

            case VERIFICATION:
                rowsUpdated = sqlDB.update("TBLT_VERIFY_OUTLET", values, selection,
                        selectionArgs);
                break;

            case PRIMARY:
                rowsUpdated = sqlDB.update("TBLT_PRIMARY_SKU", values, selection,
                        selectionArgs);
                break;

            case P_SALES_ORDER:
                rowsUpdated = sqlDB.update("TBLT_SALES_ORDER_PRIMARY", values, selection,
                        selectionArgs);
                break;
            case P_SALES_ORDER_LINE:
                rowsUpdated = sqlDB.update("TBLT_SALES_ORDER_LINE_PRIMARY", values, selection,
                        selectionArgs);
                break;

            // The deposit, order and message cases follow directly after the primary order lines,
            // because the bank code has no case in this switch.
            case TBL_DEPOSIT_DETAILS:
                rowsUpdated = sqlDB.update("tbld_cash_deposit", values, selection,
                        selectionArgs);
                break;
            case TBL_DEPO_NAME_AMNT:
                rowsUpdated = sqlDB.update("tbld_dpo_deposit", values, selection,
                        selectionArgs);
                break;
            case TBL_GOD_DETAIL:
                rowsUpdated = sqlDB.update("tbld_grb_order", values, selection,
                        selectionArgs);
                break;
            case TBL_GOD_DETAIL_LINE:
                rowsUpdated = sqlDB.update("tbld_grb_order_line", values, selection,
                        selectionArgs);
                break;
            case TBL_GET_MESSAGE:
                rowsUpdated = sqlDB.update("tbld_msg", values, selection,
                        selectionArgs);
                break;

            case TBL_SKU_MAPPING:
                rowsUpdated = sqlDB.update("tbld_sku_mapping_data", values, selection,
                        selectionArgs);
                break;
            case TBL_MIN_MAX_ORDER:
                rowsUpdated = sqlDB.update("tbld_DB_minimum_order", values, selection,
                        selectionArgs);
                break;
            case TBL_PURCH_ORDER:
                rowsUpdated = sqlDB.update("TBLT_PURCHASE_ORDER_EDIT", values, selection,
                        selectionArgs);
                break;
            case TBL_PURCH_ORDER_LINE:
                rowsUpdated = sqlDB.update("TBLT_PURCHASE_ORDER_EDIT_LINE", values, selection,
                        selectionArgs);
                break;

            // Reached by NO_MATCH and by the four registered codes without a case above. The
            // exception propagates to the caller of ContentResolver.update, and no change
            // notification is sent.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers of this URI are told about the change even when rowsUpdated is 0, so a no-op
        // update still triggers their reload.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;

    }

    /**
     * Creates the database helper that every data method depends on, and returns true so the
     * framework treats the provider as loaded. Only the helper object is made here; a database is
     * first requested inside query, insert, update or delete.
     */
    @Override
    public boolean onCreate() {
        db = new DBHandler(getContext());
        return true;
    }

    /**
     * Resolves the URI to one table name, then lets SQLiteQueryBuilder run the caller's
     * projection, selection, arguments and sort order against the readable database. Unlike the
     * write methods, it checks the URI before touching the database and sends no change
     * notification.
     */
    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {


        // Uisng SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Every registered code has a table here, including tbl_sku, tbl_sku_mou, tbld_bank and
        // tbld_god_balance, which update does not handle.
        switch (sURIMatcher.match(uri)) {
            // Maps the matched URI to its table
            case SKU_MOU:
                // Each case sets a single table name, so the builder never joins tables; the
                // projection and selection must name columns of that one table.
                queryBuilder.setTables("tbl_sku_mou");
                break;
            case SKU:
                queryBuilder.setTables("tbl_sku");
                break;
            case PROMOTIONS_DETAILS:
                queryBuilder.setTables("PROMOTIONS_DETAILS");
                break;
            // Upper-case promotion paths resolve to lower-case tables. Table names are
            // case-insensitive in SQLite, so only the tbl_ prefix on the next two cases makes path
            // and table differ.
            case N_PROMOTIONS:
                queryBuilder.setTables("tbld_n_promotion");
                break;
            case N_PROMOTIONS_DEFINITION:
                queryBuilder.setTables("tbl_n_promotion_definition");
                break;
            case N_PROMOTIONS_OUTLET_MAPPING:
                queryBuilder.setTables("tbl_n_promotion_outlet_mapping");
                break;
            case HISTORY:
                queryBuilder.setTables("TBLD_SALES_HISTORY");
                break;
            case DELIVERY:
                queryBuilder.setTables("TBLD_DELIVERY_MODULE_NEW");
                break;
            case SALESLINE:
                queryBuilder.setTables("TBLT_SALES_ORDER_LINE");
                break;
            case SALES_ORDER:
                queryBuilder.setTables("TBLT_SALES_ORDER");
                break;

            // Path and table are both TBL_TODAYS_ROUTES, so here the URI segment can be read as
            // the table name.
            case TODAYS_ROUTE:
                queryBuilder.setTables("TBL_TODAYS_ROUTES");
                break;

            case SALES_ORDER_DELIVERED:
                queryBuilder.setTables("TBLD_SALES_ORDER_DELIVERED");
                break;

            case BRAND:
                queryBuilder.setTables("tbld_Brand");
                break;
            case DAMAGE:
                queryBuilder.setTables("TBLD_DAMAGE");
                break;
            case DELIVERY_SALES:
                queryBuilder.setTables("TBLT_DELIVERY_ORDER");
                break;
            case DELIVERY_SALES_LINE:
                queryBuilder.setTables("TBLT_DELIVERY_ORDER_LINE");
                break;
            case DELIVERY_EXCEPTION:
                queryBuilder.setTables("route_exception");
                break;
            case ROUET_LIST:
                queryBuilder.setTables("route_outlet");
                break;
            case IMAGE_CAPTURE:
                queryBuilder.setTables("TBLT_IMAGE_CAPTURE");
                break;
            case PROFILE:
                queryBuilder.setTables("TBLD_PROFILE");
                break;
            case LOGIN_INFO:
                queryBuilder.setTables("TBLD_LOGIN_INFO");
                break;

            case TBL_CURRENT_STOCK:
                queryBuilder.setTables("TBL_CURRENT_STOCK");
                break;

            case KPI:
                queryBuilder.setTables("TBLD_KPI_REPORT");
                break;

            case DAMAGE_ORDER:
                queryBuilder.setTables("TBLT_DAMAGE_ORDER");
                break;

            case DAMAGE_ORDER_LINE:
                queryBuilder.setTables("TBLT_DAMAGE_ORDER_LINE");
                break;

            case VISI:
                queryBuilder.setTables("TBLT_VISICULAR_IMAGE");
                break;

            case NEW_OUTLET:
                queryBuilder.setTables("TBLT_NEW_OUTLET");
                break;

            case EXCEPTION_ID:
                queryBuilder.setTables("TBLD_EXCEPTION");
                break;

            case VERIFICATION:
                queryBuilder.setTables("TBLT_VERIFY_OUTLET");
                break;

            case PRIMARY:
                queryBuilder.setTables("TBLT_PRIMARY_SKU");
                break;

            case P_SALES_ORDER:
                queryBuilder.setTables("TBLT_SALES_ORDER_PRIMARY");
                break;
            case P_SALES_ORDER_LINE:
                queryBuilder.setTables("TBLT_SALES_ORDER_LINE_PRIMARY");
                break;
            case FOCUS:
                queryBuilder.setTables("FOUCUS_SKU");
                break;

            case DEL_COMPLETE:
                queryBuilder.setTables("TBLD_DELIVERY_ORDER_COMPLETE");
                break;

            case TBL_CHANNEL:
                queryBuilder.setTables("TBLD_CHANNEL");
                break;

            case TBL_CATEGORY:
                queryBuilder.setTables("TBLD_OUTLET_CATEGORY");
                break;

            case TBL_GRADE:
                queryBuilder.setTables("TBLD_OUTLET_GRADE");
                break;

            case TBL_PURCHASE_ORDER:
                queryBuilder.setTables("TBLD_PURCHASE_ORDER");
                break;

            case TBL_PURCHASE_ORDER_LINE:
                queryBuilder.setTables("TBLD_PURCHASE_ORDER_LINE");
                break;

            case TBL_BANK_ID:
                queryBuilder.setTables("tbld_bank");
                break;
            case TBL_DEPOSIT_DETAILS:
                queryBuilder.setTables("tbld_cash_deposit");
                break;
            case TBL_DEPO_NAME_AMNT:
                queryBuilder.setTables("tbld_dpo_deposit");
                break;
            case TBL_GOD_DETAIL:
                queryBuilder.setTables("tbld_grb_order");
                break;
            case TBL_GOD_DETAIL_LINE:
                queryBuilder.setTables("tbld_grb_order_line");
                break;

            case TBL_GOD_REPORT:
                queryBuilder.setTables("tbld_god_balance");
                break;

            case TBL_GET_MESSAGE:
                queryBuilder.setTables("tbld_msg");
                break;

            case TBL_SKU_MAPPING:
                queryBuilder.setTables("tbld_sku_mapping_data");
                break;
            case TBL_MIN_MAX_ORDER:
                queryBuilder.setTables("tbld_DB_minimum_order");
                break;
            case TBL_PURCH_ORDER:
                queryBuilder.setTables("TBLT_PURCHASE_ORDER_EDIT");
                break;
            case TBL_PURCH_ORDER_LINE:
                queryBuilder.setTables("TBLT_PURCHASE_ORDER_EDIT_LINE");
                break;

            // Thrown before any database is opened, because the readable database is only
            // requested in the final statement.
            default:
                throw new IllegalArgumentException("Unknown URI");
        }

        // groupBy, having and limit are passed as null, so every matching row comes back, one per
        // table row, ordered by sortOrder. A null projection returns all columns, and a null
        // sortOrder leaves row order to SQLite.
        return queryBuilder.query(db.getReadableDatabase(),
                projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    /**
     * Returns null for every URI, registered or not, so ContentResolver.getType gives callers no
     * MIME type for any table.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts one row of values into the table chosen by the URI, notifies observers of that URI,
     * and returns a Uri built from the request path plus the new row id. SQLiteDatabase.insert is
     * used with its default conflict handling. A constraint violation therefore does not throw to
     * the caller: insert returns -1, and that -1 ends up in the returned path.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The local name db hides the field of the same name, which is why the helper is reached
        // as this.db here. Inside the switch, db is the SQLiteDatabase.
        final SQLiteDatabase db = this.db.getWritableDatabase();
        // The 0 is never returned, because every case overwrites id and the default throws before
        // it is used.
        long id = 0;
        // Unlike update, this switch also handles the tbl_sku, tbl_sku_mou, tbld_bank and
        // tbld_god_balance URIs.
        switch (sURIMatcher.match(uri)) {

            case BRAND:
                id = db.insert("tbld_Brand", null, values);
                break;
            case DAMAGE:
                id = db.insert("TBLD_DAMAGE", null, values);
                break;
            case SALESLINE:
                id = db.insert("TBLT_SALES_ORDER_LINE", null, values);
                break;
            case DELIVERY:
                id = db.insert("TBLD_DELIVERY_MODULE_NEW", null, values);
                break;
            case DELIVERY_SALES:
                id = db.insert("TBLT_DELIVERY_ORDER", null, values);
                break;
            case DELIVERY_SALES_LINE:
                id = db.insert("TBLT_DELIVERY_ORDER_LINE", null, values);
                break;
            case DELIVERY_EXCEPTION:
                id = db.insert("route_exception", null, values);
                break;
            case HISTORY:
                id = db.insert("TBLD_SALES_HISTORY", null, values);
                break;
            case SALES_ORDER:
                id = db.insert("TBLT_SALES_ORDER", null, values);
                break;

            case TODAYS_ROUTE:
                id = db.insert("TBL_TODAYS_ROUTES", null, values);
                break;

            case SALES_ORDER_DELIVERED:
                id = db.insert("TBLD_SALES_ORDER_DELIVERED", null, values);
                break;

            case DEL_COMPLETE:
                id = db.insert("TBLD_DELIVERY_ORDER_COMPLETE", null, values);
                break;
            case ROUET_LIST:
                id = db.insert("route_outlet", null, values);
                break;
            case IMAGE_CAPTURE:
                id = db.insert("TBLT_IMAGE_CAPTURE", null, values);
                break;
            case PROFILE:
                id = db.insert("TBLD_PROFILE", null, values);
                break;

            case LOGIN_INFO:
                id = db.insert("TBLD_LOGIN_INFO", null, values);
                break;

            case TBL_CURRENT_STOCK:
                id = db.insert("TBL_CURRENT_STOCK", null, values);
                break;

            case KPI:
                id = db.insert("TBLD_KPI_REPORT", null, values);
                break;

            case SKU:
                id = db.insert("tbl_sku", null, values);
                break;

            case SKU_MOU:
                id = db.insert("tbl_sku_mou", null, values);
                break;

            case FOCUS:
                id = db.insert("FOUCUS_SKU", null, values);
                break;

            case PROMOTIONS_DETAILS:
                id = db.insert("PROMOTIONS_DETAILS", null, values);
                break;

            case N_PROMOTIONS:
                id = db.insert("tbld_n_promotion", null, values);
                break;
            case N_PROMOTIONS_DEFINITION:
                id = db.insert("tbl_n_promotion_definition", null, values);
                break;
            case N_PROMOTIONS_OUTLET_MAPPING:
                id = db.insert("tbl_n_promotion_outlet_mapping", null, values);
                break;

            case TBL_CHANNEL:
                id = db.insert("TBLD_CHANNEL", null, values);
                break;

            case TBL_CATEGORY:
                id = db.insert("TBLD_OUTLET_CATEGORY", null, values);
                break;

            case TBL_GRADE:
                id = db.insert("TBLD_OUTLET_GRADE", null, values);
                break;

            case TBL_PURCHASE_ORDER:
                id = db.insert("TBLD_PURCHASE_ORDER", null, values);
                break;

            case TBL_PURCHASE_ORDER_LINE:
                id = db.insert("TBLD_PURCHASE_ORDER_LINE", null, values);
                break;

            case DAMAGE_ORDER:
                id = db.insert("TBLT_DAMAGE_ORDER", null, values);
                break;

            case DAMAGE_ORDER_LINE:
                id = db.insert("TBLT_DAMAGE_ORDER_LINE", null, values);
                break;

            case VISI:
                id = db.insert("TBLT_VISICULAR_IMAGE", null, values);
                break;

            case NEW_OUTLET:
                id = db.insert("TBLT_NEW_OUTLET", null, values);
                break;

            case EXCEPTION_ID:
                id = db.insert("TBLD_EXCEPTION", null, values);
                break;

            case VERIFICATION:
                id = db.insert("TBLT_VERIFY_OUTLET", null, values);
                break;

            case PRIMARY:
                id = db.insert("TBLT_PRIMARY_SKU", null, values);
                break;

            case P_SALES_ORDER:
                id = db.insert("TBLT_SALES_ORDER_PRIMARY", null, values);
                break;
            case P_SALES_ORDER_LINE:
                id = db.insert("TBLT_SALES_ORDER_LINE_PRIMARY", null, values);
                break;
            case TBL_BANK_ID:
                id = db.insert("tbld_bank", null, values);
                break;
            case TBL_DEPOSIT_DETAILS:
                id = db.insert("tbld_cash_deposit", null, values);
                break;
            case TBL_DEPO_NAME_AMNT:
                id = db.insert("tbld_dpo_deposit", null, values);
                break;
            case TBL_GOD_DETAIL:
                id = db.insert("tbld_grb_order", null, values);
                break;
            case TBL_GOD_DETAIL_LINE:
                id = db.insert("tbld_grb_order_line", null, values);
                break;
            case TBL_GOD_REPORT:
                id = db.insert("tbld_god_balance", null, values);
                break;

            case TBL_GET_MESSAGE:
                id = db.insert("tbld_msg", null, values);
                break;
            case TBL_SKU_MAPPING:
                id = db.insert("tbld_sku_mapping_data", null, values);
                break;
            case TBL_MIN_MAX_ORDER:
                id = db.insert("tbld_DB_minimum_order", null, values);
                break;
            case TBL_PURCH_ORDER:
                id = db.insert("TBLT_PURCHASE_ORDER_EDIT", null, values);
                break;
            case TBL_PURCH_ORDER_LINE:
                id = db.insert("TBLT_PURCHASE_ORDER_EDIT_LINE", null, values);
                break;

            // Unmatched URIs throw before notifyChange, so a failed lookup never notifies
            // observers.
            default:
                throw new IllegalArgumentException("Unknown uri: " + uri);

        }
        // Sent even when the insert failed and id is -1, so observers may reload without finding a
        // new row.
        getContext().getContentResolver().notifyChange(uri, null);
        // Only the path of the request URI is kept, without scheme or authority. A request for
        // path tbld_Brand that inserts row 5 returns a Uri whose string is /tbld_Brand/5, and a
        // failed insert returns /tbld_Brand/-1. The result has two segments and no authority, so
        // passing it back to this provider matches nothing.
        return Uri.parse(uri.getPath() + "/" + id);
    }

    /**
     * Deletes the rows that match selection in the table picked by the URI and returns the count.
     * A null selection deletes every row in that table.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // As in update, the writable database is opened before the URI is checked.
        SQLiteDatabase sqlDB = db.getWritableDatabase();
        int rowsDeleted;

        // Every registered code has a delete branch here, so only NO_MATCH reaches the default.
        switch (sURIMatcher.match(uri)) {
            case BRAND:
                rowsDeleted = sqlDB.delete("tbld_Brand", selection,
                        selectionArgs);
                break;
            case DAMAGE:
                rowsDeleted = sqlDB.delete("TBLD_DAMAGE", selection,
                        selectionArgs);
                break;
            case SALESLINE:
                rowsDeleted = sqlDB.delete("TBLT_SALES_ORDER_LINE", selection,
                        selectionArgs);
                break;
            case DELIVERY:
                rowsDeleted = sqlDB.delete("TBLD_DELIVERY_MODULE_NEW", selection,
                        selectionArgs);
                break;
            case DELIVERY_SALES:
                rowsDeleted = sqlDB.delete("TBLT_DELIVERY_ORDER", selection,
                        selectionArgs);
                break;
            case DELIVERY_SALES_LINE:
                rowsDeleted = sqlDB.delete("TBLT_DELIVERY_ORDER_LINE", selection,
                        selectionArgs);
                break;
            case DELIVERY_EXCEPTION:
                rowsDeleted = sqlDB.delete("route_exception", selection,
                        selectionArgs);
                break;
            case HISTORY:
                rowsDeleted = sqlDB.delete("TBLD_SALES_HISTORY", selection,
                        selectionArgs);
                break;
            case SALES_ORDER:
                rowsDeleted = sqlDB.delete("TBLT_SALES_ORDER", selection,
                        selectionArgs);
                break;

            case TODAYS_ROUTE:
                rowsDeleted = sqlDB.delete("TBL_TODAYS_ROUTES", selection, selectionArgs);
                break;

            case SALES_ORDER_DELIVERED:
                rowsDeleted = sqlDB.delete("TBLD_SALES_ORDER_DELIVERED", selection,
                        selectionArgs);
                break;

            case DEL_COMPLETE:
                rowsDeleted = sqlDB.delete("TBLD_DELIVERY_ORDER_COMPLETE", selection, selectionArgs);
                break;

            case ROUET_LIST:
                rowsDeleted = sqlDB.delete("route_outlet", selection, selectionArgs);
                break;

            case IMAGE_CAPTURE:
                rowsDeleted = sqlDB.delete("TBLT_IMAGE_CAPTURE", selection, selectionArgs);
                break;

            case LOGIN_INFO:
                rowsDeleted = sqlDB.delete("TBLD_LOGIN_INFO", selection, selectionArgs);
                break;

            case TBL_CURRENT_STOCK:
                rowsDeleted = sqlDB.delete("TBL_CURRENT_STOCK", selection, selectionArgs);
                break;

            case PROFILE:
                rowsDeleted = sqlDB.delete("TBLD_PROFILE", selection, selectionArgs);
                break;

            case SKU:
                rowsDeleted = sqlDB.delete("tbl_sku", selection, selectionArgs);
                break;

            case SKU_MOU:
                rowsDeleted = sqlDB.delete("tbl_sku_mou", selection, selectionArgs);
                break;

            case FOCUS:
                rowsDeleted = sqlDB.delete("FOUCUS_SKU", selection, selectionArgs);
                break;

            case PROMOTIONS_DETAILS:
                rowsDeleted = sqlDB.delete("PROMOTIONS_DETAILS", selection, selectionArgs);
                break;
            case N_PROMOTIONS:
                rowsDeleted = sqlDB.delete("tbld_n_promotion", selection,
                        selectionArgs);
                break;
            case N_PROMOTIONS_DEFINITION:
                rowsDeleted = sqlDB.delete("tbl_n_promotion_definition", selection,
                        selectionArgs);
                break;
            case N_PROMOTIONS_OUTLET_MAPPING:
                rowsDeleted = sqlDB.delete("tbl_n_promotion_outlet_mapping", selection,
                        selectionArgs);
                break;

            case TBL_CHANNEL:
                rowsDeleted = sqlDB.delete("TBLD_CHANNEL", selection, selectionArgs);
                break;

            case TBL_CATEGORY:
                rowsDeleted = sqlDB.delete("TBLD_OUTLET_CATEGORY", selection, selectionArgs);
                break;

            case TBL_GRADE:
                rowsDeleted = sqlDB.delete("TBLD_OUTLET_GRADE", selection, selectionArgs);
                break;

            case TBL_PURCHASE_ORDER:
                rowsDeleted = sqlDB.delete("TBLD_PURCHASE_ORDER", selection, selectionArgs);
                break;

            case TBL_PURCHASE_ORDER_LINE:
                rowsDeleted = sqlDB.delete("TBLD_PURCHASE_ORDER_LINE", selection, selectionArgs);
                break;

            case KPI:
                rowsDeleted = sqlDB.delete("TBLD_KPI_REPORT", selection, selectionArgs);
                break;

            case DAMAGE_ORDER:
                rowsDeleted = sqlDB.delete("TBLT_DAMAGE_ORDER", selection, selectionArgs);
                break;

            case DAMAGE_ORDER_LINE:
                rowsDeleted = sqlDB.delete("TBLT_DAMAGE_ORDER_LINE", selection, selectionArgs);
                break;

            case VISI:
                rowsDeleted = sqlDB.delete("TBLT_VISICULAR_IMAGE", selection, selectionArgs);
                break;

            case NEW_OUTLET:
                rowsDeleted = sqlDB.delete("TBLT_NEW_OUTLET", selection, selectionArgs);
                break;

            case EXCEPTION_ID:
                rowsDeleted = sqlDB.delete("TBLD_EXCEPTION", selection, selectionArgs);
                break;

            case VERIFICATION:
                rowsDeleted = sqlDB.delete("TBLT_VERIFY_OUTLET", selection, selectionArgs);
                break;

            case PRIMARY:
                rowsDeleted = sqlDB.delete("TBLT_PRIMARY_SKU", selection, selectionArgs);
                break;

            case P_SALES_ORDER:
                rowsDeleted = sqlDB.delete("TBLT_SALES_ORDER_PRIMARY", selection, selectionArgs);
                break;

            case P_SALES_ORDER_LINE:
                rowsDeleted = sqlDB.delete("TBLT_SALES_ORDER_LINE_PRIMARY", selection, selectionArgs);
                break;
            // Bank rows can be removed here even though update has no branch for this code.
            case TBL_BANK_ID:
                rowsDeleted = sqlDB.delete("tbld_bank", selection,
                        selectionArgs);
                break;
            case TBL_DEPOSIT_DETAILS:
                rowsDeleted = sqlDB.delete("tbld_cash_deposit", selection,
                        selectionArgs);
                break;
            case TBL_DEPO_NAME_AMNT:
                rowsDeleted = sqlDB.delete("tbld_dpo_deposit", selection,
                        selectionArgs);
                break;
            case TBL_GOD_DETAIL:
                rowsDeleted = sqlDB.delete("tbld_grb_order", selection,
                        selectionArgs);
                break;
            case TBL_GOD_DETAIL_LINE:
                rowsDeleted = sqlDB.delete("tbld_grb_order_line", selection,
                        selectionArgs);
                break;

            // For tbld_god_balance, delete plus insert is the only way to change rows through this
            // provider, since update rejects this code.
            case TBL_GOD_REPORT:
                rowsDeleted = sqlDB.delete("tbld_god_balance", selection,
                        selectionArgs);
                break;
            case TBL_GET_MESSAGE:
                rowsDeleted = sqlDB.delete("tbld_msg", selection,
                        selectionArgs);
                break;
            case TBL_SKU_MAPPING:
                rowsDeleted = sqlDB.delete("tbld_sku_mapping_data", selection,
                        selectionArgs);
                break;
            case TBL_MIN_MAX_ORDER:
                rowsDeleted = sqlDB.delete("tbld_DB_minimum_order", selection,
                        selectionArgs);
                break;
            case TBL_PURCH_ORDER:
                rowsDeleted = sqlDB.delete("TBLT_PURCHASE_ORDER_EDIT", selection,
                        selectionArgs);
                break;
            case TBL_PURCH_ORDER_LINE:
                rowsDeleted = sqlDB.delete("TBLT_PURCHASE_ORDER_EDIT_LINE", selection,
                        selectionArgs);
                break;

            // Only URIs that matched no registered path reach here, and the exception leaves
            // before any notification.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Observers are notified even when rowsDeleted is 0, the same as in update and insert.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;

    }
}
