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
        telephonyInfo.imsiSIM1 = getImsi(context, 0);
        telephonyInfo.imsiSIM2 = getImsi(context, 1);
        telephonyInfo.isSIM1Ready = isReady(context, 0);
        telephonyInfo.isSIM2Ready = isReady(context, 1);
        return telephonyInfo;
    }

    private static TelephonyManager getSlotManager(Context context, int slot) {
        SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slot);
        if (info == null)
            return null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.createForSubscriptionId(info.getSubscriptionId());
    }

    private static String getImsi(Context context, int slot) {
        try {
            TelephonyManager manager = getSlotManager(context, slot);
            return manager == null ? null : manager.getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isReady(Context context, int slot) {
        try {
            TelephonyManager manager = getSlotManager(context, slot);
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
