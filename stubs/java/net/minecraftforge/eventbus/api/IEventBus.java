// Stand-in for Forge's IEventBus (net.minecraftforge.eventbus.api.IEventBus): hands its work to the served net.neoforged bus.
package net.minecraftforge.eventbus.api;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Consumer;
import net.neoforged.bus.api.BusBuilder;

/**
 * Offers only register, two addListener forms and post, all passed to a NeoForge bus; Forge's
 * interface also has unregister, priority and generic-listener methods.
 */
public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; an object: its instance ones; each listens to its parameter type. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    <T extends Event> T post(T event);

    static IEventBus create() {
        // The served bus logs through log4j-api; without a log4j backend, use its simple logger (no "no implementation" error).
        System.getProperties().putIfAbsent("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().setExceptionHandler((b, e, l, i, t) -> { }).build();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class;
                Class<?> type = isClass ? (Class<?>) target : target.getClass();
                for (Method m : type.getDeclaredMethods()) {
                    if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                    if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                        throw new IllegalArgumentException("@SubscribeEvent method must take one Event: " + m);
                    try {
                        m.setAccessible(true);
                        MethodHandle h = MethodHandles.lookup().unreflect(m);
                        MethodHandle bound = isClass ? h : h.bindTo(target);
                        addListener(m.getParameterTypes()[0].asSubclass(Event.class), e -> {
                            try {
                                bound.invoke(e);
                            } catch (Throwable t) {
                                throw IEventBus.<RuntimeException>sneaky(t);
                            }
                        });
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }

            @Override
            public <T extends Event> void addListener(Consumer<T> listener) {
                bus.addListener(listener);
            }

            @Override
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                bus.addListener(type, listener);
            }

            @Override
            public <T extends Event> T post(T event) {
                // Returns the posted event, whereas Forge's post returns a boolean telling whether
                // the event was cancelled.
                return bus.post(event);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }
}
