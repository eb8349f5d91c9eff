/*
 * Exercises UnitTest's decoding of log SMS text, in which each value is sent as the character
 * value + 33, as values() builds it. Before each test a small LogTbl table supplies the
 * descriptions that the expected texts are made from. The translateLog tests check the time,
 * descriptions and fallbacks of each seven-value entry in the saved MessageTbl row. The other
 * tests check getMyLog's choice of description part and the header readers.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.drabetia.mvvm.warden.model.LogTbl;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.util.UnitTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: UnitTest's decoding of the alarm's log SMS. */
@RunWith(RobolectricTestRunner.class)
public class UnitTestTest {

    @Before
    public void seedLogTable() {
        // The expected texts line up with the first argument being the position in an entry plus
        // three: in an entry, the codes at positions 2 to 6 pick rows 5 to 9.
        new LogTbl(5, 2, "remote").save();
        new LogTbl(5, 5, "wired zone").save();
        new LogTbl(6, 2, "on/enabled/fully").save();
        new LogTbl(7, 3, "admin 3/instant").save();
        new LogTbl(8, 1, "contact/off/admin 1").save();
        new LogTbl(8, 4, "4/user 1").save();
        new LogTbl(9, 2, "open/on/zone 2").save();
    }

    @Test
    public void entriesGiveHourMinuteAndOneDescriptionPerPositionFromItsByteTable() {
        // There are two seven-value entries. In the first, 7 and 5 give 07:05, and codes 5, 2, 3,
        // 1 and 2 pick one description each. In the second, 23 and 59 give 23:59, the lone 5 gives
        // "wired zone" and the zeros add nothing.
        UnitTest.translateLog(values(7, 5, 5, 2, 3, 1, 2, 23, 59, 5, 0, 0, 0, 0), 2, "+989120000001");
        MessageTbl row = MessageTbl.listAll(MessageTbl.class).get(0);
        assertEquals("1 _  ساعت 07:05  /wired zone /on/enabled/fully /admin 3/instant /contact/off/admin 1 /open/on/zone 2 \n "
                + "2 _  ساعت 23:59  /wired zone \n ", row.MessageBody);
        // The sender's +98 prefix is stored as a leading 0.
        assertEquals("09120000001", row.Mobile);
        assertEquals(2, row.MessageType);
        assertTrue(row.IsView);
    }

    @Test
    public void byteCodePicksTheSlashPartOfTheDescription() {
        // For "on/enabled/fully", byteCode 1 gives the first part, 2 the second and 5 the whole,
        // while 4 gives nothing. For another row the same byteCode can pick a different part: 1
        // takes "admin 1" from "contact/off/admin 1".
        assertEquals(" /on", log(1, 2, 3));
        assertEquals(" /admin 1", log(1, 1, 5));
        assertEquals(" /user 1", log(1, 4, 5));
        assertEquals(" /contact/off/admin 1", log(3, 1, 5));
        assertEquals(" /enabled", log(2, 2, 3));
        assertEquals("", log(2, 1, 5));
        assertEquals("", log(4, 2, 3));
        assertEquals(" /on", log(13, 2, 6));
        assertEquals(" /on/enabled/fully", log(5, 2, 3));
        // Code 0 selects no description at all.
        assertEquals("", log(5, 0, 3));
    }

    @Test
    public void twoLettersAtPositionFiveAreARemoteNameAndAnUnknownCodeAPlaceholder() {
        // 'R' and 'C' are widened to int, so values() shifts them by 33 too; the expected "Log
        // Index :67" is the value of 'C' itself.
        UnitTest.translateLog(values(8, 0, 2, 0, 0, 'R', 'C', 9, 0, 2, 0, 0, 0, 'C'), 2, "09120000001");
        assertEquals("1 _  ساعت 08:00  /remoteRC \n 2 _  ساعت 09:00  /remote / <ByteCode 9, Log Index :67 > \n ",
                MessageTbl.listAll(MessageTbl.class).get(0).MessageBody);
    }

    @Test
    public void headerGivesPartNumberPartCountEntryCountAndEntries() {
        // The five characters before values(7, 5) form the header. The assertions fix part number
        // 1 and part count 3, and, reading from the third character, an entry count of 12.
        String part = "!# !\"" + values(7, 5);
        assertEquals(1, UnitTest.getCurrentSmsNumber(part));
        assertEquals(3, UnitTest.getCountSms(part));
        assertEquals(12, UnitTest.getLogCount(part.substring(2)));
        assertEquals(values(7, 5), UnitTest.getMessageLogs(part));
    }

    private static String log(int byteCode, int code, int position) {
        // The code character is built with the same +33 shift as values().
        return UnitTest.getMyLog("", (char) (code + 33), byteCode, code, position);
    }

    private static String values(int... values) {
        StringBuilder text = new StringBuilder();
        for (int value : values)
            text.append((char) (value + 33));
        return text.toString();
    }
}
