/*
 * Checks whether the device has a connected active network, and asks a yes/no question about
 * personalised ads, storing the answer through FastSave. Both buttons go through saveConsent,
 * which marks consent as set and stores whether ads must be non-personalised, so FastSave must
 * already be initialised, as the application does in its onCreate.
 */
package com.talverel.dev.mapareacalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/*
    Network check and the ad consent question.
*/
public class JVRClass {

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        // getSystemService can return null; a missing manager is then treated like having no
        // active network, so the method returns false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks whether ads may be personalised and stores the answer: ADS_CONSENT_SET becomes true,
     * and SHOW_NON_PERSONALIZE_ADS is true when the user declines.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // The dialog is not cancelable, so it closes only through YES or NO, and an answer is
        // stored either way.
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("May we show you ads personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // YES allows personalised ads, so the non-personalised flag is stored as
                        // false.
                        saveConsent(false);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NO stores the non-personalised flag as true.
                        saveConsent(true);
                    }
                })
                .show();
    }

    /**
     * Both keys are written together, so once ADS_CONSENT_SET is true the preference flag beside
     * it holds the user's answer.
     */
    private static void saveConsent(boolean nonPersonalized) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
    }
}
