package u8975u8070u8070u8975u8070u77d8u77d8u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u6b1au6b1au8070u7e92u8070u8975u8975u77d8.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070.u8975u77d8u6b1au8975u8070u6b1au8070u7e92u6b1au8070;

import java.nio.charset.StandardCharsets;

public class u6b1au6b1au8070u7e92u8070u8975u8975u77d8_2 {

    public static String 襵矘欚襵聰欚聰纒欚聰(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
