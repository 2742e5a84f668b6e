/*
 * Holds one today's-route row as strings, from route, market and outlet identifiers to the pcs and
 * ctn values. Each of the four constructors fills a different subset of the fields and leaves the
 * rest null, and getters and setters cover every field.
 */
package com.app.babl.coke.TodaysRoute.RouteModel;

public class TodayRoute {
    /**
     * pcs and ctn are kept as Strings, so nothing here checks that they hold numbers.
     */
    String column_id, route, market_code, outlet_name, code, nostaus, pcs, ctn,outletId;

    /**
     * Only route and code are set; every other field is null.
     */
    public TodayRoute(String route, String code) {
        this.route = route;
        this.code = code;
    }
    /**
     * The only constructor that sets outletId; outlet_name, market_code, column_id, pcs and ctn
     * stay null.
     */
    public TodayRoute(String route, String code,String nostaus, String outletId) {
        this.route = route;
        this.code = code;
        this.nostaus = nostaus;
        this.outletId = outletId;
    }
    /**
     * Takes outlet_name rather than route as its first argument, so route stays null with this
     * form, along with column_id, market_code and outletId.
     */
    public TodayRoute(String outlet_name, String code,String nostaus, String pcs, String ctn) {
        this.outlet_name = outlet_name;
        this.code = code;
        this.nostaus = nostaus;
        this.pcs = pcs;
        this.ctn = ctn;
    }


    /**
     * Sets every field except outletId, which stays null unless setOutletId is called.
     */
    public TodayRoute(String column_id, String route, String market_code, String outlet_name, String code, String nostaus, String pcs, String ctn) {
        this.column_id = column_id;
        this.route = route;
        this.market_code = market_code;
        this.outlet_name = outlet_name;
        this.code = code;
        this.nostaus = nostaus;
        this.pcs = pcs;
        this.ctn = ctn;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getMarket_code() {
        return market_code;
    }

    public void setMarket_code(String market_code) {
        this.market_code = market_code;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNostaus() {
        return nostaus;
    }

    public void setNostaus(String nostaus) {
        this.nostaus = nostaus;
    }

    public String getPcs() {
        return pcs;
    }

    public void setPcs(String pcs) {
        this.pcs = pcs;
    }

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }
}
