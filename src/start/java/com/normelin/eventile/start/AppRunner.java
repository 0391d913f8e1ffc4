/*
 * Runs tests under Robolectric with one change to its class loading: the API server's package
 * stays outside the per-test sandbox.
 */
package com.normelin.eventile.start;

import com.normelin.eventile.apistub.ApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the app's host: starts the API stand-in before the app's Application is made and
 * points the backend setting at it. The stand-in's classes are shared with the sandbox, so a test
 * resets the very server that the app talks to.
 */
public class AppRunner extends RobolectricTestRunner {

    static {
        // A static block runs when JUnit loads this runner class, before any sandbox or
        // Application exists, so the property is already set by then.
        System.setProperty("eventile.backend", ApiServer.get().url());
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Keeps the method's own configuration and only excludes the server package, so its
        // classes come from the outer loader for every test.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.normelin.eventile.apistub")
                .build();
    }
}
