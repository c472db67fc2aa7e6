// Stand-in for the host app's A/B experiment framework (Kinds) on RxJava: the test a layer selects,
// once the experiments are loaded (within the given time).
package mobile.yy.com.kinds.rxjava

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.Kinds
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object KindsObservable {
    fun <T : Kind> ofFlow(clz: Class<T>, timeoutMillis: Long): Observable<T> =
            Observable.fromCallable { Kinds.of(clz) }.timeout(timeoutMillis, TimeUnit.MILLISECONDS)
}
