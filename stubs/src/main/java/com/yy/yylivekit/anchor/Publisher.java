// Stand-in for the live kit's stream publisher: no stream is sent; the state follows the host's
// start and stop of the publishing.
package com.yy.yylivekit.anchor;

public final class Publisher {
    public enum State {
        Idle, Publishing
    }

    private static final Publisher INSTANCE = new Publisher();
    private volatile State state = State.Idle;

    private Publisher() {
    }

    public static Publisher getInstance() {
        return INSTANCE;
    }

    public State getState() {
        return state;
    }

    public void startPublish() {
        state = State.Publishing;
    }

    public void stopPublish() {
        state = State.Idle;
    }
}
