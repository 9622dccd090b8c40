/*
 * Test screen that builds one W3iConnect in onCreate and reuses it for every app-run and
 * action-taken click, with a third button showing a CTADialog. onDestroy dismisses the last dialog
 * shown.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.w3i.advertiser.W3iConnect;
import com.w3i.common.Log;
import com.w3i.offerwall.dialogs.custom.CTADialog;
import com.xmg.fsb.R;

public class AdvertiserTestActivity extends Activity {
    W3iConnect advertiser = null;
    Button appWasRun = null;
    Button actionTaken = null;
    Button showDialog = null;
    int appId = 5010;
    /**
     * Never assigned in this class, so actionTaken always sends the int default 0.
     */
    int actionId;
    CTADialog dialog;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        advertiser = new W3iConnect(AdvertiserTestActivity.this);
        setContentView(R.layout.advertiser_test);
        
        Log.enableLogging(true);
        
        appWasRun = (Button)findViewById(R.id.appWasRun);
        actionTaken = (Button)findViewById(R.id.actionTaken);
        showDialog= (Button)findViewById(R.id.showDialog);
        appWasRun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("AppWasRun button clicked");
                // Always sends the fixed appId of 5010.
                advertiser.appWasRun(appId);
            }   
        });
        
        actionTaken.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                advertiser.actionTaken(actionId);
            }   
        });
        
        showDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each click creates a new dialog and overwrites the field, so onDestroy can
                // dismiss only the latest one.
                dialog = new CTADialog(AdvertiserTestActivity.this);
                dialog.setTitle("Custom Alert Dialog");
                dialog.show();
            }   
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null until the dialog button is first clicked.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
