/*
 * Plain value holder that pairs a column id with a damage name; the constructor sets both, and
 * each can be read or replaced through its getter and setter.
 */
package com.app.babl.coke.TodaysRoute.Market_missing.Adapter;

public class ItemsDamage {
    String Column_id;

    public String getColumn_id() {
        return Column_id;
    }

    public void setColumn_id(String column_id) {
        Column_id = column_id;
    }

    public String getDamageName() {
        return DamageName;
    }

    public void setDamageName(String damageName) {
        DamageName = damageName;
    }

    String DamageName;



    public ItemsDamage(String column_id,String damageName) {
        Column_id = column_id;
        DamageName = damageName;
    }
}
