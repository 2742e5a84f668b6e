/*
 * Groups immutable holder classes used by the sync code. Each nested class only copies its
 * constructor arguments into public final fields, and ImageSync alone adds getters. ImageSyncModel
 * builds ImageSync values from unsynced image rows, and several other holders carry nothing but a
 * string column_id.
 */
package com.app.babl.coke.SyncDone.SyncAdapter.DataObject;

public class ParserObject {
    // vanilla SKU
    public static class Sku {
        /**
         * Row id is kept as a long here, whereas TodaysRoute and the one-field holders store
         * column_id as a String.
         */
        public final long column_id;
        public final long skuId;
        public final String skuName;
        /**
         * Copies arguments as given with no validation, so a null skuName stays null.
         */
        public Sku(long column_id, long skuId, String skuName) {
            this.column_id = column_id;
            this.skuId = skuId;
            this.skuName = skuName;
        }
    }

    // vanilla Brand
    public static class Brand {
        public final long column_id;
        public final long brandId;
        public final String brandName;
        public final String brandImage;

        public Brand(long column_id, long brandId, String brandName, String brandImage) {
            this.column_id = column_id;
            this.brandId = brandId;
            this.brandName = brandName;
            this.brandImage = brandImage;
        }
    }

    // vanilla Todays Routes
    public static class TodaysRoute {
        public final String column_id;
        public final String date;
        public final long sr_id;
        public final long route_id;
        public final String route_name;
        public final long section_id;
        public final String section_name;
        public final long outlet_id;
        public final String outlet_name;
        /**
         * Coordinates are typed long, so these two fields hold whole numbers only.
         */
        public final long lat;
        public final long lon;
        public final String address;
        public final String mobile_no;

        /**
         * Takes its thirteen values in field order, with column_id, date, the names, address and
         * mobile number as strings and every id as a long.
         */
        public TodaysRoute(String column_id, String date, long sr_id, long route_id, String route_name, long section_id, String section_name, long outlet_id, String outlet_name, long lat, long lon, String address, String mobile_no) {
            this.column_id = column_id;
            this.date = date;
            this.sr_id = sr_id;
            this.route_id = route_id;
            this.route_name = route_name;
            this.section_id = section_id;
            this.section_name = section_name;
            this.outlet_id = outlet_id;
            this.outlet_name = outlet_name;
            this.lat = lat;
            this.lon = lon;
            this.address = address;
            this.mobile_no = mobile_no;
        }
    }

    // vanilla Order Exception
    public static class OrderException {
        /**
         * Holds the identifier alone, stored as given with no parsing or null check.
         */
        public final String column_id;

        public OrderException(String column_id) {
            this.column_id = column_id;
        }
    }

    // vanilla Market Return
    public static class MarketReturnReason {
        public final String column_id;

        public MarketReturnReason(String column_id) {
            this.column_id = column_id;
        }
    }

    // vanilla Sales Order History
    public static class SalesOrderHistory {
        public final String column_id;

        public SalesOrderHistory(String column_id) {
            this.column_id = column_id;
        }
    }

    // vanilla Sales Order Line History
    public static class SalesOrderLineHistory {
        public final String column_id;

        public SalesOrderLineHistory(String column_id) {
            this.column_id = column_id;
        }
    }

    // vanilla Todays Target
    public static class TodayzTarget {
        public final String column_id;

        public TodayzTarget(String column_id) {
            this.column_id = column_id;
        }
    }

    // vanilla Distribution Verify
    public static class DistributionHouseVerify {
        public final String column_id;

        public DistributionHouseVerify(String column_id) {
            this.column_id = column_id;
        }
    }

    // vanilla Sync Image
    public static class ImageSync {
        /**
         * imageName also serves as the map key in ImageSyncModel.getImages, and imagePath is the
         * path read alongside it from the same image row.
         */
        public final String imageName;
        public final String imagePath;

        public ImageSync(String imageName, String imagePath) {
            this.imageName = imageName;
            this.imagePath = imagePath;
        }

        /**
         * With only these accessors and final fields, an ImageSync cannot change after
         * construction.
         */
        public String getImageName() {
            return imageName;
        }

        public String getImagePath() {
            return imagePath;
        }
    }

}
