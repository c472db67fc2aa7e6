package com.teldafen.mobile.meipai.pk.event;

/** The PK state changed; read it from the PK core. */
public class PkStatusEvent {
}
