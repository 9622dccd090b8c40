// Stand-in for the ad network SDK's call-to-action dialog: a plain Dialog.
package com.w3i.offerwall.dialogs.custom;

import android.app.Dialog;
import android.content.Context;

public class CTADialog extends Dialog {
    public CTADialog(Context context) {
        super(context);
    }
}
