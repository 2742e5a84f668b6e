/*
 * Holds a list of Dealer objects and carries it through an Android Parcel. The list constructor,
 * add, getDealerListArray and resetArrayByValue copy each element through Dealer.clone, while
 * getDealerArrayByRef, getDealerArray and setDealerArray share the live list. writeToParcel and
 * the Parcel constructor both use a typed list with Dealer.CREATOR, so they must stay in step.
 */
package com.app.babl.coke.Activity.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DealerList implements Parcelable, Cloneable {

    private ArrayList<Dealer> dealerArray;

    public DealerList() {
        dealerArray = new ArrayList<Dealer>();
    }


    protected DealerList(Parcel in) {
        dealerArray = new ArrayList<Dealer>();
        // Replaces the list allocated on the line above with the one read from the parcel.
        dealerArray = in.createTypedArrayList(Dealer.CREATOR);
    }

    /**
     * A null argument throws NullPointerException in the loop.
     */
    public DealerList(ArrayList<Dealer> newDealerArray) {
        dealerArray = new ArrayList<Dealer>();
        dealerArray.clear();
        for (Dealer dealer : newDealerArray) {
            this.dealerArray.add(dealer.clone());
        }
    }

    public ArrayList<Dealer> getDealerListArray() {
        ArrayList<Dealer> dealerArrayList = new ArrayList<Dealer>();
        for (Dealer dealer : dealerArray) {
            dealerArrayList.add(dealer.clone());
        }
        return dealerArrayList;
    }

    public ArrayList<Dealer> getDealerArrayByRef() {
        return this.dealerArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.dealerArray);
    }

    public static final Creator<DealerList> CREATOR = new Creator<DealerList>() {
        @Override
        public DealerList createFromParcel(Parcel in) {
            return new DealerList(in);
        }

        @Override
        public DealerList[] newArray(int size) {
            return new DealerList[size];
        }
    };

    public ArrayList<Dealer> getDealerArray() {
        return dealerArray;
    }


    public void setDealerArray(ArrayList<Dealer> dealerArray) {
        this.dealerArray = dealerArray;
    }

    public void add(Dealer dealer) {
        dealerArray.add(dealer.clone());
    }

    /**
     * Scans every element, so with ids [3, 5, 3] a request for 3 returns the last match. When
     * nothing matches it returns a new blank Dealer, never null. A match is the stored instance,
     * not a clone, so changing it changes this list.
     */
    public Dealer filterDealerById(int dealer_id) {
        Dealer dealer;


        dealer = new Dealer();
        for (Dealer dealerFiltered : dealerArray) {
            if (dealer_id == dealerFiltered.getDbId()) {
                dealer = dealerFiltered;
            }
        }

        return dealer;
    }

    /**
     * super.clone is shallow, so the copy shares dealerArray with the original; because the class
     * implements Cloneable, the catch and the RuntimeException are not reached.
     */
    @Override
    public DealerList clone() {
        try {
            return (DealerList) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        throw new RuntimeException();


    }

    /**
     * Each name is followed by a comma, the last one included: names A and B give "A,B,", and an
     * empty list gives "".
     */
    public String getDealerName() {
        String dealerNameComma = "";
        for (Dealer dealer : dealerArray) {
            dealerNameComma += dealer.getName() + ",";
        }
        return dealerNameComma;
    }


    public int dealerListCount(){

        // The size of the cloned copy equals the size of dealerArray.
        return getDealerListArray().size();
    }

    /**
     * The argument must not be the list from getDealerArrayByRef or getDealerArray, because clear
     * would empty it before the loop reads it.
     */
    public void resetArrayByValue(ArrayList<Dealer> dealerArrayList){
        this.dealerArray.clear();
        for (Dealer dealer: dealerArrayList) {
            this.dealerArray.add(dealer.clone());
        }

    }
}
