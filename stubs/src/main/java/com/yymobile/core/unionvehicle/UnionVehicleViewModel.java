// Stand-in for the host app's union vehicle view model: the room's vehicle broadcasts (debris,
// notices) as they arrive over the ent link, as live data.
package com.yymobile.core.unionvehicle;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.yymobile.core.ICoreManagerBase;

import io.reactivex.disposables.CompositeDisposable;

public class UnionVehicleViewModel extends ViewModel {
    public final MutableLiveData<UnionVehicleProtocol.VehicleDebrisInfo> mVehicleDebrisInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<UnionVehicleProtocol.VehicleNotify> mVehicleNotifyLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UnionVehicleViewModel() {
        disposables.add(ICoreManagerBase.getEntCore().registerBroadcast(UnionVehicleProtocol.VehicleDebrisInfo.class)
                .subscribe(mVehicleDebrisInfoLiveData::postValue));
        disposables.add(ICoreManagerBase.getEntCore().registerBroadcast(UnionVehicleProtocol.VehicleNotify.class)
                .subscribe(mVehicleNotifyLiveData::postValue));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
