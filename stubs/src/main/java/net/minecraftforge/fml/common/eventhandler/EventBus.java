/*
 * Stand-in for Forge's event bus: register(object) subscribes its @SubscribeEvent instance methods, register(Class)
 * its static ones; post calls each handler whose parameter type takes the event (for generic events such as
 * RegistryEvent.Register<T>, also the handler's type argument must be the event's generic type).
 */
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object[]> handlers = new ArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1
                    && Modifier.isStatic(m.getModifiers()) == isClass) {
                m.setAccessible(true);
                Object[] h = {isClass ? null : target, m};
                if (handlers.stream().noneMatch(o -> o[0] == h[0] && o[1].equals(m))) handlers.add(h);
            }
        }
    }

    /** The host's: a new game starts with no subscribers. */
    public void clear() { handlers.clear(); }

    public boolean post(Event event) {
        for (Object[] h : new ArrayList<>(handlers)) {
            Method m = (Method) h[1];
            if (!m.getParameterTypes()[0].isInstance(event) || !genericMatches(m, event)) continue;
            try {
                m.invoke(h[0], event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }

    private static boolean genericMatches(Method m, Event event) {
        Type param = m.getGenericParameterTypes()[0];
        if (!(event instanceof GenericEvent) || !(param instanceof ParameterizedType)) return true;
        Type arg = ((ParameterizedType) param).getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
        return !(arg instanceof Class) || arg == ((GenericEvent<?>) event).getGenericType();
    }
}
