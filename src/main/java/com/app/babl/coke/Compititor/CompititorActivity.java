/*
 * Shows a competitor table that gains one blank row from com_table_row each time the add button is
 * pressed. A second button opens TeritioryActivity. Rows exist only as views and are not saved
 * anywhere.
 */
package com.app.babl.coke.Compititor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;

public class CompititorActivity extends AppCompatActivity {

    TableLayout tblSalesOrderHistory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compititor);

        ImageView imageView = findViewById(R.id.backBtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tblSalesOrderHistory = findViewById(R.id.tblSalesOrderHistory);

        Button button = findViewById(R.id.COM_add_id);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press adds another row, with no upper limit.
                tableGenerate();
            }
        });

        Button button1 = findViewById(R.id.COM_ter_id);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(getApplicationContext(), TeritioryActivity.class);
                startActivity(a);
            }
        });
    }

    private void tableGenerate() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        // Inflated with no parent and cast to TableRow, so the root of com_table_row must be a
        // TableRow.
        TableRow row = (TableRow) inflater.inflate(R.layout.com_table_row, null);

        TextView brands = row.findViewById(R.id.brands);
        TextView subBrand = row.findViewById(R.id.subBrands);
        TextView skuCode = row.findViewById(R.id.skuCode);
        TextView skuName = row.findViewById(R.id.skuName);
        TextView price = row.findViewById(R.id.prices);

        // Clears all five fields, so a new row starts blank whatever text the layout sets.
        brands.setText("");
        subBrand.setText("");
        skuCode.setText("");
        skuName.setText("");
        price.setText("");




        // Layout params are given here because inflating without a parent dropped the ones from
        // the XML.
        tblSalesOrderHistory.addView(row, new TableLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
