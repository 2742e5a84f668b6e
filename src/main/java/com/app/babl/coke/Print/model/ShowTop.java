package com.app.babl.coke.Print.model;

/**
 * Element type of the StaticValue.arrayList lists; nothing reads or fills them, so it holds nothing.
 */
public class ShowTop {
}
