/*
 * Sugar ORM table row holding a message and a total log count.
 */
package ir.drabetia.mvvm.warden.model;

import com.orm.SugarRecord;

public class TestTbl extends SugarRecord {

    public String Message;
    public int AllLog;

    public TestTbl(){}

    public TestTbl(String message,int allLog){

        this.Message = message;
        this.AllLog = allLog;
    }
}
