// Stand-in for the host app's union vehicle protocol: the user's car query and answer, and the
// vehicle broadcasts (debris won or converted, vehicle notices) as packed ent messages.
package com.yymobile.core.unionvehicle;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UnionVehicleProtocol {
    public static final Uint32 MAX_TYPE = new Uint32(3126);
    public static final Uint32 VEHICLE_INFO_REQ = new Uint32(1);
    public static final Uint32 VEHICLE_INFO_RSP = new Uint32(2);
    public static final Uint32 VEHICLE_DEBRIS_BC = new Uint32(3);
    public static final Uint32 VEHICLE_NOTIFY_BC = new Uint32(4);

    private UnionVehicleProtocol() {
    }

    /** Asks for the signed-in user's car; body: the business name, the extend map. */
    public static class UnionVehicleReq extends EntProtocolAdapter {
        public String biz = "";
        public Map<String, String> extendInfo = new HashMap<>();

        public UnionVehicleReq() {
            super(MAX_TYPE, VEHICLE_INFO_REQ);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(biz);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }
    }

    /** The user's car; body: result, the car's fields (carID, name, resUrl, action), the extend map. */
    public static class UnionVehicleRsp extends EntProtocolAdapter {
        public Uint32 result = new Uint32(0);
        public Map<String, String> carInfo = new HashMap<>();
        public Map<String, String> extendInfo = new HashMap<>();

        public UnionVehicleRsp() {
            super(MAX_TYPE, VEHICLE_INFO_RSP);
        }

        public Map<String, String> getCarInfo() {
            return carInfo;
        }

        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, carInfo);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            return "UnionVehicleRsp{result=" + result + ", carInfo=" + carInfo + "}";
        }
    }

    /**
     * Vehicle debris: result 1 the user (uid) won the pieces listed (frageIcon, frageName, frageNums
     * each), 0 the user can convert pieces into a car. Body: uid, result, count, each piece's map,
     * the extend map.
     */
    public static class VehicleDebrisInfo extends EntProtocolAdapter {
        public Uint32 uid = new Uint32(0);
        public Uint32 result = new Uint32(0);
        public List<Map<String, String>> frageinfos = new ArrayList<>();
        public Map<String, String> extendInfo = new HashMap<>();

        public VehicleDebrisInfo() {
            super(MAX_TYPE, VEHICLE_DEBRIS_BC);
        }

        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            uid = unpack.popUint32();
            result = unpack.popUint32();
            long count = unpack.popUint32().toLong();
            for (long i = 0; i < count; i++) {
                Map<String, String> piece = new HashMap<>();
                UnmarshalContainer.unmarshalMapStringString(unpack, piece);
                frageinfos.add(piece);
            }
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(uid);
            pack.push(result);
            pack.push(new Uint32(frageinfos.size()));
            for (Map<String, String> piece : frageinfos) {
                MarshalContainer.marshalMapStringString(pack, piece);
            }
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }
    }

    /** A vehicle notice in a room (type 3: a car was converted for uname). Body: type, topSid, uid, extend map. */
    public static class VehicleNotify extends EntProtocolAdapter {
        public Uint32 type = new Uint32(0);
        public Uint32 topSid = new Uint32(0);
        public Uint32 uid = new Uint32(0);
        public Map<String, String> extendInfo = new HashMap<>();

        public VehicleNotify() {
            super(MAX_TYPE, VEHICLE_NOTIFY_BC);
        }

        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            type = unpack.popUint32();
            topSid = unpack.popUint32();
            uid = unpack.popUint32();
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            pack.push(type);
            pack.push(topSid);
            pack.push(uid);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }
    }
}
