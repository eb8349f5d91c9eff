/*
 * Sugar ORM table row holding a password and an active flag.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class LoginTbl extends SugarRecord {


    public String Password;
    public boolean Active;

}
