/*
 * Stand-in for the call-site bootstrap library the mod's generated wrappers link through (served by no
 * registry): m links the method a wrapper names as a constant call site.
 */
package com.anatawa12.tools.lib;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class A {
    private A() {
    }

    /**
     * kind 1 links a static method of owner, kind 0 a virtual one (the site type then has the receiver
     * first). The method is looked up by its plain name, else by its other name, and adapted to the site type.
     */
    public static CallSite m(MethodHandles.Lookup lookup, String name, MethodType siteType, int kind,
                             Class<?> owner, MethodType type, String notObfName) throws ReflectiveOperationException {
        MethodHandle target;
        try {
            target = find(lookup, owner, notObfName, type, kind);
        } catch (NoSuchMethodException e) {
            target = find(lookup, owner, name, type, kind);
        }
        return new ConstantCallSite(target.asType(siteType));
    }

    private static MethodHandle find(MethodHandles.Lookup lookup, Class<?> owner, String name, MethodType type, int kind)
            throws ReflectiveOperationException {
        return kind == 1 ? lookup.findStatic(owner, name, type) : lookup.findVirtual(owner, name, type);
    }
}
