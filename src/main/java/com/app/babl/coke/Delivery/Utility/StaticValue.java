/*
 * Holds app-wide mutable state in public static fields: a printer connection flag that starts
 * false, and two lists shared by any code that fills or reads them.
 */
package com.app.babl.coke.Delivery.Utility;

import com.app.babl.coke.Print.model.ShowTop;
import com.app.babl.coke.Report.Model.OutletWiseSku;

import java.util.ArrayList;

public class StaticValue {
    public  static boolean isPrinterConnected = false;

    public static ArrayList<OutletWiseSku>
            outletWiseSkus = new ArrayList<OutletWiseSku>();

    public static  ArrayList<ShowTop>
            arrayList= new ArrayList<ShowTop>();
}
