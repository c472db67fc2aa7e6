// Stand-in for the host app's ARouter: keeps a generic type for the serialization service, read from
// the anonymous subclass that names it.
package com.yy.mobile.android.arouter.facade.annotation.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeWrapper<T> {
    protected final Type type;

    protected TypeWrapper() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
