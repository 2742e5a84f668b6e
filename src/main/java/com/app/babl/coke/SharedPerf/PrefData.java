package com.app.babl.coke.SharedPerf;

/**
 * One stored preference entry: its key and its value as text.
 */
public class PrefData {
    public String key;
    public String value;

    public PrefData() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
