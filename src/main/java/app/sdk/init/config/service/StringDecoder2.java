/*
 * Forwards each non-null incoming event to the shared event-package StringDecoder2 instance.
 */
package app.sdk.init.config.service;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.util.module.api.EventService;
import app.sdk.core.util.module.model.event.Event;

@ServiceImpl
public class StringDecoder2 implements EventService {

    @Override
    public void onEvent(Event event) {
        // Null events are dropped here, so handle never receives null from this path.
        if (event == null) return;
        app.sdk.init.config.event.StringDecoder2.getInstance().handle(event);
    }
}
