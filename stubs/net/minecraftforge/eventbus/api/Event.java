// Stand-in for net.minecraftforge.eventbus.api.Event (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean isCanceled;

    public Event() {
    }

    // True if this event's class (or a superclass) is annotated @Cancelable.
    public boolean isCancelable() {
        for (Class<?> c = getClass(); c != null && c != Event.class; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(Cancelable.class)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: "
                    + getClass().getCanonicalName());
        }
        isCanceled = cancel;
    }
}
