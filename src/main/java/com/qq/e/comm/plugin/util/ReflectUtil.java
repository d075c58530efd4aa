package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import strings.runtime.core.decoder.impl.StringDecoder2;

public class ReflectUtil {
    public static Class loadClass(String className) {
        Class clz;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            clz = null;
            Logger.log(e.toString());
        }
        return clz;
    }


    /**
     * 使用newInstance的方式创建实例
     */
    public static Object newInstance(Class cls) {

        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 反射执行方法
     *
     * @param obj 实例
     * @param m   Method
     * @param ps  参数
     * @return 返回对应的执行结果
     */
    public static Object invokeMethod(Object obj, Method m, Object... ps) {
        return invokeMethod(obj, m, true, ps);
    }


    /**
     * 反射执行方法
     *
     * @param obj 实例
     * @param m   Method
     * @param ps  参数
     * @param isP 此方法是否可访问（true：可访问，false：需要通过setAccessible方法变为可访问）
     * @return 返回对应的执行结果
     */
    public static Object invokeMethod(Object obj, Method m, boolean isP, Object... ps) {

        if (obj != null && m != null) {
            try {
                if (!isP && !m.isAccessible()) {
                    m.setAccessible(true);
                }
                return m.invoke(obj, ps);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 根据成员变量名称获取Field（默认：成员变量可被访问）
     *
     * @param clz       Field所属类
     * @param fieldName 成员变量名称
     * @return 返回Filed对象
     */
    public static Field getField(Class clz, String fieldName) {
        return getField(clz, fieldName, true);
    }

    /**
     * 根据成员变量名称获取Field
     *
     * @param clz         Field所属类
     * @param fieldName   成员变量名称
     * @param getIsPublic 是否只获取可被访问的成员变量.（true:只获取可被访问的；false:获取所有的，包括不可访问的）
     * @return 返回Filed对象
     */
    public static Field getField(Class clz, String fieldName, boolean getIsPublic) {
        if (clz != null && !TextUtils.isEmpty(fieldName)) {
            try {
                return getIsPublic ? clz.getField(fieldName) : clz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 获取对应的方法（仅获取公开方法）
     *
     * @param clz          Method所属类
     * @param methodName   方法名称
     * @param parameterTyp 参数类型
     * @return method对象
     */
    public static Method getMethod(Class clz, String methodName, Class... parameterTyp) {
        return getMethod(clz, methodName, true, parameterTyp);
    }


    /**
     * 获取对应的方法
     *
     * @param clz          Method所属类
     * @param methodName   方法名称
     * @param parameterTyp 参数类型
     * @param getIsPublic  是否只获取可被访问的方法.（true:只获取可被访问的；false:获取所有的，包括不可访问的）
     * @return method对象
     */
    public static Method getMethod(Class clz, String methodName, boolean getIsPublic, Class... parameterTyp) {
        if (clz != null && !TextUtils.isEmpty(methodName)) {
            try {
                return getIsPublic ? clz.getMethod(methodName, parameterTyp) : clz.getDeclaredMethod
                        (methodName, parameterTyp);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 设置成员变量值
     *
     * @param fieldClz   成员变量所属类
     * @param fieldName  成员变量名称
     * @param o          成员变量所属类的实例
     * @param fieldValue 期望值
     * @return true, 赋值成功，否则异常
     * @throws ReflectException 此异常要视情况而决定是否需要做处理
     */
    public static boolean setFieldValue(Class fieldClz, String fieldName, Object o, boolean getIsPublic, Object
            fieldValue) throws ReflectException {
        // 获取Field
        Field field = getField(fieldClz, fieldName, getIsPublic);
        if (field != null) {
            if (setFieldValue(field, o, getIsPublic, fieldValue)) {
                return true;
            } else {
                throw new ReflectException(StringDecoder2.timer(new byte[]{}, 23));
            }
        } else {
            throw new ReflectException(StringDecoder2.timer(new byte[]{}, 122));
        }
    }


    /**
     * 设置成员变量值（默认成员变量可被访问）
     *
     * @param field      Field
     * @param o          成员变量所属类的实例
     * @param fieldValue 期望值
     * @return 是否设置成功（true:设置成功，false：设置失败）
     */
    public static boolean setFieldValue(Field field, Object o, Object fieldValue) {
        return setFieldValue(field, o, true, fieldValue);
    }

    /**
     * 设置成员变量值
     *
     * @param field      Field
     * @param o          成员变量所属类的实例
     * @param isP        字段是否可被访问
     * @param fieldValue 期望值
     * @return 是否设置成功（true:设置成功，false：设置失败）
     */
    public static boolean setFieldValue(Field field, Object o, boolean isP, Object fieldValue) {
        if (field != null && o != null) {
            try {
                if (!isP && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(o, fieldValue);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String msg) {
            super(msg);
        }
    }

}
