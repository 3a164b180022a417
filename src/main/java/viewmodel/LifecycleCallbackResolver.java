/*
 * Decides, once per class, how lifecycle events reach a LifecycleObserver: through generated
 * adapter classes or by reflection on @OnLifecycleEvent methods. resolveCallbackType looks for a
 * companion class named by adapterClassName. Failing that, it checks the class's own annotated
 * methods via ClassesInfoCacheAccess, then recurses into the superclass and any interfaces that
 * are observers. Kinds are cached in callbackTypes and constructor lists in adapterConstructors;
 * createAdapter later builds an adapter from one of those constructors and an observer instance.
 */
package viewmodel;

import androidx.lifecycle.ClassesInfoCacheAccess;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleCallbackResolver {

    // Callback kinds stored in callbackTypes
    private static final int REFLECTION = 1;
    /**
     * Kind for classes served by generated adapter constructors; REFLECTION marks classes served
     * by annotated-method lookup.
     */
    private static final int GENERATED_CALLBACK = 2;

    /**
     * Resolved kind per class, written on every normal return of resolveCallbackType, so each
     * class is inspected once.
     */
    public static Map<Class<?>, Integer> callbackTypes = new HashMap<>();
	/**
	 * For GENERATED_CALLBACK classes, the constructors to run: one for a class with its own
	 * adapter, or those gathered from its superclass and interfaces.
	 */
	public static Map<Class<?>, List<Constructor<? extends GeneratedAdapter>>> adapterConstructors = new HashMap<>();

    /**
     * Resolves and caches whether the class is served by generated adapters or by reflection.
     */
    public static int resolveCallbackType(Class<?> klass) {

        Integer callbackType = callbackTypes.get(klass);
        if (callbackType != null) return callbackType;

        int type = LifecycleCallbackResolver.REFLECTION;
        Constructor<? extends GeneratedAdapter> constructor = null;
        // Anonymous and local classes have no canonical name, so they skip the lookup and stay
        // REFLECTION.
        if (klass.getCanonicalName() != null) {
            try {
                Package aPackage = klass.getPackage();
                String name = klass.getCanonicalName();
                String fullPackage = aPackage != null ? aPackage.getName() : "";

                final boolean hasPackage = !fullPackage.isEmpty();
                if (hasPackage) {
                    // Strips the package and its dot: canonical name a.b.Outer.Inner in package
                    // a.b becomes Outer.Inner, which adapterClassName turns into
                    // Outer_Inner_LifecycleAdapter, looked up as a.b.Outer_Inner_LifecycleAdapter.
                    name = name.substring(fullPackage.length() + 1);
                }
                String adapterName = adapterClassName(name);
                String qualifiedName = hasPackage ? fullPackage + "." + adapterName : adapterName;
                @SuppressWarnings("unchecked")
                final Class<? extends GeneratedAdapter> aClass =
                        (Class<? extends GeneratedAdapter>) Class.forName(qualifiedName);
                // The adapter must declare a constructor taking the observer class; an adapter
                // class found without one is rethrown below as RuntimeException.
                constructor = aClass.getDeclaredConstructor(klass);
                if (!constructor.isAccessible()) {
                    // Made accessible so createAdapter can call a non-public constructor.
                    constructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e) {
                // this is ok, it just means that this observer has no generated adapter.
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
            if (constructor != null) {
                type = GENERATED_CALLBACK;
                adapterConstructors.put(klass, Collections.singletonList(constructor));
            } else {
                ClassesInfoCacheAccess classesInfoCache = ClassesInfoCacheAccess.sInstance;

                boolean hasLifecycleMethods;
                Boolean flag = classesInfoCache.mHasLifecycleMethods.get(klass);
                if (flag == null) {
                    Method[] methods = null;

                    try {
                        methods = klass.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        // getDeclaredMethods fails with NoClassDefFoundError when a method
                        // signature refers to a class missing at runtime; that becomes an
                        // IllegalArgumentException.
                        throw new IllegalArgumentException("The observer class has some methods that use " +
                                "newer APIs " +
                                "which are not available in the current OS version. Lifecycles " +
                                "cannot access even other methods so you should make sure that your " +
                                "observer classes only access framework classes that are available " +
                                "in your min API level OR use lifecycle:compiler annotation processor.", e);
                    }
                    flag = false;
                    for (Method method : methods) {
                        OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                        if (annotation != null) {
                            // On the first annotated method the whole method array goes to
                            // createInfo, so the loop stops there.
                            classesInfoCache.createInfo(klass, methods);
                            flag = true;
                            // Thats one time go through the methods. Dont iterate again
                            break;
                        }
                    }
                    if (!flag) {
                        classesInfoCache.mHasLifecycleMethods.put(klass, false);
                    }
                }
                hasLifecycleMethods = flag;

                // A class with its own annotated methods stays REFLECTION; only a class without
                // them takes adapters from its supertypes.
                if (!hasLifecycleMethods) {
                    Class<?> superclass = klass.getSuperclass();
                    List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        // If any observer supertype needs reflection, the whole class uses
                        // reflection, and that result is cached before returning.
                        if (resolveCallbackType(superclass) == REFLECTION) {
                            callbackTypes.put(klass, REFLECTION);
                            return REFLECTION;
                        }
                        // The superclass just resolved to GENERATED_CALLBACK, so its list is in
                        // the static map; it is copied so adding interface constructors leaves the
                        // superclass entry unchanged. The local list shadows the static field,
                        // hence the class-qualified name.
                        adapterConstructors = new ArrayList<>(LifecycleCallbackResolver.adapterConstructors.get(superclass));
                    }

                    for (Class<?> intrfc : klass.getInterfaces()) {
                        if (intrfc == null || !LifecycleObserver.class.isAssignableFrom(intrfc)) {
                            continue;
                        }
                        if (resolveCallbackType(intrfc) == REFLECTION) {
                            callbackTypes.put(klass, REFLECTION);
                            return REFLECTION;
                        }
                        if (adapterConstructors == null) {
                            adapterConstructors = new ArrayList<>();
                        }
                        adapterConstructors.addAll(LifecycleCallbackResolver.adapterConstructors.get(intrfc));
                    }

                    // A null list means no observer superclass or interface was found, so the
                    // class stays REFLECTION.
                    if (adapterConstructors != null) {
                        type = GENERATED_CALLBACK;
                        LifecycleCallbackResolver.adapterConstructors.put(klass, adapterConstructors);
                    }
                }
            }
        }
        callbackTypes.put(klass, type);
        return type;
    }

    /**
     * Builds an adapter around one observer instance; each checked reflective exception is wrapped
     * in a RuntimeException.
     */
    public static GeneratedAdapter createAdapter(Constructor<? extends GeneratedAdapter> constructor, Object instance) {
        try {
            return constructor.newInstance(instance);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static String adapterClassName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

}
