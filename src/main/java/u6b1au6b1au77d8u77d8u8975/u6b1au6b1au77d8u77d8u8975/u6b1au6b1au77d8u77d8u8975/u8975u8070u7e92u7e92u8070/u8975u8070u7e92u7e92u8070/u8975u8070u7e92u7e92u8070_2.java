package u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u6b1au6b1au77d8u77d8u8975.u8975u8070u7e92u7e92u8070.u8975u8070u7e92u7e92u8070;

import java.nio.charset.StandardCharsets;

public class u8975u8070u7e92u7e92u8070_2 {

    public static String 襵聰纒纒聰(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
