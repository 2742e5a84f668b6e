package com.app.babl.coke.SyncDone.SyncAdapter.provider;

import android.net.Uri;

/**
 * Content URIs of DataProvider. Each path is one that DataProvider.buildUriMatcher registers,
 * spelled exactly as there, since the matcher is case-sensitive.
 */
public class DataContract {
    /**
     * A resolver picks the provider by this authority; a URI on any other authority does not reach
     * DataProvider.
     */
    private static final String CONTENT_AUTHORITY = "com.app.babl.coke.SyncDone.SyncAdapter";
    /**
     * Parsed once; every URI below extends it.
     */
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * The URI of a provider path, e.g. a table key of a sync reply or a table_name of
     * sync_data_up.xml. A name the provider does not register makes every provider call on the
     * URI throw.
     */
    public static Uri getURI(String tableName) {
        // appendPath encodes the segment, so a name holding a slash or space becomes one escaped
        // segment rather than a nested path.
        return BASE_CONTENT_URI.buildUpon().appendPath(tableName).build();
    }

    public static class ImageCaptureEntry {
        public static final Uri CONTENT_URI = getURI("TBL_IMAGE_CAPTURE");
    }

    public static class LoginInfoEntry {
        /**
         * The login info and profile holders each reach their own TBLD_ table.
         */
        public static final Uri CONTENT_URI = getURI("TBLD_LOGIN_INFO");
    }

    public static class ProfileEntry {
        public static final Uri CONTENT_URI = getURI("TBLD_PROFILE");
    }

    // today's outlets with their master data; LoginActivity deletes its rows from TBL_TODAYS_ROUTES
    public static class RouteEntry {
        /**
         * Today's route is split over two holders: this one on TBL_TODAYS_ROUTES and
         * tbldTodaysRoute on route_outlet, two separate paths.
         */
        public static final Uri CONTENT_URI = getURI("TBL_TODAYS_ROUTES");
    }

    public static class SalesOrderLineEntry {
        public static final Uri CONTENT_URI = getURI("TBLT_SALES_ORDER_LINE");
    }

    public static class SalesOrderLineEntryPrimary {
        /**
         * A separate path from SalesOrderLineEntry's; the _PRIMARY suffix is part of the path
         * name.
         */
        public static final Uri CONTENT_URI = getURI("TBLT_SALES_ORDER_LINE_PRIMARY");
    }

    public static class TblCurrentStock {
        public static final Uri CONTENT_URI = getURI("TBL_CURRENT_STOCK");
    }

    public static class TblOutletCategory {
        public static final Uri CONTENT_URI = getURI("TBLD_OUTLET_CATEGORY");
    }

    public static class TblOutletChannel {
        public static final Uri CONTENT_URI = getURI("TBLD_CHANNEL");
    }

    public static class TblOutletGrade {
        public static final Uri CONTENT_URI = getURI("TBLD_OUTLET_GRADE");
    }

    public static class TbldKpiReport {
        public static final Uri CONTENT_URI = getURI("TBLD_KPI_REPORT");
    }

    // cash deposits
    public static class tbldDepositDetail {
        /**
         * The holder name does not match its path; tbld_cash_deposit is the table this reaches.
         */
        public static final Uri CONTENT_URI = getURI("tbld_cash_deposit");
    }

    // bank list
    public static class tbldDepositDetails {
        /**
         * Differs from tbldDepositDetail only by a trailing s, yet reaches a different path.
         */
        public static final Uri CONTENT_URI = getURI("tbld_bank");
    }

    public static class tbldDpoNameQty {
        /**
         * The path is lowercase and must stay so; the matcher compares case exactly.
         */
        public static final Uri CONTENT_URI = getURI("tbld_dpo_deposit");
    }

    public static class tbldGrbOrder {
        public static final Uri CONTENT_URI = getURI("tbld_grb_order");
    }

    public static class tbldGrbLineOrder {
        public static final Uri CONTENT_URI = getURI("tbld_grb_order_line");
    }

    // GOD balance
    public static class tbldGrdReport {
        public static final Uri CONTENT_URI = getURI("tbld_god_balance");
    }

    public static class tbldMaxMinOrder {
        /**
         * The mixed case of tbld_DB_minimum_order must be kept exactly as written.
         */
        public static final Uri CONTENT_URI = getURI("tbld_DB_minimum_order");
    }

    public static class tbldMessage {
        public static final Uri CONTENT_URI = getURI("tbld_msg");
    }

    public static class tbldPurchaseOrderEdit {
        public static final Uri CONTENT_URI = getURI("TBLT_PURCHASE_ORDER_EDIT");
    }

    public static class tbldSalesHistory {
        public static final Uri CONTENT_URI = getURI("TBLD_SALES_HISTORY");
    }

    // today's route list with the order state of each outlet; LoginActivity deletes its rows from route_outlet
    public static class tbldTodaysRoute {
        public static final Uri CONTENT_URI = getURI("route_outlet");
    }

    // SKU palate size per depot
    public static class tbldUserWiseDepo {
        public static final Uri CONTENT_URI = getURI("tbld_sku_mapping_data");
    }

    public static class tbld_brand {
        /**
         * The path keeps the capital B of tbld_Brand while the holder name does not; the
         * case-sensitive matcher needs the path as written.
         */
        public static final Uri CONTENT_URI = getURI("tbld_Brand");
    }

    public static class tbld_damage_order {
        /**
         * These two holder names start with tbld_, but their paths use the TBLT_ prefix.
         */
        public static final Uri CONTENT_URI = getURI("TBLT_DAMAGE_ORDER");
    }

    public static class tbld_damage_order_line {
        public static final Uri CONTENT_URI = getURI("TBLT_DAMAGE_ORDER_LINE");
    }

    public static class tbld_delivery_order_complete {
        public static final Uri CONTENT_URI = getURI("TBLD_DELIVERY_ORDER_COMPLETE");
    }

    // visit exceptions written at an outlet
    public static class tbld_exception {
        public static final Uri CONTENT_URI = getURI("TBLD_EXCEPTION");
    }

    // same columns as the promotion definitions
    public static class tbld_n_promotions_sales_definition {
        /**
         * The path is TBLD_N_PROMOTION_DEFINITION, shorter than the holder name suggests.
         */
        public static final Uri CONTENT_URI = getURI("TBLD_N_PROMOTION_DEFINITION");
    }

    public static class tbld_new_outlet {
        public static final Uri CONTENT_URI = getURI("TBLT_NEW_OUTLET");
    }

    public static class tbld_sales_order {
        public static final Uri CONTENT_URI = getURI("TBLT_SALES_ORDER");
    }

    public static class tbld_sales_order_primary {
        /**
         * The primary sales order has its own path, apart from TBLT_SALES_ORDER.
         */
        public static final Uri CONTENT_URI = getURI("TBLT_SALES_ORDER_PRIMARY");
    }

    public static class tbld_verify_outlet {
        public static final Uri CONTENT_URI = getURI("TBLT_VERIFY_OUTLET");
    }

    public static class tblddamage {
        public static final Uri CONTENT_URI = getURI("TBLD_DAMAGE");
    }

    public static class tblddeliveryModule {
        /**
         * Delivery data spans several paths: this module table, TBLD_DELIVERY_ORDER_COMPLETE,
         * TBLT_DELIVERY_ORDER and its line table.
         */
        public static final Uri CONTENT_URI = getURI("TBLD_DELIVERY_MODULE_NEW");
    }

    // no-order reason list
    public static class tblddexecption {
        /**
         * Path route_exception, a different table from TBLD_EXCEPTION, which tbld_exception
         * reaches.
         */
        public static final Uri CONTENT_URI = getURI("route_exception");
    }

    public static class tbldsalesdelivery {
        public static final Uri CONTENT_URI = getURI("TBLT_DELIVERY_ORDER");
    }

    public static class tbldsalesdeliveryLine {
        /**
         * Order lines live on their own path, apart from the TBLT_DELIVERY_ORDER headers.
         */
        public static final Uri CONTENT_URI = getURI("TBLT_DELIVERY_ORDER_LINE");
    }

    public static class tbldskuMoulist {
        /**
         * tbl_sku_mou and tbl_sku are separate paths, so SKU rows and their mou rows are read
         * through different URIs.
         */
        public static final Uri CONTENT_URI = getURI("tbl_sku_mou");
    }

    public static class tbldskulist {
        public static final Uri CONTENT_URI = getURI("tbl_sku");
    }
}
