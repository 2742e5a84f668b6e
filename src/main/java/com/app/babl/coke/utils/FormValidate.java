/*
 * Checks outlet form fields and shows errors on their TextInputLayouts. Each validator trims the
 * text and treats an empty result as missing: it sets the layout's error, in most cases moves
 * focus to the field, and returns false; otherwise it turns the error off and returns true.
 * MyTextWatcher reruns the matching validator after every edit, chosen by the watched view's id,
 * so errors appear and clear while typing.
 */
package com.app.babl.coke.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.babl.coke.R;
import com.google.android.material.textfield.TextInputLayout;

public class FormValidate {

    public static boolean validateOutletName(Activity mActivity, Context mContext, EditText etOutletName, TextInputLayout inputLayoutOutletName) {
        // Trimming first means input of only spaces counts as empty and fails.
        if (etOutletName.getText().toString().trim().isEmpty()) {
            inputLayoutOutletName.setError(mContext.getString(R.string.error_outlet_name));

            requestFocus(mActivity, etOutletName);

            return false;
        } else {
            // setErrorEnabled(false) removes the message and the space kept for it, rather than
            // leaving a blank error line.
            inputLayoutOutletName.setErrorEnabled(false);
        }

        return true;
    }



    public static boolean validateAddress(Activity mActivity, Context mContext, EditText etOutletAddress, TextInputLayout inputLayoutAddress) {
        if (etOutletAddress.getText().toString().trim().isEmpty()) {
            inputLayoutAddress.setError(mContext.getString(R.string.error_outlet_address));

            requestFocus(mActivity, etOutletAddress);

            return false;
        } else {
            inputLayoutAddress.setErrorEnabled(false);
        }

        return true;
    }


        public static boolean validateHomeAddress(Activity mActivity, Context mContext, EditText etHomeAddress, TextInputLayout inputLayoutHomeAddress) {
            if (etHomeAddress.getText().toString().trim().isEmpty()) {
                inputLayoutHomeAddress.setError(mContext.getString(R.string.error_home_address));

                requestFocus(mActivity, etHomeAddress);

                return false;
            } else {
                inputLayoutHomeAddress.setErrorEnabled(false);
            }

            return true;
        }

    public static boolean validateOwnerName(Activity mActivity, Context mContext, EditText etOwnerName, TextInputLayout inputLayouOwnerName) {
        if (etOwnerName.getText().toString().trim().isEmpty()) {
            inputLayouOwnerName.setError(mContext.getString(R.string.error_outlet_owner_name));

            requestFocus(mActivity, etOwnerName);

            return false;
        } else {
            inputLayouOwnerName.setErrorEnabled(false);
        }

        return true;
    }

    public static boolean validateOwnerPhone(Activity mActivity, Context mContext, EditText etOwnerPhone, TextInputLayout inputLayoutPhone) {
        // The phone check only tests for empty text; any non-blank characters pass.
        if (etOwnerPhone.getText().toString().trim().isEmpty()) {
            inputLayoutPhone.setError(mContext.getString(R.string.error_outlet_owner_contact));

            requestFocus(mActivity, etOwnerPhone);

            return false;
        } else {
            inputLayoutPhone.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same empty test, applied to a TextView's text rather than an EditText's.
     */
    public static boolean validateLocation(Activity mActivity, Context mContext, TextView tvLocation, TextInputLayout inputLayoutLocation) {
        if (tvLocation.getText().toString().trim().isEmpty()) {
            inputLayoutLocation.setError(mContext.getString(R.string.error_lat_long));

            requestFocus(mActivity, tvLocation);

            return false;
        } else {
            inputLayoutLocation.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Checks a path string instead of a view, and unlike the other validators does not move focus
     * when it fails.
     */
    public static boolean validateImage(Activity mActivity, Context mContext, String imagePath, TextInputLayout inputLayoutImage) {
        if (imagePath.trim().isEmpty()) {
            inputLayoutImage.setError(mContext.getString(R.string.error_outlet_image));

            return false;
        } else {
            inputLayoutImage.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The window's soft input mode changes only when the view actually took focus; a view that
     * refuses focus leaves the window as it is.
     */
    public static void requestFocus(Activity mActivity, View view) {
        if (view.requestFocus()) {
            mActivity.getWindow().setSoftInputMode(512);
        }
    }

    /**
     * One instance watches one view; the layouts for all five fields are passed in so the same
     * class serves every field, and only the layout matching the view's id is used.
     */
    public static class MyTextWatcher implements TextWatcher {
        private View view;
        private Context mContext;
        private Activity mActivity;
        private TextInputLayout inputLayoutName;
        private TextInputLayout inputLayoutAddress;
        private TextInputLayout inputLayoutPhone;
        private TextInputLayout inputLayoutHomeAddress;
        private TextInputLayout inputLayoutOwnerName;

        /**
         * Arguments are positional and the layouts are not in field order (home address and owner
         * name come before phone), so a caller can swap two layouts without a compile error.
         */
        public MyTextWatcher(View view, Context mContext, Activity mActivity, TextInputLayout inputLayoutName, TextInputLayout inputLayoutAddress,TextInputLayout inputLayoutHomeAddress,TextInputLayout inputLayoutOwnerName, TextInputLayout inputLayoutPhone) {
            this.view = view;
            this.mContext = mContext;
            this.mActivity = mActivity;
            this.inputLayoutName = inputLayoutName;
            this.inputLayoutAddress = inputLayoutAddress;
            this.inputLayoutPhone = inputLayoutPhone;
            this.inputLayoutHomeAddress = inputLayoutHomeAddress;
            this.inputLayoutOwnerName = inputLayoutOwnerName;
        }

        /**
         * Left empty: validation runs only after the text has changed.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A view id not listed here is ignored. Each case casts the view to EditText, so the
            // id must belong to an EditText.
            switch (view.getId()) {
                case R.id.outlet1:
                    validateOutletName(mActivity, mContext, (EditText) view,
                            inputLayoutName);
                    break;
                case R.id.addres1:
                    validateAddress(mActivity, mContext, (EditText) view, inputLayoutAddress);
                    break;
                case R.id.et_outlet_home_address:
                    validateHomeAddress(mActivity, mContext, (EditText) view, inputLayoutHomeAddress);
                    break;
                case R.id.ownerName1:
                    validateOwnerName(mActivity, mContext, (EditText) view, inputLayoutOwnerName);
                    break;

                case R.id.ownerPhone1:
                    validateOwnerPhone(mActivity, mContext, (EditText) view, inputLayoutPhone);
                    break;
            }
        }
    }
}
