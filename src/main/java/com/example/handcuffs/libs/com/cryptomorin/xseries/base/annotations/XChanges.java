/*
 * Groups several XChange entries on one field. It is internal and source-retained, so it is gone
 * after compilation.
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
public @interface XChanges {
    XChange[] value();
}
