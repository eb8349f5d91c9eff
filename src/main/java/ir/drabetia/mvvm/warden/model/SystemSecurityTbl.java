/*
 * Sugar ORM table row for a system's mobile number, SIM settings, names, password and type.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class SystemSecurityTbl extends SugarRecord {


    public String MobileNumber;
    public int SimNumber;
    public int SimSelected;
    public String SystemName;
    public String Password;
    public int Type;

    public String SystemOneName;
    public String SystemTwoName;

}
