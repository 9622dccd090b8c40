/*
 * Turns ids and purchase details typed into edit boxes into W3i advertiser calls: app-run and
 * action-taken requests via W3iConnect, and purchase tracking via W3iBillingCallback. onCreate
 * binds the views and attaches one listener per button. onResume and onPause open and close a
 * SessionManager session around each visible period. The app-run request runs on a new thread for
 * each click, while the action-taken and purchase calls run inside their click handlers. The
 * activity itself is the W3iAdvertiser, and onActionComplete logs the reported result.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.w3i.advertiser.W3iAdvertiser;
import com.w3i.advertiser.W3iConnect;
import com.w3i.common.Log;
import com.w3i.common.billingtracking.W3iBillingCallback;
import com.w3i.offerwall.manager.SessionManager;
import com.w3i.offerwall.util.Utilities;
import com.xmg.fsb.R;

public class AdvertiserActionsActivity extends Activity implements W3iAdvertiser {
    private Button appWasRun;
    private Button actionTaken;
    private EditText appId;
    private EditText actionId;
    private Button trackPurchase;
    private EditText storeProductId;
    private EditText storeTransactionId;
    private EditText costPerItem;
    private EditText currencyLocale;
    private EditText quantity;
    private EditText productTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // These lookups rely on setContentView above having inflated R.layout.main, and the
        // listeners read these fields later, when a button is clicked.
        appWasRun = (Button)findViewById(R.id.appWasRun);
        actionTaken = (Button)findViewById(R.id.actionTaken);
        appId = (EditText)findViewById(R.id.appId);
        actionId = (EditText)findViewById(R.id.actionId);
        trackPurchase = (Button)findViewById(R.id.trackPurchase);
        storeProductId = (EditText)findViewById(R.id.storeProductId);
        storeTransactionId = (EditText)findViewById(R.id.storeTransactionId);
        costPerItem = (EditText)findViewById(R.id.costPerItem);
        currencyLocale = (EditText)findViewById(R.id.currencyLocale);
        quantity = (EditText)findViewById(R.id.quantity);
        productTitle = (EditText)findViewById(R.id.productTitle);
        
        appWasRun.setOnClickListener(onAppWasRun);
        
        actionTaken.setOnClickListener(onActionTaken);
    
        trackPurchase.setOnClickListener(onTrackPurchase);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // createSession here pairs with endSession in onPause, so each resume and pause cycle
        // opens and closes one session.
        SessionManager.createSession();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        SessionManager.endSession();
    }
    
    /**
     * Each click starts a new thread running the same shared runnable, so the thread field only
     * refers to the most recently started one.
     */
    private View.OnClickListener onAppWasRun = new View.OnClickListener() {
        Thread thread;
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    if (appId != null) {
                        // A blank or non-numeric AppId makes parseInt throw NumberFormatException,
                        // which the catch below logs so the worker thread ends quietly; the
                        // activity is also passed in its role as W3iAdvertiser.
                        int appIdChosen = Integer.parseInt(appId.getText().toString());
                        new W3iConnect(AdvertiserActionsActivity.this, true, AdvertiserActionsActivity.this).appWasRun(appIdChosen);
                        Log.d("AdvertiserActionsActivity: Running AppWasRun request with AppId " + appIdChosen);
                    } else {
                        Log.d("AdvertiserActionsActivity: Cannot find AppId editbox");
                    }
                } catch (Exception e) {
                    Log.e("AdvertiserActionsActivity: Unexpected exception caught in onAppWasRun listener.", e);
                }
            }
        };
        public void onClick(View v) {
            thread = new Thread(runnable);
            thread.start();
        }
    };
    
    private View.OnClickListener onActionTaken = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                if (actionId != null) {
                    // Same parsing rule as the app-run request, but a failure here is caught and
                    // logged inside the click handler itself.
                    int actionTakenId = Integer.parseInt(actionId.getText().toString());
                    new W3iConnect(AdvertiserActionsActivity.this, true, AdvertiserActionsActivity.this).actionTaken(actionTakenId);
                    Log.d("AdvertiserActionsActivity: Running ActionTaken request with ActionId " + actionTakenId);
                } else {
                    Log.d("AdvertiserActionsActivity: Cannot find ActionTaken editbox");
                }
            } catch (Exception e) {
                Log.e("AdvertiserActionsActivity: Unexpected exception caught in onActionTaken listener.", e);
            }
        }
    };

    private View.OnClickListener onTrackPurchase = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                // Text fields are passed on exactly as typed, empty strings included.
                String storeProductId2 = storeProductId.getText().toString();
                String storeTransactionId2 = storeTransactionId.getText().toString();


                // Cost and quantity go through the helpers below, so bad input becomes zero
                // instead of aborting the purchase; for example "abc" gives 0.0f and "3" gives 3.
                float costPerItem2 = stringToFloat(costPerItem.getText().toString());
                String currencyLocale2 = currencyLocale.getText().toString();

                int quantity2 = stringToInteger(quantity.getText().toString());
                String productTitle2 = productTitle.getText().toString();

                // Wraps the UTC date-time string from Utilities; for example a value "123" becomes
                // "/Date(123)/".
                String purchaseDate = "/Date(" + Utilities.getDateTimeUtcAsString() + ")/";

                W3iBillingCallback.trackPurchase(
						storeProductId2, storeTransactionId2, purchaseDate, costPerItem2, currencyLocale2, quantity2, productTitle2);

            } catch (Exception e) {
                Log.e("AdvertiserActionsActivity: Unexpected exception caught in onTrackPurchase listener.", e);
            }
        }

        // Logs and returns 0 on null, blank or malformed input, since Float.parseFloat throws in
        // those cases; "2.50" returns 2.5.
        private Float stringToFloat(String inputNum) {
            float returnFloat = 0;

            try {
                returnFloat = Float.parseFloat(inputNum);
            } catch (Exception e) {
                Log.e("AdvertiserActionsActivity: Caught unexpected exception in stringToFloat()", e);
            }

            return returnFloat;
        }

        // Returns 0 for anything Integer.parseInt rejects, such as "2.0" or "3000000000", which
        // exceeds the int range.
        private Integer stringToInteger(String inputNum) {
            int returnInteger = 0;

            try {
                returnInteger = Integer.parseInt(inputNum);
            } catch (Exception e) {
                Log.e("AdvertiserActionsActivity: Caught unexpected exception in stringToInteger()", e);
            }

            return returnInteger;
        }

    };

	/**
	 * Only logs the outcome; the ternary unboxes result, so a null value would throw
	 * NullPointerException here.
	 */
	@Override
	public void onActionComplete(Boolean result) {
		Log.i("W3iAdvertiser: Action " + (result ? "successful." : "failed."));
	}
}
