/*
 * Holds one outlet grade; the constructor takes id, code, name in that order and assigns each to
 * its field, and the getters only read them.
 */
package com.app.babl.coke.Outlet.Adapter;

public class OutletGrade {
    String grade_code, grade_name, grade_id;

    public String getGrade_id() {
        return grade_id;
    }

    public OutletGrade(String grade_id, String grade_code, String grade_name) {
        this.grade_code = grade_code;
        this.grade_name = grade_name;
        this.grade_id = grade_id;
    }

    public String getGrade_code() {
        return grade_code;
    }

    public String getGrade_name() {
        return grade_name;
    }
}
