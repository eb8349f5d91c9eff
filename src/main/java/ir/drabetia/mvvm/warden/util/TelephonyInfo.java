/*
 * Takes a one-time snapshot of the first two SIM slots. For each slot it finds the active
 * subscription, builds a TelephonyManager bound to it, and reads the subscriber id and whether the
 * SIM is ready. getInstance does all the reads once and the getters only return stored values, so
 * a later SIM change needs a new getInstance call. Each helper turns an empty slot or a
 * RuntimeException into null or false.
 */
package ir.drabetia.mvvm.warden.util;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The two SIM slots as the platform reports them. Where the platform refuses (no permission, no
 * SIM in the slot) it answers null or false instead of throwing.
 */
public class TelephonyInfo {
    private String imsiSIM1;
    private String imsiSIM2;
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    public static TelephonyInfo getInstance(Context context) {
        TelephonyInfo telephonyInfo = new TelephonyInfo();
        // Slot indexes are zero-based: 0 is the first SIM and 1 the second.
        TelephonyManager sim1 = getSlotManager(context, 0);
        TelephonyManager sim2 = getSlotManager(context, 1);
        telephonyInfo.imsiSIM1 = getImsi(sim1);
        telephonyInfo.imsiSIM2 = getImsi(sim2);
        telephonyInfo.isSIM1Ready = isReady(sim1);
        telephonyInfo.isSIM2Ready = isReady(sim2);
        return telephonyInfo;
    }

    /** The slot's manager, or null when the slot holds no SIM or the platform refuses. */
    private static TelephonyManager getSlotManager(Context context, int slot) {
        try {
            SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
            if (info == null)
                return null;
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The system manager answers for the default subscription; createForSubscriptionId
            // gives one whose calls answer for this slot's SIM.
            return manager.createForSubscriptionId(info.getSubscriptionId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String getImsi(TelephonyManager manager) {
        try {
            // An empty slot arrives as a null manager and yields null without a platform call.
            return manager == null ? null : manager.getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isReady(TelephonyManager manager) {
        try {
            // Only SIM_STATE_READY counts as ready; an absent, locked or any other state gives
            // false.
            return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }
}
