package app.sdk.common.base.api.login.callback;

public interface StringDecoder3 {
}
