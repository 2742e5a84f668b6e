/*
 * Holds process-wide mutable state in public static fields: a printer-connected flag and two lists
 * that callers share by reference.
 */
package com.app.babl.coke.Report.Utility;

import com.app.babl.coke.Print.model.ShowTop;
import com.app.babl.coke.Report.Model.OutletWiseSku;

import java.util.ArrayList;

public class StaticValue {

    public static boolean isPrinterConnected = false;
    public static ArrayList<OutletWiseSku> outletWiseSkus = new ArrayList<>();
    public static ArrayList<ShowTop> arrayList = new ArrayList<>();

}
