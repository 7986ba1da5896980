/*
 * Runtime-retained annotation for types and methods that groups several ReflectName entries in one
 * array so reflection can read them together, marked internal through ApiStatus.Internal.
 */
package com.example.handcuffs.libs.com.cryptomorin.xseries.reflection.proxy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

/**
 * The field has multiple names over different Minecraft versions.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@ApiStatus.Internal
public @interface ReflectNames {
    ReflectName[] value();
}
