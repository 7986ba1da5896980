/*
 * Internal, source-retained field marker that records a required since value and an optional
 * removedSince value, which is empty when omitted.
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
@Retention(RetentionPolicy.SOURCE)
@Documented
public @interface XInfo {
    String since();
    String removedSince() default "";
}
