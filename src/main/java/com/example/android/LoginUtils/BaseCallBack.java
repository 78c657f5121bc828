/*
 * Base for typed response callbacks: the constructor finds which concrete type a subclass binds to
 * T and keeps it in mType, and the subclass implements three outcomes, a value, an integer error
 * code, or an I/O failure.
 */
package com.example.android.LoginUtils;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class BaseCallBack<T> {
    public Type mType;

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass that extends BaseCallBack raw, without a type argument, gets null here.
        if (superclass instanceof Class) {
            return null;
        }

        ParameterizedType parameterized = (ParameterizedType) superclass;

        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public BaseCallBack() {
         mType =getSuperclassTypeParameter(getClass());
    }

    public abstract void onFailure(Call call, IOException e);

    public abstract void onSuccess(T t);

    public abstract void onError(int code);
}
