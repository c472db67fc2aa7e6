// Stand-in for the host app's ent core: sends the plug-in's requests and hands it answers and
// broadcasts.
package com.yymobile.core.ent;

import com.yymobile.core.IBaseCore;
import com.yymobile.core.ent.protos.IEntProtocol;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface IEntCore extends IBaseCore {
    void send(IEntProtocol protocol);

    <T extends IEntProtocol> Single<T> sendAsSingle(Class<T> answer, IEntProtocol request);

    <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> answer, IEntProtocol request);

    <T extends IEntProtocol> Flowable<T> sendAsFlowable(Class<T> answer, IEntProtocol request,
            DefaultEntRetryPolicy policy);

    <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> broadcast);
}
