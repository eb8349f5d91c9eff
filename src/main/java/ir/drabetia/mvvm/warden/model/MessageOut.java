/*
 * Plain holder, not persisted, for an outgoing message text and log count and data.
 */
package ir.drabetia.mvvm.warden.model;

public class MessageOut {

    public String msgOut  ;

    /**
     * Only msgOut and logCount have accessors; logData is read and written directly.
     */
    public int logCount  ;
    public String logData  ;

    public String getMsgOut() {
        return msgOut;
    }

    public void setMsgOut(String msgOut) {
        this.msgOut = msgOut;
    }

    public int getLogCount() {
        return logCount;
    }

    public void setLogCount(int logCount) {
        this.logCount = logCount;
    }
}
