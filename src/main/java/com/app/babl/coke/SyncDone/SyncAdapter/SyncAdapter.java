/*
 * Runs one sync pass between local content-provider tables and a remote API, shaped by the
 * "service" extra and the session's role code. onPerformSync first posts the user's identity and
 * app version to an upgrade endpoint. It then runs a role block: role code 1 pulls SKU mapping,
 * minimum-order, depot inventory and GRB inventory data and pushes received goods, GRB orders,
 * primary orders and deposits; any other role pushes deliveries, orders, damage, spot sales and
 * outlet checks and pulls current stock. Both paths then upload pending images and run the up,
 * down and master service lists that dataUpServices, dataDownServices and syncMasterServices read
 * from XML assets. The field dataDownFile links the role block to dataDownServices, so the role
 * block has to run first.
 */
package com.app.babl.coke.SyncDone.SyncAdapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.app.babl.coke.DB_Models.DamageOrderModel;
import com.app.babl.coke.DB_Models.DepositDetailsModel;
import com.app.babl.coke.DB_Models.GodGrbModel;
import com.app.babl.coke.DB_Models.PrimarySalesOrderModel;
import com.app.babl.coke.DB_Models.SalesOrderModel;
import com.app.babl.coke.DB_Models.SpotSalesOrderModel;
import com.app.babl.coke.Delivery.Model.DeliveryModelsDB;
import com.app.babl.coke.Goods.GoodRecievedModel;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.DataObject.DataSync;
import com.app.babl.coke.SyncDone.SyncAdapter.DataObject.ParserObject;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncModel.DataSyncModel;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncModel.ImageSyncModel;
import com.app.babl.coke.SyncDone.SyncAdapter.net.JsonParser;
import com.app.babl.coke.SyncDone.SyncAdapter.net.NetworkStream;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.outletVerify.model.OutletVerifyModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Sync adapter driven by the framework, which calls onPerformSync on a background thread; every
 * network call and provider write inside it runs one after another on that thread.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    public static final String TAG = "SyncAdapter";
    /**
     * Package info of this app, read in the two-argument constructor; onPerformSync sends its
     * versionName as current_apk_version.
     */
    PackageInfo pInfo = null;
    /**
     * Name of the XML asset that lists download services; it starts empty and onPerformSync sets
     * it per role before dataDownServices reads it.
     */
    String dataDownFile = "";
    /**
     * Context kept by the two-argument constructor; the model objects and the image URL lookup in
     * onPerformSync take it.
     */
    Context mCtx;
    /**
     * Session store that supplies emp_id, db_id and role_code for requests and keeps the upgrade
     * file name.
     */
    UserSessionManager session;
    /**
     * Content resolver, for performing database operations.
     */
    private final ContentResolver mContentResolver;

    /**
     * Constructor. Obtains handle to content resolver for later use.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        // Besides the resolver and session, this constructor fills mCtx and pInfo, both of which
        // onPerformSync reads.
        super(context, autoInitialize);
        mCtx=context;
        mContentResolver = context.getContentResolver();
        session = new UserSessionManager(getContext());
        try {
            // Flag 0 asks only for basic package info; on NameNotFoundException the stack trace is
            // printed and pInfo stays null.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructor. Obtains handle to content resolver for later use.
     */

    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        // Passes allowParallelSyncs on to the framework; this constructor sets only the resolver
        // and the session.
        super(context, autoInitialize,allowParallelSyncs);
        mContentResolver = context.getContentResolver();
        session = new UserSessionManager(getContext());

    }

    /**
     * Called by the sync framework with the requester's extras. The "service" string chooses which
     * up, down and master services run, while the upgrade check, the role block and the image
     * upload run whatever its value.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        Log.i(TAG, "Beginning network synchronization");
        // Matching values are up, down, masterdata, all, login or a service name from the XML
        // assets; any other value runs none of the three XML-driven lists.
        String service_name = extras.getString("service");
        Log.e("service_name",service_name);
        // url is the base for the up services and new_url for the upgrade check and down services;
        // the role blocks and master services read these resources again directly.
        String url=getContext().getString(R.string.APPLICATION_URL);
        String new_url=getContext().getString(R.string.TBLD_APPLICATION_URL);

        Log.e(TAG, "checkPerformance: "+session.getUserId() );
        // Shared request parameters, sent with the upgrade check, every pull in the role blocks
        // and the down and master services; uploads build their own lists from the models.
        List<NameValuePair> params = new ArrayList<>();
        Log.e(TAG, "onPerformSync: "+session.getEmpId() );
        params.add(new BasicNameValuePair("emp_id", String.valueOf(session.getEmpId())));
        Log.d("emp_id",String.valueOf(session.getEmpId())+"-db_id-"+session.get_DB_ID());
        params.add(new BasicNameValuePair("db_id", session.get_DB_ID()));
        params.add(new BasicNameValuePair("Y-m-d", SSCalendar.getCurrentDate()));
        params.add(new BasicNameValuePair("db_id", session.get_DB_ID()));
        params.add(new BasicNameValuePair("Y-m-d", SSCalendar.getCurrentDate()));
        params.add(new BasicNameValuePair("role_code", session.getRoleCode() + ""));
        // pInfo is read without a null check, so this step depends on the package lookup in the
        // constructor having worked; a null versionName is sent as the text "null".
        params.add(new BasicNameValuePair("current_apk_version",pInfo.versionName != null? pInfo.versionName:"null"));
        Log.e("check_params",""+params.toString());
        // The upgrade endpoint replies with JSON from which JsonParser takes a file name; like the
        // other pulls, the request uses method code 2.
        String st_fileName =new NetworkStream().getStream(new_url+"/TEST_TBL/mobile_api/api/Upgrade/update",2,params);
        String fileName = JsonParser.ifValidJSONGetfileName(st_fileName);
        Log.d("fileName",""+fileName);
        // The result is compared with the text "null", not with a null reference: any other name
        // is stored as the version file, otherwise the stored name is cleared to an empty string.
        if(!fileName.equalsIgnoreCase("null")){
            session.setVersionFile(fileName);
            Log.d("apkversion",""+"not equal");
        }else {
            session.setVersionFile("");
        }
        // Role code 1 takes the primary path and later reads sync_data_down_primary.xml; every
        // other role code takes the secondary path.
        if(session.getRoleCode()==1){
            dataDownFile = "sync_data_down_primary.xml";
            String st_sku_mapping_data =new NetworkStream().getStream(getContext().getString(R.string.APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Sku/skuMappingData",2,params);
            // Removes every character from U+FEFF through U+FFFF, including a byte order mark, so
            // the parser sees ordinary JSON text; the same cleanup is applied to the responses
            // below.
            String sku_mapping_data = st_sku_mapping_data.replaceAll("[\uFEFF-\uFFFF]", "");
            // A null table list skips this whole pull; otherwise each listed name is mapped to a
            // provider URI through DataContract.
            ArrayList<String> tables=JsonParser.ifValidJSONGetTable(sku_mapping_data.replaceAll("[\uFEFF-\uFFFF]", ""));
            if(tables!=null){
                setStartAndEndTime("/TEST_TBL/mobile_api/api/Sku/skuMappingData",true);
                for(String table:tables ){

                    Uri uri= DataContract.getURI(table);
                    // existingColumns holds the column_id keys already stored in this table, and
                    // existingColumnsQuantity maps each key to its sku_palate and depot_id values.
                    HashMap<String,String> existingColumns=new DataSyncModel(mContentResolver).getUniqueColumn(uri,"column_id",null);
                    HashMap<String,String> existingColumnsQuantity=new DataSyncModel(mContentResolver).getQuantity(uri,"column_id",
                            "sku_palate","depot_id",null);
                    // newColumnValues maps each incoming column_id to the row the server sent for
                    // it.
                    HashMap<String,ContentValues> newColumnValues=JsonParser.getColIdAndValues(sku_mapping_data,table);

                    for(String colId:newColumnValues.keySet()){
                        ContentValues values;
                        // Unknown keys are inserted as whole rows; for known keys only sku_palate
                        // is compared and can change, and depot_id is never compared.
                        if(!existingColumns.containsKey(colId)){
                            values=newColumnValues.get(colId);
                            Uri insertedUri=mContentResolver.insert(uri,values);
                            Log.d(table,insertedUri.getPath());
                            Log.e("dev_tag",""+values.get("depot_id").toString());
                        }else {
                            // stored value holds the quantity columns joined by "_#_"
                            String[] qty=existingColumnsQuantity.get(colId).split("_#_");
                            // Worked case: stored "12_#_4" gives qty[0] 12; an incoming sku_palate
                            // of "12" only logs, while "15" reaches the update below and writes
                            // 15. Both sides go through Integer.parseInt, so a non-integer value
                            // throws NumberFormatException and stops the rest of onPerformSync.
                            if(existingColumns.containsKey(colId) && Integer.parseInt(qty[0])==
                                    Integer.parseInt(newColumnValues.get(colId).getAsString("sku_palate"))){
                                Log.e(table+colId,":Already Exist");
                            }else if(existingColumns.containsKey(colId) && Integer.parseInt(qty[0])!=
                                    Integer.parseInt(newColumnValues.get(colId).getAsString("sku_palate"))){
                                ContentValues mUpdateValues = new ContentValues();
                                mUpdateValues.put("sku_palate",newColumnValues.get(colId).getAsString("sku_palate"));
                                // The update targets tbldUserWiseDepo by column_id, whatever table
                                // name the response listed.
                                mContentResolver.update(DataContract.tbldUserWiseDepo.CONTENT_URI, mUpdateValues, "column_id=?", new String[]{colId});
                            }
                        }
                    }
                    setStartAndEndTime("/TEST_TBL/mobile_api/api/Sku/skuMappingData",false);
                }
            }


            // Minimum-order pull for the primary role, sent with the shared params.
            String st_grb_inventory_data =new NetworkStream().getStream(getContext().getString(R.string.APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Sku/getDbMinimumOrder",2,params);
            String grb_inventory_data = st_grb_inventory_data.replaceAll("[\uFEFF-\uFFFF]", "");
            ArrayList<String> grb_tables=JsonParser.ifValidJSONGetTable(grb_inventory_data.replaceAll("[\uFEFF-\uFFFF]", ""));
            if(grb_tables!=null){
                setStartAndEndTime("/TEST_TBL/mobile_api/api/Sku/getDbMinimumOrder",true);
                for(String grb_table:grb_tables ){
                    Uri grb_uri= DataContract.getURI(grb_table);
                    // tbldMaxMinOrder is emptied on each table iteration before the existing keys
                    // are read, so when grb_uri points at that table every received row is
                    // inserted again.
                    mContentResolver.delete(DataContract.tbldMaxMinOrder.CONTENT_URI,null,null);
                    HashMap<String,String> grdExistingColumns=new DataSyncModel(mContentResolver).getUniqueColumn(grb_uri,"column_id",null);
                    HashMap<String,ContentValues> grbNewColumnValues=JsonParser.getColIdAndValues(grb_inventory_data,grb_table);
                    for(String colId:grbNewColumnValues.keySet()){
                        ContentValues values;
                        // Only keys missing from the table are inserted; rows already present are
                        // left unchanged.
                        if(!grdExistingColumns.containsKey(colId)){
                            values=grbNewColumnValues.get(colId);
                            Uri insertedUri=mContentResolver.insert(grb_uri,values);
                            Log.d(grb_table,insertedUri.getPath());
                        }
                    }

                }
                setStartAndEndTime("/TEST_TBL/mobile_api/api/Sku/getDbMinimumOrder",false);
            }

            // Depot inventory pull, reconciled per column_id like the SKU mapping above, but on
            // units_avaliable.
            String st_dpo_name_qty_data =new NetworkStream().getStream(getContext().getString(R.string.APPLICATION_URL)+"/TEST_TBL/mobile_api/api/CashDeposit/getDpoInVentory",2,params);
            String dpo_name_qty_data = st_dpo_name_qty_data.replaceAll("[\uFEFF-\uFFFF]", "");
            ArrayList<String> dpo_name_qty_tables=JsonParser.ifValidJSONGetTable(dpo_name_qty_data.replaceAll("[\uFEFF-\uFFFF]", ""));
            if(dpo_name_qty_tables!=null){
                setStartAndEndTime("/TEST_TBL/mobile_api/api/CashDeposit/getDpoInVentory",true);
                for(String dpo_table:dpo_name_qty_tables){
                    Uri dpo_uri= DataContract.getURI(dpo_table);
                    HashMap<String,String> existingDpoColumn=new DataSyncModel(mContentResolver).getUniqueColumn(dpo_uri,"column_id",null);
                    // Maps each existing column_id to its units_avaliable and sku_id values; after
                    // the split below, the first part is units_avaliable.
                    HashMap<String,String> dpoColumnsQuantity=new DataSyncModel(mContentResolver).getQuantity(dpo_uri,"column_id",
                            "units_avaliable","sku_id",null);
                    HashMap<String,ContentValues> newDpoColumnValues=JsonParser.getColIdAndValues(dpo_name_qty_data,dpo_table);
                    for(String colId:newDpoColumnValues.keySet()){
                        ContentValues dpo_values;
                        if(!existingDpoColumn.containsKey(colId)){
                            dpo_values=newDpoColumnValues.get(colId);
                            Uri insertedUri=mContentResolver.insert(dpo_uri,dpo_values);
                            Log.d(dpo_table,insertedUri.getPath());
                            Log.e("test_01",dpo_values.get("dpo_name").toString());
                        }else{
                            String[] dpoColQty=dpoColumnsQuantity.get(colId).split("_#_");
                            // Quantities are compared as doubles, so "10" and "10.0" count as
                            // equal and only log; a different value rewrites units_avaliable in
                            // tbldDpoNameQty by column_id.
                            if(existingDpoColumn.containsKey(colId) && Double.parseDouble(dpoColQty[0])==
                                    Double.parseDouble(newDpoColumnValues.get(colId).getAsString("units_avaliable"))){
                                Log.e(dpo_table+colId,":Already Exist");
                            }else if(existingDpoColumn.containsKey(colId) && Double.parseDouble(dpoColQty[0])!=
                                    Double.parseDouble(newDpoColumnValues.get(colId).getAsString("units_avaliable"))) {
                                ContentValues mUpdateValues = new ContentValues();
                                mUpdateValues.put("units_avaliable", newDpoColumnValues.get(colId).getAsString("units_avaliable"));
                                mContentResolver.update(DataContract.tbldDpoNameQty.CONTENT_URI, mUpdateValues, "column_id=?", new String[]{colId});

                            }
                        }
                    }

                }
                setStartAndEndTime("/TEST_TBL/mobile_api/api/CashDeposit/getDpoInVentory",false);

            }
            // Upload pattern used from here on: the model yields one parameter list per pending
            // record, each list is posted with method code 2, and the column ids parsed from the
            // reply go back to the model's updateSynced. A reply without ids means nothing is
            // marked for that record in this pass.
            GoodRecievedModel goodRecievedModel=new GoodRecievedModel(mContentResolver,mCtx);
            String url_goods_recieve=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Delivery_Information/goodRecieved";
            Log.e("Delivery Order up Url",url_goods_recieve);
            setStartAndEndTime("/TEST_TBL/mobile_api/api/Delivery_Information/goodRecieved",true);
            for(ArrayList<NameValuePair> data:goodRecievedModel.getRecievedOrder()){
                String str_data_put=new NetworkStream().getStream(url_goods_recieve,2,data);
                Log.e("data_put",str_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_get= JsonParser.ifValidJSONGetColumnIds(str_data_put);
                Log.e("SyncAdapter","onPerformSync: "+data_get);
                if(data_get!=null){
                    goodRecievedModel.updateSynced(data_get);
                    setStartAndEndTime("/TEST_TBL/mobile_api/api/Delivery_Information/goodRecieved",true);
                }

            }

            GodGrbModel godGrbModel=new GodGrbModel(mContentResolver,mCtx);
            String url_grb_goods=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/GrbOrder/getGrbOrderData";
            Log.e("Corporate Order up Url",url_grb_goods);
            // GRB orders follow the same post-and-mark pattern, with no timing log.
            for(ArrayList<NameValuePair> data:godGrbModel.getSalesOrder()){
                String str_data_put=new NetworkStream().getStream(url_grb_goods,2,data);
                Log.e("data_put",str_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_get= JsonParser.ifValidJSONGetColumnIds(str_data_put);
                Log.e("SyncAdapter","onPerformSync: "+data_get);
                if(data_get!=null){
                    godGrbModel.updateSynced(data_get);
                }

            }

            PrimarySalesOrderModel primarySalesOrderModel=new PrimarySalesOrderModel(mContentResolver,mCtx);
            String url_primary=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Corporate_Sales_order/primarySalesOrder";
            Log.e("Primary Order up Url",url_primary);
            for(ArrayList<NameValuePair> data:primarySalesOrderModel.getSalesOrder()){
                String str_data_put=new NetworkStream().getStream(url_primary,2,data);
                Log.e("data_put",str_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_get= JsonParser.ifValidJSONGetColumnIds(str_data_put);
                Log.e("SyncAdapter","onPerformSync: "+data_get);
                if(data_get!=null){
                    primarySalesOrderModel.updateSynced(data_get);
                }

            }

            // A second PrimarySalesOrderModel handles edited orders: getChangeOrderSalesOrder
            // supplies them and updateChangeOrderSynced marks them, apart from the new-order pair
            // above.
            PrimarySalesOrderModel primarySalesOrderModelEdited=new PrimarySalesOrderModel(mContentResolver,mCtx);
            String url_primary_edited=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Corporate_Sales_order/primarySalesOrderEdit";
            Log.e("Primary Order up Url",url_primary_edited);
            for(ArrayList<NameValuePair> data:primarySalesOrderModelEdited.getChangeOrderSalesOrder()){
                String st_data_put=new NetworkStream().getStream(url_primary_edited,2,data);
                Log.e("data_put",st_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_get_edited= JsonParser.ifValidJSONGetColumnIds(st_data_put);
                Log.e("SyncAdapter","onPerformSync: "+data_get_edited);
                if(data_get_edited!=null){
                    primarySalesOrderModelEdited.updateChangeOrderSynced(data_get_edited);
                }

            }

            // Cash deposit records follow the same pattern against the insertCashDepositData
            // endpoint.
            DepositDetailsModel depositDetailsModel=new DepositDetailsModel(mContentResolver,mCtx);
            String deposit_url=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/CashDeposit/insertCashDepositData";
            Log.e("Primary Order up Url",deposit_url);
            for(ArrayList<NameValuePair> dep_data:depositDetailsModel.getDepositDetails()){
                String str_dep_data_put=new NetworkStream().getStream(deposit_url,2,dep_data);
                Log.e("data_put",str_dep_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String dep_data_get= JsonParser.ifValidJSONGetColumnIds(str_dep_data_put);
                Log.e("SyncAdapter","onPerformSync: "+dep_data_get);
                if(dep_data_get!=null){
                    depositDetailsModel.updateSynced(dep_data_get);
                }
            }


            // GRB inventory pull: tbldGrdReport is emptied before each listed table is filled, and
            // no timing log is printed for this pull.
            String st_inventory_grb_data =new NetworkStream().getStream(getContext().getString(R.string.APPLICATION_URL)+"/TEST_TBL/mobile_api/api/GrbOrder/getGrbInventoryData",2,params);
            String inventory_grb_data = st_inventory_grb_data.replaceAll("[\uFEFF-\uFFFF]", "");
            ArrayList<String> inventory_tables=JsonParser.ifValidJSONGetTable(inventory_grb_data.replaceAll("[\uFEFF-\uFFFF]", ""));
            if(inventory_tables!=null){
                for(String inventory_table:inventory_tables ){

                    Uri uri= DataContract.getURI(inventory_table);
                    mContentResolver.delete(DataContract.tbldGrdReport.CONTENT_URI,null,null);
                    HashMap<String,String> existingInventoryTable=new DataSyncModel(mContentResolver).getUniqueColumn(uri,"column_id",null);
                    HashMap<String,ContentValues> newColumnValues=JsonParser.getColIdAndValues(inventory_grb_data,inventory_table);

                    for(String colId:newColumnValues.keySet()){
                        ContentValues values;
                        if(!existingInventoryTable.containsKey(colId)){
                            values=newColumnValues.get(colId);
                            Uri insertedUri=mContentResolver.insert(uri,values);
                            Log.d(inventory_table,insertedUri.getPath());
                        }
                    }
                }
            }



        }else{
            // Secondary roles later read sync_data_down_secondary.xml, and here they upload their
            // pending records before pulling current stock.
            dataDownFile = "sync_data_down_secondary.xml";


            //upload Delivery order
            DeliveryModelsDB deliveryModelsDB=new DeliveryModelsDB(mContentResolver);
            String url_delivery=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Delivery_Information/solesOrderDelivered";
            Log.e("Delivery Order up Url",url_delivery);
            // Each delivered order becomes one request, and the ids in the reply go to
            // updateSynced.
            for(ArrayList<NameValuePair> data:deliveryModelsDB.getDeliveredOrder()){
                String str_data_put_delivery=new NetworkStream().getStream(url_delivery,2,data);
                Log.e("data_put",str_data_put_delivery);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_get_delivery= JsonParser.ifValidJSONGetColumnIds(str_data_put_delivery);
                Log.e("SyncAdapter","onPerformSync: "+data_get_delivery);
                if(data_get_delivery!=null){
                    deliveryModelsDB.updateSynced(data_get_delivery);
                }

            }

            SalesOrderModel salesOrderModel=new SalesOrderModel(mContentResolver,mCtx);
            String sales_url=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Corporate_Sales_order/corporateSalesOrder";
            Log.e("Corporate Order up Url",sales_url);
            for(ArrayList<NameValuePair> data:salesOrderModel.getSalesOrder()){
                String str_data_put=new NetworkStream().getStream(sales_url,2,data);
                Log.e("data_put",str_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_get= JsonParser.ifValidJSONGetColumnIds(str_data_put);
                Log.e("SyncAdapter","onPerformSync: "+data_get);
                if(data_get!=null){
                    salesOrderModel.updateSynced(data_get);
                }

            }

            DamageOrderModel damageOrderModel=new DamageOrderModel(mContentResolver,mCtx);
            String url_damage=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Corporate_Sales_order/damageSalesOrder";
            Log.e("Corporate Order up Url",url_damage);
            for(ArrayList<NameValuePair> data:damageOrderModel.getSalesOrder()){
                String str_data_put=new NetworkStream().getStream(url_damage,2,data);
                Log.e("data_put",str_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_get= JsonParser.ifValidJSONGetColumnIds(str_data_put);
                Log.e("SyncAdapter","onPerformSync: "+data_get);
                if(data_get!=null){
                    damageOrderModel.updateSynced(data_get);
                }

            }

            // Spot sales post to the same corporateSalesOrder endpoint as regular sales orders,
            // but are read and marked through SpotSalesOrderModel.
            SpotSalesOrderModel spotSalesOrderModel=new SpotSalesOrderModel(mContentResolver,mCtx);
            String spot_sales_url=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Corporate_Sales_order/corporateSalesOrder";
            Log.e("Corporate Order up Url",spot_sales_url);
            for(ArrayList<NameValuePair> data:spotSalesOrderModel.getSalesOrder()){
                String st_data_put=new NetworkStream().getStream(spot_sales_url,2,data);
                Log.e("data_put",st_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String data_spot_get= JsonParser.ifValidJSONGetColumnIds(st_data_put);
                Log.e("SyncAdapter","onPerformSync: "+data_spot_get);
                if(data_spot_get!=null){
                    spotSalesOrderModel.updateSynced(data_spot_get);
                }

            }
            // Outlet verifications are uploaded the same way, one request per pending outlet.
            OutletVerifyModel outletVerifyModel=new OutletVerifyModel(mContentResolver,mCtx);
            String outlet_verify=getContext().getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Visicular/verifyoutlet";
            Log.e("Primary Order up Url",outlet_verify);
            for(ArrayList<NameValuePair> outlet_data:outletVerifyModel.getOutlet()){
                String str_outlet_data_put=new NetworkStream().getStream(outlet_verify,2,outlet_data);
                Log.e("data_put",str_outlet_data_put);
                Log.e("SyncAdapter","onPerformSync: no");
                String outlet_data_get= JsonParser.ifValidJSONGetColumnIds(str_outlet_data_put);
                Log.e("SyncAdapter","onPerformSync: "+outlet_data_get);
                if(outlet_data_get!=null){
                    outletVerifyModel.updateSynced(outlet_data_get);
                }
            }

            // Current stock pull keyed by column_id, comparing the stored ctn and pcs with the
            // incoming values.
            String st_db_wise_stock =new NetworkStream().getStream(getContext().getString(R.string.APPLICATION_URL)+"/TEST_TBL/mobile_api/api/LoginInfo/dbWiseStock",2,params);
            String db_wise_stock = st_db_wise_stock.replaceAll("[\uFEFF-\uFFFF]", "");
            ArrayList<String> stock_tables=JsonParser.ifValidJSONGetTable(db_wise_stock.replaceAll("[\uFEFF-\uFFFF]", ""));
            if(stock_tables!=null){
                setStartAndEndTime("/TEST_TBL/mobile_api/api/LoginInfo/dbWiseStock",true);
                for(String stock_table:stock_tables ){
                    Uri uri= DataContract.getURI(stock_table);
                    HashMap<String,String> existingStockColumn=new DataSyncModel(mContentResolver).getUniqueColumn(uri,"column_id",null);
                    // Each existing column_id maps to its ctn and pcs values; after the split,
                    // qty[0] is ctn and qty[1] is pcs.
                    HashMap<String,String> existingColumnsQuantity=new DataSyncModel(mContentResolver).getQuantity(uri,"column_id",
                            "ctn","pcs",null);
                    HashMap<String,ContentValues> newColumnValues=JsonParser.getColIdAndValues(db_wise_stock,stock_table);

                    for(String colId:newColumnValues.keySet()){
                        ContentValues values;
                        if(!existingStockColumn.containsKey(colId)){
                            values=newColumnValues.get(colId);
                            Uri insertedUri=mContentResolver.insert(uri,values);
                            Log.d(stock_table,insertedUri.getPath());
                        }else {
                            // Worked case: stored "3_#_7" with incoming ctn 3 and pcs 9 passes the
                            // first two tests and writes only pcs 9; incoming ctn 4 and pcs 7
                            // takes the second branch and writes ctn 4 and pcs 7.
                            String[] qty=existingColumnsQuantity.get(colId).split("_#_");
                            // When both values match, nothing changes. When ctn differs, ctn and
                            // pcs are both written; when only pcs differs, pcs is written.
                            if(existingStockColumn.containsKey(colId) && Double.parseDouble(qty[0])==
                                    Double.parseDouble(newColumnValues.get(colId).getAsString("ctn")) && Double.parseDouble(qty[1])==
                                    Double.parseDouble(newColumnValues.get(colId).getAsString("pcs"))){
                                Log.e(stock_table+colId,":Already Exist");
                            }else if(existingStockColumn.containsKey(colId) && Double.parseDouble(qty[0])!=
                                    Double.parseDouble(newColumnValues.get(colId).getAsString("ctn"))){
                                ContentValues mUpdateValues = new ContentValues();
                                mUpdateValues.put("ctn",newColumnValues.get(colId).getAsString("ctn"));
                                mUpdateValues.put("pcs",newColumnValues.get(colId).getAsString("pcs"));
                                // Both stock updates write to TblCurrentStock by column_id, not to
                                // the table URI the response named.
                                mContentResolver.update(DataContract.TblCurrentStock.CONTENT_URI, mUpdateValues, "column_id=?", new String[]{colId});
                            }else if(existingStockColumn.containsKey(colId) && Double.parseDouble(qty[1])!=
                                    Double.parseDouble(newColumnValues.get(colId).getAsString("pcs"))){
                                ContentValues mUpdateValues = new ContentValues();
                                mUpdateValues.put("pcs",newColumnValues.get(colId).getAsString("pcs"));
                                mContentResolver.update(DataContract.TblCurrentStock.CONTENT_URI, mUpdateValues, "column_id=?", new String[]{colId});
                            }
                        }
                    }
                }
                setStartAndEndTime("/TEST_TBL/mobile_api/api/LoginInfo/dbWiseStock",false);
            }
        }
        // Image upload runs for every role and every service value: each pending image file is
        // uploaded by its path, and the image name parsed from the cleaned reply goes to
        // updateSynced.
        ImageSyncModel imgMdl=new ImageSyncModel(mContentResolver);
        HashMap<String,ParserObject.ImageSync> images=imgMdl.getImages();
        String url_img=mCtx.getResources().getString(R.string.TBLD_APPLICATION_URL)+"/TEST_TBL/mobile_api/api/Image_up/upImage";
        Log.e("Corporate Order up Url",url_img);
        for(ParserObject.ImageSync img:images.values()){
            String str_data_put=new NetworkStream().uploadImage(url_img,img.getImagePath()).replaceAll("[\uFEFF-\uFFFF]", "");
            Log.e("data_put",""+str_data_put);
            Log.e("SyncAdapter","onPerformSync: no");
            String data_get= JsonParser.ifValidJSONGetImageName(str_data_put);
            Log.e("SyncAdapter","onPerformSync: "+data_get);
            if(data_get!=null){
                imgMdl.updateSynced(data_get);
            }

        }


        // Generic upload: each service from sync_data_up.xml names a table, an update column and
        // an endpoint path that is added to url.
        ArrayList<DataSync> upServices=dataUpServices();
        DataSyncModel model=new DataSyncModel(mContentResolver);
        for(DataSync service:upServices){
            // A service runs when the extra is up, all or login, or equals the service's own name;
            // case is ignored.
            if(service_name.equalsIgnoreCase("up") || service_name.equalsIgnoreCase("all") || service_name.equalsIgnoreCase("login") || service.getServiceName().equalsIgnoreCase(service_name)){
                Log.e("Service UP URL",service.getServiceUrl()+service.getHttpMethod());
                Uri uri=DataContract.getURI(service.getTableName());
                Log.e("RequestURI",uri.toString());
                String urlToSync=url+service.getServiceUrl();
                Log.e("RequestURL",urlToSync);
                // Only rows whose update column equals '0' are sent, and each row becomes one
                // parameter list.
                for(ArrayList<NameValuePair> data:model.getUpData(uri,service.getUpdateColumn()+"='0'")){
                    Log.e("Data",data.toString());
                    // The method code defaults to 1 and is replaced by the service's http_method
                    // only when Maths.isInteger accepts it.
                    int httpMethod=1;
                    if(Maths.isInteger(service.getHttpMethod())){
                        httpMethod=Integer.parseInt(service.getHttpMethod());
                    }
                    String st_data_put=new NetworkStream().getStream(urlToSync,httpMethod,data);
                    // Here the reply is parsed for a single column id, which goes to
                    // model.updateSynced together with the URI and the service.
                    String data_get=JsonParser.ifValidJSONGetColumnId(st_data_put.replaceAll("[\uFEFF-\uFFFF]", ""));
                    Log.e("RequestResult",st_data_put);
                    if(data_get!=null){
                        model.updateSynced(uri,data_get,service);
                    }

                }
            }

        }

        // Generic download: the services come from the role's XML asset, and each is fetched from
        // new_url with method code 2 and the shared params.
        ArrayList<DataSync> downServices=dataDownServices();
        for(DataSync service:downServices){
            if(service_name.equalsIgnoreCase("down") || service_name.equalsIgnoreCase("all") || service_name.equalsIgnoreCase("login") || service_name.equalsIgnoreCase(service.getServiceName())){
                Log.e("RequestUrl Down",new_url+service.getServiceUrl());
                String st_all_data_get=new NetworkStream().getStream(new_url+service.getServiceUrl(),2,params);
                String all_data_get=st_all_data_get.replaceAll("[\uFEFF-\uFFFF]", "");
                Log.e("RequestedData","-"+all_data_get);
                ArrayList<String> tables=JsonParser.ifValidJSONGetTable(all_data_get.replaceAll("[\uFEFF-\uFFFF]", ""));
                if(tables!=null) {
                    for (String table : tables) {
                        // In this loop the timing log is kept per table name, not per endpoint.
                        setStartAndEndTime(table, true);
                        Log.e("DataDown", table);
                        Uri uri = DataContract.getURI(table);
                        Log.e("RequestedURI", uri.toString());
                        // Existing keys come from the service's unique_column, narrowed by its
                        // where_condition; the master loop below passes null instead.
                        HashMap<String, String> existingColumns = new DataSyncModel(mContentResolver).getUniqueColumn(uri, service.getUniqueColumn(), service.getWhereCondition());
                        HashMap<String, ContentValues> newColumnValues = JsonParser.getColIdAndValues(all_data_get, table);
                        for (String colId : newColumnValues.keySet()) {
                            ContentValues values;
                            // Insert only: a row whose key already exists is logged and kept as
                            // stored, so server-side changes to that row do not reach the device
                            // through this loop.
                            if (!existingColumns.containsKey(colId)) {
                                values = newColumnValues.get(colId);
                                Uri insertedUri = mContentResolver.insert(uri, values);
                                Log.e("SyncAdapter", "onPerformSync: " + insertedUri.getPath() + "-");
                                Log.d(table, insertedUri.getPath());
                            } else {
                                Log.e(table + colId, ":Already Exist");
                            }
                        }
                        setStartAndEndTime(table, false);
                    }
                }
            }

        }

        // Master data services come from sync_master_data.xml and are fetched from
        // TBLD_APPLICATION_URL with the shared params.
        ArrayList<DataSync> masterServices=syncMasterServices();
        for(DataSync service:masterServices){
            // Also runs for the masterdata extra, on top of the down, all and login triggers and
            // the service's own name.
            if(service_name.equalsIgnoreCase("masterdata") || service_name.equalsIgnoreCase("down") || service_name.equalsIgnoreCase("all") || service_name.equalsIgnoreCase("login") || service.getServiceName().equalsIgnoreCase(service_name)){
                Log.e("RequestUrl Data Master",service.getServiceUrl());
                // http_method is parsed directly, so it has to be an integer in the asset; a
                // non-numeric value throws NumberFormatException and stops the rest of the pass.
                String st_all_data_master_get=new NetworkStream().getStream(getContext().getString(R.string.TBLD_APPLICATION_URL)+service.getServiceUrl(),Integer.parseInt(service.getHttpMethod()),params);
                String all_data_master_get=st_all_data_master_get.replaceAll("[\uFEFF-\uFFFF]", "");
                Log.e("RequestedData",all_data_master_get);
                ArrayList<String> tables=JsonParser.ifValidJSONGetTable(all_data_master_get.replaceAll("[\uFEFF-\uFFFF]", ""));

                if(tables!=null){
                    for (String table:tables) {
                        setStartAndEndTime(table,true);
                        Log.e("DataMaster",table);
                        Uri uri=DataContract.getURI(table);
                        Log.e("RequestedURI",uri.toString());
                        // Existing keys are read with no where condition, so any stored row with
                        // the same key blocks the insert.
                        HashMap<String,String> existingColumns=new DataSyncModel(mContentResolver).getUniqueColumn(uri,service.getUniqueColumn(),null);
                        HashMap<String,ContentValues> newColumnValues=JsonParser.getColIdAndValues(all_data_master_get,table);
                        for(String colId:newColumnValues.keySet()){
                            ContentValues values;
                            if(!existingColumns.containsKey(colId)){
                                values=newColumnValues.get(colId);
                                Uri insertedUri=mContentResolver.insert(uri,values);
                                Log.d(table,insertedUri.getPath());
                            }else {
                                Log.e(table+colId,":Already Exist");
                            }
                        }
                        setStartAndEndTime(table,false);
                    }
                }

            }

        }

        Log.i(TAG, "Network synchronization complete");
    }

    /**
     * Parses the asset named by dataDownFile into DataSync entries, one for each services element,
     * from its url, http_method, unique_column, where_condition and service attributes. An absent
     * attribute reads as an empty string. On any exception the trace is printed and the entries
     * collected so far are returned, which is an empty list if the asset cannot be opened or
     * parsed.
     */
    public ArrayList<DataSync> dataDownServices(){
        ArrayList<DataSync> dataDownServices=new ArrayList<>();
        AssetManager assetManager=getContext().getAssets();
        InputStream inputStream= null;
        try {
            // dataDownFile starts empty; onPerformSync sets it in both role branches before it
            // calls this method.
            inputStream = assetManager.open(dataDownFile);
            InputSource is = new InputSource(inputStream);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);

            // normalize merges adjacent text nodes; only element nodes with the services tag are
            // turned into entries.
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("services");
            for (int i = 0; i<nodeList.getLength(); i++){
                Node node = nodeList.item(i);
                if(node.getNodeType()== Node.ELEMENT_NODE){
                    Element e = (Element) node;
                    String url = e.getAttribute("url").toString();
                    String http_method = e.getAttribute("http_method").toString();
                    String unique_column = e.getAttribute("unique_column").toString();
                    String where_condition = e.getAttribute("where_condition").toString();
                    String serviceName = e.getAttribute("service").toString();
                    // Down entries carry no table name; the loop in onPerformSync takes table
                    // names from each response.
                    DataSync dataSync=new DataSync(url,http_method,unique_column,where_condition);
                    dataSync.setServiceName(serviceName);
                    dataDownServices.add(dataSync);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataDownServices;
    }

    /**
     * Parses in the same way as dataDownServices, but from the fixed asset sync_master_data.xml,
     * so every role gets the same master list.
     */
    public ArrayList<DataSync> syncMasterServices(){
        ArrayList<DataSync> masterDataServices=new ArrayList<>();
        AssetManager assetManager=getContext().getAssets();
        InputStream inputStream= null;
        try {
            inputStream = assetManager.open("sync_master_data.xml");
            InputSource is = new InputSource(inputStream);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("services");
            for (int i = 0; i<nodeList.getLength(); i++){
                Node node = nodeList.item(i);
                if(node.getNodeType()== Node.ELEMENT_NODE){
                    Element e = (Element) node;
                    String url = e.getAttribute("url").toString();
                    String http_method = e.getAttribute("http_method").toString();
                    String serviceName = e.getAttribute("service").toString();
                    String unique_column = e.getAttribute("unique_column").toString();
                    String where_condition = e.getAttribute("where_condition").toString();
                    DataSync dataSync=new DataSync(url,http_method,unique_column,where_condition);
                    dataSync.setServiceName(serviceName);
                    masterDataServices.add(dataSync);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return masterDataServices;
    }

    /**
     * Reads sync_data_up.xml; unlike the down lists, each entry carries table_name and
     * update_column, which onPerformSync uses to build the provider URI and pick the rows to send.
     */
    public ArrayList<DataSync> dataUpServices(){
        ArrayList<DataSync> upDataServices=new ArrayList<>();
        AssetManager assetManager=getContext().getAssets();
        InputStream inputStream= null;
        try {
            inputStream = assetManager.open("sync_data_up.xml");
            InputSource is = new InputSource(inputStream);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);

            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("services");
            for (int i = 0; i<nodeList.getLength(); i++){
                Node node = nodeList.item(i);
                if(node.getNodeType()== Node.ELEMENT_NODE){
                    Element e = (Element) node;
                    String table_name = e.getAttribute("table_name").toString();
                    String updated_column = e.getAttribute("update_column").toString();
                    String url = e.getAttribute("url").toString();
                    String unique_column = e.getAttribute("unique_column").toString();
                    String http_method = e.getAttribute("http_method").toString();
                    String serviceName = e.getAttribute("service").toString();
                    // Takes, in order, url, http_method, table_name, unique_column and
                    // update_column; where_condition is not read for up services.
                    DataSync dataSync=new DataSync(url,http_method,table_name,unique_column,updated_column);
                    dataSync.setServiceName(serviceName);
                    upDataServices.add(dataSync);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        return upDataServices;
    }

    /**
     * Prints a start or end marker with the current timestamp to standard output and changes no
     * data; the label is an endpoint path in the role blocks and a table name in the down and
     * master loops.
     */
    private void setStartAndEndTime(String table,Boolean start){
        if(start){
            System.out.println("inserted Table: url: "+table+"start_time: "+ SSCalendar.getCurrentTimeStamp());
        }else {
            System.out.println("inserted Table: url: "+table+"end_time: "+ SSCalendar.getCurrentTimeStamp());
        }
    }
}
