/*
 * Sugar ORM table row holding a log code, its description and a byte code.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class LogTbl extends SugarRecord {

    public int LogCode;
    public String LogDescription;
    public int ByteCode;

    public LogTbl(){}

    /**
     * The argument order is byteCode, logCode, description, which differs from the field order.
     */
    public LogTbl(int byteCode, int logCode, String logDescription){
        this.LogCode = logCode;
        this.LogDescription = logDescription;
        this.ByteCode = byteCode;
    }
}
