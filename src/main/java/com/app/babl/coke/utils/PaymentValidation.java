/*
 * Checks the deposit form's date, amount, payment type and bank one field at a time, each
 * returning whether its field is filled in. The caller passes both the field and the
 * TextInputLayout that wraps it, so the error text lands on the layout rather than the field.
 * MyTextWatcher reruns the date or amount check on every edit, using the layouts it was built
 * with; the two spinner checks run only when called directly.
 */
package com.app.babl.coke.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.babl.coke.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Static checks for the deposit form fields, in the manner of FormValidate: a failing check shows
 * its string-resource error on the layout, a passing one turns the error off.
 */
public class PaymentValidation {

    /**
     * The text is trimmed first, so a date made only of spaces counts as empty and fails.
     */
    public static boolean validateDate(Activity mActivity, Context mContext, TextView tvPaymentDate, TextInputLayout inputLayoutDate) {
        if (tvPaymentDate.getText().toString().trim().isEmpty()) {
            inputLayoutDate.setError(mContext.getString(R.string.error_payment_date));

            FormValidate.requestFocus(mActivity, tvPaymentDate);

            return false;
        } else {
            // Disabling the error, rather than only setting new text, removes a message a previous
            // failed check left on the layout.
            inputLayoutDate.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Passes on any non-blank text; the value itself is not parsed here.
     */
    public static boolean validatePaymentAmount(Activity mActivity, Context mContext, EditText etPaymentAmount, TextInputLayout inputLayoutAmount) {
        if (etPaymentAmount.getText().toString().trim().isEmpty()) {
            inputLayoutAmount.setError(mContext.getString(R.string.error_payment_amount));

            FormValidate.requestFocus(mActivity, etPaymentAmount);

            return false;
        } else {
            inputLayoutAmount.setErrorEnabled(false);
        }

        return true;
    }

    public static boolean validateType(Activity mActivity, Context mContext, Spinner spinPaymentType, TextInputLayout inputLayoutType) {
        // getSelectedItem is null when the spinner has no selection, as with an empty adapter; any
        // selected entry passes, whatever its label.
        if (spinPaymentType.getSelectedItem() == null) {
            inputLayoutType.setError(mContext.getString(R.string.error_payment_type));

            FormValidate.requestFocus(mActivity, spinPaymentType);

            return false;
        } else {
            inputLayoutType.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateType, with the bank-name error string.
     */
    public static boolean validateBankName(Activity mActivity, Context mContext, Spinner spinBankName, TextInputLayout inputLayoutBank) {
        if (spinBankName.getSelectedItem() == null) {
            inputLayoutBank.setError(mContext.getString(R.string.error_bank_name));

            FormValidate.requestFocus(mActivity, spinBankName);

            return false;
        } else {
            inputLayoutBank.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Revalidates the watched field on each edit, picking the check by the view's id.
     */
    public static class MyTextWatcher implements TextWatcher {
        private View view;
        private Context mContext;
        private Activity mActivity;
        private TextInputLayout inputLayoutDate;
        private TextInputLayout inputLayoutType;
        private TextInputLayout inputLayoutAmount;
        private TextInputLayout inputLayoutBank;

        /**
         * The view given here must be the one the watcher is added to, since afterTextChanged
         * reads that view's id and text, not the Editable.
         */
        public MyTextWatcher(View view, Context mContext, Activity mActivity, TextInputLayout inputLayoutDate, TextInputLayout inputLayoutType, TextInputLayout inputLayoutAmount, TextInputLayout inputLayoutBank) {
            this.view = view;
            this.mContext = mContext;
            this.mActivity = mActivity;
            this.inputLayoutDate = inputLayoutDate;
            this.inputLayoutType = inputLayoutType;
            this.inputLayoutAmount = inputLayoutAmount;
            this.inputLayoutBank = inputLayoutBank;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the date view and the amount field are matched; on any other view the watcher
            // does nothing, and the casts expect those two ids to belong to a TextView and an
            // EditText.
            switch (view.getId()) {
                case R.id.tv_pt_date:
                    validateDate(mActivity, mContext, (TextView) view, inputLayoutDate);
                    break;
                case R.id.et_payment_amount:
                    validatePaymentAmount(mActivity, mContext, (EditText) view, inputLayoutAmount);
                    break;
            }
        }
    }
}
