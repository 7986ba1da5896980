/*
 * Groups several XMerge entries on one field. Unlike its siblings, it is retained at runtime and
 * can be read by reflection.
 */
package com.example.handcuffs.libs.com.cryptomorin.xseries.base.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XMerges {
    XMerge[] value();
}
