/*
 * An empty class with no fields or methods.
 */
package com.app.babl.coke.Models;

public class TBLTPURCHASEORDEREDITLINE {

}
