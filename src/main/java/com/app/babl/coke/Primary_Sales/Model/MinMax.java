/*
 * Immutable trio of range, max and min strings, all fixed by the constructor; there are no
 * setters, and nothing here parses the values.
 */
package com.app.babl.coke.Primary_Sales.Model;

public class MinMax {
    private String range;
    private String max;
    private String min;

    public String getRange() {
        return range;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public MinMax(String range, String max, String min) {
        this.range = range;
        this.max = max;
        this.min = min;
    }
}
