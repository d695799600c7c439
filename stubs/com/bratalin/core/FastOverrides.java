package com.bratalin.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the host framework's overrides registry: the newest registered class that extends a type is made for it. */
public class FastOverrides {
    private final List<Class<?>> classes = new ArrayList<>();
    private final Map<Class<?>, Object> singles = new HashMap<>();

    public synchronized FastOverrides add(Class<?> clazz) {
        classes.add(clazz);
        return this;
    }

    public <T> T newInstance(Class<T> type) {
        return type.cast(create(find(type)));
    }

    public synchronized <T> T singleInstance(Class<T> type) {
        return type.cast(singles.computeIfAbsent(find(type), FastOverrides::create));
    }

    /** The shared instance of each registered class that extends the type, in the order added: how the host reaches them. */
    public synchronized <T> List<T> instances(Class<T> type) {
        return classes.stream().filter(type::isAssignableFrom).map(clazz -> type.cast(singles.computeIfAbsent(clazz, FastOverrides::create))).toList();
    }

    private synchronized Class<?> find(Class<?> type) {
        return classes.stream().filter(type::isAssignableFrom).reduce((older, newer) -> newer).orElse(type);
    }

    static Object create(Class<?> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
