package com.example.android.framework.entity;

import com.example.android.framework.util.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: Bean 基类
 */
public class JavaBean implements Serializable {

    private static final long serialVersionUID = -6111323241670458039L;

    @Override
    public String toString() {
        List<Field> fields = new ArrayList<>();
        Class<?> clazz = getClass();
        // 获取子类中的字段
        fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        // 遍历父类
        for (; clazz != Object.class; ) {
            clazz = clazz.getSuperclass();
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // 添加 public 或 protected
                if (Modifier.isPublic(modifiers) || Modifier.isProtected(modifiers)) {
                    fields.add(field);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Field field : fields.toArray(new Field[fields.size()])) {
            String key = field.getName();
            Object value;
            try {
                // Private fields are opened first; a field that still cannot be read is logged and
                // left out, so the rest of the output is still built.
                field.setAccessible(true);
                value = field.get(this);
                // Each field becomes one "name=value" line; null values print as "null".
                sb.append(key).append("=").append(value).append("\n");
            } catch (IllegalAccessException e) {
                LogUtils.error(e);
            }
        }
        return sb.toString();
    }

}
