/*
 * Drives the Payment Details fragment of the first depot's tab screen in Robolectric and checks
 * what reaches the local deposit table and the stub server. The first test fills every field,
 * attaches a cheque photo through the camera result path, saves and syncs up. The second test
 * steps through the save checks one at a time. The static helpers pick a date, select a spinner
 * row so that its listener runs, and count deposit rows with an optional SQL where clause.
 */
package com.app.babl.coke.primary;

import static com.app.babl.coke.primary.PrimarySupport.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.babl.coke.CaptureImage.CameraActivity;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.DepositDetailsFragment;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.PrimaryTabFragmentActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TestSupport;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

/** J40: the Payment Details tab records a deposit; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    /**
     * The stub server rule wraps every test, and the store rows read below come from it.
     */
    @Rule public ExternalResource server = TestSupport.server();

    @Test
    public void chequeDepositWithPhotoIsSavedAndUploaded() throws Exception {
        PrimaryTabFragmentActivity host = PrimarySupport.primaryTabs(0).get();
        View form = fragment(host, DepositDetailsFragment.class).getView();
        pickDate(form);
        ((EditText) form.findViewById(R.id.et_payment_amount)).setText("18450.75");
        select(form, R.id.spin_payment_type, 1);
        select(form, R.id.spin_bank_name, 1);
        ((EditText) form.findViewById(R.id.et_branch_name)).setText("Mirpur");
        ((EditText) form.findViewById(R.id.et_cheque_po_no)).setText("CHQ-77");
        form.findViewById(R.id.imgCameraCheque).performClick();
        // Tapping the camera icon must start CameraActivity; the captured intent is reused to send
        // the result back.
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(host.getFilesDir(), "img_7.jpg");
        // The photo file is written to disk before the result arrives, and only its file name is
        // expected in the uploaded row.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picture's path goes back as the imageName extra of an OK result.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imageName", photo.getPath()));
        form.findViewById(R.id.btn_save).performClick();
        // A valid save closes the host screen.
        assertTrue(host.isFinishing());

        TestSupport.sync("up");
        Map<String, String> row = StubServer.store().rows("tbld_cash_deposit").get(0);
        // The seven columns are joined into one string so that one assertion checks them all; the
        // month in the date comes from index 4, because DatePicker months count from zero.
        assertEquals("2024-05-05 1 18450.75 11 Mirpur CHQ-77 img_7.jpg", row.get("payment_date") + " " + row.get("payment_type_id") + " "
                + row.get("payment_amount") + " " + row.get("bank_id") + " " + row.get("branch_name") + " "
                + row.get("check_no") + " " + row.get("check_image"));
        // After the upload, no local deposit row is left marked unsynced.
        assertEquals(0, deposits(host, "is_synced='0'"));
    }

    @Test
    public void depositFormChecksDateAmountTypeAndBank() {
        PrimaryTabFragmentActivity host = PrimarySupport.primaryTabs(0).get();
        View form = fragment(host, DepositDetailsFragment.class).getView();
        TextInputLayout date = form.findViewById(R.id.dt_payment_date), amount = form.findViewById(R.id.payment_amount);
        View save = form.findViewById(R.id.btn_save);

        // Each click stops at the first check that fails, in the order date, amount, payment type,
        // bank, and no row is written until all of them pass.
        save.performClick();
        assertEquals("Select the payment date", String.valueOf(date.getError()));
        pickDate(form);
        // Picking a date clears its error at once, before any further save.
        assertNull(date.getError());
        save.performClick();
        assertEquals("Enter the payment amount", String.valueOf(amount.getError()));
        ((EditText) form.findViewById(R.id.et_payment_amount)).setText("1200");
        save.performClick();
        // Payment type and bank failures show a toast rather than a field error.
        assertEquals("Please select Payment Type", ShadowToast.getTextOfLatestToast());
        select(form, R.id.spin_payment_type, 1);
        save.performClick();
        assertEquals("Please select Bank Name", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        assertEquals(0, deposits(host, null));

        // Cash (type 2) needs no bank.
        select(form, R.id.spin_payment_type, 2);
        // Choosing spinner row 2 hides the bank spinner, and save then succeeds without a bank.
        assertEquals(View.GONE, form.findViewById(R.id.spin_bank_name).getVisibility());
        save.performClick();
        assertTrue(host.isFinishing());
        // The saved row carries bank_id 2112 even though no bank was chosen on the form.
        assertEquals(1, deposits(host, "payment_type_id=2 AND bank_id=2112"));
    }

    /**
     * Opens the date dialog from the date text view and confirms day 5 of month index 4.
     */
    static void pickDate(View form) {
        form.findViewById(R.id.tv_pt_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive click is handled through the main looper, so idling it runs that
        // work before the caller checks the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a spinner row and makes its selection listener run.
     */
    static void select(View form, int id, int position) {
        Spinner spinner = form.findViewById(id);
        spinner.setSelection(position);
        // A Spinner reports a changed selection to its listener during layout, so the spinner is
        // measured and laid out here and the looper is idled to deliver the event.
        spinner.measure(0, 0);
        spinner.layout(0, 0, 600, 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts deposit-detail rows through the content resolver; a null where clause counts them
     * all, and try-with-resources closes the cursor.
     */
    static int deposits(Activity a, String where) {
        try (Cursor c = a.getContentResolver().query(DataContract.tbldDepositDetail.CONTENT_URI, null, where, null, null)) {
            return c.getCount();
        }
    }
}
