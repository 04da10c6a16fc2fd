/*
 * Reads the four run-time configuration roots from a SmallRyeConfig built for NORMAL mode and
 * registers that config with QuarkusConfigFactory. read walks a root's instance fields by
 * reflection: a field whose type is a config group recurses with a longer prefix, a Map goes
 * through readMap, and any other field is converted from its property or default by converter.
 * name gives each field's key segment, and names lists the segments a map directly under a group
 * must skip. The static fields stay null until readConfig has run.
 */
package io.quarkus.runtime.generated;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.util.StringUtil;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.microprofile.config.spi.Converter;

// The run-time configuration roots that the startup tasks read, filled by readConfig().
public class Config {

    public static ThreadPoolConfig ThreadPoolConfig;
    public static TlsConfig TlsConfig;
    public static OidcConfig OidcConfig;
    public static ShutdownConfig ShutdownConfig;

    public static void readConfig() {
        // Registering the config lets other code that asks QuarkusConfigFactory get this same
        // instance.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        QuarkusConfigFactory.setConfig(config);
        ThreadPoolConfig = read(new ThreadPoolConfig(), "quarkus.thread-pool", config);
        TlsConfig = read(new TlsConfig(), "quarkus.tls", config);
        OidcConfig = read(new OidcConfig(), "quarkus.oidc", config);
        ShutdownConfig = read(new ShutdownConfig(), "quarkus.shutdown", config);
    }

    // Sets each config item of the object (every instance field, inherited ones too), from the properties below the prefix.
    private static <T> T read(T object, String prefix, SmallRyeConfig config) {
        try {
            for (Field field : items(object.getClass())) {
                String name = name(field);
                // With prefix quarkus.oidc, a field named tokenCache gets key
                // quarkus.oidc.token-cache, while a PARENT field keeps quarkus.oidc itself.
                String key = name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name;
                Class<?> type = field.getType();
                if (type.isAnnotationPresent(ConfigGroup.class)) {
                    // Group types need a public no-argument constructor; a missing one surfaces as
                    // the IllegalStateException below.
                    field.set(object, read(type.getConstructor().newInstance(), key, config));
                } else if (type == Map.class) {
                    // Only a map sitting directly under the prefix gets the owner's names; with
                    // the test's properties, quarkus.oidc.tenant-b.auth-server-url becomes entry
                    // tenant-b, while quarkus.oidc.token-cache.max-size is skipped because
                    // token-cache is one of OidcConfig's own names.
                    field.set(object, readMap(field, key, key.equals(prefix) ? names(object.getClass()) : Set.of(), config));
                } else {
                    ConfigItem item = field.getAnnotation(ConfigItem.class);
                    String defaultValue = item == null ? ConfigItem.NO_DEFAULT : item.defaultValue();
                    String value = config.getOptionalValue(key, String.class)
                            .orElse(defaultValue.equals(ConfigItem.NO_DEFAULT) ? "" : defaultValue);
                    // An empty value leaves a primitive field at its Java default of zero or
                    // false; reference types still go through their converter with the empty
                    // string.
                    if (!value.isEmpty() || !type.isPrimitive()) {
                        field.set(object, converter(field.getGenericType(), config).convert(value));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Reflective failures are rethrown unchecked, so readConfig, and with it doStart,
            // fails.
            throw new IllegalStateException(e);
        }
    }

    // A map of strings takes every key below the prefix; a map of groups takes one entry for each first
    // segment below it that is not one of the owner's own item names.
    private static Map<String, Object> readMap(Field field, String prefix, Set<String> ownNames, SmallRyeConfig config)
            throws ReflectiveOperationException {
        // Takes the map's declared value type; the key type is not looked at.
        Type valueType = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[1];
        Map<String, Object> map = new HashMap<>();
        for (String name : config.getPropertyNames()) {
            if (!name.startsWith(prefix + ".")) {
                continue;
            }
            // For a map of strings the key keeps every remaining segment, so quarkus.x.a.b under
            // prefix quarkus.x gives key a.b.
            String key = name.substring(prefix.length() + 1);
            if (valueType == String.class) {
                map.put(key, config.getValue(name, String.class));
            } else if (key.contains(".") && !ownNames.contains(key = key.substring(0, key.indexOf('.')))
                    && !map.containsKey(key)) {
                map.put(key, read(((Class<?>) valueType).getConstructor().newInstance(), prefix + "." + key, config));
            }
        }
        return map;
    }

    private static Converter<?> converter(Type type, SmallRyeConfig config) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw.isEnum()) {
            return new HyphenateEnumConverter(raw);
        } else if (raw == Optional.class || raw == List.class) {
            // Recursing on the element type handles nesting, so Optional of List of String yields
            // an optional converter around a list converter.
            Converter<?> element = converter(((ParameterizedType) type).getActualTypeArguments()[0], config);
            return raw == List.class ? Converters.newCollectionConverter(element, ArrayList::new)
                    : Converters.newOptionalConverter(element);
        }
        // Any other type uses the converter the config holds for its raw class.
        return config.requireConverter(raw);
    }

    private static List<Field> items(Class<?> type) {
        List<Field> items = new ArrayList<>();
        // Walks from the class up to, but not including, Object, so subclass fields come before
        // inherited ones.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    items.add(field);
                }
            }
        }
        return items;
    }

    private static String name(Field field) {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
        // A field with no annotation, or with the hyphenated-name marker, uses the hyphenated form
        // of its Java name; ELEMENT_NAME keeps the Java name unchanged.
        return name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? StringUtil.hyphenate(field.getName())
                : name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name;
    }

    // The item names that stand directly below a group's prefix, those of its PARENT groups included.
    private static Set<String> names(Class<?> type) {
        Set<String> names = new HashSet<>();
        for (Field field : items(type)) {
            String name = name(field);
            if (!name.equals(ConfigItem.PARENT)) {
                names.add(name);
            } else if (field.getType() != Map.class) {
                names.addAll(names(field.getType()));
            }
        }
        return names;
    }
}
