/*
 * Declares the Retrofit service for purchase orders, transporters, stock, login and logout
 * records, and push notifications. Each method posts to a path taken from HttpParams, which
 * Retrofit resolves against the client's base URL. All but one send their arguments as form fields
 * keyed by HttpParams names. Methods only build a Call, and nothing is sent until a caller
 * executes or enqueues it, as ApiResponse does for orders and stock.
 */
package com.app.babl.coke.network;

import com.app.babl.coke.Models.PutLoginResponse;
import com.app.babl.coke.Primary_Sales.Model.NotificationSend;
import com.app.babl.coke.Primary_Sales.Model.Stock;
import com.app.babl.coke.Primary_Sales.Transporter.TransporterResponse;
import com.app.babl.coke.Stock.SkuStock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Replies are read as untyped nested maps: an outer key, then an inner key, then a list of
     * rows, each row a map of column name to value.
     */
    @FormUrlEncoded
    @POST(HttpParams.PURCHASE_ORDER_EDIT)
    Call<Map<String, Map<String, List<Map<String, Object>>>>> getPurchOrderEdit(@Field(HttpParams.DB_ID) String dbId);

    @FormUrlEncoded
    @POST(HttpParams.PURCHASE_ORDER_EDIT_LINE)
    Call<Map<String, Map<String, List<Map<String, Object>>>>> getPurchOrderEditLine(@Field(HttpParams.DB_ID) String dbId);


    /**
     * Field order here is the argument order callers must follow. Each argument is sent as a form
     * field, and the order lines array is sent as its text form under SalesOrderLine.
     */
    @FormUrlEncoded
    @POST(HttpParams.POST_PURCH_ORDER)
    Call<Map<String, String>> postPurchOrder(@Field(HttpParams.DB_ID) String db_id,
                                             @Field(HttpParams.PO_ID) String po_id,
                                             @Field(HttpParams.SO_ID) String so_id,
                                             @Field(HttpParams.DIST_EMP_ID) String dist_emp_id,
                                             @Field(HttpParams.ORDER_DATE) String order_date,
                                             @Field(HttpParams.DELIVERY_DATE) String delivery_date,
                                             @Field(HttpParams.PO_STATUS) String po_status,
                                             @Field(HttpParams.TOTAL_ORDER) String total_order,
                                             @Field(HttpParams.TOTAL_DELIVERED) String total_delivered,
                                             @Field(HttpParams.TOTAL_CONFIRMED) String total_confirmed,
                                             @Field(HttpParams.TOTAL_QUANTITY) String total_quantity,
                                             @Field(HttpParams.DEPOT_ID) String depot_id,
                                             @Field(HttpParams.TTL_WEIGHT) String ttl_weight,
                                             @Field(HttpParams.SALES_ORDER_LINE) JSONArray sales_order_line_array);

    @FormUrlEncoded
    @POST(HttpParams.TRANSPORTER)
    Call<TransporterResponse> getTransporter(@Field(HttpParams.DB_ID) String dbId);

    /**
     * Takes the same fields as postPurchOrder except ttl_weight, which this edit request does not
     * send.
     */
    @FormUrlEncoded
    @POST(HttpParams.POST_EDITTED_PURCH_ORDER)
    Call<Map<String, String>> postEditedPurchOrder(@Field(HttpParams.DB_ID) String db_id,
                                                   @Field(HttpParams.PO_ID) String po_id,
                                                   @Field(HttpParams.SO_ID) String so_id,
                                                   @Field(HttpParams.DIST_EMP_ID) String dist_emp_id,
                                                   @Field(HttpParams.ORDER_DATE) String order_date,
                                                   @Field(HttpParams.DELIVERY_DATE) String delivery_date,
                                                   @Field(HttpParams.PO_STATUS) String po_status,
                                                   @Field(HttpParams.TOTAL_ORDER) String total_order,
                                                   @Field(HttpParams.TOTAL_DELIVERED) String total_delivered,
                                                   @Field(HttpParams.TOTAL_CONFIRMED) String total_confirmed,
                                                   @Field(HttpParams.TOTAL_QUANTITY) String total_quantity,
                                                   @Field(HttpParams.DEPOT_ID) String depot_id,
                                                   @Field(HttpParams.SALES_ORDER_LINE) JSONArray sales_order_line_array);

    /**
     * The depot is sent under dpot_id, a different key from the depot_id used by the order posts.
     */
    @FormUrlEncoded
    @POST(HttpParams.PRIMARY_STOCK)
    Call<ArrayList<Stock>> getSkuPrimaryStock
            (@Field(HttpParams.DPOT_ID) String dpot_id,
             @Field(HttpParams.SKU_ID) String sku_id);

    /**
     * Takes sku_id before db_id, and ApiResponse.getSkuStock passes them in this order.
     */
    @FormUrlEncoded
    @POST(HttpParams.SKU_WISE_STOCK)
    Call<ArrayList<SkuStock>> getSkuWiseStock
            (@Field(HttpParams.SKU_ID) String sku_id,
             @Field(HttpParams.DB_ID) String db_id);

    /**
     * The date goes under the key date, not date_time as in putLoginInfo.
     */
    @FormUrlEncoded
    @POST(HttpParams.LOGPUT_ENDPOINT)
    Call<String> postLogoutTime(@Field(HttpParams.EMP_ID) String emp_id,
                                @Field(HttpParams.LOGOUT_TIME) String time,
                                @Field(HttpParams.LOGOUT_DATE) String date);

    /**
     * Every value, coordinates included, is sent as a string form field.
     */
    @FormUrlEncoded
    @POST(HttpParams.PUT_LOGIN_INFO)
    Call<PutLoginResponse> putLoginInfo(@Field(HttpParams.COLUMN_ID) String column_id,
                                        @Field(HttpParams.EMP_ID) String emp_id,
                                        @Field(HttpParams.EMP_ROLE) String emp_role,
                                        @Field(HttpParams.DATE) String date_time,
                                        @Field(HttpParams.CURRENT_TIME) String curr_time,
                                        @Field(HttpParams.LAT) String lat,
                                        @Field(HttpParams.LON) String lon,
                                        @Field(HttpParams.APK_VERSION) String apk_version);

    /**
     * Not form encoded: the body is serialized by the client's converter, and the caller gives the
     * Authorization and Content-Type headers on each request.
     */
    @POST(HttpParams.NOTIFICATION)
    Call<String> sendNotification(@Header("Authorization") String key,
                                  @Header("Content-Type") String type,
                                  @Body NotificationSend order);


}
