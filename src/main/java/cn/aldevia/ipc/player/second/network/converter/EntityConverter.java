/*
 * Converts objects of one type into another through subclasses that implement convert, and keeps a
 * static registry holding one shared instance per converter class. Converters must be registered
 * before getConverter is called for them, and the registry lives for the whole process. The list
 * helpers run the single-item methods over a list and skip items whose result is null.
 */
package cn.aldevia.ipc.player.second.network.converter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class EntityConverter<OriginalEntity, TargetEntity> {

    /**
     * Keyed by the converter's own class, so each class maps to exactly one shared instance.
     */
    private final static HashMap<Class, EntityConverter> mConverterMap = new HashMap<>();

    /**
     * Returns true both when the class was already registered and when a new instance was made;
     * false only when newInstance throws, for example when there is no accessible no-argument
     * constructor. An existing entry is never replaced.
     */
    public static boolean registerConverter(Class<? extends EntityConverter> clazz) {
        boolean result = true;

        if (!mConverterMap.containsKey(clazz)) {
            try {
                EntityConverter o = clazz.newInstance();
                mConverterMap.put(clazz, o);
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    public static void unregisterConverter(Class<? extends EntityConverter> clazz) {
        mConverterMap.remove(clazz);
    }

    /**
     * Null entries are skipped and each call's result is ignored, so a failed registration is not
     * reported here.
     */
    public static void registerConverters(Class<? extends EntityConverter>... clazz) {
        for (Class aClazz : clazz) {
            if (aClazz != null) {
                registerConverter(aClazz);
            }
        }
    }

    /**
     * Prints the stack trace and throws NullPointerException when the class was never registered
     * or has been unregistered; the cast to T holds because the map key is the instance's own
     * class.
     */
    public static <T extends EntityConverter> T getConverter(Class<T> clazz) {
        EntityConverter converter = mConverterMap.get(clazz);
        if (converter == null) {
            RuntimeException e = new NullPointerException("have you register [" + clazz.getSimpleName() + "] converter after module initialized?");
            e.printStackTrace();
            throw e;
        }
        return (T) converter;
    }

    public abstract TargetEntity convert(OriginalEntity object);

    /**
     * Not abstract, so subclasses need only convert; any subclass that does not override this
     * throws, and so does reconvertList.
     */
    public OriginalEntity reconvert(TargetEntity object) {
        throw new UnsupportedOperationException("methods hasn't be overridden");
    }

    /**
     * Returns a new list that keeps input order and drops null results, so three inputs with one
     * converting to null give two items; a null list throws NullPointerException from the loop.
     */
    public List<TargetEntity> convertList(List<OriginalEntity> items) {
        List<TargetEntity> result = new ArrayList<>();
        for (OriginalEntity object : items) {
            TargetEntity target = convert(object);
            if (target != null) {
                result.add(target);
            }
        }

        return result;
    }

    /**
     * Calls reconvert twice per item, once to test for null and once for the value added.
     */
    public List<OriginalEntity> reconvertList(List<TargetEntity> items) {
        List<OriginalEntity> result = new ArrayList<>();
        for (TargetEntity targetEntity : items) {
            if (reconvert(targetEntity) != null) {
                result.add(reconvert(targetEntity));
            }
        }

        return result;
    }
}
