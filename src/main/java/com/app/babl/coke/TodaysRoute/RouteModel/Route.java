/*
 * Plain holder for one route row; its three constructors each fill a different subset of the
 * fields, and getters and setters expose every field.
 */
package com.app.babl.coke.TodaysRoute.RouteModel;

public class Route {

    String column_id, route, market_code, outlet_name;
    int count;

    /**
     * Leaves column_id, market_code and outlet_name null.
     */
    public Route(String route, int count) {
        this.route = route;
        this.count = count;
    }

    /**
     * Same as the two-argument form plus market_code; column_id and outlet_name stay null.
     */
    public Route(String route, int count, String market_code) {
        this.route = route;
        this.count = count;
        this.market_code = market_code;
    }

    /**
     * Fills the four string fields but leaves count at 0, so getCount returns 0 until setCount is
     * called.
     */
    public Route(String column_id, String route, String market_code, String outlet_name) {
        this.column_id = column_id;
        this.route = route;
        this.market_code = market_code;
        this.outlet_name = outlet_name;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
