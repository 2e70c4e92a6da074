package com.eltevan.jsyx;

import com.eltevan.jsyx.stub.ShopServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric with the shop's server stand-in started once for the whole run, outside the sandboxes. */
public class ShopRunner extends RobolectricTestRunner {
    public ShopRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs before any test method, so the server answers from the app's first request.
        ShopServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in the stub package are loaded once by the ordinary class loader, so ShopServer
        // and its state are one shared instance across sandboxes, not a copy per sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.eltevan.jsyx.stub").build();
    }
}
