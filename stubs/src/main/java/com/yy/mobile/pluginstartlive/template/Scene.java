// Stand-in for the host's start-live plug-in: the stage of the anchor's live (Preview, Living,
// LiveEnd).
package com.yy.mobile.pluginstartlive.template;

public final class Scene {
    public static final Scene Preview = new Scene("Preview");
    public static final Scene Living = new Scene("Living");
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
