/*
 * Holds three strings for one SKU entry: a column id, an image value and an element name, all set
 * by the constructor and each changeable through a setter.
 */
package com.app.babl.coke.TodaysRoute.RouteModel;

public class SingleSku {
    String  columnId, image, ElementName;

    public SingleSku(String columnId, String image, String elementName) {
        this.columnId = columnId;
        this.image = image;
        // Assigned without this. because the field ElementName differs in case from the parameter.
        ElementName = elementName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getElementName() {
        return ElementName;
    }

    public void setElementName(String elementName) {
        ElementName = elementName;
    }
}
