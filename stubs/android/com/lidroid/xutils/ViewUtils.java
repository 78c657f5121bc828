// Stands in for xUtils 2's ViewUtils: binds @ViewInject fields and @OnClick methods to the views of an activity or view tree.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(final Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject vi = field.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, root.findViewById(vi.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick oc = method.getAnnotation(OnClick.class);
                if (oc == null) continue;
                method.setAccessible(true);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            method.invoke(handler, v);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                for (int id : oc.value()) {
                    View view = root.findViewById(id);
                    if (view == null) continue;
                    try {
                        view.setOnClickListener(listener);
                    } catch (RuntimeException e) {
                        // AdapterView refuses click listeners; xUtils skips such a view too
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
