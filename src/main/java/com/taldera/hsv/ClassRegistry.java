/*
 * Holds a public, mutable array of classes that starts empty rather than null.
 */
package com.taldera.hsv;

public class ClassRegistry {
    public Class[] clzz = new Class[0];
}
