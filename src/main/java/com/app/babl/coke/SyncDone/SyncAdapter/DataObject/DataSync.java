package com.app.babl.coke.SyncDone.SyncAdapter.DataObject;

/**
 * One entry of a sync service list (sync_data_up.xml, sync_data_down_*.xml, sync_master_data.xml).
 * Down and master entries carry a where condition; up entries carry the local table and the
 * column that flags a row as sent.
 */
public class DataSync {
    private String serviceName = "";
    private String serviceUrl = "";
    private String httpMethod = "";
    private String tableName = "";
    private String uniqueColumn = "";
    private String updateColumn = "";
    private String whereCondition = "";

    public DataSync() {
    }

    // down and master entries
    public DataSync(String serviceUrl, String httpMethod, String uniqueColumn, String whereCondition) {
        this.serviceUrl = serviceUrl;
        this.httpMethod = httpMethod;
        this.uniqueColumn = uniqueColumn;
        this.whereCondition = whereCondition;
    }

    // up entries
    public DataSync(String serviceUrl, String httpMethod, String tableName, String uniqueColumn, String updateColumn) {
        this.serviceUrl = serviceUrl;
        this.httpMethod = httpMethod;
        this.tableName = tableName;
        this.uniqueColumn = uniqueColumn;
        this.updateColumn = updateColumn;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getTableName() {
        return tableName;
    }

    public String getUniqueColumn() {
        return uniqueColumn;
    }

    public String getUpdateColumn() {
        return updateColumn;
    }

    public String getWhereCondition() {
        return whereCondition;
    }
}
