/*
 * Sugar ORM table row holding a user's name, id and title.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class UserTbl extends SugarRecord {


    public String UserName;
    public String UserId;
    public String UserNameTitle;

}
