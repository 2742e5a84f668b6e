/*
 * Holds the string constants for the network layer: the server base URL, endpoint paths relative
 * to it, and the form field keys that ApiInterface pairs with its arguments. Changing a key here
 * changes it for every request that uses it.
 */
package com.app.babl.coke.network;

public class HttpParams
{
    public static final  String BASE_URL = "http://127.0.0.1:8089/";
    /**
     * Notification base, formed by appending fcm/ to BASE_URL, so it follows any change to it.
     */
    public static final  String BASE_URL_NOTIFICATION=BASE_URL+"fcm/";

    //Login Endpoint
    public final static String LOGIN_ENDPOINT = "/login.php";

    /**
     * Unlike the login path above, this one has no leading slash. Retrofit resolves a path that
     * starts with a slash from the host root instead of from the base URL's path.
     */
    public final static String LOGPUT_ENDPOINT = "logout.php";

    public final static String NOTIFICATION="send";


    public final static String PURCHASE_ORDER_EDIT = "TEST_TBL/tblt_purchase_order_edit.php";
    public final static String PURCHASE_ORDER_EDIT_LINE = "TEST_TBL/tblt_purchase_order_edit_line.php";
    public final static String POST_PURCH_ORDER = "TEST_TBL/mobile_api/api/Corporate_Sales_order/primarySalesOrder";
    public final static String POST_EDITTED_PURCH_ORDER = "TEST_TBL/mobile_api/api/Corporate_Sales_order/primarySalesOrderEdit";
    public final static String TRANSPORTER = "TEST_TBL/mobile_api/api/Corporate_Sales_order/getTransportermappingData";
    public final static String PRIMARY_STOCK = "TEST_TBL/mobile_api/api/Sku/getDepotStockData";
    public final static String PUT_LOGIN_INFO = "TEST_TBL/mobile_api/api/Login/putLoginInfo";
    public final static String SKU_WISE_STOCK = "TEST_TBL/mobile_api/api/LoginInfo/dbSkuWiseStock";

    public final static String SKU_STOCK="TEST_TBL/mobile_api/api/LoginInfo/dbWiseStock";

    /**
     * These two are plain names, not paths or form keys used by ApiInterface.
     */
    public final static String TBLT_PURCHASE_ORDER_EDIT = "TBLT_PURCHASE_ORDER_EDIT";
    public final static String TBLT_PURCHASE_ORDER_EDIT_LINE = "TBLT_PURCHASE_ORDER_EDIT_LINE";

    //Auth Parameter
    public final static String DB_ID = "db_id";
    public final static String EMP_ID = "emp_id";
    public final static String MESSAGE = "message";
    public final static String EMP_ROLE = "emp_role";
    public final static String COLUMN_ID = "column_id";
    /**
     * The key for DATE is date_time, while LOGOUT_DATE below uses plain date, so they are separate
     * fields.
     */
    public final static String DATE = "date_time";
    public final static String CURRENT_TIME = "curr_time";
    public final static String LON = "lon";
    public final static String LAT = "lat";
    public final static String APK_VERSION = "apk_version";
    public final static String LOGOUT_TIME = "logout_time";
    public final static String LOGOUT_DATE = "date";
    //Purch order parameter
    public final static String ORDER_DATE = "order_date";
    public final static String DELIVERY_DATE = "delivery_date";
    public final static String PO_ID = "po_id";
    public final static String SO_ID = "so_id";
    public final static String DIST_EMP_ID = "dist_emp_id";
    public final static String PO_STATUS = "po_status";
    public final static String TOTAL_ORDER = "total_order";
    public final static String TOTAL_DELIVERED = "total_delivered";
    /**
     * Sent only by postPurchOrder, because the edit request omits it.
     */
    public final static String TTL_WEIGHT = "ttl_weight";
    public final static String TOTAL_CONFIRMED = "total_confirmed";
    public final static String TOTAL_QUANTITY = "total_quantity";
    public final static String DEPOT_ID = "depot_id";
    public final static String SKU_ID = "sku_id";
    public final static String SKU_NAME = "sku_name";
    public final static String IS_EDITABLE="is_editable";
    /**
     * A separate key from DEPOT_ID, and the depot stock request uses this one.
     */
    public final static String DPOT_ID="dpot_id";

    public final static String ORDER_QTY="order_qty";
    public final static String ORDER_AMOUNT="order_amount";

    //Purch order line parameter
    public final static String SALES_ORDER_LINE = "SalesOrderLine";







}
