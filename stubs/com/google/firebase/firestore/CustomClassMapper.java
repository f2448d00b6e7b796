// Stands in for Firestore's CustomClassMapper: maps document data onto the app's entity classes (toObject).
package com.google.firebase.firestore;

import android.util.Log;

import e.b.d.z.u;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CustomClassMapper {

	private CustomClassMapper() {
	}

	/**
	 * Creates the class through its no-argument constructor and sets each key of the data through the property's
	 * setter, or else its field (of any visibility, final included). Unknown keys are skipped, with a warning unless
	 * the class is marked @IgnoreExtraProperties (e.b.d.z.u).
	 */
	public static <T> T toObject(Map<String, Object> data, Class<T> type) {
		return type.cast(convert(data, type));
	}

	private static Object toBean(Map<?, ?> data, Class<?> type) {
		Object bean;
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			bean = constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " does not define a no-argument constructor.", e);
		}
		for (Map.Entry<?, ?> entry : data.entrySet()) {
			String property = (String) entry.getKey();
			// Fields and setters of any visibility are used here, where Firestore's own mapper
			// keeps to public setters and public fields, so a class that maps here may fail to map
			// there.
			Field field = findField(type, property);
			Method setter = findSetter(type, "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
			// a setter that cannot take the field's type (e.g. Game.setPlayer1(User) for the Player field) is passed over
			if (setter != null && (field == null || setter.getParameterTypes()[0].isAssignableFrom(field.getType()))) {
				Type target = setter.getGenericParameterTypes()[0];
				Object value = convert(entry.getValue(), target);
				if (value == null && rawClass(target).isPrimitive()) {
					continue;
				}
				try {
					setter.setAccessible(true);
					setter.invoke(bean, value);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Could not set property " + property + " of " + type.getName(), e);
				}
			} else if (field != null) {
				Object value = convert(entry.getValue(), field.getGenericType());
				if (value == null && field.getType().isPrimitive()) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(bean, value);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Could not set field " + property + " of " + type.getName(), e);
				}
			} else if (!type.isAnnotationPresent(u.class)) {
				Log.w("Firestore", "No setter/field for " + property + " found on class " + type.getName());
			}
		}
		return bean;
	}

	private static Object convert(Object value, Type target) {
		if (value == null) {
			return null;
		}
		Class<?> raw = rawClass(target);
		if (raw == Object.class) {
			return value;
		}
		if (raw == String.class) {
			if (value instanceof String) {
				return value;
			}
			throw mismatch(value, raw);
		}
		if (raw == int.class || raw == Integer.class) {
			// Any Number is cut down with intValue, so a long such as 4294967297 wraps to 1, where
			// Firestore's mapper throws for values outside the int range.
			return number(value, raw).intValue();
		}
		if (raw == long.class || raw == Long.class) {
			return number(value, raw).longValue();
		}
		if (raw == double.class || raw == Double.class) {
			return number(value, raw).doubleValue();
		}
		if (raw == float.class || raw == Float.class) {
			return number(value, raw).floatValue();
		}
		if (raw == boolean.class || raw == Boolean.class) {
			if (value instanceof Boolean) {
				return value;
			}
			throw mismatch(value, raw);
		}
		if (raw == Date.class) {
			// Only a Date is taken, where Firestore's mapper also turns a Timestamp into a Date.
			if (value instanceof Date) {
				return new Date(((Date) value).getTime());
			}
			throw mismatch(value, raw);
		}
		if (raw.isEnum()) {
			if (value instanceof String) {
				for (Object constant : raw.getEnumConstants()) {
					if (((Enum<?>) constant).name().equals(value)) {
						return constant;
					}
				}
			}
			throw mismatch(value, raw);
		}
		if (Collection.class.isAssignableFrom(raw)) {
			if (!(value instanceof List)) {
				throw mismatch(value, raw);
			}
			Type elementType = typeArgument(target, 0);
			List<Object> list = new ArrayList<>();
			for (Object element : (List<?>) value) {
				list.add(convert(element, elementType));
			}
			return list;
		}
		if (Map.class.isAssignableFrom(raw)) {
			if (!(value instanceof Map)) {
				throw mismatch(value, raw);
			}
			Type valueType = typeArgument(target, 1);
			Map<String, Object> map = new LinkedHashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
			}
			return map;
		}
		if (value instanceof Map) {
			return toBean((Map<?, ?>) value, raw);
		}
		throw mismatch(value, raw);
	}

	private static Number number(Object value, Class<?> target) {
		if (value instanceof Number) {
			return (Number) value;
		}
		throw mismatch(value, target);
	}

	private static RuntimeException mismatch(Object value, Class<?> target) {
		return new RuntimeException("Could not deserialize object. Failed to convert value of type " + value.getClass().getName() + " to " + target.getName());
	}

	private static Class<?> rawClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		}
		if (type instanceof WildcardType) {
			return rawClass(((WildcardType) type).getUpperBounds()[0]);
		}
		if (type instanceof TypeVariable) {
			return rawClass(((TypeVariable<?>) type).getBounds()[0]);
		}
		return Object.class;
	}

	private static Type typeArgument(Type type, int index) {
		if (type instanceof ParameterizedType) {
			Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
			if (index < arguments.length) {
				return arguments[index];
			}
		}
		return Object.class;
	}

	private static Field findField(Class<?> type, String name) {
		for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
			try {
				Field field = current.getDeclaredField(name);
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
					return field;
				}
			} catch (NoSuchFieldException ignored) {
				// look in the superclass
			}
		}
		return null;
	}

	private static Method findSetter(Class<?> type, String name) {
		for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
			for (Method method : current.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())) {
					return method;
				}
			}
		}
		return null;
	}
}
