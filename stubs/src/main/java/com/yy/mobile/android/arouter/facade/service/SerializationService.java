// Stand-in for the host app's ARouter: the provider that parses @Autowired objects.
package com.yy.mobile.android.arouter.facade.service;

public interface SerializationService {
}
