/*
 * Checks the ReflectUtils type helpers: reading a superclass's type argument by index, listing
 * type arguments nested up to a depth, and testing whether a class is a String, List or Map type,
 * including subtypes.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ReflectUtilsTest {

    static class Base<K, V> {
    }

    /**
     * Fixes concrete type arguments on its superclass, which the helpers read from Sub.class.
     */
    static class Sub extends Base<String, Map<String, Integer>> {
    }

    @Test
    public void typeHelpers() throws Exception {
        assertEquals(String.class, ReflectUtils.getGenericType(Sub.class, 0));
        // A parameterized argument gives back its raw class. An index past the argument count, a
        // class without a generic superclass, or null each give null.
        assertEquals(Map.class, ReflectUtils.getGenericType(Sub.class, 1));
        assertNull(ReflectUtils.getGenericType(Sub.class, 2));
        assertNull(ReflectUtils.getGenericType(Object.class, 0));
        assertNull(ReflectUtils.getGenericType(null, 0));
        // With depth 3 the list holds String and Integer, the leaf arguments, but not Map itself.
        assertEquals(Arrays.asList(String.class, Integer.class),
                ReflectUtils.genericType(Sub.class.getGenericSuperclass(), 3));

        assertTrue(ReflectUtils.isStringType(String.class));
        assertTrue(ReflectUtils.isListType(List.class));
        assertTrue(ReflectUtils.isMapType(Map.class));
        assertFalse(ReflectUtils.isListType(String.class));
        // Subtypes count as well: ArrayList is a List type and HashMap a Map type.
        assertTrue(ReflectUtils.isListType(ArrayList.class));
        assertTrue(ReflectUtils.isMapType(HashMap.class));
        assertFalse(ReflectUtils.isStringType(Object.class));
        assertFalse(ReflectUtils.isMapType(null));
    }
}
