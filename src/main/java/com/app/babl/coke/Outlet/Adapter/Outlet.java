/*
 * Holds one outlet category as three strings, id, name and code, set once by the constructor and
 * read back only through getters.
 */
package com.app.babl.coke.Outlet.Adapter;

public class Outlet {
    String cat_id, cat_name, cat_code;

    public Outlet(String cat_id, String cat_name, String cat_code) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.cat_code = cat_code;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getCat_code() {
        return cat_code;
    }
}
