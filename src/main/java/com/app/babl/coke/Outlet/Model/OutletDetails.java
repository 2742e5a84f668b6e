/*
 * A plain holder of one outlet's route data, all as strings. It is filled through one of three
 * constructors and read back through getters; there are no setters. The fields are
 * package-private, so code in the same package can still assign them directly. Only six of the
 * fourteen fields have getters here.
 */
package com.app.babl.coke.Outlet.Model;

/**
 * One outlet of today's route. The lists build it from name and code only; the outlet tab builds
 * it from the whole route row, owner name before owner phone.
 */
public class OutletDetails {
    /**
     * Every value is a String, including due, lat and lon, so any numeric use must parse it.
     * Fields that a constructor does not set stay null.
     */
    String outletName, outletCode, address, ownerName, ownerPhone, due, grb, crate, lat, lon,
            routeId, mktId, vesicular, outletId;

    /**
     * Every field stays null.
     */
    public OutletDetails() {
    }

    /**
     * Only name and code are set, so getAddress, getOwnerName, getOwnerPhone and getDue return
     * null on objects built this way.
     */
    public OutletDetails(String outletName, String outletCode) {
        this.outletName = outletName;
        this.outletCode = outletCode;
    }

    /**
     * All fourteen parameters are Strings, so swapping two of them, such as owner name and owner
     * phone, still compiles and stores each in the other's field; callers must keep this exact
     * order.
     */
    public OutletDetails(String outletName, String outletCode, String address, String ownerName,
                         String ownerPhone, String due, String grb, String crate, String lat,
                         String lon, String routeId, String mktId, String vesicular, String outletId) {
        this.outletName = outletName;
        this.outletCode = outletCode;
        this.address = address;
        this.ownerName = ownerName;
        this.ownerPhone = ownerPhone;
        this.due = due;
        this.grb = grb;
        this.crate = crate;
        this.lat = lat;
        this.lon = lon;
        this.routeId = routeId;
        this.mktId = mktId;
        this.vesicular = vesicular;
        this.outletId = outletId;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public String getAddress() {
        return address;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getDue() {
        return due;
    }
}
