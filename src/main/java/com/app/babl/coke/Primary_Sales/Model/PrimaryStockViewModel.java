/*
 * Lets a screen request primary stock for a depot and SKU by forwarding the call to an ApiResponse
 * that is built once from the application context when the ViewModel is created.
 */
package com.app.babl.coke.Primary_Sales.Model;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.app.babl.coke.network.ApiResponse;

import java.util.ArrayList;

public class PrimaryStockViewModel extends AndroidViewModel {
    ApiResponse response;

    public PrimaryStockViewModel(Application application) {
        super(application);
        response = new ApiResponse(application);

    }

    public MutableLiveData<ArrayList<Stock>> getPrimaryStock(String depotId, String skuId, Activity mActivity) {
        return response.getPrimaryStock(depotId, skuId, mActivity);
    }
}
