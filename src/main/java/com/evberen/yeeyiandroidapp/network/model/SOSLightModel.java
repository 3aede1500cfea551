/*
 * Carries one int field named SoSLight, capital first letter included; it reads 0 until
 * setSoSLight stores a value.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

public class SOSLightModel extends BasicResult implements Serializable {
    private int SoSLight;

    public int getSoSLight() {
        return SoSLight;
    }

    public void setSoSLight(int soSLight) {
        SoSLight = soSLight;
    }
}
