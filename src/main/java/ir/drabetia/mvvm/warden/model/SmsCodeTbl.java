/*
 * Sugar ORM table of SMS command templates: the template text, its description, and main and sub
 * codes.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class SmsCodeTbl extends SugarRecord {

    /**
     * Queried as Main_Code, Sub_Code and Sms_Code through Sugar's field-name mapping.
     */
    public int MainCode;
    public int SubCode;
    public String SmsCode;
    public String Desc;

    public SmsCodeTbl(){}

    /**
     * The arguments come in the order template, main code, description, sub code.
     */
    public SmsCodeTbl(String smsCode,int mainCode, String desc, int subCode ){
        this.MainCode = mainCode;
        this.SubCode = subCode;
        this.SmsCode = smsCode;
        this.Desc = desc;
    }
}
