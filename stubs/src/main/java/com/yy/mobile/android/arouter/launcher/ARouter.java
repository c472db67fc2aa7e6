// Stand-in for the host app's ARouter: inject fills a target's @Autowired fields through its
// generated Name$$ARouter$$Autowired class; navigation gives a registered provider (none yet);
// build gives the Postcard of a page.
package com.yy.mobile.android.arouter.launcher;

import android.net.Uri;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.template.ISyringe;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Does nothing for a class without a generated Name$$ARouter$$Autowired. */
    public void inject(Object target) {
        ISyringe syringe;
        try {
            Class<?> clz = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            syringe = (ISyringe) clz.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        syringe.inject(target);
    }

    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public Postcard build(String path) {
        return new Postcard(Uri.parse(path));
    }

    public Postcard build(Uri url) {
        return new Postcard(url);
    }
}
