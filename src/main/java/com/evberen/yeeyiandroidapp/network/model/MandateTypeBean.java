/*
 * Pairs a task type's numeric id with its display name, with no logic.
 */
package com.evberen.yeeyiandroidapp.network.model;

import java.io.Serializable;

/**
 * A task (mandate) type.
 */
public class MandateTypeBean implements Serializable {

    /**
     * An int here, while MandateSectionContent keeps its typeid as a String.
     */
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
