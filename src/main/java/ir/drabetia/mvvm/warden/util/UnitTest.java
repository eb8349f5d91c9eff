/*
 * Decodes a log report packed into a string of characters and stores it as a readable MessageTbl
 * row. Each encoded character carries a small number as its code minus an offset: the header
 * helpers subtract 32, while translateLog and getMyLog subtract 33. translateLog walks the body
 * seven characters per entry. It formats hour and minute directly, looks up the other positions in
 * LogTbl through getMyLog, and hands position 5 to getRemoteName and isRemoteName, which tell a
 * two-letter name from a log code. getMyLog keys each lookup on the position plus 3 and uses the
 * value from position 2 to pick which "/"-separated part of a description is shown.
 */
package ir.drabetia.mvvm.warden.util;

import ir.drabetia.mvvm.warden.model.LogTbl;
import ir.drabetia.mvvm.warden.model.MessageTbl;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class UnitTest {
    public UnitTest() {
    }

    /**
     * Reads countLog entries of 7 characters from the front of messageConvert, so at least
     * countLog * 7 characters are needed; fewer throws StringIndexOutOfBoundsException. The whole
     * decoded text is saved as one MessageTbl row of type 2, marked viewed so that it is not taken
     * for a pending log request.
     */
    public static  void translateLog(String messageConvert,int countLog,String number){
        String myLogs ="";
        // logSystem is consumed from the front: every position reads charAt(0) and then deletes
        // it, so entries are read in order without keeping an index.
        StringBuilder logSystem=new StringBuilder(messageConvert);
        char hoursCode;
        char myLogCode;
        int byteCode=0;
        StringBuilder myConvertLog;
        String remoteName="";
        // Pads hour and minute to two digits: a character of code 42 gives 42 - 33 = 9, written as
        // "09".
        NumberFormat formatter = new DecimalFormat("00");
        NumberFormat logCodeFormatter = new DecimalFormat("0000");
        // With countLog 0 the loop is skipped and a row with an empty body is still saved.
        for (int x=0;x<countLog;x++){
            myConvertLog=new StringBuilder();
            // each log entry is made of 7 encoded characters
            for (int i=0;i<7;i++){
                switch (i){
                    case 0:
                        hoursCode=logSystem.charAt(0);
                        myConvertLog.append(x+1).append(" _  ساعت ").append(formatter.format(hoursCode-33)).append(":");
                        break;
                    case 1:
                        myConvertLog.append(formatter.format(logSystem.charAt(0)-33)).append(" ");
                        break;
                    case 2:
                        // The value from position 2 is kept in byteCode for positions 3 to 6 of
                        // the same entry, where getMyLog uses it to choose which part of each
                        // description to show; it is reassigned for every entry.
                        byteCode=logSystem.charAt(0)-33;
                        myConvertLog.append(getMyLog(myConvertLog.toString(),logSystem.charAt(0),byteCode,logSystem.charAt(0)-33,i));
                        break;
                    case 5:
                        // Also reads the next character; when both are upper-case letters they are
                        // one remote name, so position 6 is consumed here and not decoded as a log.
                        myConvertLog.append(getRemoteName(logSystem.charAt(0)-33, logSystem.charAt(1)-33, i, remoteName, logSystem.charAt(0), byteCode));
                        if (isRemoteName(logSystem.charAt(0)-33, logSystem.charAt(1)-33)) {
                            logSystem.deleteCharAt(0);
                            i++;
                        }
                        break;
                    default:
                        myLogCode=logSystem.charAt(0);
                        myConvertLog.append(getMyLog(myConvertLog.toString(),myLogCode,byteCode,myLogCode-33,i));
                }
                // Runs after every position, including after the extra deletion at position 5 for
                // a remote name. There i has become 6, this removes the second letter, and the
                // loop ends, so each entry still consumes exactly seven characters.
                logSystem.deleteCharAt(0);

            }
            myLogs=myLogs+myConvertLog+" \n ";
        }
        String time;
        String timeFormat="HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        time = sdf.format(new Date());
        PersianDate pdate = new PersianDate();
        MessageTbl messageTbl = new MessageTbl();
        messageTbl.MessageBody = myLogs;
        messageTbl.MessageType = 2;
        messageTbl.IsView = true;
        messageTbl.ErrorMessage = "";
        // A number starting with +98 is stored starting with 0; replace acts on every occurrence,
        // not only the prefix.
        messageTbl.Mobile = number.replace("+98", "0");
        messageTbl.Time = time;
        messageTbl.Date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                pdate.getShDay();
        messageTbl.save();}
    /**
     * Returns "" for a zero code, a placeholder naming the byte code and index when LogTbl has no
     * match, and otherwise a " /"-prefixed description or one part of it. Every shown caller
     * passes codeConst - 33 as logCode, so totalCode and the recomputed logCode hold the same
     * value.
     */
    public static String getMyLog(String myLog,char codeConst,int byteCode,int logCode,int i){
        String myLogs ="";
        int totalCode =logCode;
        logCode=Integer.parseInt(""+(codeConst-33));
        if (logCode!=0) {
            // The lookup key is the position plus 3, so position 2 searches byte code 5 and
            // position 6 searches byte code 9; only the first matching row is used.
            List<LogTbl> logTbls = LogTbl.find(LogTbl.class, "BYTE_CODE =? AND LOG_CODE =?", ""+(i+3), ""+logCode);
            if (!logTbls.isEmpty()) {
                // Selects by the value read at position 2 of the entry, not by this position. For
                // example, byteCode 1 at position 5 shows part [1] of the description for code 4
                // and part [2] for code 2; such descriptions need at least three parts, or split
                // throws ArrayIndexOutOfBoundsException.
                switch (byteCode){
                    case 1:
                        if(i==2) {myLogs=" /"+logTbls.get(0).LogDescription;}
                        else if(i==3) {
                            switch (totalCode){
                                case 0:
                                    myLogs="";
                                    break;
                                case 1:
                                case 2:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[0];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        else if (i==4) {
                            switch (totalCode){
                                case 0:
                                    myLogs="";
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[0];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        else if (i==5) {
                            switch (totalCode){
                                case 0:
                                    myLogs="";
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[2];
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[1];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        else if (i==6) {
                            switch (totalCode){
                                case 0:
                                    myLogs="";
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[0];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        else { myLogs =""; }
                        break;
                    // For byteCode 2, text comes only from position 2 and from codes 1 and 2 at
                    // position 3, which take part [1]; every other case yields an empty string.
                    case 2:
                        if(i==2) {myLogs=" /"+logTbls.get(0).LogDescription;}
                        else if(i==3) {
                                switch (totalCode){
                                    case 1:
                                    case 2:
                                        myLogs=" /"+logTbls.get(0).LogDescription.split("/")[1];
                                        break;
                                    case 0:
                                    default:
                                        myLogs="";
                                        break;
                                }
                             }

                        else { myLogs=""; }
                        break;
                    case 3:
                        if(i==2) {myLogs=" /"+logTbls.get(0).LogDescription;}
                        else if(i==3) {
                            switch (totalCode){
                                case 0:
                                    myLogs="";
                                    break;
                                case 1:
                                case 2:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[0];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        else if (i==4) {
                            switch (totalCode){
                                case 0:
                                    myLogs="";
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[0];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        else if (i==5) {
                            switch (totalCode){
                                case 0:
                                    myLogs= "";
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    // The whole description: the seeded entries 2 and 3 of byte
                                    // code 8 hold one "/" only, so split("/")[2] would throw.
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[1];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }

                        }

                        else if (i==6) {
                            switch (totalCode){
                                case 0:
                                    myLogs="";
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[0];
                                    break;
                                default:
                                    myLogs=" /"+logTbls.get(0).LogDescription;
                                    break;
                            }
                        }
                        else { myLogs=""; }
                        break;
                    // When a row is found, byteCode 4 gives an empty string at every position,
                    // including position 2 itself.
                    case 4:
                        myLogs ="";
                        break;
                    // For byteCode 13, text comes only from position 2 and from codes 1 and 2 at
                    // position 6, which take part [1].
                    case 13:
                        if(i==2) {myLogs=" /"+logTbls.get(0).LogDescription;}
                        else if(i==6) {
                            switch (totalCode){
                                case 1:
                                case 2:
                                    myLogs=" /"+logTbls.get(0).LogDescription.split("/")[1];
                                    break;
                                default:
                                    myLogs="";
                                    break;
                            }
                        }else { myLogs =""; }
                        break;
                    // Any other byteCode shows the full description, including 0, which is what a
                    // zero at position 2 leaves for positions 3 to 6.
                    default:
                        myLogs=" /"+logTbls.get(0).LogDescription;
                        break;

                }}
            else {
                // A missing table row is still reported: position 3 with code 12 gives " /
                // <ByteCode 6, Log Index :12 >".
                myLogs =" / <ByteCode "+(i+3)+", Log Index :"+logCode+" >";
            }}
        else { myLogs =""; }

        return myLogs;}
    /**
     * Reads the second character as the message count, taking its code minus 32: '#' (35) gives 3.
     * A message shorter than two characters throws StringIndexOutOfBoundsException.
     */
    public static int getCountSms(String message) {
        StringBuilder logSystem = new StringBuilder(message.substring(1, 2));
        int countSms = Integer.parseInt("" + (logSystem.charAt(0) - 32));
        System.out.println(logSystem + " " + countSms);
        return countSms;
    }
    /**
     * Reads the first character as the current message number by the same minus-32 rule, so '!'
     * (33) gives 1; an empty message throws StringIndexOutOfBoundsException.
     */
    public static int getCurrentSmsNumber(String message) {
        StringBuilder logSystem = new StringBuilder(message.substring(0, 1));
        int currentSmsNumber = Integer.parseInt("" + (logSystem.charAt(0) - 32));
        System.out.println(logSystem + " " + currentSmsNumber);
        return currentSmsNumber;
    }
    /**
     * Concatenates the three leading values as decimal text before parsing: codes 33, 34 and 37
     * give "1", "2" and "5", so 125. A value of 10 or more adds two digits, so 42, 33 and 33 give
     * "1011", which is 1011. Fewer than three characters throws.
     */
    public static int getLogCount(String messageConvert) {
        StringBuilder logSystem = new StringBuilder(messageConvert.substring(0, 3));
        int logCount = Integer.parseInt("" + (logSystem.charAt(0) - 32) + (logSystem.charAt(1) - 32) + (logSystem.charAt(2) - 32));
        System.out.println(logSystem.toString() + " : "+logCount);
        return logCount;
    }
    /**
     * Drops the five leading characters and returns the rest; fewer than five characters makes
     * deleteCharAt throw StringIndexOutOfBoundsException.
     */
    public static String getMessageLogs(String messageConvert){
        StringBuilder myLogs=new StringBuilder(messageConvert);
        for (int i = 0; i < 5; i++) {
            myLogs.deleteCharAt(0);
        }
        return myLogs.toString();}
    /**
     * a and b are the already-offset values at positions 5 and 6. For a name the decoded letters
     * are returned, so raw characters 98 and 99 give 65 and 66, which is "AB". Otherwise position
     * 5 is decoded alone as a log through getMyLog, and the incoming remoteName is ignored.
     */
    public static String getRemoteName( int a, int b, int i, String remoteName, char code, int byteCode) {

        // two upper-case letters form the remote name, otherwise decode as a log
        if (isRemoteName(a, b)) {
            remoteName =""+(char) a + (char) b;
            // Changes only the local copy of i; the caller consumes position 6 itself.
            i++;
        } else {
            remoteName = "";
            remoteName = getMyLog(remoteName, code, byteCode, code-33, i);
        }
        return remoteName;

    }

    /** Whether the two values, characters minus 33, are upper-case letters that make a remote name. */
    private static boolean isRemoteName(int a, int b) {
        // 65 to 90 are the codes of 'A' to 'Z', so raw characters 98 to 123 qualify.
        return a >= 65 && a <= 90 && b >= 65 && b <= 90;
    }




}
