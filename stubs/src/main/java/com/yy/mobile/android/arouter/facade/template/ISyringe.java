// Stand-in for the host app's ARouter: the generated class that fills a target's @Autowired fields.
package com.yy.mobile.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
