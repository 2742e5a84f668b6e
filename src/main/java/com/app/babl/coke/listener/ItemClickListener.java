/*
 * Callback for a click on a list item, passing the clicked view and its position.
 */
package com.app.babl.coke.listener;

import android.view.View;

public interface ItemClickListener {

     void onItemClickListener(View view, int position);
}
