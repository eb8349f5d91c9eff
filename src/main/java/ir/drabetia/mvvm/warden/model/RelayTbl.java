/*
 * Sugar ORM table row naming a relay by number for a mobile number.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class RelayTbl extends SugarRecord {

    public String RelayShwoName;
    public int RelayNumber;
    public String MobileNumber;
    public String RelayName;

}
