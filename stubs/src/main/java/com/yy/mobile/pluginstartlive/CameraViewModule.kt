// Stand-in for the host's start-live plug-in: the camera's state of one Activity. No camera runs;
// the switches flip the state that the views observe. It starts on the front camera, mirrored,
// flash off.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class CameraViewModule : ViewModel() {
    val cameraFront = MutableLiveData<Boolean>().apply { value = true }
    val mirrorOpen = MutableLiveData<Boolean>().apply { value = true }
    val flashOpen = MutableLiveData<Boolean>().apply { value = false }

    fun onSwitchCamera() {
        cameraFront.value = cameraFront.value != true
        if (cameraFront.value == true) flashOpen.value = false
    }

    fun onSwitchFlash() {
        flashOpen.value = flashOpen.value != true
    }

    fun onSwitchMirror() {
        mirrorOpen.value = mirrorOpen.value != true
    }
}
