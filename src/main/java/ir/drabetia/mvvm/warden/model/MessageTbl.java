/*
 * Sugar ORM table row for a message: its date, time, body, mobile number, type and error text.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class MessageTbl extends SugarRecord {

    public String Date;
    public String Time;
    public String MessageBody;

    public String Mobile;

    public int MessageType;
    public String LogDate;
    public String ErrorMessage;

    /**
     * New rows start unviewed, with Count and Total at zero.
     */
    public boolean IsView = false;
    public int Count = 0;
    public int Total = 0;
}
