package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Public door to lifecycle-common's package-private ClassesInfoCache, for viewmodel.LifecycleCallbackResolver.
 */
public final class ClassesInfoCacheAccess {
    public static final ClassesInfoCacheAccess sInstance = new ClassesInfoCacheAccess();

    // Whether each class looked at so far has @OnLifecycleEvent methods
    public final Map<Class<?>, Boolean> mHasLifecycleMethods = new HashMap<>();

    // Builds the class's callback info in the library's cache and records that it has lifecycle methods
    public void createInfo(Class<?> klass, Method[] declaredMethods) {
        ClassesInfoCache.sInstance.getInfo(klass);
        mHasLifecycleMethods.put(klass, true);
    }
}
