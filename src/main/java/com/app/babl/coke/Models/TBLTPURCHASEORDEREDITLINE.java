package com.app.babl.coke.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class TBLTPURCHASEORDEREDITLINE {

@SerializedName("data")
@Expose
private List<Map<String, Object>> data;

public List<Map<String, Object>> getData() {
return data;
}

public void setData(List<Map<String, Object>> data) {
this.data = data;
}

}
