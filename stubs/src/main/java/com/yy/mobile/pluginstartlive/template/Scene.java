// Stand-in for the host's start-live plug-in: the stage of the anchor's live; the plug-in only
// watches for LiveEnd.
package com.yy.mobile.pluginstartlive.template;

public final class Scene {
    public static final Scene LiveEnd = new Scene("LiveEnd");

    private final String name;

    private Scene(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
