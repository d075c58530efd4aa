// Stand-in for the razerdp modules annotation @ServiceImpl (not served by a registry): it marks a class that a
// generated service registry maps to the service interface it implements. It carries no behaviour.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
