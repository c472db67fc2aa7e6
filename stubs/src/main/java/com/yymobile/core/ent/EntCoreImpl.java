// Stand-in for the host app's ent core, doing the transport's work: a request is marshalled and its
// bytes handed to the transport (which a run replaces to play the server); bytes that come in through
// onReceive are read into the class registered for their (max, min) type and delivered on RxBus as
// IEntClient_onReceive_EventArgs, to registerBroadcast subscribers and to requests awaiting them.
package com.yymobile.core.ent;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EntCoreImpl implements IEntCore {
    private static final String TAG = "EntCoreImpl";

    /** Where request bytes go: the server's side of the link. */
    public interface Transport {
        void send(Uint32 maxType, Uint32 minType, byte[] body);
    }

    private static volatile Transport transport = (maxType, minType, body) ->
            MLog.info(TAG, "no server: dropped %s/%s", maxType, minType);

    private final Subject<IEntProtocol> incoming = PublishSubject.<IEntProtocol>create().toSerialized();

    public static void setTransport(Transport server) {
        transport = server;
    }

    static <T extends IEntProtocol> T make(Class<T> clz) {
        try {
            return clz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + clz.getName(), e);
        }
    }

    /** Bytes of one message that came in from the server. */
    public void onReceive(Uint32 maxType, Uint32 minType, byte[] body) throws Exception {
        Class<? extends IEntProtocol> clz = ProtosMapper.get(maxType, minType);
        if (clz == null) {
            MLog.info(TAG, "no protocol registered for %s/%s", maxType, minType);
            return;
        }
        IEntProtocol protocol = make(clz);
        if (protocol instanceof MessageNano) {
            MessageNano.mergeFrom((MessageNano) protocol, body);
        } else {
            clz.getMethod("unString", ByteString.class).invoke(protocol, new ByteString(body));
        }
        RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(protocol));
        incoming.onNext(protocol);
    }

    @Override
    public void send(IEntProtocol protocol) {
        ByteString bs = new ByteString();
        protocol.toString(bs);
        transport.send(protocol.getMaxType(), protocol.getMinType(), bs.getBytes() == null ? new byte[0] : bs.getBytes());
    }

    @Override
    public <T extends IEntProtocol> Single<T> sendAsSingle(Class<T> answer, IEntProtocol request) {
        return sendAsFlowable(answer, request).firstOrError();
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> answer, IEntProtocol request) {
        return sendAsFlowable(answer, request, new DefaultEntRetryPolicy());
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> answer, IEntProtocol request,
            DefaultEntRetryPolicy policy) {
        ProtosMapper.add(answer);
        Single<T> once = Single.create(emitter -> {
            emitter.setDisposable(incoming.ofType(answer).firstElement()
                    .subscribe(emitter::onSuccess, emitter::onError));
            send(request);
        });
        return once.timeout(policy.getTimeoutMillis(), TimeUnit.MILLISECONDS,
                Single.error(new EntTimeoutError("no answer " + answer.getSimpleName())))
                .retry(policy.getRetryCount(), e -> e instanceof EntTimeoutError)
                .toFlowable();
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> broadcast) {
        ProtosMapper.add(broadcast);
        return incoming.ofType(broadcast).toFlowable(BackpressureStrategy.BUFFER);
    }
}
