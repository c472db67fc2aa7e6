// Stand-in for the host app's ARouter: the provider that parses @Autowired objects.
package com.yy.mobile.android.arouter.facade.service;

import java.lang.reflect.Type;

public interface SerializationService {
    <T> T parseObject(String input, Type clazz);
}
