/*
 * Shows the order lines kept in preferences, totals their amounts and discounts, and adds
 * free-goods or discount lines for the outlet's combo promotions. Each line is one string split on
 * "-": [2] pieces, [3] amount, [7] SKU id, [8] discount, [10] promotion id and [11] "Yes" for an
 * offer line, "No" otherwise. On each resume the list is reloaded and the totals drawn, then
 * comboPromoCalculation sends each ordered line with a promotion to one of four calculators. The
 * calculators share counters in fields and end in setLineSummaryQtyVol, which saves the offer line
 * and redraws the list and totals.
 */
package com.app.babl.coke.TodaysRoute.Tab_Fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Promotions.promotion_entities.PromotionDatabaseHandler;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotionDefinition;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.Order.SkuCategoryActivity;
import com.app.babl.coke.TodaysRoute.OutletTabContainerActivity;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OrderFragment extends Fragment {

    private RecyclerView recyclerViewPrefValues;

    private PrefAdapter mPrefAdapter;
    private List<PrefData> mPrefDataList;
    private DecimalFormat decimalFormat;
    private FloatingActionButton sku;
    private OutletTabContainerActivity single;
    private PrefData pr;
    private PromotionDatabaseHandler promoDbHandler;
    private ArrayList<TbldPromotion> promotions;
    private ArrayList<TbldPromotionDefinition> promotionDefinitions;
    /**
     * Shared state for the calculators: conditionSize counts condition rules, conditionEffective
     * counts matches against them, and totalQtyOrder sums the matched quantity or amount.
     * comboPromoCalculation zeroes them before the multiple_sku_total path, and
     * setLineSummaryQtyVol zeroes them after each save.
     */
    private int totalQtyOrder=0,conditionSize=0,conditionEffective=0,totalQty=0,totalOrderAmount=0,promoId=0;
    private String prefDataArray[];
    /**
     * Per-condition factors for the multiple_sku paths. The list is cleared only in
     * comboPromoCalculation, so during one calculation it gathers entries from every cart line.
     */
    private List<Integer> multiplicationFactorList=new ArrayList<>();
    private EmployeeDetails ED;
    private ArrayList<TbldPromotion> tempPromotion=new ArrayList<>();
    private TextView totalDiscount,totalBill;
    private Context mContext = getActivity();



    public OrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_order, container, false);
        recyclerViewPrefValues = v.findViewById(R.id.recycler_view_pref_values);
        recyclerViewPrefValues.setLayoutManager(new LinearLayoutManager(getActivity()));
        totalBill=v.findViewById(R.id.tvTotalBill);
        totalDiscount=v.findViewById(R.id.tvTotalDiscount);
        ED = new EmployeeDetails(requireActivity().getApplicationContext());


        decimalFormat = new DecimalFormat(".##"); // Round upto .## after decimal point
        decimalFormat.setRoundingMode(RoundingMode.UP);  // Round to up

        sku = v.findViewById(R.id.fabBtn);
        sku.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SkuCategoryActivity.class));
        });

       return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler and empty promotion lists on every resume, so nothing carries over from an
        // earlier visit.
        pr=new PrefData();
        promoDbHandler=new PromotionDatabaseHandler(requireActivity().getApplicationContext());
        promotions=new ArrayList<>();
        promotionDefinitions=new ArrayList<>();
        mPrefDataList   = PrefUtil.getAllValues(getActivity());
        mPrefAdapter = new PrefAdapter(getActivity(), mPrefDataList);
        recyclerViewPrefValues.setAdapter(mPrefAdapter);
        // Totals are drawn before promotions run, so they show even when no promotion applies;
        // each saved offer redraws them again.
        getvaluesOfPrice();

        if (!mPrefDataList.isEmpty()) {
            comboPromoCalculation();
        }
    }


    /**
     * Sums field [3] as amount and [8] as discount over every line, offer lines included, and
     * shows the discount and the amount minus the discount. Commas are stripped so "1,250.50"
     * parses as 1250.5. For example, lines of 500 and 300 with a discount of 40 show 40 and 760.
     */
    public void getvaluesOfPrice() {

        double totalAmt=0.0,totalDiscountTemp=0.0,totalbillamt=0.0;
        for(int i=0;i<mPrefDataList.size();i++){
            PrefData pref = mPrefDataList.get(i);
            String prefvalues = pref.getValue();
            // Every value needs at least nine fields or the indexing below throws; offer lines
            // written by setLineSummaryQtyVol have twelve.
            String price[] = prefvalues.split("-");
            String value_amt = price[3].replace(",", "");
            String discount = price[8].replace(",", "");
            totalAmt = totalAmt +  Double.parseDouble(value_amt);
            totalDiscountTemp = totalDiscountTemp +  Double.parseDouble(discount);
            Log.e("prievalue", "getvaluesOfPrice: "+value_amt+"--"+pref.key);
        }

        totalbillamt=totalAmt-totalDiscountTemp;

        // Positive totals are formatted; a zero total shows "0", as the layout starts.
        if (totalDiscountTemp > 0.0) {
            // The ".##" pattern with rounding UP turns 12.341 into "12.35", and a value below one
            // loses its leading zero, so 0.5 shows ".5".
            totalDiscount.setText(""+decimalFormat.format(totalDiscountTemp));
        } else {
            totalDiscount.setText("0");
        }
        // A bill below zero, when discounts exceed amounts, also falls to "0".
        if (totalbillamt > 0.0) {
            totalBill.setText(""+decimalFormat.format(totalbillamt));
        } else {
            totalBill.setText("0");
        }
    }



    //Combo Promotion Calculation.........................

    private void comboPromoCalculation(){
        // Walks the cart by index. setLineSummaryQtyVol refills mPrefDataList during the walk, and
        // the loop keeps reading the refilled list, whose new offer lines are skipped by the "Yes"
        // test below.
        for(int j=0;j<mPrefDataList.size();j++) {
            prefDataArray = mPrefDataList.get(j).getValue().split("-");
            promoId= Integer.parseInt(prefDataArray[10]);
            // Only ordered lines ("No") that name a promotion are priced; offer lines never start
            // a calculation themselves.
            if(prefDataArray[11].equals("No") && promoId!=0) {
                int skuId = Integer.parseInt(prefDataArray[7]);
                // Each line starts from empty promotions and definitions, whether or not the
                // previous line wrote an offer, so they hold only this SKU's outlet promotions.
                promotions.clear();
                promotionDefinitions.clear();
                // Promotions are fetched for the outlet held by EmployeeDetails and this line's
                // SKU.
                promotions.addAll(promoDbHandler.getPromotionForOutlet(ED.getOUTLET_ID(), skuId));

                if (promotions.size() > 0) {
                    // The first promotion's offer type and promotion type choose the path for the
                    // whole set. With a null offer type, or a type other than the two below, no
                    // offer is saved for the line.
                    String promoOfferType = promotions.get(0).getPromoOfferType();
                    String promoType = promotions.get(0).getPromoType();

                    // The calculations add each line's own case pieces ([4]) to its piece count.

                    for (int i = 0; i < promotions.size(); i++) {
                        promotionDefinitions.addAll(promoDbHandler.getPromotionDefinition(promotions.get(i)));
                    }

                    if (promoOfferType != null) {
                        if (promoType.equals("multiple_sku_total")) {
                            conditionSize = 0;
                            conditionEffective = 0;
                            totalQtyOrder = 0;
                            // Several promotion rows are treated as slabs; a single row is treated
                            // as one rule.
                            if (promotions.size() > 1) {
                                calculateMultiQtyTotalSlab();
                            } else {
                                calculateMultiQtyTotalSingle();
                            }
                        } else if (promoType.equals("multiple_sku")) {
                            conditionSize = 0;
                            multiplicationFactorList.clear();
                            if (promotions.size() > 1) {
                                calculateMultiQtySkuSlab(promoId);
                            } else {
                                calculateMultiQtySkuSingle();
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Pools pieces, or rounded amount, from every cart line whose SKU matches a condition with
     * zero per-SKU amount. The offer is granted when the pool reaches the first definition's
     * bundle minimum and the match count equals the number of condition rules. Example: a minimum
     * of 10 with qty conditions on two SKUs ordered at 7 and 5 pieces pools 12, one bundle.
     */
    public void calculateMultiQtyTotalSingle(){

        for(TbldPromotionDefinition promotionDefinition:promotionDefinitions){
            if(promotionDefinition.getRuleType().equals("condition")){
                conditionSize=conditionSize+1;
            }
        }

        for(int j=0;j<mPrefDataList.size();j++) {
            String[] prefDataArray = mPrefDataList.get(j).getValue().split("-");
            int skuId = Integer.parseInt(prefDataArray[7]);
            totalQty = Integer.valueOf(prefDataArray[2]) + Integer.valueOf(prefDataArray[4]);
            // The amount is rounded to whole units, so "1,249.60" counts as 1250.
            totalOrderAmount = (int) Math.round(Double.valueOf(prefDataArray[3].replace(",", "")));

            for (TbldPromotionDefinition promotionDefinition : promotionDefinitions) {
                // The condition's unit decides whether pieces or money go into the pool.
                if (skuId == promotionDefinition.getConditionSkuId() && promotionDefinition.getConditionSkuAmount() == 0
                        && promotionDefinition.getRuleType().equals("condition")
                        && promotionDefinition.getConditionUnitType().equals("qty")) {
                    totalQtyOrder = totalQtyOrder + totalQty;
                    conditionEffective = conditionEffective + 1;
                } else if (skuId == promotionDefinition.getConditionSkuId() && promotionDefinition.getConditionSkuAmount() == 0
                        && promotionDefinition.getRuleType().equals("condition")
                        && promotionDefinition.getConditionUnitType().equals("value")) {
                    totalQtyOrder = totalQtyOrder + totalOrderAmount;
                    conditionEffective = conditionEffective + 1;
                }
            }
        }

        // Both the minimum and the unit come from the first definition only.
        if(totalQtyOrder>=promotionDefinitions.get(0).getConditionBundleMinAmount() && conditionEffective==conditionSize){
            if(promotionDefinitions.get(0).getConditionUnitType().equals("value")){
                // For value units the bundle count is multiplied by the offer amount and later
                // saved as a discount: 2500 against a minimum of 1000 with an offer amount of 50
                // gives 2 × 50 = 100.
                int multiplicationFactorInt=(int)Math.floor(totalQtyOrder/promotionDefinitions.get(0).getConditionBundleMinAmount()) * promotionDefinitions.get(0).getOfferSkuAmount();
                offerLogicImplementation(multiplicationFactorInt);
            }
           else{
                // For qty units only the bundle count is passed; offerLogicImplementation
                // multiplies it by the offer rule's amount.
                int multiplicationFactorInt=(int)Math.floor(totalQtyOrder/promotionDefinitions.get(0).getConditionBundleMinAmount());
                offerLogicImplementation(multiplicationFactorInt);
            }
        }
    }


    /**
     * Same pooling as the single path, but only over lines whose discount [8] is zero, and the
     * offer is summed across tiers. Each definition that names an offer SKU or an offer amount
     * adds one slab, its bundle minimum, and one offer amount.
     */
    public void calculateMultiQtyTotalSlab(){
        List<Integer> qtySlab=new ArrayList<>();
        ArrayList<Integer> qtyOffer=new ArrayList<>();
        int finalAmount=0;

        for(int i=0;i<promotionDefinitions.size();i++){
            if(promotionDefinitions.get(i).getRuleType().equals("condition")) {
                conditionSize = conditionSize + 1;
            }

            if (promotionDefinitions.get(i).getOfferSkuId()!=0 || promotionDefinitions.get(i).getOfferSkuAmount()!=0){
                    qtyOffer.add(promotionDefinitions.get(i).getOfferSkuAmount());
                    qtySlab.add(promotionDefinitions.get(i).getConditionBundleMinAmount());
            }
        }

        for(int j=0;j<mPrefDataList.size();j++) {
            String[] prefDataArray = mPrefDataList.get(j).getValue().split("-");
            if (Double.parseDouble(prefDataArray[8].replace(",", ""))==0) {
                int skuId = Integer.parseInt(prefDataArray[7]);
                totalQty = Integer.valueOf(prefDataArray[2]) + Integer.valueOf(prefDataArray[4]);
                totalOrderAmount = (int) Math.round(Double.valueOf(prefDataArray[3].replace(",", "")));
                int totalQtyTemp = 0;
                int totalOrderAmountTemp = 0;
                for (TbldPromotionDefinition promotionDefinition : promotionDefinitions) {
                    if (skuId == promotionDefinition.getConditionSkuId() && promotionDefinition.getConditionSkuAmount() == 0
                            && promotionDefinition.getRuleType().equals("condition")
                            && promotionDefinition.getConditionUnitType().equals("qty")) {
                        // One SKU can appear in several definitions, one per slab. The temp guard
                        // adds a line's quantity to the pool once, while every match still counts
                        // toward conditionEffective; a zero quantity equals the starting temp and
                        // adds nothing.
                        if (totalQtyTemp != totalQty) {
                            totalQtyOrder = totalQtyOrder + totalQty;
                            totalQtyTemp = totalQty;
                        }
                        conditionEffective = conditionEffective + 1;
                    } else if (skuId == promotionDefinition.getConditionSkuId() && promotionDefinition.getConditionSkuAmount() == 0
                            && promotionDefinition.getRuleType().equals("condition")
                            && promotionDefinition.getConditionUnitType().equals("value")) {
                        if (totalOrderAmountTemp != totalOrderAmount) {
                            totalQtyOrder = totalQtyOrder + totalOrderAmount;
                            totalOrderAmountTemp = totalOrderAmount;
                        }
                        conditionEffective = conditionEffective + 1;

                    }
                }
            }
        }
        // The gate compares the pool with the first definition's bundle minimum.
        if(totalQtyOrder>=promotionDefinitions.get(0).getConditionBundleMinAmount() && conditionEffective==conditionSize) {
            // Slabs and offers are sorted descending separately, so the largest slab pairs with
            // the largest offer whichever definitions they came from.
            Collections.sort(qtySlab, Collections.reverseOrder());
            Collections.sort(qtyOffer, Collections.reverseOrder());

            int temp=totalQtyOrder;

            // Greedy split from the biggest slab down. With slabs 24 and 12, offers 5 and 2, and a
            // pool of 40: 40/24 gives 1 × 5 with 16 left, then 16/12 gives 1 × 2 with 4 left, so
            // finalAmount is 7.
            for(int i=0;i<qtySlab.size();i++){
                finalAmount=finalAmount+(((int)Math.floor(temp/qtySlab.get(i)))*qtyOffer.get(i));
                temp=temp%qtySlab.get(i);
            }
            int multiplicationFactorInt=(int)Math.floor(finalAmount);
            offerLogicImplementation(multiplicationFactorInt);
        }
    }



    /**
     * Each condition names one SKU and a per-SKU amount. Every cart line that meets its condition
     * adds how many times it meets it, and the offer count is the smallest of these, i.e. the
     * number of complete sets. Example: conditions of A 6 and B 4 pieces with A 13 and B 9 in the
     * cart give 2 and 2, so 2; with B at 5 the count is 1.
     */
    public void calculateMultiQtySkuSingle(){

        for(TbldPromotionDefinition promotionDefinition:promotionDefinitions){
            if(promotionDefinition.getRuleType().equals("condition")){
                conditionSize=conditionSize+1;
            }
        }

        for(int i=0;i<mPrefDataList.size();i++) {
            String[] prefDataArray = mPrefDataList.get(i).getValue().split("-");
            int skuId = Integer.parseInt(prefDataArray[7]);

            int qtyPcs = Integer.valueOf(prefDataArray[2]) + Integer.valueOf(prefDataArray[4]);
            totalOrderAmount = (int) Math.round(Double.valueOf(prefDataArray[3].replace(",", "")));

            for (TbldPromotionDefinition promotionDefinition : promotionDefinitions) {

                if (skuId == promotionDefinition.getConditionSkuId() && qtyPcs >= promotionDefinition.getConditionSkuAmount() &&
                        promotionDefinition.getRuleType().equals("condition") &&
                        promotionDefinition.getConditionUnitType().equals("qty")) {
                    int multiplicationFactor=(int) Math.floor(qtyPcs / promotionDefinition.getConditionSkuAmount());
                    multiplicationFactorList.add(multiplicationFactor);
                }

                else  if (skuId == promotionDefinition.getConditionSkuId() && totalOrderAmount >= promotionDefinition.getConditionSkuAmount()
                        && promotionDefinition.getRuleType().equals("condition")
                        && promotionDefinition.getConditionUnitType().equals("value")) {
                    int multiplicationFactor =(int) Math.floor(totalOrderAmount / promotionDefinition.getConditionSkuAmount());
                    // For value conditions the factor is scaled by the offer amount before the
                    // minimum is taken.
                    multiplicationFactorList.add(multiplicationFactor * promotionDefinition.getOfferSkuAmount());
                }
            }
        }

        // An unmet condition adds no factor, so the list falls short of conditionSize and no offer
        // is saved.
        if(multiplicationFactorList.size()==conditionSize) {
            int multiplicationFactorInt= Collections.min(multiplicationFactorList);
            offerLogicImplementation(multiplicationFactorInt);
        }
    }

    /**
     * Handles slab promotions on named SKUs. Each cart line is split over its matching condition
     * definitions to get one count per slab, and the counts of two halves are then paired slab by
     * slab.
     */
    public void calculateMultiQtySkuSlab(int promoId){
        List<Integer> qtySlab=new ArrayList<>();
        ArrayList<Integer> qtyOffer=new ArrayList<>();
        Set<Integer> s = new LinkedHashSet<>();

        for(int i=0;i<promotionDefinitions.size();i++){
            if(promotionDefinitions.get(i).getRuleType().equals("condition")) {
                conditionSize = conditionSize + 1;
            }

            // Offer amounts come from definitions naming an offer SKU; sorted descending below,
            // they are read per slab index by getMinFromList.
            if (promotionDefinitions.get(i).getOfferSkuId()!=0){
                qtyOffer.add(promotionDefinitions.get(i).getOfferSkuAmount());
            }

            if (promotionDefinitions.get(i).getConditionSkuAmount()!=0){
                qtySlab.add(promotionDefinitions.get(i).getConditionSkuAmount());
            }
        }
        // remove duplicate slabs while keeping their order
        s.addAll(qtySlab);
        qtySlab.clear();
        qtySlab.addAll(s);

        Collections.sort(qtySlab, Collections.reverseOrder());
        Collections.sort(qtyOffer, Collections.reverseOrder());

        for(int i=0;i<mPrefDataList.size();i++) {
            String[] prefDataArray = mPrefDataList.get(i).getValue().split("-");
            int skuId = Integer.parseInt(prefDataArray[7]);
            totalQty = Integer.valueOf(prefDataArray[2]) + Integer.valueOf(prefDataArray[4]);
            // The local shadows the field. The field keeps the unreduced amount while the local is
            // cut down at each value slab.
            int totalOrderAmount = (int) Math.round(Double.valueOf(prefDataArray[3].replace(",", "")));
            this.totalOrderAmount=totalOrderAmount;
            // remainingQty carries what is left after each slab, in the definitions' stored order:
            // 30 pieces against slabs 24 then 6 give 1 with 6 left, then 1 with 0 left.
            int remainingQty=totalQty;
            TbldPromotionDefinition oneOfferObject=new TbldPromotionDefinition();
            for (TbldPromotionDefinition promotionDefinition : promotionDefinitions) {
                if (skuId == promotionDefinition.getConditionSkuId() && promotionDefinition.getRuleType().equals("condition")
                        && promotionDefinition.getConditionUnitType().equals("qty")) {
                    if(remainingQty<promotionDefinition.getConditionSkuAmount()){
                        multiplicationFactorList.add(0);
                    }
                    else {
                        multiplicationFactorList.add((int) Math.floor(remainingQty / promotionDefinition.getConditionSkuAmount()));
                    }
                    remainingQty=remainingQty%promotionDefinition.getConditionSkuAmount();
                }

                else  if (skuId == promotionDefinition.getConditionSkuId()
                        && promotionDefinition.getRuleType().equals("condition")
                        && promotionDefinition.getConditionUnitType().equals("value")) {
                    if(totalOrderAmount<promotionDefinition.getConditionSkuAmount()){
                        multiplicationFactorList.add(0);
                    }
                    else {
                        int multiplicationFactor = (int) Math.floor(totalOrderAmount / promotionDefinition.getConditionSkuAmount());
                        multiplicationFactorList.add(multiplicationFactor * promotionDefinition.getOfferSkuAmount());
                    }
                    totalOrderAmount=totalOrderAmount%promotionDefinition.getConditionSkuAmount();
                }

                // oneOfferObject ends as the last definition naming an offer SKU, matched to this
                // line or not; it sets the key and name of the saved offer.
                if (promotionDefinition.getOfferSkuId()!=0) {
                    oneOfferObject = promotionDefinition;
                }
            }

            // Because the factor list is not cleared per line, the check fires at the line where
            // the factors gathered so far reach the condition count. The first half is then read
            // as one SKU's per-slab counts and the second as the other's; for example, [1,1,2,0]
            // with offers 5 and 2 gives min(1,2)×5 + min(1,0)×2 = 5.
            if(multiplicationFactorList.size()==conditionSize) {
                int firstMax=multiplicationFactorList.size()/2;
                List<Integer> list1 = multiplicationFactorList.subList(0, firstMax);
                List<Integer> list2 = multiplicationFactorList.subList(firstMax, multiplicationFactorList.size());
                int finalQty=getMinFromList(list1,list2,qtyOffer);
                // The cart line's own promotion id [10] is stored in the offer line.
                setLineSummaryQtyVol(finalQty, 0,  oneOfferObject, promoId);
            }
        }
    }

    /**
     * Sums, slab by slab, the smaller of the two counts times that slab's offer amount. list2 and
     * qtyOffer need at least as many entries as list1; extra list2 entries are ignored.
     */
    private int getMinFromList(List<Integer> list1, List<Integer> list2, ArrayList<Integer> qtyOffer) {
        int m=0;
        for(int i=0;i<list1.size();i++){
            m+=(list1.get(i)<list2.get(i)) ? qtyOffer.get(i)*list1.get(i) : qtyOffer.get(i)*list2.get(i);
        }
        return m;
    }

  /**
   * Turns a factor into one saved offer line, with the first definition's unit deciding how. For
   * qty, the first offer rule naming an offer SKU gets its offer amount × finalValue in free
   * pieces, passed with promoId 0 so the rule's own id is used; for value, the first condition
   * rule carries finalValue as a discount amount. break stops after one save, and if no rule fits
   * nothing is saved.
   */
  private void offerLogicImplementation(int finalValue){

      String conditionUnit = promotionDefinitions.get(0).getConditionUnitType();
      for (TbldPromotionDefinition promotionDefinition : promotionDefinitions) {
          if (promotionDefinition.getRuleType().equals("offer") && promotionDefinition.getOfferSkuId() != 0
                  && conditionUnit.equalsIgnoreCase("qty")) {
              int multiFactor = promotionDefinition.getOfferSkuAmount() * finalValue;
              setLineSummaryQtyVol(multiFactor, 0, promotionDefinition, 0);
              break;
          }
          else if (promotionDefinition.getRuleType().equals("condition")
                  && conditionUnit.equalsIgnoreCase("value")) {
              setLineSummaryQtyVol(0, finalValue, promotionDefinition, promotionDefinition.getPromoId());
              break;
          }
      }

  }

    /**
     * Writes an offer line in the field layout the rest of this class reads: [0] offer SKU name,
     * [1]–[7] zero, [8] discount amount, [9] free quantity, [10] promotion id, [11] "Yes". The key
     * is the offer SKU id plus "offer", so recomputing an offer for the same SKU on a later resume
     * uses the same key.
     */
    private void setLineSummaryQtyVol(int finalqtyOffer, int finalAmtOffer, TbldPromotionDefinition offeredObject, int promoId) {

        String key = offeredObject.getOfferSkuId() + "offer";
        String value;

        String offerSku=getOfferSkuName(offeredObject.getOfferSkuId());

        if(offeredObject.getOfferSkuId() == 0){
            // With offer SKU 0 the string starts with "-", so splitting gives an empty [0] and
            // every other field keeps its position.
            value = "-" + 0 + "-" + 0 + "-" + 0 + "-"
                    + 0 + "-" +  0 + "-" + 0  + "-"
                    + 0+ "-" + finalAmtOffer + "-" + finalqtyOffer+ "-" + promoId  + "-" + "Yes";
        } else {
            // A nonzero promoId from the caller is stored; 0 falls back to the definition's own
            // id.
            if (promoId != 0) {
                value = offerSku + "-" + 0 + "-" + 0 + "-" + 0 + "-"
                        + 0 + "-" + 0 + "-" + 0 + "-"
                        + 0 + "-" + finalAmtOffer + "-" + finalqtyOffer + "-" + promoId + "-" + "Yes";
            } else {
                value = offerSku + "-" + 0 + "-" + 0 + "-" + 0 + "-"
                        + 0 + "-" + 0 + "-" + 0 + "-"
                        + 0 + "-" + finalAmtOffer + "-" + finalqtyOffer + "-" + offeredObject.getPromoId() + "-" + "Yes";
            }
        }

        Log.e("skupopup", "saveValueInPref: ");

        pr.setValue(value);

        PrefUtil.saveString(getActivity().getApplicationContext(), key, value);

        // Refills the same list object that comboPromoCalculation's loop is reading, then tells
        // the adapter to redraw.
        mPrefDataList.clear();
        mPrefDataList.addAll(PrefUtil.getAllValues(getActivity().getApplicationContext()));
        mPrefAdapter.notifyDataSetChanged();

        // Totals are recomputed so the new line's [8] discount reaches the summary.
        getvaluesOfPrice();

        // Counters and promotion lists are reset for the next line. Inside
        // calculateMultiQtySkuSlab, lines after this point therefore find no definitions.
        conditionSize=0;conditionEffective=0;totalQtyOrder=0;
        promotions.clear();promotionDefinitions.clear();

    }

    /**
     * Returns the name of the SKU with this id from the SKU list provider, or null when no row
     * matches; a null name is concatenated into [0] as "null".
     */
    public String getOfferSkuName(int offerId) {
        String sku_name = null;
        ContentResolver cr = getActivity().getApplicationContext().getContentResolver();
        String[] prjections = new String[]{"sku_name"}; // Which columns to return.

        Cursor cursor = cr.query(DataContract.tbldskulist.CONTENT_URI,
                prjections, // The columns to return for each row
                "sku_id=" + offerId,// Selection criteria
                null,
                null);

        // If several rows match, the last row's name is kept.
        if (cursor.moveToFirst()) {
            do {
                sku_name = cursor.getString(0);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return sku_name;
    }


}
