/*
 * Runs the day-end screen: it starts an upload sync when opened and, when tv_clear is called with
 * a connected network, waits five seconds, empties the local tables named in an asset, deletes the
 * cache directory and reports the logout time to the server. A server reply saves the employee id,
 * ends the session and opens the login screen. The init methods in onCreate share fields, so their
 * order matters.
 */
package com.app.babl.coke.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.LoginActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LogoutSharedPref;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.network.ApiClient;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayEnd extends AppCompatActivity{

	private ImageView ivBack;

	Context mContext;
	DBHandler mOpenHelper;
	Handler handler;
	ProgressDialog dialog;
	UserSessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initListener, which sets a click handler on the ivBack that
		// initView looks up.
		initVariable();
		initView();
		initFunctionality();
		initListener();

	}

	private void initFunctionality() {
		SyncUtils.TriggerRefresh("up");
	}

	private void initVariable() {
		mContext = getApplicationContext();
		mOpenHelper = new DBHandler(mContext);
		handler =new Handler();
		sessionManager = new UserSessionManager(mContext);
	}

	private void initView() {
		setContentView(R.layout.day_end);

		ivBack = (ImageView) findViewById(R.id.backImgBtn);

	}

	private void initListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	/**
	 * Has the public void (View) signature that a layout onClick attribute calls. No network, or a
	 * network that is not connected, only shows a toast and deletes nothing.
	 */
	public void tv_clear(View v) {

		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			if (ni.isConnected()) {
				// The upload is requested first; local tables are emptied and the cache deleted
				// only in the delayed step.
				SyncUtils.TriggerRefresh("up");
				dialog = ProgressDialog.show(DayEnd.this, "", "Please wait...", true);
				// Give the upload sync time to run before emptying and logging out
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						deleteData();
						deleteCache(mContext);
						sendLogoutTime();

					}
				},5000);

			}else{
				Toast.makeText(mContext,"Internet is not available ",Toast.LENGTH_SHORT).show();
			}
		}else {

			Toast.makeText(mContext,"Internet is not available ",Toast.LENGTH_SHORT).show();
		}
	}

	public void sendLogoutTime() {
		System.out.println("Logout_time =>" + SSCalendar.getCurrentTimeStamp()+",date =>"+SSCalendar.getCurrentDate());
		// Sends the employee id with the current timestamp and date; the callback arrives
		// asynchronously, after this method has returned.
		ApiClient.getApiClient().postLogoutTime(String.valueOf(sessionManager.getEmpId()),SSCalendar.getCurrentTimeStamp(),SSCalendar.getCurrentDate()).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// Retrofit calls onResponse for any HTTP status, so the logout steps below run for
				// error codes too.
				Log.e("logoutResponse",response.body()+"code"+response.code());
				LogoutSharedPref logoutSharedPref;
				logoutSharedPref = new LogoutSharedPref(getApplicationContext());
				// The id is saved before logoutUser, while it can still be read from the session.
				logoutSharedPref.setValuewithKey("remember_emp_id",String.valueOf(sessionManager.getEmpId()));
				System.out.println("day_end  user id"+sessionManager.getEmpId());
				sessionManager.logoutUser();

				Intent intent_Login = new Intent(mContext, LoginActivity.class);
				dialog.dismiss();
				startActivity(intent_Login);
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// On failure nothing else happens: the session is kept and the login screen is not
				// opened.
				Log.e("errorResponse",t.getLocalizedMessage());
			}
		});
		// Runs right after the request is queued, before either callback.
		dialog.dismiss();
	}

	static public void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth-first, since a directory must be empty before its own delete succeeds. The
	 * first child that fails stops the walk and returns false, leaving later children in place;
	 * null, or a path that is neither file nor directory, also returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	// Empties every table listed in the bundled create_table.xml asset
	private void deleteData() {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		AssetManager assetManager = mContext.getAssets();

		try {
			InputStream in = assetManager.open("create_table.xml");

			InputSource source = new InputSource(in);
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(source);
			doc.getDocumentElement().normalize();
			// Each table element's tablename attribute goes straight into the DELETE, so the asset
			// decides which tables are emptied. Any exception ends the loop, so tables after it
			// keep their rows and startFlag is not removed.
			NodeList nodeList = doc.getElementsByTagName("table");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node nNode = nodeList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					String table_name = eElement.getAttribute("tablename")
							.toString();
					db.execSQL(" DELETE FROM " + table_name);
					Log.d("deletedTable",table_name);
				}
			}
			LpscPreference.removeString(mContext, "startFlag");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
