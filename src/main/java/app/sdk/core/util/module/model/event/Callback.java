package app.sdk.core.util.module.model.event;

public interface Callback {
}
