// Stand-in for the host app's camera effect levels (which layer of effects an action touches).
package com.yy.mobile.pluginstartlive.component.cover.preview.core;

public enum LevelOfEffect {
    LOW, HIGH
}
