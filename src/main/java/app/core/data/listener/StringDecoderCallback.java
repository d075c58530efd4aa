/*
 * Callback contract that receives a StringDecoder together with a StringDecoder2 in a single call.
 */
package app.core.data.listener;

import app.core.data.model.StringDecoder;
import app.core.data.model.StringDecoder2;

public interface StringDecoderCallback {

    void apply(StringDecoder d, StringDecoder2 o);

}
