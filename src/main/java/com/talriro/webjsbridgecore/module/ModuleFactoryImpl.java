/*
 * Wraps a module factory together with a registration flag. BridgeModuleManager stores one wrapper
 * per module name and reads its factory to build instances and find invokers.
 */
package com.talriro.webjsbridgecore.module;

public class ModuleFactoryImpl {
    public ModuleFactory mFactory = null;
    public boolean hasRegister = false;

    public ModuleFactoryImpl(ModuleFactory mFactory) {
        this.mFactory = mFactory;
    }

    public ModuleFactoryImpl(ModuleFactory mFactory, boolean hasRegister) {
        this.mFactory = mFactory;
        this.hasRegister = hasRegister;
    }
}
