/*
 * Static helpers that test a Class against String, List or Map by assignability, and that read the
 * type arguments a class passes to its generic superclass. getGenericType hands the superclass
 * Type to genericType with layer 2, which collects the raw class of each direct type argument, and
 * then picks one by index.
 */
package com.cydavik.levam.base.tools.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.LoggerFactory;

/**
 * 范型转换工具类
 */
public class ReflectUtils {

	/**
	 * 判断是否为String类型
	 * @param clazz 类class
	 * @return 如果为String类型，返回true
	 */
	public static boolean isStringType(Class clazz) {
		// Each type check returns false for null instead of throwing, and also matches subtypes,
		// so ArrayList counts as a List.
		if (null == clazz) {
			return false;
		}
		return String.class.isAssignableFrom(clazz);
	}

	/**
	 * 判断是否为List类型
	 * @param clazz 类class
	 * @return 如果为List类型，返回true
	 */
	public static boolean isListType(Class clazz) {
		if (null == clazz) {
			return false;
		}
		return List.class.isAssignableFrom(clazz);
	}

	/**
	 * 判断是否为Map类型
	 * @param clazz 类class
	 * @return 如果为Map类型，返回true
	 */
	public static boolean isMapType(Class clazz) {
		if (null == clazz) {
			return false;
		}
		return Map.class.isAssignableFrom(clazz);
	}

	/**
	 * 获取类的范型类
	 * @param clazz 类的class
	 * @param index 范型位置，如：Map<String, String>，0为String，表示获取Map的主键，1为范型第二个控制的类class
	 * @return 返回范型对应的类class
	 */
	public static Class getGenericType(Class clazz, int index) {
		if (null == clazz) {
			return null;
		}
		Class genericTypeClass = null;
		try {
			Type type = clazz.getGenericSuperclass();
			// With layer 2, a class extending Base<String, List<Integer>> yields [String, List].
			List<Class> classes = genericType(type, 2);
			// A superclass with no type arguments yields an empty list, so every index returns
			// null; a negative index throws inside get and is logged and rethrown.
			if (null != classes && classes.size() > index) {
				genericTypeClass = classes.get(index);
			}
		}
		catch (Exception ex) {
			LoggerFactory.getLogger(clazz).error("Fail to reflect genericType.", ex);
			throw ex;
		}
		return genericTypeClass;
	}

	/**
	 * 获取范型对应的类
	 * @param type Type
	 * @param layer 层级，到达0时取该层的类
	 * @return 范型对应的类class
	 */
	public static List<Class> genericType(Type type, int layer) {
		if (null == type) {
			return null;
		}
		// Each call spends one layer first, so the types reached when the layer hits 0 are the
		// ones collected.
		layer--;
		List<Class> classes = new ArrayList<Class>();
		if (true == type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			if (0 == layer) {
				classes.add((Class) parameterizedType.getRawType());
			}
			else {
				Type[] typeArguments = parameterizedType.getActualTypeArguments();
				for (Type argument : typeArguments) {
					// Type variables and wildcards add nothing here, which shifts the positions of
					// later arguments.
					classes.addAll(genericType(argument, layer));
				}
			}
		}
		else if (true == type instanceof Class) {
			if (0 == layer) {
				classes.add((Class) type);
			}
		}
		return classes;
	}

}
