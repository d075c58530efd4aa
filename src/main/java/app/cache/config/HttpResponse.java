/*
 * Holds the outcome of one HttpClient request as public mutable fields with plain accessors;
 * HttpClient fills code and message, then either body or bytes depending on the method used.
 */
package app.cache.config;

import app.ads.manager.StringDecoder3;
import app.ads.manager.TextDecoder;

public class HttpResponse {
    /**
     * 500 remains when a request throws before setCode runs.
     */
    public int code = 500;
    public String message = "";
    /**
     * Null unless the reply came through postRequest.
     */
    public byte[] bytes;
    public String body = "";
    /**
     * Nothing in these classes assigns timeMillis; toString only prints it.
     */
    public long timeMillis = 0;

    @Override
    public String toString() {
        return StringDecoder3.decode(new byte[]{}, 134) + body + '\''
                + TextDecoder.decode(new byte[]{},
                206) + code + StringDecoder3.decode(new byte[]{},
                97) + timeMillis + StringDecoder3.decode(new byte[]{},
                144) + message + '\'' +
                '}';
    }

    public void setBody(String newBody){
        body = newBody;
    }
    public void setBytes(byte[] newBytes){
        bytes = newBytes;
    }
    public void setCode(int newCode){
        code = newCode;
    }
    public void setMessage(String newMessage){
        message = newMessage;
    }
    public byte[] getBytes(){
        return bytes;
    }
    public int getCode(){
       return code;
    }
    public String getMessage(){
        return message;
    }
    public String getBody(){
        return body;
    }
}
