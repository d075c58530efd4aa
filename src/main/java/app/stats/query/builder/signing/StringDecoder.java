/*
 * Reads six values from the given map under decoded keys and pairs each value with a decoded
 * label. A seventh label is followed by the current time, formatted with a decoded pattern.
 * Everything is appended in order to a StringBuilder, and the method returns nothing.
 */
package app.stats.query.builder.signing;

import app.common.util.text.codec.StringUnmasker;
import app.common.util.text.codec.TextDecoder;

import com.zicexh.AdIdHelper;

import java.util.HashMap;

public class StringDecoder {
    public static void buildSignature(HashMap dataMap) {
        // This one table is passed to every decode call; only the number argument changes from
        // call to call.
        byte[] tab = new byte[]{};
        String firstLabel = TextDecoder.decode(tab, 121);
        String firstValue = AdIdHelper.getMapValue(dataMap, StringUnmasker.decode(tab, 53));
        String secondLabel = TextDecoder.decode(tab, 118);
        String secondValue = AdIdHelper.getMapValue(dataMap, TextDecoder.decode(tab, 77));
        String thirdLabel = StringUnmasker.decode(tab, 69);
        // The key for this value comes from the same decoder, table and number as the first label,
        // and the fifth value's key repeats it again.
        String thirdValue = AdIdHelper.getMapValue(dataMap, TextDecoder.decode(tab, 121));
        String fourthLabel = TextDecoder.decode(tab, 109);
        String fourthValue = AdIdHelper.getMapValue(dataMap, StringUnmasker.decode(tab, 32));
        String fifthLabel = StringUnmasker.decode(tab, 214);
        String fifthValue = AdIdHelper.getMapValue(dataMap, TextDecoder.decode(tab, 121));
        String sixthLabel = StringUnmasker.decode(tab, 45);
        String sixthValue = AdIdHelper.getMapValue(dataMap, TextDecoder.decode(tab, 166));
        String seventhLabel = StringUnmasker.decode(tab, 135);
        // The time is read at each call and formatted with a pattern that is itself decoded.
        String time = AdIdHelper.formatTime(System.currentTimeMillis(), TextDecoder.decode(tab, 17));
        // The assembled text is not used any further.
        StringBuilder builder = new StringBuilder();
        // Each label is followed by its value. The sequence ends with the seventh label and the
        // formatted time.
        builder.append(firstLabel);
        builder.append(firstValue);
        builder.append(secondLabel);
        builder.append(secondValue);
        builder.append(thirdLabel);
        builder.append(thirdValue);
        builder.append(fourthLabel);
        builder.append(fourthValue);
        builder.append(fifthLabel);
        builder.append(fifthValue);
        builder.append(sixthLabel);
        builder.append(sixthValue);
        builder.append(seventhLabel);
        builder.append(time);
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void reset() {
    }
}
