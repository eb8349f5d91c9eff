/*
 * Looks up SMS command templates in SmsCodeTbl. getSmsCdoe and getSmsDescription take a main code,
 * return the first matching row's SmsCode or Desc, and return the sentinel "not" with a long toast
 * when no row matches. getSmsDescriptionOfCode searches by the template text and shows no toast.
 * Callers compare the result with "not" before using it. Each call runs its own query, so fetching
 * both the template and the description costs two lookups.
 */
package ir.drabetia.mvvm.warden.util;

import android.app.Activity;
import android.widget.Toast;

import ir.drabetia.mvvm.warden.model.SmsCodeTbl;

import java.util.List;

public class GetSmsCode {

    public static String getSmsCdoe(String mainCode, Activity mContext){
        String data;

        // The main code is passed as a bound argument, so a value like "22" matches the integer
        // column. If several rows share it, the first row returned wins.
        List<SmsCodeTbl> smsCodeTblList = SmsCodeTbl.find(SmsCodeTbl.class,"Main_Code = ?",mainCode);
        if (smsCodeTblList.isEmpty()){
            data = "not";
            // The toast includes the missing main code, so the user sees which command was not
            // found.
            Toast.makeText(mContext,"دستور مورد نظر"+mainCode+"یافت نشد لطفا با پشتیبانی تماس بگیرید ",Toast.LENGTH_LONG).show();
        }else {
            data = smsCodeTblList.get(0).SmsCode;
        }
        return data;
    }

    public static String getSmsDescription(String mainCode, Activity mContext){
        String data;

        List<SmsCodeTbl> smsCodeTblList = SmsCodeTbl.find(SmsCodeTbl.class,"Main_Code = ?",mainCode);
        if (smsCodeTblList.isEmpty()){
            data = "not";
            Toast.makeText(mContext,"دستور مورد نظر"+mainCode+"یافت نشد لطفا با پشتیبانی تماس بگیرید ",Toast.LENGTH_LONG).show();
        }else {
            data = smsCodeTblList.get(0).Desc;
        }
        return data;
    }

    /**
     * Desc of the row whose template is smsCode, so a stored row names the command actually sent.
     * "not" when no row has this template.
     */
    public static String getSmsDescriptionOfCode(String smsCode){
        // Unlike the main-code lookups, a miss here is silent and only returns "not".
        List<SmsCodeTbl> smsCodeTblList = SmsCodeTbl.find(SmsCodeTbl.class,"Sms_Code = ?",smsCode);
        return smsCodeTblList.isEmpty() ? "not" : smsCodeTblList.get(0).Desc;
    }

}
