/*
 * Sugar ORM table with a single int column, u.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class MyTbl extends SugarRecord {

    public int u;
}
