package com.td.ispirit2017;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests that reach native-lib. A JNI library binds to the one class loader
 * that loaded it, and every Robolectric sandbox has its own; so CryptUtil stays with the JVM's own
 * class loader, and every sandbox of the suite (and plain tests) share the one loaded library.
 */
public class NativeLibTestRunner extends RobolectricTestRunner {

    public NativeLibTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(CryptUtil.class.getName())
                .build();
    }
}
