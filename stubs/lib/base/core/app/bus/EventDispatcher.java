// Stand-in for the maker's base.core.app event bus, which no registry serves:
// hands events on to greenrobot EventBus's default bus.
package base.core.app.bus;

import org.greenrobot.eventbus.EventBus;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
