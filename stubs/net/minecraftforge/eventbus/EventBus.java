// Stand-in for net.minecraftforge.eventbus.EventBus (Minecraft 1.20.1 / Forge 47).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

// The host's event bus: listeners in registration order, each called with the events its parameter type accepts.
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    // Host-internal: a new, empty bus.
    public EventBus() {
    }

    @Override
    public void register(Object target) {
        synchronized (registered) {
            if (!registered.add(target)) {
                return;
            }
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> start = isClass ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = start; c != null && c != Object.class; c = isClass ? null : c.getSuperclass()) {
            // This takes declared methods of any access and makes them accessible, while Forge
            // registers only public handler methods, so a private handler runs here but not in the
            // game.
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires "
                            + params.length + " arguments. Event handler methods must require a single argument of type Event.");
                }
                if (!seen.add(method.getName() + params[0].getName())) {
                    continue;
                }
                method.setAccessible(true);
                Object receiver = isClass ? null : target;
                listeners.add(new Listener(params[0], method.getAnnotation(SubscribeEvent.class).receiveCanceled(), event -> invoke(method, receiver, event)));
            }
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // The event type of a lambda is unknown at runtime: it is offered every event, and a ClassCastException raised
    // at the lambda's own parameter cast (not inside its body) means the event is not for it.
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Consumer<Event> raw = (Consumer<Event>) consumer;
        listeners.add(new Listener(null, false, event -> offer(raw, event)));
    }

    private static void offer(Consumer<Event> consumer, Event event) {
        try {
            consumer.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            String top = trace.length == 0 ? "" : trace[0].getClassName();
            if (!top.equals(EventBus.class.getName()) && !top.contains("$$Lambda")) {
                throw e;
            }
        }
    }

    @Override
    public boolean post(Event event) {
        // Listeners run only in registration order, because the @SubscribeEvent priority is
        // ignored here, while Forge first sorts listeners by EventPriority.
        for (Listener listener : new ArrayList<>(listeners)) {
            if (event.isCanceled() && !listener.receiveCanceled()) {
                continue;
            }
            if (listener.type() == null || listener.type().isInstance(event)) {
                listener.call().accept(event);
            }
        }
        return event.isCanceled();
    }
}
