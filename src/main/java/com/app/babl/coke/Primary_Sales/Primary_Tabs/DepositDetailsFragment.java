/*
 * Collects one deposit entry (date, payment type, amount, bank, branch, cheque number and a cheque
 * photo) and writes it through DepositDetailsModel, then triggers an upload sync and closes the
 * host activity. onCreateView binds the views, sets up shared state and wires the listeners. The
 * payment-type spinner shows or hides the bank, branch and cheque fields, the bank spinner keeps
 * bankId current, and the camera result stores the photo's file name in ChequeImage.
 * saveDepositDetails reads those fields together with the text inputs. Bank choices are read from
 * the tbldDepositDetails content URI and placed after a placeholder entry.
 */
package com.app.babl.coke.Primary_Sales.Primary_Tabs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.babl.coke.CaptureImage.CameraActivity;
import com.app.babl.coke.DB_Models.DepositDetailsModel;
import com.app.babl.coke.Primary_Sales.Adapters.BankAdapter;
import com.app.babl.coke.Primary_Sales.Model.BankName;
import com.app.babl.coke.Primary_Sales.Model.DepositDetails;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.utils.PaymentValidation;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fields below are shared between the listeners and saveDepositDetails; paymentType and bankId
 * hold the latest spinner selections, so saving uses them instead of reading the spinners again.
 */
public class DepositDetailsFragment extends Fragment {

    TextView tvPaymentDate, tvEmpty,tvText, tvEmptyBrunch, tvBrunchName, tvImgName, tvChequeNo, tvChequeName;
    EditText etPaymentAmount, etBranchName, etChequeNo;
    /**
     * Position of the last selected payment-type item; save refuses 0, and 2 hides the bank,
     * branch and cheque views and skips the bank check.
     */
    int paymentType;
    Spinner spinPaymentType, spinBankName;
    int id;
    String bankName;

    /**
     * Holds the last picked date as yyyy-MM-dd text; before any pick it holds the pattern string
     * itself.
     */
    String paymentDate = "yyyy-MM-dd";

    Activity mActivity;
    Context mContext;
    /**
     * Model that receives the insert on save; built in initVariable from the activity's
     * ContentResolver.
     */
    DepositDetailsModel sales;
    /**
     * Spinner data; index i matches spinner position i, with the placeholder at index 0, so the
     * bank listener can turn a position into an id.
     */
    ArrayList<BankName> bankNames;

    String date;
    String paymentAmount;
    /**
     * Id of the chosen bank as read from bankNames; 2112 marks the placeholder entry.
     */
    int bankId;
    String branchName;
    String chequeNo;

    private TextInputLayout tilPaymentDate, tilPaymentType, tilPaymentAmount, tilBankName;

    DepositDetails depositDetails;

    private Button btnSave;

    ImageView imgChequePoNO,imgShowChequePoNo;

    private ArrayList<String> countryList;

    ImageView backBtn;

    /**
     * File name, without directory, of the last cheque photo returned under request code 35; stays
     * empty when no photo was taken, and that empty string is what gets saved.
     */
    private String ChequeImage = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View rootView = inflater.inflate(R.layout.activity_deposit_details, container, false);

        tvPaymentDate = (TextView) rootView.findViewById(R.id.tv_pt_date);
        spinPaymentType = (Spinner) rootView.findViewById(R.id.spin_payment_type);
        spinBankName = (Spinner) rootView.findViewById(R.id.spin_bank_name);
        etPaymentAmount = (EditText) rootView.findViewById(R.id.et_payment_amount);
        tvEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        tvText = (TextView) rootView.findViewById(R.id.tv_text);

        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        tvEmptyBrunch = (TextView) rootView.findViewById(R.id.tv_empty_branch);
        tvBrunchName = (TextView) rootView.findViewById(R.id.tv_branch_name);
        etBranchName = (EditText) rootView.findViewById(R.id.et_branch_name);
        tvImgName = (TextView) rootView.findViewById(R.id.tv_img_name);
        imgChequePoNO = (ImageView) rootView.findViewById(R.id.imgCameraCheque);
        imgShowChequePoNo = (ImageView) rootView.findViewById(R.id.imgCameraCheqPo);
        tvChequeNo = (TextView) rootView.findViewById(R.id.tv_cheque_no);
        tvChequeName = (TextView) rootView.findViewById(R.id.tv_cheque_name);
        etChequeNo = (EditText) rootView.findViewById(R.id.et_cheque_po_no);

        tilPaymentDate = (TextInputLayout)rootView.findViewById(R.id.dt_payment_date);
        tilPaymentType = (TextInputLayout)rootView.findViewById(R.id.payment_type);
        tilPaymentAmount = (TextInputLayout)rootView.findViewById(R.id.payment_amount);
        tilBankName = (TextInputLayout)rootView.findViewById(R.id.bank_name);

        // Must run before initFunctionality and loadBankNames, which use mActivity, bankNames and sales.
        initVariable();
        initFunctionality();
        loadBankNames();

        // Each shared validator watcher gets the field it watches plus all four input layouts.
        tvPaymentDate.addTextChangedListener(new PaymentValidation.MyTextWatcher(tvPaymentDate,mContext,mActivity,
                tilPaymentDate,tilPaymentType,tilPaymentAmount,tilBankName));

        // The amount field ends up with two watchers: this one and the one added in
        // initFunctionality that sets the "Amount needed" error.
        etPaymentAmount.addTextChangedListener(new PaymentValidation.MyTextWatcher(etPaymentAmount,mContext,mActivity,
                tilPaymentDate,tilPaymentType,tilPaymentAmount,tilBankName));

        return rootView;
    }

    private void initVariable()
    {
        mActivity = getActivity();
        mContext = getContext();
        bankNames = new ArrayList<>();
        // The model receives the activity's ContentResolver and the application context.
        sales = new DepositDetailsModel(mActivity.getContentResolver(), mActivity.getApplicationContext());

    }

    private void initView() {

    }

    private void initListener()

    {

    }

    private void initFunctionality() {

        // One Calendar is shared by the date listener and the click handler, so reopening the
        // dialog starts at the previously picked day, or at the current day before any pick.
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener startdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                // monthOfYear is zero-based, so 2 means the third month and formats as "03";
                // Locale.US keeps the digits ASCII whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                paymentDate = sdf.format(myCalendar.getTime());
                // Setting the text also fires the validator watcher attached to this view in
                // onCreateView.
                tvPaymentDate.setText(paymentDate);

                Log.e("aaasss", "onDateSet: "+ tvPaymentDate);

                if(paymentDate.equals("yyyy-MM-dd")){
                    Log.e("TAG", "onClick: not set" );
                }else{
                    Log.e("TAG", "onClick:  set" );
                }

            }
        };

        tvPaymentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(mActivity, startdate, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        imgChequePoNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, CameraActivity.class);
                // Request code 35 is the case in onActivityResult that records the photo's file
                // name for saving.
                startActivityForResult(i, 35);

            }
        });

        etPaymentAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field itself rather than s; the error appears only when the field
                // becomes empty, such as after deleting the last digit.
                if (etPaymentAmount.getText().toString().isEmpty()){
                    etPaymentAmount.setError("Amount needed");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spinPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions 0, 1 and 3 show every bank, branch and cheque view; position 2
                    // hides all of them.
                    switch (position){

                        case 0:

                            new PaymentValidation.MyTextWatcher(view,mContext,mActivity,
                                    tilPaymentDate,tilPaymentType,tilPaymentAmount,tilBankName);
                            spinBankName.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvText.setVisibility(View.VISIBLE);
                            tvEmptyBrunch.setVisibility(View.VISIBLE);
                            tvBrunchName.setVisibility(View.VISIBLE);
                            tvImgName.setVisibility(View.VISIBLE);
                            etBranchName.setVisibility(View.VISIBLE);
                            imgChequePoNO.setVisibility(View.VISIBLE);
                            imgShowChequePoNo.setVisibility(View.VISIBLE);
                            tvChequeNo.setVisibility(View.VISIBLE);
                            tvChequeName.setVisibility(View.VISIBLE);
                            etChequeNo.setVisibility(View.VISIBLE);
                            break;

                        case 1:

                            spinBankName.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvText.setVisibility(View.VISIBLE);
                            tvEmptyBrunch.setVisibility(View.VISIBLE);
                            tvBrunchName.setVisibility(View.VISIBLE);
                            tvImgName.setVisibility(View.VISIBLE);
                            etBranchName.setVisibility(View.VISIBLE);
                            imgChequePoNO.setVisibility(View.VISIBLE);
                            imgShowChequePoNo.setVisibility(View.VISIBLE);
                            tvChequeNo.setVisibility(View.VISIBLE);
                            tvChequeName.setVisibility(View.VISIBLE);
                            etChequeNo.setVisibility(View.VISIBLE);
                            break;

                        case 2:

                            // Because the bank spinner is hidden for this type, saveDepositDetails
                            // exempts payment type 2 from the bank check.
                            spinBankName.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.GONE);
                            tvText.setVisibility(View.GONE);

                            tvEmptyBrunch.setVisibility(View.GONE);
                            tvBrunchName.setVisibility(View.GONE);
                            tvImgName.setVisibility(View.GONE);
                            etBranchName.setVisibility(View.GONE);
                            imgChequePoNO.setVisibility(View.GONE);
                            imgShowChequePoNo.setVisibility(View.GONE);
                            tvChequeNo.setVisibility(View.GONE);
                            tvChequeName.setVisibility(View.GONE);
                            etChequeNo.setVisibility(View.GONE);
                            break;

                        case 3:

                            spinBankName.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvText.setVisibility(View.VISIBLE);
                            tvEmptyBrunch.setVisibility(View.VISIBLE);
                            tvBrunchName.setVisibility(View.VISIBLE);
                            tvImgName.setVisibility(View.VISIBLE);
                            etBranchName.setVisibility(View.VISIBLE);
                            imgChequePoNO.setVisibility(View.VISIBLE);
                            imgShowChequePoNo.setVisibility(View.VISIBLE);
                            tvChequeNo.setVisibility(View.VISIBLE);
                            tvChequeName.setVisibility(View.VISIBLE);
                            etChequeNo.setVisibility(View.VISIBLE);
                            break;

                    }

                if (position == 2){

                    spinBankName.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                    tvText.setVisibility(View.GONE);
                }

                // Stored after the visibility changes; save reads this value, not the spinner.
                paymentType = position ;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Indexes bankNames directly, which works because the adapter was built from this
                // same list in the same order; position 0 yields the placeholder id 2112.
                bankId = bankNames.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveDepositDetails();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ) {

        super.onActivityResult( requestCode, resultCode, data );
        // Case 34 only previews the photo; case 35 also records its file name so it is saved with
        // the deposit.
        switch (requestCode ) {
            case 34:
                if ( resultCode == Activity.RESULT_OK ) {

                    // With RESULT_OK, the result Intent and its "imageName" extra are expected to
                    // be present; an empty name skips the preview.
                    Bundle e = data.getExtras();
                    String imageName = e.getString("imageName");

                    if ( imageName.length() > 0 ) {

                        Bitmap cjpg = BitmapFactory.decodeFile(imageName);
                        Log.e("sss", "onActivityResult: "+imageName+cjpg);

                        imgChequePoNO.setImageBitmap(cjpg);

                    }
                }
                break;

            case 35:
                if ( resultCode == Activity.RESULT_OK ) {

                    Bundle e = data.getExtras();
                    String imageName = e.getString("imageName");

                    // Worked example: "/dir/IMG_1.jpg" gives fileName "IMG_1.jpg"; a name with no
                    // slash gives lastIndexOf -1, so the substring starts at 0 and keeps the whole
                    // string.
                    if ( imageName.length() > 0 ) {

                        // only the file name is stored, the full path is used for decoding
                        String fileName = imageName.substring(imageName.lastIndexOf("/")+1, imageName.length());
                        Bitmap cjpg = BitmapFactory.decodeFile(imageName);
                        Log.e("sss", "onActivityResult: "+imageName+cjpg);
                        // decodeFile returns null if the file cannot be decoded, and passing null
                        // clears the ImageView.
                        imgChequePoNO.setImageBitmap(cjpg);
                        ChequeImage = fileName;

                    }

                }
                break;
        }
    }


    /**
     * The && chain calls the validators in order (date, amount, type, bank) and stops at the first
     * one that returns false, so later ones are not called.
     */
    public void saveDepositDetails()
    {
        if (PaymentValidation.validateDate(mActivity,mContext,tvPaymentDate,tilPaymentDate)
                && PaymentValidation.validatePaymentAmount(mActivity,mContext,etPaymentAmount,tilPaymentAmount)
        && PaymentValidation.validateType(mActivity,mContext,spinPaymentType,tilPaymentType)
        && PaymentValidation.validateBankName(mActivity,mContext,spinBankName,tilBankName)) {

            // Even when validateType passes, spinner position 0 is refused here as "no type
            // chosen".
            if (paymentType == 0) {
                Toast.makeText(mActivity, "Please select Payment Type", Toast.LENGTH_SHORT).show();
                return;
            }
            // 2112 is the id of the "Select" placeholder added in loadBankNames, so this means no real
            // bank was picked. Payment type 2 hides the bank spinner, so it is exempt.
            if (bankId==2112  && paymentType!=2) {
                Toast.makeText(mActivity, "Please select Bank Name", Toast.LENGTH_SHORT).show();
                return;
            }

            // The date is taken from the TextView's text, which onDateSet sets to the same value
            // as paymentDate.
            date = tvPaymentDate.getText().toString();
            paymentAmount = etPaymentAmount.getText().toString();
            branchName = etBranchName.getText().toString();
            chequeNo = etChequeNo.getText().toString();

            // The amount is passed as text; for payment type 2, bankId is stored as is, which can
            // still be the placeholder 2112.
            sales.insertDepositDetails(date, paymentType, paymentAmount, bankId,
                    branchName, chequeNo, ChequeImage);
            // The upload sync is requested only after the insert call returns; finish() then
            // closes the host activity, taking this fragment with it.
            SyncUtils.TriggerRefresh("up");
            mActivity.finish();
        }
    }

    /**
     * Walks every row of the deposit-details URI and leaves only the last row's id and bank name
     * in the fields id and bankName; with no rows, both keep their earlier values.
     */
    public void loadRoutesList() {

        ContentResolver cr = mActivity.getContentResolver();
        String[] projection = new String[]{
                "id",
                "bank_name"
        };
        Cursor csrReport;
        csrReport = cr.query(DataContract.tbldDepositDetails.CONTENT_URI,
                projection,
                null,
                null
                , null);
        if (csrReport.moveToFirst()) {
            do {
                // Columns are read by index in projection order: 0 is id, 1 is bank_name.
                id = csrReport.getInt(0);
                bankName = csrReport.getString(1);

            } while (csrReport.moveToNext());
        }

    }

    /**
     * Builds the spinner list as the placeholder followed by the cursor rows in order. For
     * example, rows (7,"A") and (9,"B") give [2112 "Select", 7 "A", 9 "B"], so position 2 sets
     * bankId to 9.
     */
    private void loadBankNames() {
        ContentResolver cr = mActivity.getContentResolver();
        String[] projection = new String[]{
                "id",
                "bank_name"

        };
        Cursor csrReport;
        csrReport = cr.query(DataContract.tbldDepositDetails.CONTENT_URI,
                projection,
                null,
                null
                , null);

        int rowBankId;
        String rowBankName;

        // placeholder entry shown before a bank is chosen
        bankNames.add(new BankName(2112,"Select"));
        // moveToFirst returns false for an empty cursor, leaving only the placeholder in the list.
        if (csrReport.moveToFirst()) {
            do {
                rowBankId = csrReport.getInt(0);
                rowBankName = csrReport.getString(1);
                bankNames.add(new BankName(rowBankId, rowBankName));
            } while (csrReport.moveToNext());
        }
        // The cursor is closed once its rows have been copied into bankNames.
        csrReport.close();
        // The adapter is given the same bankNames list, which keeps spinner positions aligned with
        // the list indexes used by the bank listener.
        BankAdapter bankAdapter = new BankAdapter(mContext, android.R.layout.simple_spinner_item, bankNames);
        spinBankName.setAdapter(bankAdapter);
    }

}
